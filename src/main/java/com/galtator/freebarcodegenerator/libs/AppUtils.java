/*
 * Tracks, in static flags shared by the whole process, which of a set of companion packages are
 * installed, and manages the app-wall button on host screens. Two boolean preferences in a private
 * preferences file drive that button: one picks the background with a corner mark, the other turns
 * on a pulsing scale animation. Both read as true until AppListActivity writes false to them.
 * onActivityCreate refreshes most flags and sets up the button with both effects. onActivityResume
 * reapplies only the background, so returning from the list screen drops the corner mark.
 */
package com.galtator.freebarcodegenerator.libs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import com.galtator.freebarcodegenerator.R;

public class AppUtils 
{
	/**
	 * Name of the private preferences file and the two keys it holds. Changing a key makes stored
	 * values unreachable, and the getters then fall back to true.
	 */
	public static final String Preference_File_Name  = "common_app_wall_preference";
	public static final String Field_Is_Flicker      = "Is_Flicker_Update_2";
	public static final String Field_Show_Corner_Icon      = "Show_Corner_Icon_Update_2";
	
	/**
	 * Static and process-wide; each flag stays false until a check method finds its package. Only
	 * onActivityCreate sets flags back to false, and it covers twelve of the fourteen.
	 */
	public static boolean IS_CALL_BLOCKER_INSTALLED 		= false;
	public static boolean IS_APP_LOCK_INSTALLED 			= false;
	public static boolean IS_AUDIO_RECORDER_INSTALLED 	    = false;
	public static boolean IS_CALL_RECORDER_INSTALLED 	    = false;
	public static boolean IS_SCREENSHOT_INSTALLED 	        = false;
	public static boolean IS_EYE_PROTECTION_INSTALLED 	    = false;
	public static boolean IS_RINGTONE_MAKER_INSTALLED 	    = false;
	public static boolean IS_QRBARCODE_SCANNER_INSTALLED 	        = false;
	public static boolean IS_PHOTO_EDITOR_INSTALLED 	    = false;
	public static boolean IS_PHOTO_COLLAGE_INSTALLED 	    = false;
	public static boolean IS_VOICE_CHANGER_INSTALLED 	    = false;
	public static boolean IS_FAKE_CALL_INSTALLED 	    = false;
	public static boolean IS_PHOTO_FRAME_INSTALLED 	    = false;
	public static boolean IS_EFFECTS_VIDEO_INSTALLED 	    = false;
	

	
	/**
	 * Checks six packages and only ever raises flags, so a flag already true stays true even if
	 * the package has since been removed. AppListActivity calls this just before reading four of
	 * these flags.
	 */
	public static void checkAppInstall(Context context)
	{
		if(AppWall.isAppInstalled(context.getApplicationContext(), AppWall.PACKAGE_NAME_CALL_BLOCKER))
		{
			IS_CALL_BLOCKER_INSTALLED = true;
		}
		
		if(AppWall.isAppInstalled(context.getApplicationContext(), AppWall.PACKAGE_NAME_APP_LOCK))
		{
			IS_APP_LOCK_INSTALLED = true;
		}
		
		if(AppWall.isAppInstalled(context.getApplicationContext(), AppWall.PACKAGE_NAME_QRBARCODE_SCANNER))
		{
			IS_QRBARCODE_SCANNER_INSTALLED = true;
		}
		
		if(AppWall.isAppInstalled(context.getApplicationContext(), AppWall.PACKAGE_NAME_CALLRECORDER))
		{
			IS_CALL_RECORDER_INSTALLED = true;
		}
		
		if(AppWall.isAppInstalled(context.getApplicationContext(), AppWall.PACKAGE_NAME_SCREENSHOT))
		{
			IS_SCREENSHOT_INSTALLED = true;
		}
		
		if(AppWall.isAppInstalled(context.getApplicationContext(), AppWall.PACKAGE_NAME_EYE_PROTECTION))
		{
			IS_EYE_PROTECTION_INSTALLED = true;
		}
	}

