// Small replacement for the colour-picker library's ColorPickerDialogBuilder: a dialog in which the colour is typed as hex.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Builds an AlertDialog holding an EditText for "#RRGGBB" or "#AARRGGBB" and, if asked, a preview
 * of the typed colour. There is no wheel and no slider: wheelType, density and showAlphaSlider
 * are accepted and ignored (alpha is typed as part of the hex).
 */
public class ColorPickerDialogBuilder {

    private final Context context;
    private String title;
    private Integer colorEditTextColor;
    private int selectedColor;
    private boolean showColorEdit;
    private boolean showColorPreview;
    private OnColorSelectedListener onColorSelectedListener;
    private String positiveText;
    private ColorPickerClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        return this;
    }

    public ColorPickerDialogBuilder showAlphaSlider(boolean show) {
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder showColorPreview(boolean show) {
        showColorPreview = show;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialog build() {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        final View preview = new View(context);
        preview.setBackgroundColor(selectedColor);

        final EditText colorEdit = new EditText(context);
        colorEdit.setSingleLine(true);
        colorEdit.setText(String.format("#%08X", selectedColor));
        if (colorEditTextColor != null) {
            colorEdit.setTextColor(colorEditTextColor);
        }
        colorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Integer color = parseColor(s.toString());
                if (color != null) {
                    selectedColor = color;
                    preview.setBackgroundColor(color);
                    if (onColorSelectedListener != null) {
                        // Fires on every valid hex or colour name typed, whereas the library calls
                        // this when a colour is picked on the wheel.
                        onColorSelectedListener.onColorSelected(color);
                    }
                }
            }
        });

        if (showColorEdit) {
            layout.addView(colorEdit, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (showColorPreview) {
            layout.addView(preview, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 3 * padding));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(layout);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text watcher keeps the last valid colour typed, so an invalid text leaves it.
                if (positiveListener != null) {
                    // allColors always holds just the selected colour here, while the library
                    // passes the picker's whole array of colour slots.
                    positiveListener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
                }
            }
        });
        builder.setNegativeButton(negativeText, negativeListener);
        return builder.create();
    }

    /** The colour for "#RRGGBB" or "#AARRGGBB" (or a colour name), or null if the text is none. */
    private static Integer parseColor(String text) {
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        try {
            return Color.parseColor(trimmed);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
