/*
 * Tests the settings screen, where each of four rows flips its switch and writes its preference on
 * a single tap. With nothing stored, beep and auto focus start on, and vibrate and light start
 * off. The light row shares its key with the front-light screen and stores "ON" or "OFF" strings,
 * while the other rows store booleans. A reopened screen must show what was stored.
 */
package com.galtator.freebarcodegenerator.codes.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * ROWS, SWITCHES and KEYS are parallel. Index 2 is the light row, whose value is a string, and
     * the helpers single it out by that index.
     */
    private static final int[] ROWS = {R.id.ll_beep, R.id.ll_vibrate, R.id.ll_light, R.id.ll_auto_focus};
    private static final int[] SWITCHES = {R.id.sw_beep, R.id.sw_vibrate, R.id.sw_light, R.id.sw_auto_focus};
    private static final String[] KEYS = {"preferences_play_beep", "preferences_vibrate",
            "preferences_front_light_mode", "preferences_auto_focus"};
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StartApp.createProviders();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Taps every row, then checks each switch and stored value against the expected state. */
    private void tapAndCheck(SettingsActivity a, boolean beep, boolean vibrate, boolean light, boolean focus) {
        // The four flags give the state expected after each tap, in row order, and are not the
        // state before it.
        boolean[] on = {beep, vibrate, light, focus};
        for (int i = 0; i < 4; i++) {
            a.findViewById(ROWS[i]).performClick();
            assertEquals(KEYS[i], on[i], ((CompoundButton) a.findViewById(SWITCHES[i])).isChecked());
            // For index 2 the expected value is a string, so true becomes "ON" and false becomes
            // "OFF". The other indexes compare a boxed Boolean.
            Object stored = i == 2 ? (on[i] ? "ON" : "OFF") : on[i];
            // The value is read through getAll rather than a typed getter, so a String stored
            // where a Boolean is expected fails this assert instead of throwing
            // ClassCastException.
            assertEquals(KEYS[i], stored, prefs.getAll().get(KEYS[i]));
        }
    }

    /**
     * The on array needs at least four entries, because fewer would index past its end.
     */
    private void assertSwitches(SettingsActivity a, boolean... on) {
        for (int i = 0; i < 4; i++) {
            assertEquals(KEYS[i], on[i], ((CompoundButton) a.findViewById(SWITCHES[i])).isChecked());
        }
    }

    @Test
    public void rowsFlipSwitchAndStoredValueAndReopenedScreenShowsThem() {
        SettingsActivity first = open();
        assertSwitches(first, true, false, false, true);
        // One tap per row inverts every default: true,false,false,true becomes
        // false,true,true,false.
        tapAndCheck(first, false, true, true, false);
        // The screen is built fresh and can only learn the flipped state from the stored values.
        SettingsActivity reopened = open();
        assertSwitches(reopened, false, true, true, false);
        tapAndCheck(reopened, true, false, false, true);
    }

    @Test
    public void lightRowTreatsAutoAsOffAndSharesKeyWithFrontLightScreen() {
        // "AUTO" is a value the front-light screen can store, but the light switch has no third
        // position.
        prefs.edit().putString(KEYS[2], "AUTO").commit();
        SettingsActivity a = open();
        assertFalse(((CompoundButton) a.findViewById(R.id.sw_light)).isChecked());
        a.findViewById(R.id.ll_light).performClick();
        // A tap from the off-looking AUTO state stores "ON", so AUTO is handled as off here.
        assertEquals("ON", prefs.getString(KEYS[2], null));

        // Writing OFF through the other screen must be reflected by a settings screen opened
        // afterwards.
        Robolectric.buildActivity(SetConfigFlashFightActivity.class).setup().get()
                .findViewById(R.id.ll_off).performClick();
        assertFalse(((CompoundButton) open().findViewById(R.id.sw_light)).isChecked());
    }

    @Test
    public void backAndUpCloseTheScreen() {
        SettingsActivity a = open();
        // Back and Up are tested on separate screens because each one finishes the activity it
        // acts on.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        SettingsActivity b = open();
        shadowOf(b).clickMenuItem(android.R.id.home);
        assertTrue(b.isFinishing());
    }
}
