/*
 * Manages one SQLite database file holding a single table whose rows have an auto-assigned id, a
 * name and a package name. Rows are added one at a time with insertAnimal, read back all at once
 * through getAllAnimals and cleared with deleteAll. The column constants match the literal names
 * used in the SQL statements.
 */
package com.briverix.offlinedatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "BriveRix.db";
    public static final String ANGRY_TABLE_NAME = "animals";
    public static final String ANGRY_COLUMN_ID = "_id";
    public static final String ANGRY_COLUMN_NAME = "name";
    public static final String ANGRY_COLUMN_PACKAGE = "package_name";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Declaring _id as INTEGER PRIMARY KEY makes it the rowid, so SQLite assigns it when
        // insertAnimal leaves it out.
        db.execSQL(
                "CREATE TABLE animals" +
                        "(_id INTEGER PRIMARY KEY, " +
                        "name TEXT," +
                        " package_name TEXT" +
                        ")"
        );
    }

    // Drop table if exists and re-create tables
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored row is lost whenever the database version changes.
        db.execSQL("DROP TABLE IF EXISTS animals");
        onCreate(db);
    }

    public boolean insertAnimal(String name, String package_name) {
        Log.e("inserting data","Name:"+name+"\t Package:\t"+package_name);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("package_name", package_name);
        db.insert("animals", null, contentValues);
        return true;
    }

    // Select all
    public Cursor getAllAnimals() {
        // The caller receives the open cursor and is responsible for closing it.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM animals", null);
        return res;
    }

    // Delete all
    public void deleteAll(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Passing null as the where clause removes every row but keeps the table.
        db.delete(ANGRY_TABLE_NAME, null, null);
    }
}
