/*
 * Builds MenuMainActivity once per test, after creating the providers, and checks the menu grid,
 * the app-wall button and the ways the screen closes. Under Robolectric a click that starts a
 * screen only records the intent, so each check reads the intent back with getNextStartedActivity.
 */
package com.galtator.freebarcodegenerator.codes.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.StartApp;
import com.galtator.freebarcodegenerator.codes.createcodes.*;
import com.galtator.freebarcodegenerator.codes.historyscan.FragmentCreateBarcode;
import com.galtator.freebarcodegenerator.libs.AppListActivity;
import com.galtator.freebarcodegenerator.libs.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuMainActivityTest {
    private ActivityController<MenuMainActivity> controller;
    private MenuMainActivity activity;

    @Before
    public void setUp() throws Exception {
        StartApp.createProviders();
        controller = Robolectric.buildActivity(MenuMainActivity.class).setup();
        activity = controller.get();
        // Runs posted main-looper work so the first page's grid has bound its rows before a test
        // looks up view holders.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nineEntriesShowAndEachOpensItsScreen() {
        // The labels are expected in the same order as FragmentCreateBarcode's arrays, as the
        // default string values.
        String[] names = {"URL", "E-mail", "SMS", "Facebook", "Twitter", "YouTube",
                "Created codes", "Settings", "Front light"};
        Class<?>[] screens = {UrlformActivity.class, EmailFormActivity.class, SMSFormActivity.class,
                FacebookFormActivity.class, TwitterFormActivity.class, YoutubeFormActivity.class,
                ListCreateCodesActivity.class, SettingsActivity.class, SetConfigFlashFightActivity.class};
        // Reaches the grid through the activity's fragment1 field and the fragment's public
        // recMenu rather than by view id.
        RecyclerView rec = ((FragmentCreateBarcode) activity.fragment1).recMenu;
        assertEquals(9, rec.getAdapter().getItemCount());
        for (int i = 0; i < 9; i++) {
            // All nine rows must be laid out at once, or findViewHolderForAdapterPosition returns
            // null for the rows missing from the layout.
            View row = rec.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_item)).getText().toString());
            row.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only its own click.
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void appWallButtonOpensAppWallAndTurnsPlainOnceVisited() {
        View button = activity.findViewById(R.id.app_wall_icon_btn);
        // On a first start the button shows the corner variant of its background.
        assertEquals(R.drawable.common_app_wall_icon_corner_red_sel,
                shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        assertEquals(AppListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The flag is cleared directly and then the activity is paused and resumed, which shows
        // that the background is chosen again on resume and not only at creation.
        AppUtils.setShowCornerIcon(activity, false);
        controller.pause().resume();
        assertEquals(R.drawable.common_app_wall_icon_sel,
                shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void backAndUpCloseTheScreen() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // A second activity is built because the first is already finishing after back.
        MenuMainActivity other = Robolectric.buildActivity(MenuMainActivity.class).setup().get();
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }
}
