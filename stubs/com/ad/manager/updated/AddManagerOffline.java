package com.ad.manager.updated;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's ad library, which is not served: it shows no ad and no app list, and
 * only logs each call.
 */
public class AddManagerOffline {
    private static final String TAG = "AddManagerOffline";

    public static AddManagerOffline getInstance(Context context) {
        return new AddManagerOffline();
    }

    public void showMoreApps() {
        Log.i(TAG, "showMoreApps");
    }

    public void showAdds() {
        Log.i(TAG, "showAdds");
    }
}
