/*
 * Writes real image files into external storage and matching rows through SaveHistoryORM, then
 * opens the created-codes list the way a user would, through the main menu. It then checks the row
 * contents, the view dialog, the share chooser and deletion against both the files and the
 * database. A second test checks that the up arrow finishes the list.
 */
package com.galtator.freebarcodegenerator.codes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.StartApp;
import com.galtator.freebarcodegenerator.codes.databasesqlite.SaveHistoryORM;
import com.galtator.freebarcodegenerator.codes.historyscan.FragmentCreateBarcode;
import com.galtator.freebarcodegenerator.codes.models.SaveHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ListCreateCodesActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // androidx FileProvider 1.3.0 keeps its roots in a static cache, but each test has its own storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The providers must exist before a share is tapped, because the shared stream is a
        // content URI from the app's FileProvider.
        StartApp.createProviders();
    }

    private File saveCode(String name, int width, String date) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/QRCodeReader&Generator");
        // mkdirs returns false when the directory already exists, which is fine here, so its
        // result is not checked.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each image is width pixels wide and 10 high, so the widths 20 and 30 later tell the
            // two thumbnails apart.
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SaveHistory history = new SaveHistory();
        history.setDate(date);
        history.setSavepath(file.getPath());
        // Rows are stored in call order, and the list is expected to show them in that same order.
        new SaveHistoryORM().add(context, history);
        return file;
    }

    private static View row(RecyclerView list, int position) {
        // Only rows the RecyclerView has laid out have a view holder; for any other position this
        // returns null and the call fails.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ImageView image(View row) {
        return row.findViewById(R.id.img_code);
    }

    @Test
    public void listsSavedCodesWithViewShareDelete() throws Exception {
        File first = saveCode("code1.jpg", 20, "2024-05-01 10:00");
        File second = saveCode("code2.jpg", 30, "2024-05-02 11:30");
        // Cleared so the list cannot reuse an ORM left by an earlier test; creating the menu page
        // assigns a new one.
        FragmentCreateBarcode.saveHistoryORM = null;
        MenuMainActivity main = Robolectric.buildActivity(MenuMainActivity.class).setup().get();
        // Lets the menu fragment attach and lay out its grid before a row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) main.findViewById(R.id.rec_menu)).findViewHolderForAdapterPosition(6).itemView.performClick();
        // Under Robolectric, the click on position 6, the created-codes entry, only records an
        // intent. It is taken here and used to build the list screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        ListCreateCodesActivity activity = Robolectric.buildActivity(ListCreateCodesActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Picasso decodes on its own threads and batches deliveries 200 ms apart on the paused clock.
        for (int i = 0; i < 200 && (image(row(list, 0)).getDrawable() == null || image(row(list, 1)).getDrawable() == null); i++) {
            // Each round sleeps 50 ms for real time on the decode threads and then advances the
            // main looper by 250 ms, past the 200 ms delivery delay. The loop ends as soon as both
            // rows have an image, or after 200 rounds.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("code1.jpg", text(row(list, 0), R.id.tv_code));
        assertEquals("2024-05-01 10:00", text(row(list, 0), R.id.tv_date));
        assertEquals("code2.jpg", text(row(list, 1), R.id.tv_code));
        assertEquals("2024-05-02 11:30", text(row(list, 1), R.id.tv_date));
        // The two widths show that each row loaded its own file rather than any image.
        assertEquals(20, ((BitmapDrawable) image(row(list, 0)).getDrawable()).getBitmap().getWidth());
        assertEquals(30, ((BitmapDrawable) image(row(list, 1)).getDrawable()).getBitmap().getWidth());

        row(list, 0).findViewById(R.id.tv_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // assertSame shows that the dialog displays the row's own drawable object rather than a
        // new decode.
        assertSame(image(row(list, 0)).getDrawable(), ((ImageView) dialog.findViewById(R.id.img_qr)).getDrawable());
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());

        row(list, 1).findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT. Its stream is a content URI from the
        // FileProvider, and the URI's last segment is the file name.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.galtator.freebarcodegenerator.provider", stream.getAuthority());
        assertEquals("code2.jpg", stream.getLastPathSegment());

        row(list, 0).findViewById(R.id.tv_delete).performClick();
        // Runs pending main-thread work so the list shows the removal before its children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertTrue(second.exists());
        // A new ORM reads the database directly, so the deleted row must be gone from storage and
        // not only from the adapter.
        List<SaveHistory> saved = new SaveHistoryORM().getAll(context);
        assertEquals(1, saved.size());
        assertEquals(second.getPath(), saved.get(0).getSavepath());
        // Counting children, rather than adapter items, checks the views actually laid out after
        // the removal.
        assertEquals(1, list.getChildCount());
        assertEquals("code2.jpg", text(list.getChildAt(0), R.id.tv_code));
    }

    @Test
    public void homeClosesTheList() {
        // Built with Robolectric's default intent and no saved rows, which is enough to check the
        // up arrow.
        ListCreateCodesActivity activity = Robolectric.buildActivity(ListCreateCodesActivity.class).setup().get();
        // clickMenuItem sends android.R.id.home to onOptionsItemSelected, as the up arrow would.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
