/*
 * Shows a list of other apps in one of two modes, chosen by the status argument. With online, it
 * marks online_updated and downloads the list with BackupAsyncTask. onLoadComplete then parses the
 * JSON, replaces the rows of the DBHelper table and shows them. Any other status reads the stored
 * rows into the offline adapter. A tapped row goes back if it is this app, launches it if
 * installed, or opens its store page when a network is up.
 */
package com.briverix.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.briverix.angrycow.AngryCow;
import com.briverix.angrycow.MainActivity;
import com.briverix.angrycow.R;
import com.briverix.offlinedatabase.AdapterAngryAppsOffline;
import com.briverix.offlinedatabase.AngryListOffline;
import com.briverix.offlinedatabase.DBHelper;
import com.briverix.webservices.AdapterAngryApps;
import com.briverix.webservices.AngryList;
import com.briverix.webservices.BackupAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentShowMoreApps extends Fragment implements AdapterView.OnItemClickListener, BackupAsyncTask.IOnLoadListener {
    private ListView list;
    private SharedPreferences pref;
    private SharedPreferences.Editor edt;
    private BackupAsyncTask backupAsyncTask;
    private ArrayList<AngryList> angryLists;
    private AngryList angryList;
    private ArrayList<AngryListOffline> angryListOfflines;
    private AngryListOffline angryListOffline;
    private AdapterAngryApps adapterAngryApps;
    private AdapterAngryAppsOffline adapterAngryAppsOffline;
    private ProgressBar progressBar;
    private DBHelper animalDatabase;
    private SQLiteDatabase newDB;
    /**
     * Tells onItemClick whether positions index angryLists or angryListOfflines; only the offline
     * branch clears it, so it must match the adapter in use.
     */
    private boolean online = true;
    List<Boolean> presented = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_show_more_apps, container, false);
        list = (ListView) rootview.findViewById(R.id.listView);
        progressBar = (ProgressBar) rootview.findViewById(R.id.progressBar);
        pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        edt = pref.edit();
        list.setOnItemClickListener(this);
        // getArguments() must be non-null and hold a status key; updated, sent from FragmentPlay,
        // and any other value take the offline branch.
        if (getArguments().getString("status").equals("online")) {
            // Set before the download finishes, so it records that a download was started, not
            // that it succeeded.
            edt.putBoolean("online_updated", true);
            edt.commit();
            animalDatabase = new DBHelper(getActivity());
            backupAsyncTask = new BackupAsyncTask();
            backupAsyncTask.setOnLoadListener(this);
            // A system property can override the service URL; the response arrives through
            // onLoadComplete, this fragment's listener callback.
            backupAsyncTask.execute(System.getProperty("angrycow.service.url", "http://203.0.113.10/angry_animal/api/getAnimals"));
        } else {
            online = false;
            // openAndQueryDatabase runs twice here. The adapter gets the first list, and the
            // second call, used only for the logged size, refills angryListOfflines with the same
            // rows.
            adapterAngryAppsOffline = new AdapterAngryAppsOffline(getActivity(), openAndQueryDatabase());
            Log.e("list", "" + openAndQueryDatabase().size());
            list.setAdapter(adapterAngryAppsOffline);
            progressBar.setVisibility(View.GONE);
        }

        return rootview;
    }

    /**
     * Stores the current angryList entry; animalDatabase and angryList are set only on the online
     * path.
     */
    public void updateOfflineAnimalList() {
        animalDatabase.insertAnimal(angryList.getAppName(), angryList.getPackageName());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists go through the same three-way choice: an installed package equal to this
        // app's own goes back through MainActivity, another installed one is launched, and
        // anything else goes to the store.
        if (online) {
            if (checkForInstalledOrnot(angryLists.get(position).getPackageName().toString()) && angryLists.get(position).getPackageName().toString().equals(getActivity().getPackageName().toString())) {
                ((MainActivity) AngryCow.getActivityIsntanse()).onBackPressed();
            } else if (checkForInstalledOrnot(angryLists.get(position).getPackageName().toString())) {
                openFromMobile(angryLists.get(position).getPackageName().toString());
            } else {
                downLoadFromPlaystore(angryLists.get(position).getPackageName().toString());
            }
        } else {
            if (checkForInstalledOrnot(angryListOfflines.get(position).getPackageName().toString()) && angryListOfflines.get(position).getPackageName().toString().equals(getActivity().getPackageName().toString())) {
                ((MainActivity) AngryCow.getActivityIsntanse()).onBackPressed();
            } else if (checkForInstalledOrnot(angryListOfflines.get(position).getPackageName().toString())) {
                openFromMobile(angryListOfflines.get(position).getPackageName().toString());
            } else {
                downLoadFromPlaystore(angryListOfflines.get(position).getPackageName().toString());
            }
        }
    }

    private void performingOperation() {

    }

    private boolean checkInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(
                        Context.CONNECTIVITY_SERVICE
                );
        //Check if network is available.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and is connected; a null NetworkInfo counts as
        // offline.
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads each row's name and package_name into a new AngryListOffline. An empty table gives an
     * empty list because moveToFirst returns false, and the cursor is closed before returning.
     */
    private ArrayList<AngryListOffline> openAndQueryDatabase() {
        Log.e("calling", "openAndQueryDatabase");
        animalDatabase = new DBHelper(getActivity());
        angryListOfflines = new ArrayList<>();
        Cursor cursor = animalDatabase.getAllAnimals();
        if (cursor.moveToFirst()) {
            do {
                angryListOffline = new AngryListOffline();
                String app_name = cursor.getString(cursor.getColumnIndex("name"));
                String package_name = cursor.getString(cursor.getColumnIndex("package_name"));
                angryListOffline.setAppName(app_name);
                angryListOffline.setPackageName(package_name);
                Log.e("retrieving data from database", app_name + "\t" + package_name);
                angryListOfflines.add(angryListOffline);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return angryListOfflines;
    }

    private boolean checkForInstalledOrnot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            // The package counts as installed when getPackageInfo finds it; NameNotFoundException
            // means it is not installed.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;

    }

    public void openFromMobile(String packagename) {
        // Uses the package manager's launch intent for the package.
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packagename);
        startActivity(intent);
    }

    public void downLoadFromPlaystore(String packagename) {
        if (checkInternetConnection()) {
            // The store web link carries the package name as its id parameter; ACTION_VIEW leaves
            // the choice of handler to the system.
            Intent intentMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
            startActivity(intentMarket);
        } else
            showCustomToast();
    }

    /**
     * Centered long toast with the custom_toast layout, the same one FragmentPlay shows when
     * offline.
     */
    public void showCustomToast() {
        View customToastroot = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);
        Toast customtoast = new Toast(getActivity());
        customtoast.setView(customToastroot);
        customtoast.setGravity(Gravity.CENTER, 0, 0);
        customtoast.setDuration(Toast.LENGTH_LONG);
        customtoast.show();
    }

    @Override
    public void onLoadComplete(String response) {
        Log.e("response", "" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("response_code").equalsIgnoreCase("200")) {
                // The array is parsed again from the string value of the response key.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("response"));
                animalDatabase.deleteAll();
                angryLists = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    angryList = new AngryList();
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    angryList.setAppName(jsonObject2.getString("name"));
                    angryList.setAppImage(jsonObject2.getString("image"));
                    angryList.setPackageName(jsonObject2.getString("package"));
                    angryLists.add(angryList);
                    animalDatabase.insertAnimal(angryList.getAppName(), angryList.getPackageName());
                }
                // The adapter is built only after every entry has been parsed and stored, so
                // online taps index this same angryLists.
                adapterAngryApps = new AdapterAngryApps(getActivity(), angryLists);
                Log.e("list", "" + angryLists.size());
                list.setAdapter(adapterAngryApps);
                progressBar.setVisibility(View.GONE);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
