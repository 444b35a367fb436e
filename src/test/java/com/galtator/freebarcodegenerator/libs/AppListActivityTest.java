/*
 * Robolectric tests for AppListActivity. It should list only the AppWall apps that are not
 * installed, open each one's store page when tapped, and leave AppUtils.getIsFlicker and
 * AppUtils.getShowCornerIcon reading false. The install flags in AppUtils are static, so every
 * test clears them first and last, and StartApp.createProviders runs before each test. install()
 * lets a test mark a package as present in the package manager before the activity is built.
 */
package com.galtator.freebarcodegenerator.libs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.galtator.freebarcodegenerator.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void resetFlags() {
        // These static flags outlive any one test instance. Clearing them in both @Before and
        // @After keeps one test's values from reaching the next.
        AppUtils.IS_CALL_BLOCKER_INSTALLED = AppUtils.IS_APP_LOCK_INSTALLED = false;
        AppUtils.IS_EYE_PROTECTION_INSTALLED = AppUtils.IS_SCREENSHOT_INSTALLED = false;
        AppUtils.IS_CALL_RECORDER_INSTALLED = AppUtils.IS_QRBARCODE_SCANNER_INSTALLED = false;
    }

    @Before
    public void setUp() throws Exception {
        StartApp.createProviders();
    }

    /**
     * Registers a bare PackageInfo with Robolectric's shadow package manager so the app sees the
     * package as installed. The tests call it before building the activity, because the list is
     * read during setup().
     */
    static void install(Context context, String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void listsFiveUninstalledAppsTapOpensMarketAndOpeningClearsTheBadge() {
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ListView list = activity.mListView;
        // Expected package per list position, in order. Only five of the six reset flags have an
        // app in this list.
        String[] ids = {AppWall.PACKAGE_NAME_CALL_BLOCKER, AppWall.PACKAGE_NAME_APP_LOCK,
                AppWall.PACKAGE_NAME_EYE_PROTECTION, AppWall.PACKAGE_NAME_SCREENSHOT,
                AppWall.PACKAGE_NAME_CALLRECORDER};
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            shadowOf(list).performItemClick(i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("market://details?id=" + ids[i], started.getDataString());
        }
        assertFalse(AppUtils.getIsFlicker(context));
        assertFalse(AppUtils.getShowCornerIcon(context));
    }

    @Test
    public void installedAppIsLeftOut() {
        install(context, AppWall.PACKAGE_NAME_SCREENSHOT);
        ListView list = Robolectric.buildActivity(AppListActivity.class).setup().get().mListView;
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // getAppLinkInGooglePlay ends with the package id, so if no link ends with the
            // screenshot id, that app is missing from the four remaining rows.
            assertFalse(((AppItem) list.getAdapter().getItem(i)).getAppLinkInGooglePlay()
                    .endsWith(AppWall.PACKAGE_NAME_SCREENSHOT));
        }
    }
}
