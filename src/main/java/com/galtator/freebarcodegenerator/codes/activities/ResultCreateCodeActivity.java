/*
 * Reads the form's extras in onCreate and draws the code with createImage. It then leaves the
 * bitmap and the type in Constants, where the save dialog reads them. The button creates that
 * dialog and keeps it in a field so that permission answers delivered to the activity can be
 * passed on to it. The up arrow finishes the screen.
 */
package com.galtator.freebarcodegenerator.codes.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.codes.createcodes.Constants;
import com.galtator.freebarcodegenerator.codes.createcodes.QrSaveShowDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Shows the code that a create-code form asked for: DATA_ENCODE encoded in FORMAT at
 * Constants.size, in Constants.selectedcolor on white, with DATA_DISPLAY below it. Its button opens
 * QrSaveShowDialog to save or share the image.
 */
public class ResultCreateCodeActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ImageView imgResult;
    public TextView tvResult, btnSave;
    public QrSaveShowDialog qrSaveShowDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_create_code);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so an action bar exists; the up arrow it shows is
        // handled by onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imgResult = findViewById(R.id.img_result);
        tvResult = findViewById(R.id.tv_result);
        btnSave = findViewById(R.id.btn_save);

        Intent intent = getIntent();
        String dataEncode = intent.getStringExtra("DATA_ENCODE");
        // The caller must put a BarcodeFormat under "FORMAT", or this cast fails.
        BarcodeFormat format = (BarcodeFormat) intent.getSerializableExtra("FORMAT");
        // The dialog names the saved file after the message, so it takes the type, which holds
        // no '/' or line break, rather than the encoded text.
        Constants.message = intent.getStringExtra("TYPE");
        try {
            // Constants.size and Constants.selectedcolor are read as they stand when this screen
            // opens. If encoding throws a WriterException, the stack trace is printed, the image
            // view stays empty and the text below is still set.
            Constants.qrbitmap = createImage(dataEncode, format, Constants.selectedcolor, Constants.size);
            imgResult.setImageBitmap(Constants.qrbitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        tvResult.setText(intent.getStringExtra("DATA_DISPLAY"));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on every click and stored in the field, so only the latest
                // dialog receives permission results. isqrdialogopen is set before show is called.
                qrSaveShowDialog = new QrSaveShowDialog();
                Constants.isqrdialogopen = true;
                qrSaveShowDialog.show(getSupportFragmentManager(), "qr_save_dialog");
            }
        });
    }

    /**
     * The dialog asks for the storage permission through this activity, so the answer arrives
     * here and is handed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The field is null until the button has been clicked, so results that arrive before then
        // go only to super.
        if (qrSaveShowDialog != null) {
            qrSaveShowDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so every selection is reported as handled, not only the up
        // arrow.
        return true;
    }

    /**
     * Set modules take the given colour and all other pixels are white.
     */
    private Bitmap createImage(String data, BarcodeFormat format, int color, int size) throws WriterException {
        // The writer is asked for a square of size by size. The width and height are then read
        // back from the matrix rather than assumed, so the bitmap follows whatever dimensions the
        // writer returns.
        BitMatrix matrix = new MultiFormatWriter().encode(data, format, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The pixels are packed row after row: for a matrix 100 wide, module (x=3, y=2)
                // lands at index 2*100+3 = 203.
                pixels[y * width + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
