/*
 * Builds a QR code request for an SMS from a phone number and a message, then hands it to
 * ResultCreateCodeActivity. onCreate wires up the views. A colour wheel dialog and a six-column
 * palette grid both write the chosen colour into Constants.selectedcolor, and the size field is
 * parsed with Constants.parseSize, falling back to lastSize. The generate button checks both text
 * fields, reads the colour and size, stores the size in Constants.size and starts the result
 * screen with the assembled text. Leaving by back or the toolbar home button resets the shared QR
 * fields in Constants before finishing.
 */
package com.galtator.freebarcodegenerator.codes.createcodes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * The activity keeps its own colour and size fields, but the chosen colour lives in
 * Constants.selectedcolor, which the wheel dialog, the palette and the generate button all share.
 */
public class SMSFormActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView tvCodeHex, tvMoreview, btngenerate;
    public ImageView imgColorPreview;
    public EditText sizeedttext, phonesedttext,smsedttext;
    public ColorAdapter colorAdapter;
    public RecyclerView reccolors;
    public Bitmap generatedBitmap;

    /**
     * size starts at 660 pixels, the same as lastSize, and is overwritten each time the size field
     * is parsed.
     */
    public int size = 660, defaultSize = 660, fallbackSize = 264;
    /**
     * Rebuilt on each generate and sent as both the encoded and the displayed extra.
     */
    public String encodedData = "";
    public String displayData = "";

    /**
     * Set from Constants.selectedcolor on generate and on palette taps; the wheel dialog's OK
     * button updates only Constants.selectedcolor.
     */
    public int qrColor = Color.BLACK;
    /**
     * lastSize is the fallback given to Constants.parseSize and the value placed in the size field
     * when the screen opens. Each generate sets it to the parsed size, so a later bad entry falls
     * back to the last accepted one within this activity instance.
     */
    public int lastSize = 660;

    // Renders the text as a QR code in the given colour on white
    public Bitmap CreateImage(String str, int selectedcolor,int size) throws WriterException {
        // Width and height are read back from the matrix rather than assumed to equal size, so the
        // bitmap always matches the matrix dimensions.
        BitMatrix bitMatrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, size, size);
        int h = bitMatrix.getHeight();
        int w = bitMatrix.getWidth();
        // One int per pixel in row-major order, with pixel (x, y) at y * w + x; a 660 by 660
        // matrix needs 435,600 entries.
        int[] pixArray = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Unset modules are opaque white; set modules take the chosen colour with its
                // alpha.
                if (bitMatrix.get(x, y))
                    pixArray[y * w + x] = selectedcolor;
                else
                    pixArray[y * w + x] = Color.WHITE;
            }
        }
        // ARGB_8888 keeps the alpha byte of the chosen colour. setPixels reads the array with
        // stride w, which matches the row-major layout above.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixArray, 0, w, 0, 0, w, h);
        return bitmap;
    }


    @Override
    public void onBackPressed() {
        // While Constants.isqrdialogopen is set, a back press only clears that flag and stays on
        // this screen. super.onBackPressed is not called in either branch, so this method calls
        // finish itself.
        if (Constants.isqrdialogopen) {
            Constants.isqrdialogopen = false;
        } else {
            // Resets the shared bitmap, size and message in Constants before finishing; the
            // toolbar home path resets the same three.
            Constants.qrbitmap = null;
            Constants.size=0;
            Constants.message=null;
            finish();
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsform);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above. Taps on the up arrow arrive in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvCodeHex = findViewById(R.id.tv_code_hex);
        imgColorPreview = findViewById(R.id.imgcolor);
        tvMoreview = findViewById(R.id.tv_more_view);

        // Default color black in options
        tvCodeHex.setText("#000000");
        // Black is only the starting preview; generate uses whatever Constants.selectedcolor
        // holds.
        imgColorPreview.setBackgroundColor(Color.parseColor("#000000"));

        //Choose color from multiple options
        tvMoreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on the bg_black resource colour each time, not on the current
                // selection. Only the OK button applies a choice; live selections and Cancel do
                // nothing.
                ColorPickerDialogBuilder
                        .with(SMSFormActivity.this)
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
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                Constants.selectedcolor = selectedColor;
                                // Masking with 0xFFFFFF drops the alpha byte, so the label shows
                                // six hex digits: a half-transparent red 0x80FF0000 reads #FF0000,
                                // while the full value, alpha included, is stored and previewed.
                                String hexColor = String.format("#%06X", (0xFFFFFF & selectedColor));
                                tvCodeHex.setText(hexColor);
                                imgColorPreview.setBackgroundColor(selectedColor);

                                // Redraws the palette so any swatch equal to the new colour shows
                                // its mark. A wheel colour that is not in the palette leaves every
                                // mark hidden.
                                if (colorAdapter != null) {
                                    colorAdapter.notifyDataSetChanged();
                                }

                            }
                        })
                        .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
            }
        });

        btngenerate = findViewById(R.id.btngenerate);
        phonesedttext = findViewById(R.id.phonesedttext);
        reccolors = findViewById(R.id.reccolors);
        sizeedttext = findViewById(R.id.sizeedttext);
        smsedttext = findViewById(R.id.smsedttext);

        // Palette colours come from the colors array resource. They are copied into a plain int
        // array so the TypedArray can be recycled straight after.
        reccolors.setLayoutManager(new GridLayoutManager(this, 6));
        TypedArray colors = getResources().obtainTypedArray(R.array.colors);
        int[] colorArray = new int[colors.length()];

        for (int i = 0; i < colors.length(); i++) {
            colorArray[i] = colors.getColor(i, 0); // 0 if the entry is not a color
        }

        colors.recycle(); // Free up memory

        // The same array object is stored in Constants.recolorlist and handed to the adapter.
        Constants.recolorlist = colorArray;
        colorAdapter = new ColorAdapter(colorArray, this);
        reccolors.setAdapter(colorAdapter);
        // Fills the field with lastSize, 660 on a new screen, so a generate with the field
        // untouched uses that size.
        sizeedttext.setText(""+lastSize);

        // Manually setting size filled in edittext
        sizeedttext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String manualSizeStr = v.getText().toString().trim();
                // Empty or non-numeric text keeps the last size. The generate button parses the
                // field again, so this value is replaced on each generate.
                size = Constants.parseSize(manualSizeStr, lastSize);

                return true; // Consume the event
            }
        });

        //Generate QR Code based on on formatting done
        btngenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The phone is checked before the message, so with both empty only the phone
                // prompt appears; trim makes whitespace-only input count as empty.
                if (phonesedttext.getText().toString().trim().isEmpty()) {
                    Toast toasts = Toast.makeText(SMSFormActivity.this, "Please enter a phone", Toast.LENGTH_LONG);
                    toasts.setGravity(Gravity.CENTER, 0, 0);
                    toasts.show();
                } else if (smsedttext.getText().toString().trim().isEmpty()) {
                    Toast toasts = Toast.makeText(SMSFormActivity.this, "Please enter a content", Toast.LENGTH_LONG);
                    toasts.setGravity(Gravity.CENTER, 0, 0);
                    toasts.show();
                } else {

                    //Code to generate required size

                    qrColor = Constants.selectedcolor;

                    String manualSizeStr = sizeedttext.getText().toString().trim();
                    // As in the editor listener, a field that holds no integer keeps the last size.
                    size = Constants.parseSize(manualSizeStr, lastSize);

                    // Constants.size is set before the result screen starts; lastSize then becomes
                    // the fallback for the next parse.
                    Constants.size=size;
                    lastSize=size;

                    // Build the string to be encoded
                    String phoneNo=phonesedttext.getText().toString().trim();
                    String sms=smsedttext.getText().toString().trim();

                    StringBuilder stringBuilder = new StringBuilder();

                    // Example: phone 123 and message Hi give "Phone No: 123", a newline, "SMS: Hi"
                    // and a trailing newline, which the trim below removes.
                    stringBuilder.append("Phone No: ").append(phoneNo).append("\n");
                    stringBuilder.append("SMS: ").append(sms).append("\n");

                    encodedData = stringBuilder.toString().trim();
                    if (encodedData.equals("")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(SMSFormActivity.this);
                        builder.setTitle(getString(R.string.error));
                        builder.setMessage("Enter Text to generate code");
                        builder.setCancelable(false);
                        builder.setPositiveButton(getString(R.string.button_ok), null);
                        builder.create();
                        builder.show();
                    } else {

                        //Passing data to next activity
                        Intent intent = new Intent(SMSFormActivity.this, ResultCreateCodeActivity.class);
                        // The same text goes into both data extras. FORMAT carries the
                        // BarcodeFormat enum, which the Intent stores as a Serializable.
                        intent.putExtra("DATA_ENCODE", encodedData);
                        intent.putExtra("DATA_DISPLAY", encodedData);
                        intent.putExtra("FORMAT", BarcodeFormat.QR_CODE);
                        intent.putExtra("TYPE", "SMS_TYPE");
                        startActivity(intent);
                    }
                }
            }
        });

        // Constants.recolorlist was just set to colorArray, so this refreshes the grid only when
        // the palette resource has entries.
        if (Constants.recolorlist.length > 0) {
            colorAdapter.notifyDataSetChanged();
        }


    }


    /**
     * A non-static inner class, so a tap can write the activity's qrColor as well as
     * Constants.selectedcolor.
     */
    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorView> {

        public int[] colors;
        public Context context;

        public ColorAdapter(int[] colors,Context context) {
            this.colors = colors;
            this.context=context;
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }

        @Override
        public void onBindViewHolder(@NonNull final ColorView holder, final int position) {
            holder.imgcolor.setBackgroundColor(colors[position]);

            // The selection is matched by colour value, so if the palette holds the same colour
            // twice, both swatches show the mark.
            if (colors[position]==Constants.selectedcolor){
                holder.imgselect.setVisibility(View.VISIBLE);
            }else{
                holder.imgselect.setVisibility(View.GONE);
            }

            holder.imgcolor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at bind time. notifyDataSetChanged rebinds every row,
                    // which refreshes both the marks and these captured positions.
                    Constants.selectedcolor = colors[position];
                    qrColor=colors[position];
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public ColorView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the context given to the constructor; the RecyclerView attaches the
            // view later, hence false.
            return new ColorView(LayoutInflater.from(context).inflate(R.layout.item_color,parent,false));
        }


        public class ColorView extends RecyclerView.ViewHolder {
            public ImageView imgcolor,imgselect;

            public ColorView(@NonNull View itemView) {
                super(itemView);
                imgcolor = itemView.findViewById(R.id.imgcolor);
                imgselect = itemView.findViewById(R.id.imgselect);
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow clears the same Constants fields as back and finishes, but without the
        // isqrdialogopen check.
        if (item.getItemId()==android.R.id.home) {
            Constants.qrbitmap = null;
            Constants.size=0;
            Constants.message=null;
            finish();
        }

        // Returns true for every item, so no selection is passed on to the superclass.
        return true;
    }


}
