/*
 * Names the companion packages by their package ids and checks whether one is installed by asking
 * the package manager for its info.
 */
package com.galtator.freebarcodegenerator.libs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppWall 
{
	/**
	 * These ids are compared against installed packages, and the same strings become the id
	 * parameter of the store links built in AppListActivity.
	 */
	public static final String PACKAGE_NAME_CALL_BLOCKER	= "com.geekslab.callblocker";
	public static final String PACKAGE_NAME_APP_LOCK		= "com.geekslab.applockpro";
	public static final String PACKAGE_NAME_QRBARCODE_SCANNER = "com.galtator.freebarcodegenerator.mainapp.pro";
	public static final String PACKAGE_NAME_AUDIORECORDER	= "com.geekslab.audiorecorder";
	public static final String PACKAGE_NAME_CALLRECORDER	= "com.geekslab.crpro";
	public static final String PACKAGE_NAME_BOOST_CLEAN 	= "com.geekslab.cleanboost";
	public static final String PACKAGE_NAME_SCREENSHOT	    = "com.geekslab.screenshot";
	public static final String PACKAGE_NAME_EYE_PROTECTION	   	      = "com.geekslab.eyeprotection";
	public static final String PACKAGE_NAME_RINGTONE_MAKER  = "com.geekslab.ringtonemaker";
	public static final String PACKAGE_NAME_PHOTO_EDITOR    = "com.geekslab.photoeditor";
	public static final String PACKAGE_NAME_PHOTO_COLLAGE   = "com.geekslab.photocollage";
	public static final String PACKAGE_NAME_VOICE_CHANGER   = "com.geekslab.voicechanger";
	public static final String PACKAGE_NAME_FAKE_CALL       = "com.geekslab.fakecall";
	public static final String PACKAGE_NAME_PHOTO_FRAME     = "com.geekslab.photoframe";
	public static final String PACKAGE_NAME_EFFECTS_VIDEO   = "com.geekslab.effectsvideo";
	
    public static boolean isAppInstalled(Context context, String packageName)
    {
        PackageInfo packageInfo = null;
        try 
        {
            // Flags 0 requests basic package info only. An unknown package throws
            // NameNotFoundException, which is caught and leaves packageInfo null.
            packageInfo = context.getPackageManager().getPackageInfo(packageName,0);
        } 
        catch (PackageManager.NameNotFoundException e) 
        {

        }

        // A non-null result counts as installed; the caught exception path leaves null and returns
        // false.
        if (packageInfo == null) 
        {
             return false;
        }
        else
        {
             return true;
        }
    }
}
