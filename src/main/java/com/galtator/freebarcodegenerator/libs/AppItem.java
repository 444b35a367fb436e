package com.galtator.freebarcodegenerator.libs;

/**
 * 
 * Class for record a single item row in AppDialog
 * 
 */
public class AppItem {

    /**
     * Defaults are 0 and empty strings, but the constructor overwrites every field. A null
     * argument is stored as null.
     */
    public int mAppIconResId = 0;
    public String mAppName = "";
    public String mAppDescription = "";
    public String mAppLinkInGooglePlay = "";

    public AppItem(int appIconResId, String appName, String appDescription, String appLinkInGooglePlay) {
        mAppIconResId = appIconResId;
        mAppName = appName;
        mAppDescription = appDescription;
        mAppLinkInGooglePlay = appLinkInGooglePlay;
    }

    /**
     * @return App icon
     */
    public int getAppIconResId() {
        return mAppIconResId;
    }

    /**
     * @return title of app item
     */
    public String getAppName() {
        return mAppName;
    }

    /**
     * @return description of app item
     */
    public String getAppDescription() {
        return mAppDescription;
    }

    /**
     * @return link of app in google play
     */
    public String getAppLinkInGooglePlay() {
        return mAppLinkInGooglePlay;
    }
}
