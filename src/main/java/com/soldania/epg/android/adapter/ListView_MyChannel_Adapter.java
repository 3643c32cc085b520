/*
 * Shows the user's channels, one row each with name, logo, channel number button and delete
 * button, using a ViewHold cached in the row's tag. A delete tap is handed to the
 * ListViewClickListener with the row's position; a tap on the number opens a single
 * ChannelNumberDialog, made in the constructor and shared by all rows, filled with that row's
 * channel.
 */
package com.soldania.epg.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.dialog.ChannelNumberDialog;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.listener.ListViewClickListener;
import com.soldania.epg.android.util2.StringUtils;
import com.soldania.epg.android.ocn.R;

import java.util.List;

/**
 * ListView数据适配器
 * 
 */
public class ListView_MyChannel_Adapter extends BaseAdapter {
	List<Channel> list;
	private Activity act;
	ListViewClickListener onListViewClickListener;
	ChannelNumberDialog chooseDialog;

	public void setOnListViewClickListener(ListViewClickListener l) {
		this.onListViewClickListener = l;
	}

	public ListView_MyChannel_Adapter(List<Channel> list, Activity act) {
		this.list = list;
		this.act = act;
		// Created once and reused for every row, so only one number dialog exists per adapter; a
		// touch outside it dismisses it.
		chooseDialog = new ChannelNumberDialog(act, R.style.CustomDialogStyle);
		chooseDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = act.getLayoutInflater().inflate(
					R.layout.item_listview_mychannel, null);
			hold.tv = (TextView) convertView.findViewById(R.id.tv_channel);
			hold.iv = (ImageView) convertView.findViewById(R.id.iv_channel);
			hold.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);
			hold.programNum = (Button) convertView
					.findViewById(R.id.programNum);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		hold.tv.setFocusable(true);

		// A channel with an empty number shows a fixed placeholder text instead.
		if (StringUtils.isEmpty(list.get(position).channelNum)) {
			hold.programNum.setText("暂无");
		} else {
			hold.programNum.setText(list.get(position).channelNum);
		}
		// Listeners are set again on each bind so a reused row's callbacks capture the position it
		// now shows, not the one it was made for.
		hold.btn_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, the delete tap does nothing.
				if (onListViewClickListener != null) {
					onListViewClickListener.onItemClick(position);
				}

			}
		});

		hold.programNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception from showing or filling the dialog is printed and the tap is
				// dropped.
				try {
					chooseDialog.show();
					chooseDialog.showChannel(list.get(position).name,
							list.get(position).logo,
							list.get(position).channelNum,
							list.get(position), position);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		// Uses the short name unless it is empty, else the full name.
		if (StringUtils.isEmpty(list.get(position).shortName)) {
			hold.tv.setText(list.get(position).name);
		} else {
			hold.tv.setText(list.get(position).shortName);
		}
		((EpgApplication) act.getApplication()).getImageFetcher(0).loadImage(
				list.get(position).logo, hold.iv);
		return convertView;
	}

	class ViewHold {
		TextView tv;// 频道名称
		ImageView iv;// 频道图片
		ImageView btn_del;// 删除频道
		Button programNum;// 用来覆写频道号
	}

}
