/*
 * Shows a list of strings as popup rows and colours the one at the selected index with the channel
 * highlight colour; every other row is white. The adapter keeps no view holder, and each call to
 * getView inflates a fresh row.
 */
package com.soldania.epg.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldania.epg.android.ocn.R;

import java.util.List;

public class PopAdapter extends BaseAdapter {

    private List<String> list;
    private Context context;
    private int selected;

    public PopAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
        // The value -1 matches no position, so no row is highlighted.
        selected = -1;
    }

    public PopAdapter(List<String> list, Context context, int selected) {
        this.list = list;
        this.context = context;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each row is built from scratch. Both colour branches are
        // still set explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_item,
                null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText(getItem(position));
        if (selected == position) {// 显示当前选中的一项
            tv.setTextColor(context.getResources().getColor(R.color.item_channel_color));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.white));
        }
        return view;
    }

}
