/*
 * Shows the main menu as a RecyclerView list of MenuMain items, each row with a text label and an
 * icon. onCreateViewHolder inflates a row and caches its two views in MainViewHolder, and
 * onBindViewHolder sets them from the item at the position, turning the item's icon value into a
 * drawable through the adapter's context.
 */
package com.galtator.freebarcodegenerator.codes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.codes.models.MenuMain;

import java.util.ArrayList;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MainViewHolder> {


    public Context context;
    /**
     * Read on each bind and count without copying, so changes need an adapter notification to
     * show.
     */
    public ArrayList<MenuMain> arrayList;

    public MainMenuAdapter(Context context, ArrayList<MenuMain> arrayList) {

        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @NonNull View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu_main, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        MenuMain item = arrayList.get(position);
        holder.tvItem.setText(item.getItemName());
        // getIconName is passed to ContextCompat.getDrawable as a drawable resource id, which is
        // resolved against the adapter's context each time a row is bound.
        holder.imgItem.setImageDrawable(ContextCompat.getDrawable(context, item.getIconName()));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Finds the label and icon views once, so binding a recycled row only sets their contents.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public TextView tvItem;
        public ImageView imgItem;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);

            tvItem = itemView.findViewById(R.id.tv_item);
            imgItem = itemView.findViewById(R.id.img_item);
        }
    }
}
