/*
 * Builds a dialog that lists up to three promoted apps from six known package names, keeping only
 * those not yet installed, and opens an app's store page when its row is tapped.
 * createAppWallDialog inflates the layout and turns each package name into an AppItem through
 * getItemByPackageName. It passes the resulting list to an AppDialogAdapter and wraps the view in
 * a CustomDialog, or tears down and returns null when no item is left. The dialog, adapter, list
 * and list view live in fields shared by createAppWallDialog, destroy and onItemClick, and destroy
 * resets them. The bottom button destroys the dialog first and then notifies the listener.
 */
package com.galtator.freebarcodegenerator.libs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galtator.freebarcodegenerator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Dialog showing other apps.
 * 
 */
public class AppDialog implements AdapterView.OnItemClickListener, AppDialogAdapter.IAppWallDialogAdapterCallback {

    /**
     * interface for clicking on the button of the dialog
     */
    public interface AppWallDialogButtonListener {

        /**
         * callback for button click
         */
        public void onAppWallDialogButtonClicked();
    };

    /**
     * Used to inflate the layout, read strings, check installed packages and start the store
     * activity.
     */
    public Context                     mContext        = null;

    public AppDialogAdapter            mAdapter        = null;

    /**
     * Called by ButtonClickListener without a null check, so it must be set before the button can
     * be pressed.
     */
    public AppWallDialogButtonListener mButtonListener = null;

    public LinearLayout                mDialogView     = null;
    public ListView                    mListView       = null;
    public Button                      mButton         = null;
    public Dialog                      mDialog         = null;
    /**
     * Row order matches the order of the package arguments; onItemClick indexes it by row
     * position, and it is null after destroy.
     */
    public List<AppItem>               mAppWallList;

