/*
 * Lists the user's reminder programs. Each row shows the program's wiki cover in a box sized from
 * the static landscape cover dimensions, the channel's short name (or its full name when that is
 * empty), the program name and a status line. The status is either on air or the start date. Each
 * row's delete icon gets a RemindDeleteClickListener, which asks for confirmation and then removes
 * that program's reminder.
 */
package com.soldania.epg.android.activity.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.adapter.ArrayAdapter;
import com.soldania.epg.android.adapter.ItemBase;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.DateUtil;
import com.soldania.epg.android.util2.StringUtils;

import java.util.ArrayList;

/**
 * 我的提醒列表适配器
 *
 */
class RemindAdapter extends ArrayAdapter<Program> {
final RemindActivity activity;
	public RemindAdapter(RemindActivity activity,Context context, ArrayList ps) {
		super( context, ps);
		this.activity = activity;
	}

	@Override
	public ItemBase createHolder() {
		return new RemindViewHolder();
	}

	@Override
	public int getResource() {
		return R.layout.item_remind_3;
	}

	@Override
	public void initOther(ItemBase item, final int position) {
		Program pi = mObjects.get(position);
		RemindViewHolder holder = (RemindViewHolder)item;
		// Cover height and row size come from the static EpgApplication.landscapeCoverHeight and
		// landscapeCoverWidth values.
		holder.coverView.setMinimumHeight(EpgApplication.landscapeCoverHeight);
		EpgApplication app = activity.getApp();
		// Covers use image fetcher 1, while channel logos elsewhere use fetcher 0. pi.wiki and
		// pi.channel must be non-null here.
		app.getImageFetcher(1).loadImage(pi.wiki.cover, holder.coverView);
		if (StringUtils.isEmpty(pi.channel.shortName))
			holder.channelNameView.setText(pi.channel.name);
		else
			holder.channelNameView.setText(pi.channel.shortName);
		holder.programNameView.setText(pi.name);
		// Only the start time is tested: a program whose start is not in the future is labelled on
		// air in blue, and any other shows its startDate followed by the broadcast suffix in grey.
		if (!DateUtil.isInFuture(pi.start_time)) {
			holder.statusView.setTextColor(activity.getResources().getColor(
					R.color.c_1080cf));
			holder.statusView.setText("正在播出");
		} else {
			holder.statusView.setTextColor(activity.getResources().getColor(
					R.color.c_737373));
			holder.statusView.setText(pi.startDate + "播出");
		}
		holder.delView.setOnClickListener(new RemindDeleteClickListener(this,pi));
	}

	@Override
	public void initWidget(ItemBase item, View view) {
		RemindViewHolder holder = (RemindViewHolder)item;
		// The cover container is sized in initWidget rather than initOther because the dimensions
		// are the same for every row.
		view.findViewById(R.id.l1).setLayoutParams(
				new LinearLayout.LayoutParams(EpgApplication.landscapeCoverWidth,
						EpgApplication.landscapeCoverHeight));
		holder.coverView = (ImageView) view.findViewById(R.id.img);
		holder.channelNameView = (TextView) view.findViewById(R.id.channelName);
		holder.programNameView = (TextView) view.findViewById(R.id.programName);
		holder.statusView = (TextView) view.findViewById(R.id.status);
		holder.delView = (ImageView) view.findViewById(R.id.del);
	}
}
