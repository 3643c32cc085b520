/*
 * Binds each Channel to a reused row: EpgBaseAdapter inflates item_listview_addchannel and fills a
 * ViewAddChannel holder through initWidget once per new row, then calls initOther for every row
 * shown. The row gets the channel's short or full name, a delete button for local channels and a
 * logo loaded through the caller's ImageFetcher.
 */
package com.soldania.epg.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.image.ImageFetcher;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.util2.StringUtils;
import com.soldania.epg.android.ocn.R;

import java.util.List;

/**
 * 
 * 频道管理页面adapter
 */
public class AddChannelAdapter extends EpgBaseAdapter<Channel, ViewAddChannel> {

	ImageFetcher fetcher;

	public AddChannelAdapter(List<Channel> list, BaseActivity act,
			ImageFetcher fetcher) {
		super(list, act, ViewAddChannel.class);
		this.fetcher = fetcher;
	}

	@Override
	public void initWidget(ViewAddChannel hold, View convertView) {
		hold.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);
		hold.imageChannel = (ImageView) convertView
				.findViewById(R.id.iv_channel);
		hold.tv = (TextView) convertView.findViewById(R.id.tv_channel);
	}

	@Override
	public int getResource() {
		return R.layout.item_listview_addchannel;
	}

	@Override
	public void initOther(ViewAddChannel hold, final int position) {
		if (StringUtils.isEmpty(list.get(position).shortName)) {
			hold.tv.setText(list.get(position).name);
		} else {
			hold.tv.setText(list.get(position).shortName);
		}
		// 本地频道才显示删除按钮
		if (list.get(position).isLocal) {
			hold.btn_del.setVisibility(View.VISIBLE);
		} else {
			// Rows are reused, so this hides a button left visible by a local channel that was
			// bound to the same row earlier.
			hold.btn_del.setVisibility(View.GONE);
		}
		// 添加频道logo
		fetcher.loadImage(list.get(position).logo, hold.imageChannel);
	}

}
