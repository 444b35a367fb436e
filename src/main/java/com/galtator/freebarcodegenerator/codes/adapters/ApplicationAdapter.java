/*
 * Shows a list of AppInfo entries in a RecyclerView, one row per entry with the app's icon, label
 * and package name. RecyclerView calls onCreateViewHolder to inflate a row and keep its three
 * views in a ViewHolderApplicationView, then onBindViewHolder to fill them from the entry at the
 * given position, with getItemCount bounding the positions it asks for.
 */
package com.galtator.freebarcodegenerator.codes.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.codes.sharebarcode.AppInfo;

import java.util.List;

public class ApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.ViewHolderApplicationView> {

    /**
     * Held by reference and read on every bind and count, so the caller must notify the adapter
     * after changing it.
     */
    public List<AppInfo> appInfos;
    public Context context;

    public ApplicationAdapter(Context context, List<AppInfo> appInfos) {
        this.context = context;
        this.appInfos = appInfos;
    }

    @NonNull
    @Override
    public ViewHolderApplicationView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the row's layout params.
        @NonNull View view = LayoutInflater.from(context).inflate(R.layout.item_application_viewholder, parent, false);
        return new ViewHolderApplicationView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderApplicationView holder, int position) {
        AppInfo info = appInfos.get(position);
        Drawable icon = info.getIcon();
        holder.imgIcon.setImageDrawable(icon);
        holder.tvName.setText(info.getLabel());
        holder.tvPackage.setText(info.getPackageName());
    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }

    public static class ViewHolderApplicationView extends RecyclerView.ViewHolder {

        public TextView tvName;
        public TextView tvPackage;
        public ImageView imgIcon;

        /**
         * The three views are looked up once per holder, so rebinding a recycled row only sets
         * their contents.
         */
        public ViewHolderApplicationView(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_item);
            tvPackage = itemView.findViewById(R.id.tv_package);
            imgIcon = itemView.findViewById(R.id.img_icon);
        }
    }
}
