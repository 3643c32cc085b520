/*
 * Lists set-top box models as rows of brand and model name. A check image marks the model whose id
 * equals the stb_id saved in preferences. The base adapter gets RemoteModelItem.class as the
 * holder type; initWidget finds the name and check views, and initOther fills them for one
 * position.
 */
package com.soldania.epg.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.util.List;

/**
 * 机顶盒型号adapter
 */
public class RemoteModelAdapter extends EpgBaseAdapter<RemoteModel, RemoteModelItem> {

	

	public RemoteModelAdapter(BaseActivity activity, List<RemoteModel> list) {
		super(list, activity, RemoteModelItem.class);
	}


	@Override
	public void initWidget(RemoteModelItem item, View view) {
		item.name = (TextView) view.findViewById(R.id.tv_settings);
		item.choose = (ImageView) view.findViewById(R.id.imageView1);
	}

	@Override
	public int getResource() {
		return R.layout.item_listview_settep3;
	}

	@Override
	public void initOther(RemoteModelItem item, final int position) {
		RemoteModel remoteModel = list.get(position);
		String remoteModelName = "";
		if(remoteModel != null) {
			remoteModelName += remoteModel.brand+"  ";
		}
		// Tagging the name view with its model lets the model be read back from the view alone.
		item.name.setTag(remoteModel);
		// Brand and name are joined by two spaces; for example, brand "A" and name "B1" give "A
		// B1".
		item.name.setText(remoteModelName+remoteModel.name);
		// 当前选中的机顶盒显示勾选标记
		String stbId = PreferenceUtils.getString("stb_id", "");
		// The check mark is shown or hidden on each bind, so a recycled row keeps no other row's mark.
		if(list.get(position).id.equals(stbId)){
			item.choose.setVisibility(View.VISIBLE);
		} else {
			item.choose.setVisibility(View.GONE);
		}
	}
}
