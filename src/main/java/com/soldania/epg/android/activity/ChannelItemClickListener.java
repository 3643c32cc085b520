/*
 * Toggles a channel in or out of the user's list when a row of AddChannelByTypeActivity is tapped.
 * The row's btn_del visibility carries the state: hidden means the channel is not yet added, so it
 * is marked local to the current home and saved; shown means it is already added, so a delete
 * confirmation is offered instead.
 */
package com.soldania.epg.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.ChannelNumPo;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {

	final AddChannelByTypeActivity typeActivity;

	ChannelItemClickListener(AddChannelByTypeActivity typeActivity) {
		this.typeActivity = typeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Assumes mChannels lines up with the adapter positions; that list is set by the type and
		// region list callbacks.
		Channel channel = typeActivity.mChannels.get(position);
		View panel = view.findViewById(R.id.btn_del);
		if (panel.getVisibility() == View.GONE) {
			channel.isLocal = true;
			channel.remoteHomeId = "" + typeActivity.getApp().getCurrentRemoteHome()._id;
			List<ChannelNumPo> myNumPos = new ArrayList<ChannelNumPo>();
			ChannelNumPo numPo = new ChannelNumPo();
			numPo.channel_code = channel.code;
			numPo.channel_name = channel.name;
			numPo.channel_num = "";
			numPo.channel_type = channel.channelType;
			numPo.logo_url = channel.logo;
			numPo.tombile_code = typeActivity.getOperatorId();
			myNumPos.add(numPo);
			// Only a successful save refreshes the adapter, sets flush_date to true and shows the
			// delete button, so the next tap on this row takes the delete path.
			if (ChannelBusiness.saveChannel(channel)) {
				typeActivity.mAdapter.notifyDataSetChanged();
				UiHelper.showToast("添加成功", typeActivity);
				PreferenceUtils.putBoolean("flush_date", true, typeActivity);
				panel.setVisibility(View.VISIBLE);
			} else {
				UiHelper.showToast("添加失败", typeActivity);
			}
		} else {
			UiHelper.confirmDeleteChannel(typeActivity, channel, typeActivity.mAdapter);
		}
	}

}
