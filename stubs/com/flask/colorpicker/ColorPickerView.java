// Small replacement for the colour-picker library's ColorPickerView: only its wheel type enum is needed here.
package com.flask.colorpicker;

public final class ColorPickerView {

    private ColorPickerView() {
    }

    /**
     * Only CIRCLE exists here; the library's enum also offers FLOWER.
     */
    public enum WHEEL_TYPE {
        CIRCLE
    }
}
