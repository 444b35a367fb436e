/*
 * Collects a URL, a QR color and a size, checks the URL, then opens ResultCreateCodeActivity with
 * that URL. The chosen color is held in Constants.selectedcolor. Both the palette grid and the
 * color wheel dialog write it, Generate reads it, and the adapter reads it on every bind to mark
 * the selected swatch. The size is parsed into inputSize and copied to currentSize and
 * Constants.size on each Generate press. Leaving by back or by the toolbar home button resets the
 * shared bitmap, size and message in Constants.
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
import java.util.regex.Matcher;

public class YoutubeFormActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView imgColorPreview;

    public TextView tvCodeHex;
    public TextView tvMoreview;

    public TextView btngenerate;
    public EditText fburledttext, sizeedttext;
    public RecyclerView reccolors;
    /**
     * Size in pixels parsed from the size field. Both the keyboard action and Generate write it,
     * and only Generate copies it on into currentSize and Constants.size.
     */
    public int inputSize = 660;
    public int defaultSize = 660;
    public int minSize = 264;

    /**
     * Local copy of Constants.selectedcolor, refreshed by a swatch click and by each Generate
     * press. It starts as black, matching the #000000 label set in onCreate.
     */
    public int selectedColor = Color.BLACK;
    /**
     * Fallback passed to parseSize, so a bad size entry keeps the last size Generate accepted,
     * starting at 660.
     */
    public int currentSize = 660;


    public ColorAdapter colorAdapter;

    public String url = "";


    public Bitmap qrBitmap;

    public String displayData = "";


    public Bitmap CreateImage(String data, int color, int size) throws WriterException {

        BitMatrix bm = new MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, size, size);
        int width = bm.getWidth();
        int height = bm.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                if (bm.get(x, y))
                    pixels[offset + x] = color;
                else pixels[offset + x] = Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * If Constants.isqrdialogopen is set, a back press only clears that flag and the activity
     * stays open. Otherwise the shared QR bitmap, size and message are reset to null or 0 and the
     * activity finishes directly through finish().
     */
    @Override
    public void onBackPressed() {
        if (Constants.isqrdialogopen) {
            Constants.isqrdialogopen = false;
        } else {
            Constants.qrbitmap = null;
            Constants.size = 0;
            Constants.message = null;
            finish();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_form);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        tvCodeHex = findViewById(R.id.tv_code_hex);
        imgColorPreview = findViewById(R.id.imgcolor);

        tvMoreview = findViewById(R.id.tv_more_view);
        // Label and preview start at black, matching the initial value of selectedColor.
        tvCodeHex.setText("#000000");
        imgColorPreview.setBackgroundColor(Color.parseColor("#000000"));
        tvMoreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a color wheel dialog in which only the OK button applies a color; the
                // live selection listener and Cancel do nothing.
                final ColorPickerDialogBuilder builder =
                        ColorPickerDialogBuilder
                                .with(YoutubeFormActivity.this)
                                .setTitle(getString(R.string.choose_color))
                                .setColorEditTextColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_black))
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
                                        // OK writes into the same shared field as the palette, so
                                        // the next Generate press uses the wheel color.
                                        Constants.selectedcolor = selectedcolor;
                                        // Masking with 0xFFFFFF drops the alpha byte before
                                        // formatting, so 0x80FF0000 is shown as #FF0000 even
                                        // though the dialog offers an alpha slider.
                                        String str = String.format("#%06X", (0xFFFFFF & selectedcolor));
                                        tvCodeHex.setText(str);
                                        imgColorPreview.setBackgroundColor(selectedcolor);
                                        // Rebinds the palette so its check mark leaves the old
                                        // swatch. A wheel color that is not in the palette leaves
                                        // no swatch marked.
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

        fburledttext = findViewById(R.id.fburledttext);
        reccolors = findViewById(R.id.reccolors);
        sizeedttext = findViewById(R.id.sizeedttext);

        // Lays the palette out six swatches per row.
        reccolors.setLayoutManager(new GridLayoutManager(
                YoutubeFormActivity.this, 6));
        int[] colors;
        // Reads the palette from the colors array resource, where an entry that is not a color
        // yields the default 0. The TypedArray must be recycled after the loop.
        TypedArray ta = getResources().obtainTypedArray(R.array.colors);
        colors = new int[ta.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ta.getColor(i, 0);
        }
        ta.recycle();
        // Also stored in Constants, whose length is checked at the end of onCreate.
        Constants.recolorlist = colors;
        colorAdapter = new ColorAdapter(colors, YoutubeFormActivity.this);
        reccolors.setAdapter(colorAdapter);
        // Shows the starting size, so Generate parses 660 if the field is never edited.
        sizeedttext.setText(currentSize + "");
        sizeedttext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard action stores the size and consumes the event. An empty or
                // non-numeric field keeps the current size.
                inputSize = Constants.parseSize(v.getText().toString().trim(), currentSize);
                return true;
            }
        });
        btngenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Takes whichever color was chosen last, from the palette or from the wheel.
                selectedColor = Constants.selectedcolor;
                // The field is read again here, so a typed size counts even if the keyboard action
                // was never used. Size is saved to Constants before the URL is checked.
                // An empty or non-numeric field keeps the current size.
                inputSize = Constants.parseSize(sizeedttext.getText().toString().trim(), currentSize);
                Constants.size = inputSize;
                // Makes this value the fallback for later parses. For example, typing 800 and
                // pressing Generate, then clearing the field, gives 800 on the next press.
                currentSize = inputSize;
                url = fburledttext.getText().toString().trim();
                // Empty input only shows a dialog, which back or an outside tap cannot dismiss
                // because it is not cancelable. No intent is sent.
                if (url.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(YoutubeFormActivity.this);
                    builder.setTitle("Error");
                    builder.setMessage("Enter  Facebook URL to generate code!");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok",
                            null);
                    builder.create();
                    builder.show();
                } else {

                    // Only the URL goes into the intent, as both the encoded and the displayed
                    // data. Color and size are not put in the intent and stay in Constants.
                    if (isURL(url)) {
                        Intent i = new Intent(YoutubeFormActivity.this, ResultCreateCodeActivity.class);
                        i.putExtra("DATA_ENCODE", url);
                        i.putExtra("DATA_DISPLAY", url);
                        i.putExtra("FORMAT", BarcodeFormat.QR_CODE);
                        i.putExtra("TYPE", "TEXT_TYPE");
                        startActivity(i);

                    } else {

                        // Text that fails isURL gets its own non-cancelable dialog, and nothing is
                        // sent.
                        AlertDialog.Builder builder = new AlertDialog.Builder(YoutubeFormActivity.this);
                        builder.setTitle(getString(R.string.link_invalid));
                        builder.setMessage(getString(R.string.pls_enter_url_valid));
                        builder.setCancelable(false);
                        builder.setPositiveButton(getString(R.string.button_ok),
                                null);
                        builder.create();
                        builder.show();

                    }

                }


            }
        });

        // Rebinds the grid once setup is done. An empty colors array leaves the grid blank.
        if (Constants.recolorlist.length > 0) {
            colorAdapter.notifyDataSetChanged();

        }

    }


    public boolean isURL(String url) {
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }
        try {
            new URL(url).toURI();
            Matcher m = Patterns.WEB_URL.matcher(url);
            return m.matches();

        } catch (MalformedURLException | URISyntaxException e) {

            e.printStackTrace();
        }
        return false;
    }


    /**
     * The toolbar home button clears the same shared state as back and finishes. Every menu item,
     * home or not, is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Constants.qrbitmap = null;
            Constants.size = 0;
            Constants.message = null;
            finish();
        }
        return true;
    }

    /**
     * Palette grid that shows each color as a swatch and marks the one equal to
     * Constants.selectedcolor.
     */
    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorView> {
        public int colors[];
        public Context context;


        public ColorAdapter(int[] colors, Context context) {
            this.colors = colors;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }

        @Override
        public void onBindViewHolder(@NonNull ColorView colorView, final int i) {

            colorView.imgcolor.setBackgroundColor(colors[i]);
            // Colors are compared as exact ints, so a wheel color with another alpha, or one not
            // in the palette, marks nothing. Duplicate palette entries are all marked.
            if (colors[i] == Constants.selectedcolor) {
                colorView.imgselect.setVisibility(View.VISIBLE);
            } else {
                colorView.imgselect.setVisibility(View.GONE);
            }

            // The listener captures the bound position i. notifyDataSetChanged rebinds every item,
            // which replaces these listeners and moves the check mark.
            colorView.imgcolor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.selectedcolor = colors[i];
                    selectedColor = colors[i];
                    notifyDataSetChanged();

                }
            });

        }

        @NonNull
        @Override
        public ColorView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Passes attachToRoot false because RecyclerView attaches the item view itself.
            return new ColorView(LayoutInflater.from(context).inflate(R.layout.item_color, viewGroup, false));
        }

        public class ColorView extends RecyclerView.ViewHolder {
            public ImageView imgcolor;
            public ImageView imgselect;


            public ColorView(@NonNull View itemView) {
                super(itemView);
                imgcolor = itemView.findViewById(R.id.imgcolor);
                imgselect = itemView.findViewById(R.id.imgselect);


            }
        }
    }
}
