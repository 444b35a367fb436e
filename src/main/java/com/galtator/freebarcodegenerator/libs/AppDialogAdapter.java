/*
 * Supplies the rows of the promoted-app list, each showing the icon, name and description of the
 * AppItem at the same position. It keeps the list reference given by AppDialog rather than copying
 * it. It reuses row views through a holder stored in each view's tag. After destroy nulls its
 * fields, getCount, getItem and getView would throw on the null list or inflater, so the list view
 * must not ask for rows after teardown.
 */
package com.galtator.freebarcodegenerator.libs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtator.freebarcodegenerator.R;

import java.util.List;

/**
 * 
 * Adapter for Application wall dialog list
 * 
 */
public class AppDialogAdapter extends BaseAdapter {

    /**
     * Interface that AppDialog need to implement
     */
    public interface IAppWallDialogAdapterCallback {

        /**
         * call back when item check state is changed
         */
        public abstract void onItemCheckStateChanged();
    }

    /**
     * Caches the three child views so findViewById runs only when a row is first inflated.
     */
    public class AppWallItemViewHolder {

        public ImageView mAppIcon;
        public TextView  mAppName;
        public TextView  mAppDescription;

        private AppWallItemViewHolder() {
        }
    }

    /**
     * Same instance as AppDialog.mAppWallList, which AppDialog clears in its own destroy.
     */
    public List<AppItem>                 mAppWallList     = null;
    public IAppWallDialogAdapterCallback mCallback        = null;
    public Context                       mContext         = null;
    public LayoutInflater                mLayoutInflater  = null;

    /**
     * Constructor Method
     */
    public AppDialogAdapter(IAppWallDialogAdapterCallback callback, Context context, List<AppItem> list) {
        mCallback = callback;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

        mAppWallList = list;
    }

    /**
     * destroy adapter
     */
    public void destroy() {
        // Only drops references; the shared list itself is cleared by AppDialog.
        mAppWallList = null;
        mLayoutInflater = null;
        mContext = null;
        mCallback = null;
    }

    @Override
    public int getCount() {
        return mAppWallList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAppWallList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they stay meaningful only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppWallItemViewHolder itemViewHolder = null;
        // A recycled view always carries a holder in its tag, because every row this adapter
        // inflates sets one here.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.common_app_wall_dialog_list_item, null);
            itemViewHolder = new AppWallItemViewHolder();
            itemViewHolder.mAppIcon = convertView.findViewById(R.id.app_icon);
            itemViewHolder.mAppName = convertView.findViewById(R.id.app_name_text);
            itemViewHolder.mAppDescription = convertView.findViewById(R.id.app_description);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (AppWallItemViewHolder) convertView.getTag();
        }

        // Guards against a position past the list end; such a row keeps whatever content the
        // recycled view had.
        if (position < mAppWallList.size()) {
            itemViewHolder.mAppIcon.setImageResource(mAppWallList.get(position).getAppIconResId());
            itemViewHolder.mAppName.setText(mAppWallList.get(position).getAppName());
            itemViewHolder.mAppDescription.setText(mAppWallList.get(position).getAppDescription());
        }

        return convertView;
    }
}
