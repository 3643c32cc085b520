/*
 * Lists provinces for picking and marks the one whose name equals the province name of the remote
 * home that edit selects. getView is overridden here to inflate a fresh row and bind it directly.
 * The adapter also supplies the template hooks initWidget and initOther, which do the same binding
 * through an Item holder.
 */
package com.soldania.epg.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.Province;
import com.soldania.epg.android.ocn.R;

import java.util.List;

/**
 * 这里是省份适配器
 */
public class ProvinceChooseAdapter extends EpgBaseAdapter<Province, Item> {
    
    /**
     * Starts false until setEdit is called, and is read at each bind, so rows already drawn keep
     * their mark until they are bound again.
     */
    boolean edit;
    
	public ProvinceChooseAdapter(BaseActivity act, List<Province> list) {
		super(list, act, Item.class);
	}
	
	public void setEdit(boolean edit){
	    this.edit = edit;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = act.getLayoutInflater().inflate(R.layout.item_listview_choose_province_city, null);
		TextView tv = (TextView) convertView.findViewById(R.id.tv_settings);
		tv.setText(list.get(position).name);
		ImageView iv = (ImageView) convertView.findViewById(R.id.imageView1);
		// Row shows the mark only when its name equals the province of the home that edit picks; a
		// fresh view each time means GONE never needs undoing.
		if(!act.getApp().getRemoteHome(edit).getProvince_name().equals(list.get(position).name)){
			iv.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	@Override
	public void initWidget(Item item, View view) {
		item.tv = (TextView) view.findViewById(R.id.tv_settings);
		item.iv = (ImageView) view.findViewById(R.id.imageView1);
	}

	@Override
	public int getResource() {
		return R.layout.item_listview_choose_province_city;
	}

	@Override
	public void initOther(Item item, int pos) {
		item.tv.setText(list.get(pos).name);
		// Only hides the mark on rows whose name does not match. The matching row keeps whatever
		// visibility the view already has.
		if (!act.getApp().getRemoteHome(edit).getProvince_name().equals(list.get(pos).name)) {
			item.iv.setVisibility(View.GONE);
		}
		
	}

}
