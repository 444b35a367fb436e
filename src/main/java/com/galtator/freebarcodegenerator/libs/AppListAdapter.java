/*
 * Supplies list rows for app entries, one row per AppItem, read from a list object owned by the
 * caller. getView inflates a row layout only when no recycled view is given. It caches the row's
 * three child views in a holder stored as the view's tag, then fills them from the item at that
 * position. destroy drops every reference, after which the adapter cannot answer counts, items or
 * views.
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

public class AppListAdapter extends BaseAdapter
{
    public List<AppItem>  mAppWallList          	= null;
    public IAppWallListAdapterCallback mCallback = null;
   
    //Adapter's context
    public Context             mContext          	= null;
    public LayoutInflater 		mLayoutInflater		= null;
    
    /**
     * Constructor
     * @param callback
     * @param context
     * @param appWallList 
     */
    public AppListAdapter(IAppWallListAdapterCallback callback, Context context, List<AppItem> appWallList)
    {
    	mCallback	 = callback;
    	
        mContext	          = context;
        
        // The inflater is taken from the context once, here, so every row is inflated against this
        // context.
        mLayoutInflater = LayoutInflater.from(mContext);
        
        // Stores the caller's reference, not a copy, so getCount and getView always see the
        // caller's current list.
        mAppWallList = appWallList;
    }

    public void destroy()
    {
        // Nulls every field. getCount, getItem and getView all dereference these fields, so none
        // of them may be called after this.
        mAppWallList = null;
        mLayoutInflater = null;
        mContext = null;
        mCallback = null;
    }
    
    /**
     * Get the record item's count in the list.
     */
    @Override
    public int getCount()
    {
        return mAppWallList.size();
    }

    /**
     * Get the specified position item.
     */
    @Override
    public Object getItem(int position)
    {
        return mAppWallList.get(position);
    }

    /**
     * Get the specified entry's id.
     */
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id names a slot rather than a particular item.
        return position;
    }

    /**
     * Get the view of a specified position.
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	AppWallItemViewHolder appWallItemViewHolder;
    	
        // A null convertView means no row is available for reuse. A new one is inflated, and its
        // child lookups are done once and kept in the tag.
        if (convertView == null) 
        {
        	convertView = mLayoutInflater.inflate(R.layout.common_app_wall_list_item, null);
        	
        	appWallItemViewHolder = new AppWallItemViewHolder();
        	
        	appWallItemViewHolder.mAppIcon		 = convertView.findViewById(R.id.app_icon);
        	appWallItemViewHolder.mAppName		 = convertView.findViewById(R.id.app_name_text);
        	appWallItemViewHolder.mAppDescription  = convertView.findViewById(R.id.app_description);
        	
        	convertView.setTag(appWallItemViewHolder);
        }
        else 
        {
        	// A reused row carries the holder set when it was first inflated, so no lookups are
        	// repeated.
        	appWallItemViewHolder = (AppWallItemViewHolder) convertView.getTag();
        }
        
        // A position at or past the list size leaves the row's previous contents in place.
        if (position < mAppWallList.size())
        {
        	appWallItemViewHolder.mAppIcon.setImageResource(mAppWallList.get(position).getAppIconResId());
        	appWallItemViewHolder.mAppName.setText(mAppWallList.get(position).getAppName());
        	appWallItemViewHolder.mAppDescription.setText(mAppWallList.get(position).getAppDescription());
        }

        return convertView;
    }

    public class AppWallItemViewHolder 
    {  	
        public ImageView	mAppIcon;
        public TextView	mAppName;
        public TextView	mAppDescription;

        /**
         * The constructor is private, so only the adapter itself creates holders.
         */
        private AppWallItemViewHolder()
        {
        }
    }
    
    /**
     * AppListActivity implements this and passes itself in as the callback.
     */
    public interface IAppWallListAdapterCallback 
    {
	 	public void onItemCheckStateChanged();
	} 

}
