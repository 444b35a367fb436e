/*
 * Robolectric tests for the front-light mode screen. The string stored under the front-light key
 * decides which of three rows is highlighted. Tapping a row writes that row's mode and finishes
 * the screen, and Up finishes it without writing. Each test reads the same default shared
 * preferences that the activity uses, so values written on one side are seen on the other.
 */
package com.galtator.freebarcodegenerator.codes.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetConfigFlashFightActivityTest {
    private static final String KEY = "preferences_front_light_mode";
    /**
     * MODES, ROWS and TEXTS are parallel arrays: index m gives the stored string, its row and its
     * label, so reordering one of them breaks both loop tests.
     */
    private static final String[] MODES = {"ON", "AUTO", "OFF"};
    private static final int[] ROWS = {R.id.ll_on, R.id.ll_automatic, R.id.ll_off};
    private static final int[] TEXTS = {R.id.tv_on, R.id.tv_automatic, R.id.tv_off};
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StartApp.createProviders();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private SetConfigFlashFightActivity open() {
        return Robolectric.buildActivity(SetConfigFlashFightActivity.class).setup().get();
    }

    @Test
    public void highlightsOnlyTheStoredMode() {
        // The loop reuses one preferences file, so each pass overwrites the value that the
        // previous pass stored before it opens a new screen.
        for (int m = 0; m < 3; m++) {
            prefs.edit().putString(KEY, MODES[m]).commit();
            SetConfigFlashFightActivity a = open();
            for (int r = 0; r < 3; r++) {
                int color = ((TextView) a.findViewById(TEXTS[r])).getCurrentTextColor();
                // The label must be white exactly when r equals m. A failure message such as
                // "AUTO/1" names the stored mode and the row that broke the rule.
                assertEquals(MODES[m] + "/" + r, r == m, color == Color.WHITE);
            }
            // Only the stored row's background is checked against the highlight drawable. The
            // other rows' backgrounds are not asserted.
            assertEquals(R.drawable.rectangce_flashlight,
                    shadowOf(a.findViewById(ROWS[m]).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void tapStoresItsModeAndCloses() {
        for (int m = 0; m < 3; m++) {
            // A new screen is opened on each pass because the tap finishes the previous one.
            SetConfigFlashFightActivity a = open();
            a.findViewById(ROWS[m]).performClick();
            assertEquals(MODES[m], prefs.getString(KEY, null));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void upClosesWithoutStoring() {
        SetConfigFlashFightActivity a = open();
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
        // The key is never written before this point in the test, so its absence shows that Up
        // stored nothing.
        assertFalse(prefs.contains(KEY));
    }
}
