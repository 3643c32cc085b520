/*
 * Binds each Channel in the list to one grid cell. The cell shows the name, the channel number and
 * a logo pinned to the DeviceHelper base logo size, loaded through the application's image fetcher
 * 0. A player icon is chosen by whether the channel carries a pptvId. Every bind attaches fresh
 * play and remote listeners that hold the channel and this adapter, and they reach the owning
 * fragment through the fragment field.
 */
package com.soldania.epg.android.activity.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.adapter.ArrayAdapter;
import com.soldania.epg.android.adapter.ItemBase;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.StringUtils;

import java.util.List;

/**
 * Grid adapter for Channel items. createHolder creates a holder, initWidget finds the views once per
 * recycled cell, and initOther fills them for each position.
 */
class ChannelAdapter extends ArrayAdapter<Channel> {

	/**
	 * Owning fragment. initOther reads its app field and the listeners read its activity, so app
	 * must be set before any cell is bound; onCreateView sets it before building the adapter.
	 */
	final ChannelListFragment fragment ;

	public ChannelAdapter(ChannelListFragment fragment,Context context, List<Channel> objects) {
		super(context, objects);
		this.fragment = fragment;
	}
	@Override
	public ItemBase createHolder() {
		return new ChannelViewHolder();
	}

	@Override
	public int getResource() {
		return R.layout.grid_program_item;
	}

	@Override
	public void initOther(ItemBase item, final int position) {
		ChannelViewHolder holder = (ChannelViewHolder)item;
		final Channel channel = mObjects.get(position);
		holder.nameView.setText(channel.name);
		holder.numView.setText(channel.channelNum);
		// Min and max get the same base values, so every cell's logo gets one fixed size whatever
		// image the fetcher returns.
		holder.logoView.setMinimumHeight(DeviceHelper.baseLogoHeight);
		holder.logoView.setMinimumWidth(DeviceHelper.baseLogoWidth);
		holder.logoView.setMaxHeight(DeviceHelper.baseLogoHeight);
		holder.logoView.setMaxWidth(DeviceHelper.baseLogoWidth);
		fragment.app.getImageFetcher(0).loadImage(channel.logo, holder.logoView);
		// The icon uses the same test as PlayChannelClickListener: a non-null ctv with a non-empty
		// pptvId shows the playable icon, and anything else shows the no-player icon.
		if (channel.ctv != null
				&& StringUtils.isNotEmpty(channel.ctv.pptvId)) {
			((ImageView) holder.playerView
					.findViewById(R.id.player_image))
					.setImageResource(R.drawable.player_3);
		} else {
			((ImageView) holder.playerView
					.findViewById(R.id.player_image))
					.setImageResource(R.drawable.channel_no_player_3);
		}
		// New listeners are made on every bind because a recycled cell may now show another
		// channel, and an old listener would still act on the previous one.
		holder.playerView.setOnClickListener(new PlayChannelClickListener(this, channel));
		holder.remoteView.setOnClickListener(new SendRemoteClickListener(this,channel));
	}
	@Override
	public void initWidget(ItemBase item, View convertView) {
		ChannelViewHolder holder = (ChannelViewHolder)item;
		holder.nameView= ((TextView) convertView.findViewById(R.id.channelName));
		holder.numView = ((TextView) convertView.findViewById(R.id.channelNum));
		holder.logoView = ((ImageView) convertView.findViewById(R.id.channelImage));
		holder.playerView = convertView.findViewById(R.id.player);
		holder.remoteView = convertView.findViewById(R.id.remote);
	}

}
