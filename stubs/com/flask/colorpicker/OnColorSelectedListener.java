// Small replacement for the colour-picker library's OnColorSelectedListener: called with each valid colour typed in the dialog.
package com.flask.colorpicker;

public interface OnColorSelectedListener {

    void onColorSelected(int selectedColor);
}
