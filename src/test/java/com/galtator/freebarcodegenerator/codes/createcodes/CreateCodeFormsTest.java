/*
 * Robolectric tests for the six create-code forms. A good entry makes the form start
 * ResultCreateCodeActivity. Its image is decoded with ZXing's QRCodeReader to prove the encoded
 * text, the pixel size and that every dark pixel has the chosen colour. A bad entry shows a dialog
 * or a toast and starts nothing, and a size field that is empty or not a number leaves the last
 * size in use. Forms and the result screen share the static fields Constants.selectedcolor,
 * recolorlist and message.
 */
package com.galtator.freebarcodegenerator.codes.createcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.StartApp;
import com.galtator.freebarcodegenerator.codes.activities.ResultCreateCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The six create-code forms, through the result screen they open. */
@RunWith(RobolectricTestRunner.class)
public class CreateCodeFormsTest {

    @Before
    public void setUp() throws Exception {
        StartApp.createProviders();
        // selectedcolor is static and outlives a test, so it is reset here. The size test expects
        // black because of this.
        Constants.selectedcolor = Color.BLACK;
    }

    /** Each form with a good entry (field id, text, ...) and the text it must encode. */
    private static final Object[][] GOOD = {
            {UrlformActivity.class, "example.com/a", R.id.urledttext, "example.com/a"},
            {EmailFormActivity.class, "Email Id: a@b.co\nSubject: Hi\nMessage: Yo",
                    R.id.emailedttext, "a@b.co", R.id.subjectedttext, "Hi", R.id.messageedttext, "Yo"},
            {SMSFormActivity.class, "Phone No: 123\nSMS: hi", R.id.phonesedttext, "123", R.id.smsedttext, "hi"},
            {FacebookFormActivity.class, "https://facebook.com/x", R.id.fburledttext, "https://facebook.com/x"},
            {TwitterFormActivity.class, "Twitter URL: twitter.com/x\nTweet: hi",
                    R.id.twiturledttext, "twitter.com/x", R.id.tweetedttext, "hi"},
            {YoutubeFormActivity.class, "youtube.com/watch?v=x", R.id.fburledttext, "youtube.com/watch?v=x"},
    };

    /**
     * Each form with a bad entry and the message it must show (a string id or the text). Of the
     * invalid links, "not a url" fails as a URI and "abc" fails the web-URL pattern.
     */
    private static final Object[][] BAD = {
            {UrlformActivity.class, R.string.enter_url_msg, R.id.urledttext, " "},
            {UrlformActivity.class, R.string.pls_enter_url_valid, R.id.urledttext, "not a url"},
            {UrlformActivity.class, R.string.pls_enter_url_valid, R.id.urledttext, "abc"},
            {FacebookFormActivity.class, "Enter  Facebook URL to create code!", R.id.fburledttext, ""},
            {FacebookFormActivity.class, R.string.pls_enter_url_valid, R.id.fburledttext, "not a url"},
            {FacebookFormActivity.class, R.string.pls_enter_url_valid, R.id.fburledttext, "abc"},
            {YoutubeFormActivity.class, "Enter  Facebook URL to generate code!", R.id.fburledttext, ""},
            {YoutubeFormActivity.class, R.string.pls_enter_url_valid, R.id.fburledttext, "not a url"},
            {YoutubeFormActivity.class, R.string.pls_enter_url_valid, R.id.fburledttext, "abc"},
            {TwitterFormActivity.class, R.string.pls_enter_url_valid, R.id.twiturledttext, "", R.id.tweetedttext, "hi"},
            {TwitterFormActivity.class, R.string.pls_enter_url_valid, R.id.twiturledttext, "abc", R.id.tweetedttext, "hi"},
            {SMSFormActivity.class, "Please enter a phone", R.id.phonesedttext, "", R.id.smsedttext, "hi"},
            {SMSFormActivity.class, "Please enter a content", R.id.phonesedttext, "123", R.id.smsedttext, " "},
    };

