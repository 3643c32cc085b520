/*
 * Binds Channel objects into grid cells for the project's ArrayAdapter base. It supplies the
 * grid_program_item layout and a ChannelGridHolder, finds the cell views in initWidget, and fills
 * the name, number and logo for each position in initOther.
 */
package com.soldania.epg.android.activity.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.adapter.ArrayAdapter;
import com.soldania.epg.android.adapter.ItemBase;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;

import java.util.List;

class ChannelGridAdapter extends ArrayAdapter<Channel> {
	final ProgramItemFragment fragment;

	/**
	 * The list is passed on untyped, but initOther reads its items as Channel, so it must hold
	 * only Channel objects.
	 */
	public ChannelGridAdapter(ProgramItemFragment programItemFragment, Context context, List list) {
		super(context, list);
		fragment = programItemFragment;
	}

	public ItemBase createHolder() {
		return new ChannelGridHolder();
	}

	public int getResource() {
		return R.layout.grid_program_item;
	}

	public void initOther(ItemBase base, int position) {

		ChannelGridHolder codeHolder = (ChannelGridHolder) base;
		Channel channel = mObjects.get(position);
		codeHolder.nameView.setText(channel.name);
		codeHolder.numView.setText(channel.channelNum);

		// Minimum and maximum are set to the same DeviceHelper logo dimensions, and FIT_XY
		// stretches the bitmap to fill the view without keeping its aspect ratio.
		codeHolder.logoView.setMinimumHeight(DeviceHelper.logoHeight);
		codeHolder.logoView.setMinimumWidth(DeviceHelper.logoWidth);
		codeHolder.logoView.setMaxHeight(DeviceHelper.logoHeight);
		codeHolder.logoView.setMaxWidth(DeviceHelper.logoWidth);
		codeHolder.logoView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		// The logo loads through fetcher 0 of the fragment's app, the same fetcher
		// ProgramItemFragment uses for channel logos.
		fragment.app.getImageFetcher(0).loadImage(channel.logo, codeHolder.logoView);
	}

	public void initWidget(ItemBase base, View v) {
		ChannelGridHolder codeHolder = (ChannelGridHolder) base;
		codeHolder.nameView = (TextView) v.findViewById(R.id.channelName);
		codeHolder.numView = (TextView) v.findViewById(R.id.channelNum);
		codeHolder.logoView = (ImageView) v.findViewById(R.id.channelImage);
	}
}
