/*
 * Lists operators through the EpgBaseAdapter template: initWidget finds each row's name and check
 * mark, and initOther fills in the name. The check mark is visible only on the operator whose id
 * equals the temporary operator id of the remote home that edit selects.
 */
package com.soldania.epg.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.Operator;
import com.soldania.epg.android.ocn.R;

import java.util.List;

/**
 * 这里是运营商适配器
 */
public class OperatorAdapter extends EpgBaseAdapter<Operator, OperatorItem> {
	
	/**
	 * Passed to getRemoteHome to choose which remote home's temporary operator id is compared.
	 */
	boolean edit;
	
	public OperatorAdapter(BaseActivity act,List list,boolean edit){
		super(list, act, OperatorItem.class);
		this.edit = edit;
	}
	
	@Override
	public void initWidget(OperatorItem item, View view) {
		item.name = (TextView) view.findViewById(R.id.tv_settings);
		item.choose = (ImageView) view.findViewById(R.id.imageView1);
	}

	@Override
	public int getResource() {
		return R.layout.item_listview_choose_province_city;
	}

	@Override
	public void initOther(OperatorItem item, int pos) {
		Operator operator = list.get(pos);
		item.name.setText(operator.name);
		// Both branches set visibility explicitly, so no row keeps a mark from an earlier bind.
		if (!act.getApp().getRemoteHome(edit).getTempOpId().equals(list.get(pos).id)) {
			item.choose.setVisibility(View.GONE);
		}else{
			item.choose.setVisibility(View.VISIBLE);
		}
	}
   	
}