    @Test
    public void eachFormMakesAReadableCodeInTheSizeAndColourChosenByPaletteOrPicker() throws Exception {
        for (int i = 0; i < GOOD.length; i++) {
            Object[] form = GOOD[i];
            Activity activity = open(form);

            // Swatch i+1 skips position 0 and gives each form a different palette entry. The
            // expected colour is read from recolorlist at the same position.
            int swatch = i + 1;
            RecyclerView palette = activity.findViewById(R.id.reccolors);
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
            // palette positions 1 to 6 must be on screen.
            palette.findViewHolderForAdapterPosition(swatch).itemView.findViewById(R.id.imgcolor).performClick();
            idle();
            // Sizes are 200 + 10*i, so the SMS form at i = 2 must produce a 220 by 220 image.
            assertResult(activity, (String) form[1], generate(activity, 200 + 10 * i), Constants.recolorlist[swatch]);

            // %06X pads to six upper-case hex digits: i = 0 gives "#203040" and i = 1 gives
            // "#203140".
            String hex = String.format("#%06X", 0x203040 + 0x100 * i);
            activity.findViewById(R.id.tv_more_view).performClick();
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            // The picker's custom view holds a ViewGroup whose first child is the hex EditText, so
            // this path depends on the picker layout.
            ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
            ((EditText) content.getChildAt(0)).setText(hex);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(hex, text(activity, R.id.tv_code_hex));
            // The second size, 270 + 10*i, differs from the palette run, so this check cannot pass
            // on the first image.
            assertResult(activity, (String) form[1], generate(activity, 270 + 10 * i), Color.parseColor(hex));
        }
    }

    @Test
    public void eachFormShowsItsMessageOnABadEntryAndStartsNothing() throws Exception {
        for (Object[] form : BAD) {
            Activity activity = open(form);
            activity.findViewById(R.id.btngenerate).performClick();
            idle();
            Object want = form[1];
            // An Integer is a string resource and is resolved through the activity. Anything else
            // is the literal message.
            String expected = want instanceof Integer ? activity.getString((Integer) want) : (String) want;
            Dialog dialog = ShadowDialog.getLatestDialog();
            String shown;
            // Some forms report through a dialog and others through a toast. Dismissing the dialog
            // keeps the next form from reading a stale dialog as still showing.
            if (dialog != null && dialog.isShowing()) {
                shown = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
                dialog.dismiss();
            } else {
                shown = ShadowToast.getTextOfLatestToast();
            }
            assertEquals(form[0] + " " + form[3], expected, shown);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void eachFormKeepsItsLastSizeWhenTheSizeFieldIsEmptyOrNotANumber() throws Exception {
        for (Object[] form : GOOD) {
            Activity activity = open(form);
            EditText size = activity.findViewById(R.id.sizeedttext);
            // The field's initial text must already be a number, and it becomes the expected size.
            int last = Integer.parseInt(size.getText().toString());
            size.setText("");
            // Done with an empty field, followed by a click with "12a", must both leave the size
            // unchanged. The colour stays black from setUp.
            size.onEditorAction(EditorInfo.IME_ACTION_DONE);
            size.setText("12a");
            activity.findViewById(R.id.btngenerate).performClick();
            assertResult(activity, (String) form[1], last, Color.BLACK);
        }
    }

    /** Starts the form and types its entries. */
    @SuppressWarnings("unchecked")
    private static Activity open(Object[] form) {
        // form[0] must be an Activity subclass, or the unchecked cast fails when the activity is
        // built.
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) form[0]).setup().get();
        // Pairs start at index 2 and step by 2, so a row with an odd number of entries would read
        // past its end.
        for (int f = 2; f < form.length; f += 2) {
            ((EditText) activity.findViewById((Integer) form[f])).setText((String) form[f + 1]);
        }
        return activity;
    }

    private static int generate(Activity form, int size) {
        ((EditText) form.findViewById(R.id.sizeedttext)).setText(String.valueOf(size));
        form.findViewById(R.id.btngenerate).performClick();
        // The size is returned so the call can sit inside assertResult's arguments. Arguments are
        // evaluated first, so the click happens before the intent is read.
        return size;
    }

    /** Opens the result screen that the form started and reads its code back. */
    private static void assertResult(Activity form, String data, int size, int colour) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each generate is matched with
        // exactly one check.
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertNotNull(form + " started nothing", intent);
        Activity result = Robolectric.buildActivity(ResultCreateCodeActivity.class, intent).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.img_result)).getDrawable()).getBitmap();
        assertEquals(size, bitmap.getWidth());
        assertEquals(size, bitmap.getHeight());
        int[] pixels = new int[size * size];
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
        int dark = 0;
        for (int p : pixels) {
            // Every pixel must be exactly the chosen colour or white, with no blended edges. The
            // failure message is the pixel in hex.
            assertTrue(Integer.toHexString(p), p == colour || p == Color.WHITE);
            if (p == colour) dark++;
        }
        assertTrue(dark > 0);
        // The pixel array is fed back into ZXing, and decode throws when no QR code is found,
        // which is why the method declares Exception.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)));
        assertEquals(data, new QRCodeReader().decode(binary).getText());
        assertEquals(data, text(result, R.id.tv_result));
        // The TYPE extra of the intent must equal the static Constants.message.
        assertEquals(intent.getStringExtra("TYPE"), Constants.message);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Clicks may post work to the main looper, and idle runs everything queued there before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
