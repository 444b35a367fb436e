/*
 * Tests the save dialog on the result screen. setUp builds a URL code for "example.com" at 120 px
 * and opens the dialog from btn_save. The tests press save or save-and-share, then check the
 * single JPEG under DCIM/QRCodeReader&Generator, its history row, the toast and the share chooser.
 * Without the write permission, save asks with request code 101 and share with 100, and only a
 * granted result continues the action.
 */
package com.galtator.freebarcodegenerator.codes.createcodes;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.StartApp;
import com.galtator.freebarcodegenerator.codes.activities.ResultCreateCodeActivity;
import com.galtator.freebarcodegenerator.codes.databasesqlite.SaveHistoryORM;
import com.galtator.freebarcodegenerator.codes.models.SaveHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The save dialog of the result screen: save, save and share, and the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class QrSaveShowDialogTest {

    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ResultCreateCodeActivity result;

    @Before
    public void setUp() throws Exception {
        StartApp.createProviders();
        // The flag is static, so it is reset first. That way the assert after btn_save shows that
        // this click set it.
        Constants.isqrdialogopen = false;
        UrlformActivity form = Robolectric.buildActivity(UrlformActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.urledttext)).setText("example.com");
        ((EditText) form.findViewById(R.id.sizeedttext)).setText("120");
        form.findViewById(R.id.btngenerate).performClick();
        // The result screen is built from the intent the form started, just as it would be opened
        // from the form.
        result = Robolectric.buildActivity(ResultCreateCodeActivity.class, shadowOf(form).getNextStartedActivity())
                .setup().get();
        result.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(Constants.isqrdialogopen);
    }

    @Test
    public void saveWritesTheJpegAndAddsItsRow() {
        // Granting before the click avoids the permission request, so the save runs directly.
        grant();
        click(R.id.btnsave);
        savedOnce();
        assertEquals("Code Saved Successfully", ShadowToast.getTextOfLatestToast());
        // Save alone must not start a share.
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void saveAndShareWritesTheJpegAndSharesItThenSharesTheSameFileAgain() {
        grant();
        click(R.id.btnshare);
        File file = savedOnce();
        assertSharing(file);
        // A second share sends the same file again without writing a new row.
        click(R.id.btnshare);
        assertSharing(file);
        assertEquals(1, rows().size());
    }

    @Test
    public void withoutPermissionTheClickAsksAndOnlyAGrantResumesTheSave() {
        click(R.id.btnsave);
        assertRequested(101);
        click(R.id.btnshare);
        assertRequested(100);
        // Clearing the started intents makes the null check below cover only what the denials
        // caused.
        shadowOf(result).clearNextStartedActivities();
        // A denied result and an empty grant array must both do nothing.
        result.onRequestPermissionsResult(101, WRITE, new int[]{PERMISSION_DENIED});
        result.onRequestPermissionsResult(100, WRITE, new int[0]);
        assertEquals(0, rows().size());
        assertNull(shadowOf(result).getNextStartedActivity());

        grant();
        // The grant for code 100 resumes save-and-share, which gives one file, one row and a
        // chooser.
        result.onRequestPermissionsResult(100, WRITE, new int[]{PERMISSION_GRANTED});
        File file = savedOnce();
        assertSharing(file);
        // The grant for code 101 resumes the earlier save, which adds a second row whose file is
        // not empty.
        result.onRequestPermissionsResult(101, WRITE, new int[]{PERMISSION_GRANTED});
        assertEquals(2, rows().size());
        assertTrue(savedFile(rows().get(1)).length() > 0);
        assertEquals("Code Saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedWriteIsShownAsSuchAndNeitherAddsARowNorShares() throws Exception {
        grant();
        // A plain file created where the save directory should be makes the write fail.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        assertTrue(new File(dcim, "QRCodeReader&Generator").createNewFile());
        click(R.id.btnsave);
        assertEquals("Code could not be saved", ShadowToast.getTextOfLatestToast());
        // Share fails for the same reason, so it neither adds a row nor starts a chooser.
        click(R.id.btnshare);
        assertEquals(0, rows().size());
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    private void assertRequested(int code) {
        ShadowActivity.PermissionsRequest request = shadowOf(result).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        assertArrayEquals(WRITE, request.requestedPermissions);
    }

    /** The one file under DCIM/QRCodeReader&Generator, named after the code's type, and its one row. */
    private File savedOnce() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/QRCodeReader&Generator").listFiles();
        assertEquals(1, files.length);
        File file = files[0];
        // The URL form's code is named with the TEXT_TYPE prefix, then digits and underscores,
        // then .jpg.
        assertTrue(file.getName(), file.getName().matches("TEXT_TYPE_at_[0-9_]+\\.jpg"));
        assertTrue(file.length() > 0);
        List<SaveHistory> rows = rows();
        assertEquals(1, rows.size());
        // The row's save path must name the same file. File.equals compares paths.
        assertEquals(file, savedFile(rows.get(0)));
        return file;
    }

    private void assertSharing(File file) {
        // The share is wrapped in a chooser. The inner ACTION_SEND carries the JPEG type and a
        // file Uri for the saved image.
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private List<SaveHistory> rows() {
        // A new ORM is used on each call, so the rows are read back from storage.
        return new SaveHistoryORM().getAll(result);
    }

    private static File savedFile(SaveHistory row) {
        return new File(row.getSavepath());
    }

    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
    }

    private void click(int id) {
        // The dialog is found by its fragment tag, and requireDialog throws if the fragment has no
        // dialog.
        QrSaveShowDialog dialog = (QrSaveShowDialog) result.getSupportFragmentManager().findFragmentByTag("qr_save_dialog");
        dialog.requireDialog().findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
