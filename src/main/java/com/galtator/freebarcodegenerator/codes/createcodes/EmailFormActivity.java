/*
 * Collects an email address, subject and message, lets the user pick a foreground color from a
 * palette grid or a color-wheel dialog, and opens ResultCreateCodeActivity with a labelled text
 * block to encode as a QR code. The chosen color is shared through Constants.selectedcolor. The
 * palette, the wheel's OK button and the generate button all read or write it, and the palette
 * redraws after each change so its check mark follows. The size is not put in the intent but left
 * in Constants.size, and Back or Up clears Constants' size, bitmap and message before closing.
 */
package com.galtator.freebarcodegenerator.codes.createcodes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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
import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.codes.activities.ResultCreateCodeActivity;

public class EmailFormActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public EditText subjectedttext, emailedttext, messageedttext, sizeedttext;
    public TextView btngenerate;
    public Bitmap bitmap;
    public int size = 660, defaultSize = 660, smallSize = 264;
    public RecyclerView reccolors;
    public TextView tvCodeHex, tvMoreview;
    public ImageView imgColorPreview;
    public ColorAdapter colorAdapter;
    public String emailData = "", displayText = "";
    public int foregroundColor = Color.BLACK;
    /**
     * Fallback passed to Constants.parseSize; it changes only when generate is pressed, while size
     * also changes on the keyboard action.
     */
    public int lastSize = 660;


    @Override
    public void onBackPressed() {
        // While Constants.isqrdialogopen is set, Back only clears that flag and the screen stays;
        // the next Back clears the shared state and finishes. super.onBackPressed is not called,
        // so finish() is the only way Back closes this screen.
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
        setContentView(R.layout.activity_email_form);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvCodeHex = findViewById(R.id.tv_code_hex);
        imgColorPreview = findViewById(R.id.imgcolor);
        tvMoreview = findViewById(R.id.tv_more_view);
        // The label and preview start at black whatever Constants.selectedcolor already holds;
        // only the wheel's OK button updates them later.
        tvCodeHex.setText("#000000");
        imgColorPreview.setBackgroundColor(Color.parseColor("#000000"));
        tvMoreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder
                        .with(EmailFormActivity.this)
                        .setTitle(getString(R.string.choose_color))
                        .setColorEditTextColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_black))
                        .initialColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_black))
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .showAlphaSlider(true)
                        .showColorEdit(true)
                        .showColorPreview(true)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            // Live moves on the wheel are ignored; only OK commits a color.
                            @Override
                            public void onColorSelected(int i) {

                            }
                        })
                        .setPositiveButton(getString(R.string.button_ok), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedcolor, Integer[] allColors) {
                                // Only the shared value changes here; foregroundColor is copied
                                // from it when generate is pressed.
                                Constants.selectedcolor = selectedcolor;
                                // Masking with 0xFFFFFF drops the alpha byte so the label always
                                // has six hex digits, e.g. 0x80FF0000 gives "#FF0000", while the
                                // preview swatch still gets the full ARGB value.
                                String sColorFG = String.format("#%06X", (0xFFFFFF & selectedcolor));
                                tvCodeHex.setText(sColorFG);
                                imgColorPreview.setBackgroundColor(selectedcolor);
                                if (colorAdapter != null) {
                                    // Rebinding lets the palette hide its check mark when the
                                    // wheel color equals no swatch exactly.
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
        emailedttext = findViewById(R.id.emailedttext);
        messageedttext = findViewById(R.id.messageedttext);
        reccolors = findViewById(R.id.reccolors);
        sizeedttext = findViewById(R.id.sizeedttext);
        subjectedttext = findViewById(R.id.subjectedttext);
        // Six swatches per row.
        reccolors.setLayoutManager(new GridLayoutManager(this, 6));


        // Reads the colors array resource into plain ints; an entry that can't be read as a color
        // becomes 0, and the TypedArray has to be recycled after the last read.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.colors);
        int[] recolorlist = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++)
            recolorlist[i] = typedArray.getColor(i, 0);
        typedArray.recycle();
        // The same array backs the adapter and is shared through Constants.recolorlist.
        Constants.recolorlist = recolorlist;

        colorAdapter = new ColorAdapter(recolorlist, this);
        reccolors.setAdapter(colorAdapter);

        // The field starts at 660; edits count only through the editor action below or when
        // generate is pressed.
        sizeedttext.setText("" + lastSize);
        sizeedttext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                String sizestring = textView.getText().toString().trim();
                // An empty or non-numeric field keeps the last size.
                size = Constants.parseSize(sizestring, lastSize);
                // Returning true consumes the action, so the default keyboard action does not also
                // run.
                return true;
            }
        });


        btngenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    foregroundColor = Constants.selectedcolor;

                    // The field is parsed again here even if the editor action already ran, so the
                    // text shown at the moment of the tap decides the size.
                    String sizestring = sizeedttext.getText().toString().trim();
                    // An empty or non-numeric field keeps the last size.
                    size = Constants.parseSize(sizestring, lastSize);
                    // The size reaches the result screen only through Constants.size; after this
                    // it is also the fallback for the next unreadable entry.
                    Constants.size = size;
                    lastSize = Constants.size;

                    String email = emailedttext.getText().toString().trim();
                    String subject = subjectedttext.getText().toString().trim();
                    String mesage = messageedttext.getText().toString().trim();

                    String email_mesage = "Email Id: " + email + "\n" + "Subject: " + subject + "\n" + "Message: " + mesage;

                    // With only a subject "Hi", this gives "Email Id: \nSubject: Hi\nMessage:",
                    // because trim removes the space left after the last label.
                    emailData = email_mesage.trim();
                    // The check uses the raw fields, not emailData, because the labels make
                    // emailData non-empty; the error appears only when all three fields are blank.
                    if ((email + subject + mesage).equals("")) {

                        AlertDialog.Builder alert = new AlertDialog.Builder(EmailFormActivity.this);
                        alert.setTitle("Error");
                        alert.setMessage("Enter Text to generate code");
                        alert.setCancelable(false);
                        alert.setPositiveButton("Ok", null);
                        alert.create();
                        alert.show();

                    } else {
                        Intent i = new Intent(EmailFormActivity.this, ResultCreateCodeActivity.class);
                        // The same text is encoded and displayed; FORMAT is the ZXing enum, sent
                        // as a Serializable extra.
                        i.putExtra("DATA_ENCODE", emailData);
                        i.putExtra("DATA_DISPLAY", emailData);
                        i.putExtra("FORMAT", BarcodeFormat.QR_CODE);
                        i.putExtra("TYPE", "EMAIL_TYPE");
                        startActivity(i);
                    }
                }
            }
        });


        if (recolorlist.length > 0) {
            colorAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, including ones not handled here. Up clears the same shared
        // state as Back but without checking Constants.isqrdialogopen.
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
     * Palette adapter: one swatch per int in colors, with a check mark on each swatch whose ARGB
     * value equals Constants.selectedcolor, so a color listed twice would show two marks.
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
            // The listener captures the position from bind time. It sets the shared color and
            // foregroundColor, then rebinds every row so the mark moves, but it leaves the hex
            // label and preview swatch above unchanged.
            holder.imgcolor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.selectedcolor = colors[i];
                    EmailFormActivity.this.foregroundColor = colors[i];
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
