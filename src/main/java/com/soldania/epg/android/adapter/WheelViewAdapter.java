package com.soldania.epg.android.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter contract for a wheel picker: item count, item and empty-slot views, and data observers.
 */
public interface WheelViewAdapter {

    /**
     * 获取个数
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * 获取自定义Item样式
     * @param index the item index
     * @param convertView
     * @param parent
     * @return the wheel item view
     */
    public View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * Returns the view for an empty wheel item.
     * @param convertView
     * @param parent
     * @return the empty item view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
	
    
}
