/*
 * Collects a URL, a colour and a size from the form and, when the URL passes validation, starts
 * ResultCreateCodeActivity to render it as a QR code. The chosen colour and size pass through
 * static fields on Constants, which both this activity and ColorAdapter read and write. The
 * palette grid, the free colour picker and the generate button therefore all set or read
 * Constants.selectedcolor. Leaving by the toolbar home button or by back clears
 * Constants.qrbitmap, size and message before finishing.
 */
package com.galtator.freebarcodegenerator.codes.createcodes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.codes.activities.ResultCreateCodeActivity;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Colour choice flows both ways: clicking a swatch or confirming the picker writes
 * Constants.selectedcolor, and the generate handler copies that value into foregroundColor.
 */
public class UrlformActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ImageView imgColorPreview;
    public TextView btngenerate,tvCodeHex, tvMoreview;
    public EditText sizeedttext, urledttext;
    public RecyclerView reccolors;
    public Bitmap generatedBitmap;
    /**
     * Both start at 660 pixels, which is also the value the size field shows when the form opens.
     */
    public int qrSize = 256 + 404, previewSize = 256 + 404;
    public ColorAdapter colorAdapter;

    public int fallbackSize = 256 + 8;
    public String url = "", displayText = "";
    public int foregroundColor = Color.BLACK;
    /**
     * Last accepted size, used as the fallback whenever the size field cannot be parsed, so a bad
     * entry keeps the previous good size instead of resetting it.
     */
    public int currentSize = 256 + 404;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urlform);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvCodeHex = findViewById(R.id.tv_code_hex);
        imgColorPreview = findViewById(R.id.imgcolor);
        tvMoreview = findViewById(R.id.tv_more_view);

        // The hex label and preview start at black. They only change when the picker's OK button
        // is pressed, not when a palette swatch is clicked.
        tvCodeHex.setText("#000000");
        imgColorPreview.setBackgroundColor(Color.parseColor("#000000"));
        tvMoreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(UrlformActivity.this).setTitle(getString(R.string.choose_color)).setColorEditTextColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_black))
                        .initialColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_black))
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .showAlphaSlider(true)
                        .showColorEdit(true)
                        .showColorPreview(true)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton(getString(R.string.button_ok), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedcolor, Integer[] allColors) {
                                Constants.selectedcolor = selectedcolor;
                                // The mask drops the alpha byte so the label always shows six hex
                                // digits. For example, a picked 0x80FF0000 is shown as "#FF0000"
                                // even though the preview keeps the transparency.
                                String colorCode = String.format("#%06X", (0xFFFFFF & selectedcolor));
                                tvCodeHex.setText(colorCode);
                                imgColorPreview.setBackgroundColor(selectedcolor);
                                // Redrawing the grid updates the selection marks. A picked colour
                                // that matches no palette entry leaves every mark hidden.
                                if (colorAdapter != null) {
                                    colorAdapter.notifyDataSetChanged();
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.build().show();

            }
        });

        btngenerate = findViewById(R.id.btngenerate);
        reccolors = findViewById(R.id.reccolors);
        sizeedttext = findViewById(R.id.sizeedttext);
        urledttext = findViewById(R.id.urledttext);

        reccolors.setLayoutManager(new GridLayoutManager(this, 6));
        // Reads the palette from resources into a plain int array. An entry that is not a colour
        // becomes 0, which is transparent.
        TypedArray colores = getResources().obtainTypedArray(R.array.colors);
        int[] color = new int[colores.length()];
        for (int i = 0; i < colores.length(); i++) {
            color[i] = colores.getColor(i, 0);
        }
        // The TypedArray must be recycled after use. It is recycled only once all values have been
        // copied out, because afterwards it may not be read.
        colores.recycle();

        // The palette is published on Constants so code outside this activity can use the same
        // list.
        Constants.recolorlist = color;
        colorAdapter = new ColorAdapter(color, UrlformActivity.this);
        reccolors.setAdapter(colorAdapter);

        sizeedttext.setText("" + currentSize);
        sizeedttext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the editor action. The generate button reads the field
                // again, so this value is not the only source of qrSize.
                // An empty or non-numeric field keeps the current size.
                qrSize = Constants.parseSize(v.getText().toString().trim(), currentSize);
                return true;
            }
        });

        btngenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foregroundColor = Constants.selectedcolor;
                // An empty or non-numeric field keeps the current size.
                qrSize = Constants.parseSize(sizeedttext.getText().toString().trim(), currentSize);
                // The chained assignment stores the new size in Constants.size and in currentSize.
                // The next unparseable entry then falls back to this value.
                Constants.size = currentSize = qrSize;
                url = urledttext.getText().toString().trim();
                if (url.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UrlformActivity.this);
                    builder.setTitle(getString(R.string.error));
                    builder.setMessage(getString(R.string.enter_url_msg));
                    builder.setCancelable(false);

                    builder.setPositiveButton(
                            getString(R.string.button_ok),
                            null);

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    if (isURL(url)) {

                        Intent i = new Intent(UrlformActivity.this, ResultCreateCodeActivity.class);
                        i.putExtra("DATA_ENCODE", url);
                        i.putExtra("DATA_DISPLAY", url);
                        // BarcodeFormat is an enum, so it travels as a Serializable extra. The
                        // same URL is sent as both the encoded data and the display text.
                        i.putExtra("FORMAT", BarcodeFormat.QR_CODE);
                        i.putExtra("TYPE", "TEXT_TYPE");
                        startActivity(i);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(UrlformActivity.this);
                        builder.setTitle(getString(R.string.link_invalid));
                        builder.setMessage(getString(R.string.pls_enter_url_valid));
                        builder.setCancelable(false);

                        builder.setPositiveButton(
                                getString(R.string.button_ok),
                                null);

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            }
        });
        // Forces a first redraw so the swatch equal to the current Constants.selectedcolor shows
        // its mark.
        if (Constants.recolorlist.length > 0) {
            colorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows one tappable swatch per palette colour. At most one colour is marked selected, and it
     * is compared by exact int value against Constants.selectedcolor.
     */
    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorView> {
        public int[] colors;
        public Context context;

        public ColorAdapter(int[] colors, Context context) {
            this.colors = colors;
            this.context = context;
        }

        @Override
        @NonNull
        public ColorView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_color, viewGroup, false);
            return new ColorView(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ColorView colorView, int position) {
            colorView.imgcolor.setBackgroundColor(colors[position]);
            // Two identical colours in the palette would both show the mark, since matching is by
            // value rather than by position.
            if (colors[position] == Constants.selectedcolor) {
                colorView.imgselect.setVisibility(View.VISIBLE);
            } else {
                colorView.imgselect.setVisibility(View.GONE);
            }

            colorView.imgcolor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes both the shared selection and this activity's foregroundColor, then
                    // redraws every row so the old mark disappears and the new one appears.
                    Constants.selectedcolor = colors[position];
                    foregroundColor = colors[position];
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }

        public class ColorView extends RecyclerView.ViewHolder {
            public ImageView imgcolor, imgselect;

            public ColorView(@NonNull View itemView) {
                super(itemView);
                imgcolor = itemView.findViewById(R.id.imgcolor);
                imgselect = itemView.findViewById(R.id.imgselect);
            }
        }
    }

    public boolean isURL(String url) {
        // The check is only for the four letters "http", so input like "httpfoo" gets no prefix
        // and then fails in the URL constructor for lacking a protocol.
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }
        // if it does not start with http, https:// was prepended above; now try to make a URL object
        try {
            // try to make a URL object
            new URL(url).toURI();
            // if we have a URL object then check a regex to see if it is accepted as a url
            return Patterns.WEB_URL.matcher(url).matches();

        } catch (MalformedURLException | URISyntaxException e) {
            // Both parse failures are logged and treated as an invalid URL, which makes the caller
            // show the invalid-link dialog.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item returns true, but only the home (up) button acts: it clears the shared
        // QR state and closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                Constants.qrbitmap = null;
                Constants.size = 0;
                Constants.message = null;
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // When Constants.isqrdialogopen is set, the first back press only clears the flag and the
        // activity stays open. A later back press clears the shared state and finishes.
        // super.onBackPressed is never called, so finish() is what closes the screen.
        if (Constants.isqrdialogopen) {
            Constants.isqrdialogopen = false;
        } else {
            Constants.qrbitmap = null;
            Constants.size = 0;
            Constants.message = null;
            finish();
        }
    }

    /**
     * Encodes data as a QR code and paints set modules in the given colour on a white background.
     * WriterException from the encoder is passed on to the caller.
     */
    public Bitmap CreateImage(String data, int color, int size) throws WriterException {
        MultiFormatWriter mWriter = new MultiFormatWriter();
        BitMatrix mMatrix = mWriter.encode(data, BarcodeFormat.QR_CODE, size, size);
        // Width and height are taken from the matrix instead of from size, so the pixel array
        // always matches what the encoder produced.
        int mWidth = mMatrix.getWidth();
        int mHeight = mMatrix.getHeight();
        int[] mPixels = new int[mWidth * mHeight];
        for (int i = 0; i < mHeight; i++) {
            for (int j = 0; j < mWidth; j++) {
                // Pixels are stored row by row at index i * width + j, where i is the row and j is
                // the column. In a 660-wide matrix, cell (column 5, row 2) lands at index 1325.
                if (mMatrix.get(j, i)) {
                    mPixels[i * mWidth + j] = color;
                } else
                    mPixels[i * mWidth + j] = Color.WHITE;
            }
        }
        // ARGB_8888 keeps the full 32-bit colour, including any alpha in the chosen colour, when
        // setPixels copies the array in.
        Bitmap mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mBitmap.setPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
        return mBitmap;
    }
}
