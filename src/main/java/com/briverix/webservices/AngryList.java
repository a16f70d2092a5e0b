package com.briverix.webservices;

/**
 * One app of the online list: its name, icon address and package name.
 */
public class AngryList {
    /**
     * All three fields stay null until they are set; nothing here checks their content.
     */
    private String appName;
    private String appImage;
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
