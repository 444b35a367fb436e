/*
 * Builds a list screen of app entries, one for each package that the install check finds missing,
 * and opens an entry's store link when it is tapped. onCreate sets the layout and calls initialMe.
 * initialMe refreshes the static install flags in AppUtils, adds one AppItem per missing package,
 * and hands that same list object to an AppListAdapter. Opening the screen also turns off both
 * AppUtils preference flags, so other screens show the plain button afterwards. onDestroy releases
 * the adapter and the list.
 */
package com.galtator.freebarcodegenerator.libs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.libs.AppListAdapter.IAppWallListAdapterCallback;

import java.util.ArrayList;
import java.util.List;

public class AppListActivity extends Activity implements OnItemClickListener, 
                            IAppWallListAdapterCallback
{	
	/**
	 * These are dialog ids, but onCreateDialog below returns null for every id, so no dialog is
	 * built from them here.
	 */
	public static final int				DIALOG_DELETE_ITEMS				= 1;
	public static final int				DIALOG_DELETE_RECORD			= 2;
	public static final int				DIALOG_RENAME_RECORD			= 3;
	public static final int				DIALOG_PROMPT_TIP			    = 4;
	
	/**
	 * Shares one list object with mAppWallList, because the adapter keeps the reference it is
	 * given rather than a copy.
	 */
	public AppListAdapter mAdapter = null;
	public ListView 		mListView;
	
	public List<AppItem>	mAppWallList;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// setContentView must come before initialMe, which looks up the list view in this layout.
		setContentView(R.layout.common_app_wall_list);

		initialMe();
	}
	
    @Override
    public void onDestroy()
    {
    	// The adapter is released first while it still points at the list. Clearing mAppWallList
    	// afterwards empties the same object the adapter was given.
    	if (mAdapter != null)
    	{
    		mAdapter.destroy();
    		mAdapter = null;
    	}
    	if (mAppWallList != null)
    	{
    		mAppWallList.clear();
    		mAppWallList = null;
    	}
    	mListView = null;
    	
		super.onDestroy();
    }

	@Override
	public void onResume()
	{
		super.onResume();
	
	}
	
	/**
	 * Required by IAppWallListAdapterCallback; nothing here reacts to it.
	 */
	public void onItemCheckStateChanged()
	{

	}
	
	@Override
	public Dialog onCreateDialog(int id)
	{ 
		// Returning null means no dialog is created for any id.
		return null;
	}

	
	private void initialMe()
	{
		mListView = findViewById(R.id.list_apps);
		
		mAppWallList = new ArrayList<AppItem>();
		
		// Must run before the checks below, since it sets the static flags they read. It only ever
		// raises flags, so a package seen once stays marked as installed for the rest of the
		// process.
		AppUtils.checkAppInstall(this);
		
	    // If Call Blocker is not installed, Add it to app wall list
		if (!AppUtils.IS_CALL_BLOCKER_INSTALLED)
		{
			String appLinkInGooglePlay = "market://details?id=" + AppWall.PACKAGE_NAME_CALL_BLOCKER;
			AppItem appItem = new AppItem(R.drawable.common_logo_callblocker, 
										getString(R.string.common_appwall_call_blocker), 
										getString(R.string.common_appwall_call_blocker_description),
										appLinkInGooglePlay);
			// Items are appended in check order, and list positions follow that order. If only the
			// second and fourth checked packages are installed, the list holds the first, third
			// and fifth entries at positions 0, 1 and 2.
			mAppWallList.add(appItem);
		}
		
		// Add APP Lock to app wall list
		if (!AppUtils.IS_APP_LOCK_INSTALLED)
		{
			String appLinkInGooglePlay = "market://details?id=" + AppWall.PACKAGE_NAME_APP_LOCK;
			AppItem appItem = new AppItem(R.drawable.common_logo_applock, 
										getString(R.string.common_appwall_app_lock), 
										getString(R.string.common_appwall_applock_description),
										appLinkInGooglePlay);
			mAppWallList.add(appItem);
		}

		// Add eye protection to app wall list
		if (!AppUtils.IS_EYE_PROTECTION_INSTALLED)
		{
			String appLinkInGooglePlay = "market://details?id=" + AppWall.PACKAGE_NAME_EYE_PROTECTION;
			AppItem appItem = new AppItem(R.drawable.common_logo_eyeprotection, 
										getString(R.string.common_appwall_eye_protection), 
										getString(R.string.common_appwall_eye_protection_description),
										appLinkInGooglePlay);
			mAppWallList.add(appItem);
		}
		
		// Add screenshot to app wall list
		if (!AppUtils.IS_SCREENSHOT_INSTALLED)
		{
			String appLinkInGooglePlay = "market://details?id=" + AppWall.PACKAGE_NAME_SCREENSHOT;
			AppItem appItem = new AppItem(R.drawable.common_logo_screenshot, 
										getString(R.string.common_appwall_screenshot), 
										getString(R.string.common_appwall_screenshot_description),
										appLinkInGooglePlay);
			mAppWallList.add(appItem);
		}
		
		// Add Call Recorder to app wall list
	    if (!AppUtils.IS_CALL_RECORDER_INSTALLED)
		{
			String appLinkInGooglePlay = "market://details?id=" + AppWall.PACKAGE_NAME_CALLRECORDER;
			AppItem appItem = new AppItem(R.drawable.common_logo_callrecorder, 
										getString(R.string.common_appwall_call_recorder), 
										getString(R.string.common_appwall_call_recorder_description),
										appLinkInGooglePlay);
			mAppWallList.add(appItem);
		}
	    
		// The activity passes itself both as the callback and as the context.
		mAdapter = new AppListAdapter(this, this, mAppWallList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		// Storing false for both preferences means AppUtils.onActivityResume on another screen
		// then picks the plain background, and onActivityCreate starts no scale animation.
		AppUtils.setIsFlicker(this, false);
		AppUtils.setShowCornerIcon(this, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Skips taps that arrive after onDestroy has nulled the list. position indexes
		// mAppWallList directly because the adapter reads rows from the same list in the same
		// order.
		if (mAppWallList != null)
		{
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, 
			 	       Uri.parse(mAppWallList.get(position).getAppLinkInGooglePlay()));
			try
			{
				startActivity(viewIntent);
			}
			catch (ActivityNotFoundException e)
			{
				// No installed app opens store links, so the tap does nothing.
			}
		}
	}


}
