/*
 * Feeds HistoryItems to HistoryItemAdapter and inspects the row views it returns. The title comes
 * from the Result's text, the detail line from getDisplayAndDetails, and the icon from the item's
 * type. One adapter instance is shared by the calls inside a test, so counts grow with each row
 * built.
 */
package com.galtator.freebarcodegenerator.codes.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.codes.historyscan.HistoryItem;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryItemAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final HistoryItemAdapter adapter = new HistoryItemAdapter(context);

    private View row(String text, String display, String details, String type) {
        // Each call appends one item, with null raw bytes and result points, and builds the row
        // for the last position, so rows follow the order of the calls.
        adapter.add(new HistoryItem(new Result(text, null, null, BarcodeFormat.QR_CODE), display, details, type));
        // A null convertView makes the adapter build a new row, so each returned view stays bound
        // to its own item even after later calls.
        return adapter.getView(adapter.getCount() - 1, null, new FrameLayout(context));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTitleAndDetails() {
        View first = row("http://a.example", "Link", "visited", "URI");
        View second = row("hello", "Hello", null, "TEXT");
        assertEquals(2, adapter.getCount());
        assertEquals("http://a.example", text(first, R.id.history_title));
        assertEquals("Link : visited", text(first, R.id.history_detail));
        assertEquals("hello", text(second, R.id.history_title));
        assertEquals("Hello", text(second, R.id.history_detail));
    }

    @Test
    public void iconFollowsTypeInAnyCase() {
        // Mixed case in "addressbook" and "Product" checks that type matching ignores case;
        // "CALENDAR" is expected to get the generic barcode icon.
        String[] types = {"URI", "addressbook", "ISBN", "Product", "TEXT", "CALENDAR"};
        int[] icons = {R.drawable.ic_web_black_24dp, R.drawable.ic_account_badge_horizontal_black_24dp,
                R.drawable.ic_book_open_black_24dp, R.drawable.ic_format_paragraph_black_24dp,
                R.drawable.ic_format_text_black_24dp, R.drawable.ic_barcode_black_24dp};
        for (int i = 0; i < types.length; i++) {
            ImageView icon = row("x", "x", "", types[i]).findViewById(R.id.img_icon);
            // getCreatedFromResId reports which drawable resource the image came from. The type is
            // passed as the failure message, so a mismatch names the type that failed.
            assertEquals(types[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
