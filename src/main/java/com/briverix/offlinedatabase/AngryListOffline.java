package com.briverix.offlinedatabase;

/**
 * One app of the cached list: its name and package name.
 */
public class AngryListOffline {
    /**
     * Plain holder: both fields stay null until they are set.
     */
    private String appName;
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