    /**
     * Calls destroy before the callback, so the listener runs with the dialog already dismissed
     * and the list cleared.
     */
    public class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            destroy();
            mButtonListener.onAppWallDialogButtonClicked();
        }
    }

    /**
     * contructor method
     */
    public AppDialog(Context context, AppWallDialogButtonListener buttonListener) {
        mContext = context;
        mButtonListener = buttonListener;
    }

    /**
     * @param appPackage_1 the 1st package name to display
     * @param appPackage_2 the 2nd package name to display
     * @param appPackage_3 the 3rd package name to display
     * @param buttonTitle button title
     * @return the created dialog, or null if there is no app to show
     */
    public Dialog createAppWallDialog(String appPackage_1, String appPackage_2, String appPackage_3, String buttonTitle) {
        // Dismisses any dialog from an earlier call, so calling this again never leaves two
        // dialogs on screen.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        mDialogView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.common_app_wall_dialog_list, null);
        mListView = mDialogView.findViewById(R.id.app_wall_dialog_list_apps);
        mButton = mDialogView.findViewById(R.id.app_wall_dialog_button);
        mButton.setText(buttonTitle);
        mButton.setOnClickListener(new ButtonClickListener());

        // Null, empty, unknown or installed packages are skipped, e.g. (installed call blocker,
        // missing app lock, "") gives a one-item list.
        mAppWallList = new ArrayList<AppItem>();
        AppItem item = getItemByPackageName(appPackage_1);
        if (item != null) {
            mAppWallList.add(item);
        }

        item = getItemByPackageName(appPackage_2);
        if (item != null) {
            mAppWallList.add(item);
        }

        item = getItemByPackageName(appPackage_3);
        if (item != null) {
            mAppWallList.add(item);
        }

        // With no items left, destroy clears the state just built and the caller gets null, so
        // callers must check before showing.
        if (mAppWallList.size() <= 0) {
            destroy();
            return null;
        }

        // The adapter keeps this same list instance, so clearing it in destroy also empties the
        // adapter's data.
        mAdapter = new AppDialogAdapter(AppDialog.this, mContext, mAppWallList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        mDialog = builder.setContentView(mDialogView).create();

        return mDialog;
    }

    /**
     * Returns an item only for one of the six AppWall package constants that is not installed;
     * returns null for empty input, any other name or an installed app.
     */
    private AppItem getItemByPackageName(String appPackage) {
        if (TextUtils.isEmpty(appPackage)) {
            return null;
        }

        AppItem item = null;
        // Package names are matched ignoring case. The link is always built from the AppWall
        // constant, not from the caller's spelling.
        if (appPackage.equalsIgnoreCase(AppWall.PACKAGE_NAME_CALL_BLOCKER)) {
            if (!AppWall.isAppInstalled(mContext, appPackage)) {
                // Call blocker and app lock are offered only on API level 15
                // (ICE_CREAM_SANDWICH_MR1) or higher; on older devices they give null even when
                // not installed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    item = new AppItem(R.drawable.common_logo_callblocker, mContext.getString(R.string.common_appwall_call_blocker), mContext
                            .getString(R.string.common_appwall_call_blocker_description), "market://details?id=" + AppWall.PACKAGE_NAME_CALL_BLOCKER);
                }
            }
        } else if (appPackage.equalsIgnoreCase(AppWall.PACKAGE_NAME_APP_LOCK)) {
            if (!AppWall.isAppInstalled(mContext, appPackage)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    item = new AppItem(R.drawable.common_logo_applock, mContext.getString(R.string.common_appwall_app_lock), mContext
                            .getString(R.string.common_appwall_applock_description), "market://details?id=" + AppWall.PACKAGE_NAME_APP_LOCK);
                }
            }
        } else if (appPackage.equalsIgnoreCase(AppWall.PACKAGE_NAME_CALLRECORDER)) {
            // The remaining four apps have no API level check.
            if (!AppWall.isAppInstalled(mContext, appPackage)) {
                item = new AppItem(R.drawable.common_logo_callrecorder, mContext.getString(R.string.common_appwall_call_recorder), mContext
                        .getString(R.string.common_appwall_call_recorder_description), "market://details?id=" + AppWall.PACKAGE_NAME_CALLRECORDER);
            }
        } else if (appPackage.equalsIgnoreCase(AppWall.PACKAGE_NAME_EYE_PROTECTION)) {
            if (!AppWall.isAppInstalled(mContext, appPackage)) {
                item = new AppItem(R.drawable.common_logo_eyeprotection, mContext.getString(R.string.common_appwall_eye_protection), mContext
                        .getString(R.string.common_appwall_eye_protection_description), "market://details?id=" + AppWall.PACKAGE_NAME_EYE_PROTECTION);
            }
        } else if (appPackage.equalsIgnoreCase(AppWall.PACKAGE_NAME_QRBARCODE_SCANNER)) {
            if (!AppWall.isAppInstalled(mContext, appPackage)) {
                item = new AppItem(R.drawable.common_logo_qrbarcode_scanner, mContext.getString(R.string.common_appwall_qr_barcode_scanner), mContext
                        .getString(R.string.common_appwall_qr_barcode_scanner_description), "market://details?id=" + AppWall.PACKAGE_NAME_QRBARCODE_SCANNER);
            }
        } else if (appPackage.equalsIgnoreCase(AppWall.PACKAGE_NAME_BOOST_CLEAN)) {
            if (!AppWall.isAppInstalled(mContext, appPackage)) {
                // The description is a two-space string rather than a string resource, so this row
                // shows a blank-looking description.
                item = new AppItem(R.drawable.common_logo_boostclean, mContext.getString(R.string.common_appwall_boost_clean),
                        "  ", "market://details?id=" + AppWall.PACKAGE_NAME_BOOST_CLEAN);
            }
        }

        return item;
    }

    /**
     * destroy dialog
     */
    public void destroy() {
        // Each step is null-guarded, so calling destroy again, or before any dialog exists, does
        // nothing further; mButton and mDialogView are kept.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        // Drops the adapter's references before the shared list is cleared.
        if (mAdapter != null) {
            mAdapter.destroy();
            mAdapter = null;
        }
        if (mAppWallList != null) {
            mAppWallList.clear();
            mAppWallList = null;
        }

        mListView = null;
    }

    /**
     * Required by the adapter callback interface and does nothing here.
     */
    @Override
    public void onItemCheckStateChanged() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // After destroy the list is null, so a late tap is ignored instead of indexing a cleared
        // list.
        if (mAppWallList != null) {
            // The row position indexes mAppWallList directly because the adapter shows the rows in
            // list order.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAppWallList.get(position).getAppLinkInGooglePlay()));
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app opens store links, so the tap does nothing.
            }
        }
    }
}