	public static void onActivityCreate(Activity activity)
	{
		// Resets twelve flags before rechecking, so a removed package reads as false again. The
		// call blocker and app lock flags are not reset here.
		IS_AUDIO_RECORDER_INSTALLED = false;
		IS_CALL_RECORDER_INSTALLED 	= false;
		IS_SCREENSHOT_INSTALLED 	= false;
		IS_EYE_PROTECTION_INSTALLED = false;
		IS_RINGTONE_MAKER_INSTALLED = false;
		IS_QRBARCODE_SCANNER_INSTALLED = false;
		IS_PHOTO_EDITOR_INSTALLED   = false;
		IS_PHOTO_COLLAGE_INSTALLED  = false;
		IS_VOICE_CHANGER_INSTALLED  = false;
		IS_FAKE_CALL_INSTALLED      = false;
		IS_PHOTO_FRAME_INSTALLED    = false;
		IS_EFFECTS_VIDEO_INSTALLED  = false;
	   
		// The calling activity's layout must contain a Button with this id. Otherwise findViewById
		// returns null and the setBackgroundResource calls below throw.
		Button appWallIconBtn  = activity.findViewById(R.id.app_wall_icon_btn);
		
	    if(AppWall.isAppInstalled(activity.getApplicationContext(), AppWall.PACKAGE_NAME_AUDIORECORDER))
		{
			IS_AUDIO_RECORDER_INSTALLED = true;
		}
	    if(AppWall.isAppInstalled(activity.getApplicationContext(), AppWall.PACKAGE_NAME_CALLRECORDER))
		{
			IS_CALL_RECORDER_INSTALLED  = true;
		}
	    if(AppWall.isAppInstalled(activity.getApplicationContext(), AppWall.PACKAGE_NAME_SCREENSHOT))
		{
			IS_SCREENSHOT_INSTALLED  = true;
		}
	    if(AppWall.isAppInstalled(activity.getApplicationContext(), AppWall.PACKAGE_NAME_EYE_PROTECTION))
		{
			IS_EYE_PROTECTION_INSTALLED  = true;
		}
	    if(AppWall.isAppInstalled(activity.getApplicationContext(), AppWall.PACKAGE_NAME_QRBARCODE_SCANNER))
		{
	    	IS_QRBARCODE_SCANNER_INSTALLED  = true;
		}
	    if(AppWall.isAppInstalled(activity.getApplicationContext(), AppWall.PACKAGE_NAME_RINGTONE_MAKER))
		{
	    	IS_RINGTONE_MAKER_INSTALLED  = true;
		}
	    if(AppWall.isAppInstalled(activity.getApplicationContext(), AppWall.PACKAGE_NAME_PHOTO_EDITOR))
		{
	    	IS_PHOTO_EDITOR_INSTALLED  = true;
		}
	    if(AppWall.isAppInstalled(activity.getApplicationContext(), AppWall.PACKAGE_NAME_PHOTO_COLLAGE))
		{
	    	IS_PHOTO_COLLAGE_INSTALLED  = true;
		}
	    if(AppWall.isAppInstalled(activity.getApplicationContext(), AppWall.PACKAGE_NAME_VOICE_CHANGER))
		{
	    	IS_VOICE_CHANGER_INSTALLED  = true;
		}
	    if(AppWall.isAppInstalled(activity.getApplicationContext(), AppWall.PACKAGE_NAME_FAKE_CALL))
		{
	    	IS_FAKE_CALL_INSTALLED  = true;
		}
	    if(AppWall.isAppInstalled(activity.getApplicationContext(), AppWall.PACKAGE_NAME_PHOTO_FRAME))
		{
	    	IS_PHOTO_FRAME_INSTALLED  = true;
		}
	    if(AppWall.isAppInstalled(activity.getApplicationContext(), AppWall.PACKAGE_NAME_EFFECTS_VIDEO))
 		{
 	    	IS_EFFECTS_VIDEO_INSTALLED  = true;
		}
	    
	    // The preference defaults to true, so the corner-marked background shows until
	    // AppListActivity stores false.
	    if (AppUtils.getShowCornerIcon(activity.getApplicationContext()))
	    {
	    	appWallIconBtn.setBackgroundResource(R.drawable.common_app_wall_icon_corner_red_sel);
	    }
	    else
	    {		    
	    	appWallIconBtn.setBackgroundResource(R.drawable.common_app_wall_icon_sel);
	    }
	    
	    if (AppUtils.getIsFlicker(activity.getApplicationContext()))
	    {
			// Scales from 80% to 120% of the button's size around its centre, since both pivots
			// are 0.5 relative to the view itself.
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.2f,
	                0.8f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
			
			// With REVERSE and a repeat count of 10, the animation plays 11 passes that alternate
			// growing and shrinking. Each pass takes 400 ms, for 4.4 seconds in total.
			scaleAnimation.setRepeatMode(Animation.REVERSE);  
			scaleAnimation.setRepeatCount(10);
			scaleAnimation.setDuration(400);
			appWallIconBtn.setAnimation(scaleAnimation);
		}
	}
	
	public static void onActivityResume(Activity activity)
	{		
		// Same lookup and precondition as in onActivityCreate. Only the background is refreshed;
		// the flags and animation are left as they are.
		Button appWallIconBtn  = activity.findViewById(R.id.app_wall_icon_btn);
		
		  if (AppUtils.getShowCornerIcon(activity.getApplicationContext()))
		    {
		    	appWallIconBtn.setBackgroundResource(R.drawable.common_app_wall_icon_corner_red_sel);
		    }
		    else
		    {		    
		    	appWallIconBtn.setBackgroundResource(R.drawable.common_app_wall_icon_sel);
		    }
	}
	
    static public void setIsFlicker(Context context, boolean isFlicker)
	{
		// commit writes synchronously on the calling thread.
		SharedPreferences sharedPreferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean(Field_Is_Flicker, isFlicker).commit();
	}
    
    static public boolean getIsFlicker(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
		// A missing key reads as true, so on a fresh install the button pulses until the list
		// screen has been opened.
		return sharedPreferences.getBoolean(Field_Is_Flicker, true);
	}
    
    
    static public void setShowCornerIcon(Context context, boolean showCornerIcon)
 	{
 		SharedPreferences sharedPreferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
 		// Uses commit, as setIsFlicker does, so the value is stored before the next
 		// getShowCornerIcon call reads it.
 		sharedPreferences.edit().putBoolean(Field_Show_Corner_Icon, showCornerIcon).commit();
 	}
     
     static public boolean getShowCornerIcon(Context context)
 	{
 		SharedPreferences sharedPreferences = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
 		return sharedPreferences.getBoolean(Field_Show_Corner_Icon, true);
 	}
}
