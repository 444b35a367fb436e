/*
 * Tests the list of saved created codes when a row's image file is gone. Three history rows are
 * saved through one SaveHistoryORM, which is also handed to the list screen through a static
 * field, and only the middle file exists on disk. The row of a missing file shows no code. Its
 * view and share actions only toast, and deleting it removes only that row and rebinds the
 * remaining ones.
 */
package com.galtator.freebarcodegenerator.codes.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.StartApp;
import com.galtator.freebarcodegenerator.codes.activities.ListCreateCodesActivity;
import com.galtator.freebarcodegenerator.codes.databasesqlite.SaveHistoryORM;
import com.galtator.freebarcodegenerator.codes.historyscan.FragmentCreateBarcode;
import com.galtator.freebarcodegenerator.codes.models.SaveHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CreateCodeHistoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same instance is given to the screen later, so rows added here and deletions made by the
     * screen go through one ORM.
     */
    private final SaveHistoryORM orm = new SaveHistoryORM();

    private void save(String name) throws Exception {
        SaveHistory history = new SaveHistory();
        history.setDate(name + " date");
        // Paths point into the app's files directory. Only kept.jpg is created there, so the other
        // two rows refer to files that do not exist.
        history.setSavepath(new File(context.getFilesDir(), name).getPath());
        orm.add(context, history);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowOfMissingFileSaysSoIsDeletedAndLeavesNoStaleRow() throws Exception {
        StartApp.createProviders();
        save("gone1.jpg");
        save("kept.jpg");
        save("gone2.jpg");
        new File(context.getFilesDir(), "kept.jpg").createNewFile();
        // The field is assigned before the activity is built, so the screen lists these three
        // rows.
        FragmentCreateBarcode.saveHistoryORM = orm;
        ListCreateCodesActivity activity = Robolectric.buildActivity(ListCreateCodesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The first child is the gone1.jpg row, because rows appear in the order they were added.
        View row = list.getChildAt(0);
        assertEquals("", text(row, R.id.tv_code));

        row.findViewById(R.id.tv_view).performClick();
        assertEquals("File not exists!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The toast is reset so that the next assert reads the share click's toast and not the one
        // from the view click.
        ShadowToast.reset();
        row.findViewById(R.id.tv_share).performClick();
        assertEquals("File not exists!", ShadowToast.getTextOfLatestToast());
        // No share intent is started for a missing file.
        assertNull(shadowOf(activity).getNextStartedActivity());

        row.findViewById(R.id.tv_delete).performClick();
        // Running the main looper lets the work posted by the delete finish before the database
        // and list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Three rows minus the deleted one leaves two.
        assertEquals(2, orm.getAll(context).size());
        assertEquals(2, list.getChildCount());
        assertEquals("kept.jpg", text(list.getChildAt(0), R.id.tv_code));
        // The recycled view that showed kept.jpg now holds gone2.jpg, whose file is missing.
        assertEquals("", text(list.getChildAt(1), R.id.tv_code) + text(list.getChildAt(1), R.id.tv_date));
    }
}
