/*
 * Collects a web address, checks that it parses as a URL, lets the user pick a foreground color
 * from a palette grid or a color-wheel dialog, and opens ResultCreateCodeActivity with the address
 * to encode as a QR code of type TEXT_TYPE. The color is shared through Constants.selectedcolor,
 * which the palette, the wheel's OK button and the generate button read or write. The palette
 * redraws after each change. The size is left in Constants.size rather than in the intent.
 * CreateImage turns text into a colored QR bitmap on its own, and Back or Up clear Constants'
 * size, bitmap and message before closing.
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

public class FacebookFormActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public EditText fburledttext, sizeedttext;
    public TextView btngenerate;
    public Bitmap bitmap;
    public int size = 660, defaultSize = 660, smallSize = 264;
    public RecyclerView reccolors;
    public TextView tvCodeHex, tvMoreview;
    public ImageView imgColorPreview;
    public ColorAdapter colorAdapter;
    public String url = "", displayText = "";
    public int foregroundColor = Color.BLACK;
    /**
     * Fallback for Constants.parseSize; updated only when generate is pressed.
     */
    public int lastSize = 660;


    /**
     * Encodes the text as a QR BitMatrix of the requested size, then fills an ARGB array row by
     * row: set modules get selectedcolor and the rest white. Width and height come from the
     * matrix, not from size, so the bitmap matches what ZXing returned. Pixel (3, 2) in a 660-wide
     * matrix lands at index 2 * 660 + 3 = 1323. Encoding failures surface as WriterException to
     * the caller.
     */
    public Bitmap CreateImage(final String url, final int selectedcolor, final int size) throws WriterException {
        final MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        final BitMatrix bitMatrix = multiFormatWriter.encode(url, BarcodeFormat.QR_CODE, size, size);
        final int w = bitMatrix.getWidth();
        final int h = bitMatrix.getHeight();
        final int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * w + x] = selectedcolor;
                } else {
                    pixels[y * w + x] = Color.WHITE;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }


    @Override
    public void onBackPressed() {
        // While Constants.isqrdialogopen is set, Back only clears the flag and the screen stays;
        // the next Back clears the shared state and finishes. super.onBackPressed is not called.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_form);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvCodeHex = findViewById(R.id.tv_code_hex);
        imgColorPreview = findViewById(R.id.imgcolor);
        tvMoreview = findViewById(R.id.tv_more_view);
        // The label and preview start at black whatever Constants.selectedcolor holds; only the
        // wheel's OK button updates them.
        tvCodeHex.setText("#000000");
        imgColorPreview.setBackgroundColor(Color.parseColor("#000000"));
        tvMoreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder
                        .with(FacebookFormActivity.this)
                        .setTitle(getString(R.string.choose_color))
                        .setColorEditTextColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_black))
                        .initialColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_black))
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .showAlphaSlider(true)
                        .showColorEdit(true)
                        .showColorPreview(true)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            // Live wheel moves are ignored; only OK commits.
                            @Override
                            public void onColorSelected(int i) {

                            }
                        })
                        .setPositiveButton(getString(R.string.button_ok), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedcolor, Integer[] allColors) {
                                // foregroundColor is not set here; the generate button copies it
                                // from this shared value.
                                Constants.selectedcolor = selectedcolor;
                                // The mask keeps only the RGB bytes, e.g. 0x80336699 shows as
                                // "#336699"; the preview still uses the alpha.
                                String sColorFG = String.format("#%06X", (0xFFFFFF & selectedcolor));
                                tvCodeHex.setText(sColorFG);
                                imgColorPreview.setBackgroundColor(selectedcolor);
                                if (colorAdapter != null) {
                                    // Rebinding hides the palette mark if the wheel color matches
                                    // no swatch exactly.
                                    colorAdapter.notifyDataSetChanged();
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Called when the Cancel button is pressed; it changes nothing.
                            }
                        })
                        .build()
                        .show();

            }
        });
        btngenerate = findViewById(R.id.btngenerate);
        fburledttext = findViewById(R.id.fburledttext);
        reccolors = findViewById(R.id.reccolors);
        sizeedttext = findViewById(R.id.sizeedttext);
        reccolors.setLayoutManager(new GridLayoutManager(this, 6));


        // Each palette entry is read as a color with 0 for an unreadable entry; recycle must
        // follow the last read.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.colors);
        int[] recolorlist = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++)
            recolorlist[i] = typedArray.getColor(i, 0);
        typedArray.recycle();
        Constants.recolorlist = recolorlist;

        colorAdapter = new ColorAdapter(recolorlist, this);
        reccolors.setAdapter(colorAdapter);

        // Initial text is 660.
        sizeedttext.setText("" + lastSize);
        sizeedttext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                String sizestring = textView.getText().toString().trim();
                // An empty or non-numeric field keeps the last size.
                size = Constants.parseSize(sizestring, lastSize);
                // Consumes the action so the default keyboard action does not also run.
                return true;
            }
        });


        btngenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    foregroundColor = Constants.selectedcolor;

                    // Parsed again on tap, so the visible text decides the size even without the
                    // keyboard action.
                    String sizestring = sizeedttext.getText().toString().trim();
                    // An empty or non-numeric field keeps the last size.
                    size = Constants.parseSize(sizestring, lastSize);
                    // The result screen gets the size only through Constants.size; it also becomes
                    // the next fallback.
                    Constants.size = size;
                    lastSize = Constants.size;

                    url = fburledttext.getText().toString().trim();

                    // The trimmed field is tested, so an entry of only spaces counts as empty.
                    if (url.equals("")) {

                        AlertDialog.Builder alert = new AlertDialog.Builder(FacebookFormActivity.this);
                        alert.setTitle("Error");
                        alert.setMessage("Enter  Facebook URL to create code!");
                        alert.setCancelable(false);
                        alert.setPositiveButton(getString(R.string.button_ok), null);
                        alert.create();
                        alert.show();

                    } else {

                        // The check only concerns URL form; the host is not compared with
                        // anything.
                        if (!isURL(url)) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(FacebookFormActivity.this);
                            alert.setTitle(getString(R.string.link_invalid));
                            alert.setMessage(getString(R.string.pls_enter_url_valid));
                            alert.setCancelable(false);
                            alert.setPositiveButton(getString(R.string.button_ok), null);
                            alert.create();
                            alert.show();
                            // Returning leaves the screen as it is so the user can correct the
                            // address.
                            return;
                        }

                        Intent i = new Intent(FacebookFormActivity.this, ResultCreateCodeActivity.class);
                        i.putExtra("DATA_ENCODE", url);
                        i.putExtra("DATA_DISPLAY", url);
                        i.putExtra("FORMAT", BarcodeFormat.QR_CODE);
                        i.putExtra("TYPE", "TEXT_TYPE");
                        startActivity(i);
                    }
                }
            }
        });


        if (recolorlist.length > 0) {
            colorAdapter.notifyDataSetChanged();
        }

    }

    public boolean isURL(String url) {
        String finalUrl;

        if (!url.startsWith("http")) {
            finalUrl = "https://" + url;
        } else {
            finalUrl = url;
        }

        try {
            URL urlObj = new URL(finalUrl);
            urlObj.toURI(); // checks for malformed URL
            return Patterns.WEB_URL.matcher(finalUrl).matches();
        } catch (MalformedURLException | URISyntaxException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, handled or not. Up clears shared state without checking
        // Constants.isqrdialogopen.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                Constants.qrbitmap = null;
                Constants.size = 0;
                Constants.message = null;
                finish();
                break;
        }
        return true;
    }


    /**
     * Palette adapter: one swatch per color, marked when its ARGB value equals
     * Constants.selectedcolor exactly; a color listed twice would be marked twice.
     */
    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorView> {
        public Context context;
        public int[] colors;

        public ColorAdapter(int[] colors, Context context) {
            this.colors = colors;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }

        @Override
        public void onBindViewHolder(@NonNull ColorView holder, final int i) {
            holder.imgcolor.setBackgroundColor(colors[i]);
            if (colors[i] == Constants.selectedcolor) {
                holder.imgselect.setVisibility(View.VISIBLE);
            } else {
                holder.imgselect.setVisibility(View.GONE);
            }
            // Uses the position captured at bind time. It sets both the shared color and
            // foregroundColor, then rebinds all rows so only matching swatches keep the mark. The
            // hex label and preview are not touched.
            holder.imgcolor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.selectedcolor = colors[i];
                    FacebookFormActivity.this.foregroundColor = colors[i];
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public ColorView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_color, parent, false);
            return new ColorView(view);
        }


        /**
         * Holds the swatch image and its check-mark image from item_color.
         */
        public class ColorView extends RecyclerView.ViewHolder {

            public ImageView imgcolor, imgselect;

            public ColorView(@NonNull View itemView) {
                super(itemView);

                imgcolor = itemView.findViewById(R.id.imgcolor);
                imgselect = itemView.findViewById(R.id.imgselect);

            }
        }
    }

}
