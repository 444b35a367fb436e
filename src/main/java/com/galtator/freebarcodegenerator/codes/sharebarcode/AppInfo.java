/*
 * An immutable holder of an application's icon, label and package name, returned unchanged by its
 * getters. Nothing is looked up or loaded here, so the caller supplies a Drawable that is already
 * resolved.
 */
package com.galtator.freebarcodegenerator.codes.sharebarcode;

import android.graphics.drawable.Drawable;

/**
 * An installed application: its icon, label and package name.
 */
public class AppInfo {
    private final Drawable icon;
    private final String label;
    private final String packageName;

    public AppInfo(Drawable icon, String label, String packageName) {
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }
}
