/*
 * Tests AppDialog.createAppWallDialog, which takes three package names and a button label. It
 * lists only the packages that are known AppWall entries and not installed, and returns null when
 * none remain. Tapping a listed app opens its market page, and the button dismisses the dialog and
 * calls the listener passed to the constructor.
 */
package com.galtator.freebarcodegenerator.libs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDialogTest {
    private Activity activity;
    private int clicks;
    private AppDialog appDialog;

    @Before
    public void setUp() throws Exception {
        StartApp.createProviders();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener only counts its calls, so the button test can check that it ran exactly
        // once.
        appDialog = new AppDialog(activity, () -> clicks++);
    }

    private Dialog create(String p1, String p2, String p3) {
        return appDialog.createAppWallDialog(p1, p2, p3, "OK");
    }

    @Test
    public void listsKnownUninstalledPackagesAndTapOpensMarket() {
        // The unknown name is dropped, leaving two rows in argument order, so position 1 is the
        // eye-protection app.
        Dialog dialog = create(AppWall.PACKAGE_NAME_CALL_BLOCKER, "com.example.unknown",
                AppWall.PACKAGE_NAME_EYE_PROTECTION);
        dialog.show();
        ListView list = dialog.findViewById(R.id.app_wall_dialog_list_apps);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=" + AppWall.PACKAGE_NAME_EYE_PROTECTION, started.getDataString());
    }

    @Test
    public void returnsNullWhenOnlyUnknownOrInstalledPackages() {
        // With the call recorder installed, an unknown name and a null leave nothing to list.
        AppListActivityTest.install(activity, AppWall.PACKAGE_NAME_CALLRECORDER);
        assertNull(create(AppWall.PACKAGE_NAME_CALLRECORDER, "com.example.unknown", null));
    }

    @Test
    public void buttonDismissesDialogAndCallsListener() {
        Dialog dialog = create(AppWall.PACKAGE_NAME_APP_LOCK, null, null);
        dialog.show();
        dialog.findViewById(R.id.app_wall_dialog_button).performClick();
        assertFalse(dialog.isShowing());
        // A single button press calls the listener exactly once.
        assertEquals(1, clicks);
    }
}
