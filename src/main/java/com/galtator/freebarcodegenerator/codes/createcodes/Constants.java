/*
 * Static fields written by one screen and read by the next. The result screen sets message and
 * qrbitmap before the save dialog opens, and it reads size and selectedcolor when it draws the
 * code.
 */
package com.galtator.freebarcodegenerator.codes.createcodes;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * State shared by the create-code forms, the result screen and the save dialog.
 */
public class Constants {
    public static boolean isqrdialogopen;
    public static Bitmap qrbitmap;
    public static int size;
    public static String message;
    /**
     * Starts as black, the colour the forms show before one is chosen.
     */
    public static int selectedcolor = Color.BLACK;
    public static int[] recolorlist;

    /**
     * The size in a form's trimmed size text, or fallback when the field is empty or holds no
     * integer.
     */
    public static int parseSize(String text, int fallback) {
        try {
            // Integer.parseInt throws NumberFormatException for null, empty text, inner spaces and
            // values beyond the int range, so all of these return fallback. "250" gives 250, and a
            // sign is accepted, so "-5" gives -5.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
