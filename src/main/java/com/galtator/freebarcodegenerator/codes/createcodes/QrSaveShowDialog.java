/*
 * A dialog fragment that shows the QR bitmap found in Constants.qrbitmap and offers to save it or
 * share it. Save and share both write the bitmap as a JPEG under the DCIM folder of external
 * storage, named from Constants.message plus a timestamp. After a successful write they add a
 * SaveHistory entry and ask the media scanner to index the file. On Android 6 and later each
 * button first checks the write-storage permission and otherwise requests it with its own request
 * code, which onRequestPermissionsResult uses to resume the matching action. Sharing reuses the
 * file already written by this dialog when there is one, and setNativeAd loads a native ad
 * independently of the save and share flow.
 */
package com.galtator.freebarcodegenerator.codes.createcodes;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.codes.models.SaveHistory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;

public  class QrSaveShowDialog extends DialogFragment {
    /**
     * Static, so the bitmap copied from Constants.qrbitmap in onCreateView is shared by every
     * instance and is what the permission callback later saves.
     */
    public static Bitmap myBitmap;
    /**
     * Full path of the most recently written or attempted file, rebuilt on every save or share and
     * kept statically across instances.
     */
    public static String fileLocation;
    public static String folderLocation;
    public View rootView;
    public ImageView imgcode;
    public ImageView imgcancel;
    public LinearLayout btnsave;
    public LinearLayout btnshare;
    /**
     * Receives one entry per successful write through add(context, entry).
     */
    public QRSaveHistory saveHistory ;
    public String displayDate;
    /**
     * Set only after a successful JPEG write; while it is non-null the share button sends this
     * file instead of writing a new one.
     */
    public File myfile;
    public LinearLayout adFrame;
    public CardView displaycard;
    /**
     * Holds the latest ad delivered to setNativeAd's loader, so the previous one can be destroyed
     * when a newer ad arrives.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Request code for the share path; onRequestPermissionsResult maps it back to setSaveShare.
     */
    public final int MY_PERMISSIONS_REQUEST_STORAGE = 100;
    /**
     * Request code for the save path; onRequestPermissionsResult maps it back to saveBitmap.
     */
    public final int MY_PERMISSIONS_REQUEST_STORAGE_SAVE = 101;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.qr_save_dialog, container, false);
        saveHistory = new QRSaveHistory();
        adFrame = rootView.findViewById(R.id.adFrame);
        btnsave = rootView.findViewById(R.id.btnsave);
        btnshare=rootView.findViewById(R.id.btnshare);
        displaycard = rootView.findViewById(R.id.displaycard);
        imgcancel=rootView.findViewById(R.id.imgcancel);
        imgcode=rootView.findViewById(R.id.imgcode);
        imgcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared flag so other code reading Constants.isqrdialogopen sees the
                // dialog as closed before it is dismissed.
                Constants.isqrdialogopen = false;
                dismiss();
            }
        });
        // If Constants.qrbitmap is null, the image view stays empty and myBitmap holds null for
        // the later save calls.
        myBitmap = Constants.qrbitmap;
        if (myBitmap != null) {
            imgcode.setImageBitmap(myBitmap);
        }

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runtime permission checks exist only from Android 6 (API 23), so older versions
                // go straight to saving.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)
                    {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            // onRequestPermissionsResult resumes the save on this request code.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_STORAGE_SAVE);
                        }
                        else
                        {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_STORAGE_SAVE);
                        }
                    }
                    else
                    {
                        // Permission already granted, so the bitmap is written right away with the
                        // base name from Constants.message.
                        saveBitmap(myBitmap, Constants.message, ".jpg");
                    }
                }
                else
                {
                    // Below Android 6 the permission is granted at install.
                    saveBitmap(myBitmap, Constants.message, ".jpg");
                }
            }
        });
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // A file written earlier in this dialog, by either save or share, is reused, so
                // repeated shares do not write new files.
                if(myfile!=null){
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    share.putExtra(Intent.EXTRA_TEXT, "Generate Custom QR Codes using:  http://play.google.com/store/apps/details?id=" + getContext().getPackageName());
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(myfile));
                    startActivity(Intent.createChooser(share,"Share Via"));
                }else{
                    // No file yet, so the share goes through the permission check and then writes
                    // before sending.
                    saveAndShareBitmap(myBitmap, Constants.message, ".jpg");
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //this function checks whether the storage permission has been granted for the share button;
    //if it has, the image is saved and shared, otherwise the permission is requested first.
    public void saveAndShareBitmap(Bitmap bmp, String signature, String extention)
    {
        // Mirrors the save button's check, but uses request code 100 so that a granted permission
        // resumes with setSaveShare instead of saveBitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    // onRequestPermissionsResult resumes with setSaveShare on this request code.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_STORAGE);
                }
                else
                {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_STORAGE);
                }
            }
            else
            {
                setSaveShare(signature, extention, bmp);
            }
        }
        else
        {
            setSaveShare(signature, extention, bmp);
        }
    }
    //save bitmap image into the sd card and share it
    public void setSaveShare(String signature, String extention, Bitmap bmp)
    {
        Calendar calander = Calendar.getInstance();
        int Y = calander.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the usual 1 to 12 month number.
        int M = calander.get(Calendar.MONTH) + 1;
        int D = calander.get(Calendar.DAY_OF_MONTH);
        // HOUR is the 12-hour field (0 to 11), so 15:07 gives H = 3.
        int H = calander.get(Calendar.HOUR);
        int Min = calander.get(Calendar.MINUTE);
        int S = calander.get(Calendar.SECOND);
        int MS = calander.get(Calendar.MILLISECOND);

        // Builds the file base name; with message "hello" and a time of 15:07:05.042, the part
        // after the date is _3_7_5_42, because the fields are not zero-padded.
        signature = signature + "_at_" + String.valueOf(Y) + "_" + String.valueOf(M) + "_" + String.valueOf(D) + "_" + String.valueOf(H) + "_" + String.valueOf(Min) + "_" + String.valueOf(S) + "_" + String.valueOf(MS);

        // Keeps the same timestamp in a readable Y-M-D H:Min:S.MS form in the displayDate field.
        displayDate = String.valueOf(Y) + "-" + String.valueOf(M) + "-" + String.valueOf(D) + " " + String.valueOf(H) + ":" + String.valueOf(Min) + ":" + String.valueOf(S) + "." + String.valueOf(MS);

        // Devices whose Build.BRAND is exactly "Xiaomi" write under DCIM/Camera, and all others
        // write directly under DCIM.
        if (android.os.Build.BRAND.equals("Xiaomi"))
        {
            fileLocation = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/QRCodeReader&Generator//" + signature + extention;
            folderLocation = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/QRCodeReader&Generator//";

        }
        else
        {
            fileLocation = Environment.getExternalStorageDirectory().getPath() + "/DCIM/QRCodeReader&Generator//" + signature + extention;
            folderLocation = Environment.getExternalStorageDirectory().getPath() + "/DCIM/QRCodeReader&Generator//";

        }
        // The history date uses the default locale's date-time format, not the timestamp built
        // into the file name.
        String currentDateTimeString = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        SaveHistory historyEntry = new SaveHistory();
        historyEntry.setSavepath(fileLocation);
        historyEntry.setDate(currentDateTimeString);
        Log.d("file_location", fileLocation);
        File file = new File(fileLocation);
        File folderPath = new File(folderLocation);
        // Creates the target folder and any missing parent folders before the output stream is
        // opened.
        if (!folderPath.exists())
        {
            folderPath.mkdirs();
        }

        // Removes any existing file at that path so the new JPEG replaces it; the millisecond in
        // the name makes such a match rare.
        if (file.exists())
        {
            file.delete();
        }

        // Stays false unless compression succeeds, and gates both the history entry and the share.
        boolean saved = false;
        try
        {
            FileOutputStream out = new FileOutputStream(file);
            // Quality is 90 on a 0 to 100 scale; if compress returns false, saved stays false and
            // the method ends after the failure toast.
            if (bmp.compress(Bitmap.CompressFormat.JPEG, 90, out))
            {
                out.flush();
                out.close();
                // Recording the file here lets the share button send it directly next time.
                myfile = file;
                saved = true;
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // The history entry is added only once the file is written; a failed write shares nothing.
        if (!saved)
        {
            Toast.makeText(getContext(), "Code could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // The entry stores the path and the locale-formatted date built before the write.
        saveHistory.add(getActivity(),historyEntry);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_TEXT, "Generate Custom QR Codes using:  http://play.google.com/store/apps/details?id=" + getContext().getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(myfile));
        startActivity(Intent.createChooser(share, "Share Sound File"));
        // Asks the media scanner to index the new file so that gallery apps list it.
        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

    }
    //handles the result of the storage permission requests from the share and save buttons
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        // Request codes other than 100 and 101 fall through with no action.
        switch (requestCode)
        {
            case MY_PERMISSIONS_REQUEST_STORAGE:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // A grant on the share request writes and shares in one step; a denial, or an
                    // empty result from a cancelled request, does nothing.
                    setSaveShare(Constants.message, ".jpg", myBitmap);
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_STORAGE_SAVE:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // A grant on the save request writes the file and shows the success toast.
                    saveBitmap(myBitmap, Constants.message, ".jpg");
                }
                return;
            }
        }

    }
    // save bitmap image on the sd card
    public void saveBitmap(Bitmap bmp, String signature, String extention)
    {
        // Uses the same timestamp scheme as setSaveShare, so with the same message the two methods
        // produce names of the same form.
        Calendar calander = Calendar.getInstance();
        int Y = calander.get(Calendar.YEAR);
        int M = calander.get(Calendar.MONTH) + 1;
        int D = calander.get(Calendar.DAY_OF_MONTH);
        int H = calander.get(Calendar.HOUR);
        int Min = calander.get(Calendar.MINUTE);
        int S = calander.get(Calendar.SECOND);
        int MS = calander.get(Calendar.MILLISECOND);

        signature = signature + "_at_" + String.valueOf(Y) + "_" + String.valueOf(M) + "_" + String.valueOf(D) + "_" + String.valueOf(H) + "_" + String.valueOf(Min) + "_" + String.valueOf(S) + "_" + String.valueOf(MS);

        displayDate = String.valueOf(Y) + "-" + String.valueOf(M) + "-" + String.valueOf(D) + " " + String.valueOf(H) + ":" + String.valueOf(Min) + ":" + String.valueOf(S) + "." + String.valueOf(MS);

        // The folder paths here end in a single slash, so the file path is the folder path
        // followed by the base name and extension.
        if (android.os.Build.BRAND.equals("Xiaomi"))
        {
            fileLocation = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/QRCodeReader&Generator/" + signature + extention;
            folderLocation = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/QRCodeReader&Generator/";
        }
        else
        {
            fileLocation = Environment.getExternalStorageDirectory().getPath() + "/DCIM/QRCodeReader&Generator/" + signature + extention;
            folderLocation = Environment.getExternalStorageDirectory().getPath() + "/DCIM/QRCodeReader&Generator/";

        }
        String currentDateTimeString = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        SaveHistory historyEntry = new SaveHistory();
        historyEntry.setSavepath(fileLocation);
        historyEntry.setDate(currentDateTimeString);
        Log.d("file_location", fileLocation);
        File file = new File(fileLocation);
        File folderPath= new File(folderLocation);
        if(!folderPath.exists()){
            folderPath.mkdirs();
        }
        // Removes any existing file so the new write starts from an empty file.
        if (file.exists())
        {
            file.delete();
        }
        boolean saved = false;
        try
        {
            FileOutputStream out = new FileOutputStream(file);
            // Writes the same JPEG at quality 90 as setSaveShare; a false result skips the history
            // entry and the success toast.
            if (bmp.compress(Bitmap.CompressFormat.JPEG, 90, out))
            {
                out.flush();
                out.close();
                // Setting this also makes a later tap on share send this saved file without
                // writing it again.
                myfile = file;
                saved = true;
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // Only a written file gets a history entry and the success toast.
        if (!saved)
        {
            Toast.makeText(getContext(), "Code could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike setSaveShare, this passes the fragment's context rather than its activity to the
        // history store.
        saveHistory.add(getContext(),historyEntry);
        Toast.makeText(getContext(), "Code Saved Successfully", Toast.LENGTH_SHORT).show();
        // Makes the saved image visible to gallery apps through the media scanner.
        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

    }

    /**
     * Loads one native ad, using the ad unit id from the nativead string resource and a default
     * AdRequest; the caller supplies the context the loader is built with.
     */
    public void setNativeAd(Context context)
    {
        AdLoader.Builder builder = new AdLoader.Builder(context, getResources().getString(R.string.nativead));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            // Called once for each ad that arrives; keeping only the latest ad means at most one
            // is held at a time.
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // release the previously loaded ad before keeping the new one
                if (nativeAd != null) {
                    // Destroying the old ad releases its resources before its reference is
                    // replaced.
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
            }

        });

        // The listener only logs load success and failure; a failed load leaves nativeAd
        // unchanged.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.e("TAG","failed to load");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("TAG","ad loaded");
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
