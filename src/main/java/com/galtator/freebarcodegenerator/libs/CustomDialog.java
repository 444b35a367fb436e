/*
 * Builder collects a content view, and create turns it into a new CustomDialog: it first turns off
 * the title feature and then sets the view.
 */
package com.galtator.freebarcodegenerator.libs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog without a title that shows the view given to its Builder.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            // requestWindowFeature must run before setContentView, because Android throws
            // AndroidRuntimeException when a feature is requested after content has been added;
            // hence the order of these two calls.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Each create call builds a new dialog around the same view object, and a view can
            // have only one parent at a time.
            dialog.setContentView(contentView);
            return dialog;
        }
    }
}
