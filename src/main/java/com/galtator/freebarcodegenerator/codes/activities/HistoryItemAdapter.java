/*
 * Binds saved scan history entries to rows of a list view, one HistoryItem per row. getView reuses
 * a recycled row when it is a LinearLayout and inflates history_list_item otherwise. It then
 * writes the decoded text and the display details into the two text views, and sets an icon chosen
 * from the item's type string. The constructor starts the adapter with an empty list, so rows
 * appear only after items are added through the inherited ArrayAdapter methods.
 */
package com.galtator.freebarcodegenerator.codes.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.codes.historyscan.HistoryItem;

import java.util.ArrayList;

/**
 * The adapter's backing list is the ArrayList created in the constructor and is filled through
 * ArrayAdapter's own add methods.
 */
public final class HistoryItemAdapter extends ArrayAdapter<HistoryItem> {

    public final Context activity;

    public HistoryItemAdapter(Context activity) {
        super(activity, R.layout.history_list_item, new ArrayList<HistoryItem>());
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View newView;
        if (convertView instanceof LinearLayout) {
            newView = convertView;
        } else {
            // The parent is passed only for layout parameters; attachToRoot is false because the
            // list view attaches the returned row itself.
            newView =
                 LayoutInflater.from(this.activity).inflate(R.layout.history_list_item, parent, false);
        }
        HistoryItem item = getItem(position);
        Result result = item.getResult();
        ImageView imgIcon = newView.findViewById(R.id.img_icon);
        // With a null result, neither text view is written, so a reused row keeps the text it
        // showed before.
        if (result != null) {
            String title = result.getText();
            String details = item.getDisplayAndDetails();
            ((TextView) newView.findViewById(R.id.history_title)).setText(title);
            ((TextView) newView.findViewById(R.id.history_detail)).setText(details);
        }
        String type = item.getType();
        // A null or empty type skips the icon update, so the image view keeps its previous
        // drawable. The match ignores case, so "uri" and "URI" both get the web icon.
        if (type != null && type.length() > 0) {

            if (type.equalsIgnoreCase("URI")) {
                imgIcon.setImageDrawable(
                        ContextCompat.getDrawable(getContext(), R.drawable.ic_web_black_24dp));
            } else if (type.equalsIgnoreCase("ADDRESSBOOK")) {
                imgIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_account_badge_horizontal_black_24dp));
            } else if (type.equalsIgnoreCase("ISBN")) {
                imgIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_book_open_black_24dp));
            } else if (type.equalsIgnoreCase("PRODUCT")) {
                imgIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_format_paragraph_black_24dp));
            } else if (type.equalsIgnoreCase("TEXT")) {
                imgIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_format_text_black_24dp));
            } else {
                imgIcon.setImageDrawable(
                        ContextCompat.getDrawable(getContext(), R.drawable.ic_barcode_black_24dp));
            }
        }
        return newView;
    }
}
