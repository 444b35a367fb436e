/*
 * An immutable menu entry; iconName holds an int drawable resource id, as FragmentCreateBarcode
 * passes it, rather than a name.
 */
package com.galtator.freebarcodegenerator.codes.models;

/**
 * One main-menu entry: its name and the id of its icon drawable.
 */
public class MenuMain {
    /**
     * Text that is already resolved, not a string resource id.
     */
    private final String itemName;
    private final int iconName;

    public MenuMain(String itemName, int iconName) {
        this.itemName = itemName;
        this.iconName = iconName;
    }

    public String getItemName() {
        return itemName;
    }

    public int getIconName() {
        return iconName;
    }
}
