/*
 * Checks PreferenceUtil's seven stored settings, first against their defaults and then after each
 * setter has run. Every getter is read into one string by all(), so a single assertion covers them
 * all.
 */
package com.galtator.freebarcodegenerator.codes;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {
    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * Values are joined in a fixed order: switch, recording, rate, tip, the ignore list in
     * brackets, enter count and rate chance count. The brackets make an empty list show as [].
     */
    private String all() {
        return PreferenceUtil.getSwitchState(c) + " " + PreferenceUtil.getPromptRecording(c) + " "
                + PreferenceUtil.getPromptRate(c) + " " + PreferenceUtil.getPromptTip(c) + " ["
                + PreferenceUtil.getIgnoreList(c) + "] " + PreferenceUtil.getEnterCount(c) + " "
                + PreferenceUtil.getPromptRateChanceCount(c);
    }

    @Test
    public void defaultsThenStoredValues() {
        assertEquals("true true true true [] 0 0", all());
        PreferenceUtil.setSwitchState(c, false);
        PreferenceUtil.setPromptRecording(c, false);
        PreferenceUtil.setPromptRate(c, false);
        PreferenceUtil.setPromptTip(c, false);
        PreferenceUtil.setIgnoreList(c, "a,b");
        PreferenceUtil.setEnterCount(c, 3);
        PreferenceUtil.setPromptRateChanceCount(c, 5);
        assertEquals("false false false false [a,b] 3 5", all());
        // A null ignore list reads back as the empty string rather than null.
        PreferenceUtil.setIgnoreList(c, null);
        assertEquals("", PreferenceUtil.getIgnoreList(c));
    }
}
