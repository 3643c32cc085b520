/*
 * Binds a list of Program entries to focus-image rows. createHolder supplies a RecommendItem.
 * initWidget fills that holder with the row's views and sizes the row and image from
 * DeviceHelper's focus-image dimensions. initOther then writes one Program into the holder: its
 * cover through advertImageFetcher, plus its channel number and name, play status, title and
 * slogan. Positions wrap around the list, so more rows can be bound than there are programs.
 */
package com.soldania.epg.android.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldania.epg.android.image.ImageFetcher;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.Wiki;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util2.StringUtils;

import java.util.List;

/**
 * 焦点图Adapter
 */
public class RecommendAdapter extends ArrayAdapter<Program> {

	/**
	 * Loads each program's wiki horizontal cover into the row's main image view.
	 */
	ImageFetcher advertImageFetcher;
	ImageFetcher chanelImage;
	
	/**
	 * Used to read colour resources when a play-status colour is applied.
	 */
	BaseActivity act;
	
	public RecommendAdapter(List<Program> objects,
			BaseActivity act, ImageFetcher advertImageFetcher, 
			ImageFetcher chanelImage) {
		super(act, objects);
		this.act = act;
		
		this.advertImageFetcher = advertImageFetcher;
		this.chanelImage = chanelImage;
	}

	@Override
	public void initWidget(ItemBase itemBase,View rowView) {
		// The cast assumes createHolder always hands back a RecommendItem, which this adapter's
		// createHolder does.
		final RecommendItem item = (RecommendItem) itemBase;
		
		// Row height is the focus-image height plus 50; for example, an image height of 300 gives
		// a 350-pixel row.
		rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, DeviceHelper.recommendImageHeight + 50));
		item.iv = (ImageView) rowView.findViewById(R.id.image);
		item.iv.setMinimumHeight(DeviceHelper.recommendImageHeight);
		item.iv.setMinimumWidth(DeviceHelper.recommendImageWidth);
		item.iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceHelper.recommendImageHeight));
		item.channelName = (TextView) rowView.findViewById(R.id.channelName);
		item.programName = (TextView) rowView.findViewById(R.id.programName);
		item.remind = (ImageView) rowView.findViewById(R.id.remind);
		item.channel_num = (TextView) rowView.findViewById(R.id.channelNum);
		item.play_status = (TextView) rowView.findViewById(R.id.play_status);
		item.info = (TextView) rowView.findViewById(R.id.info);
	}

	@Override
	public int getResource() {
		return R.layout.head_item;
	}

	@Override
	public void initOther(ItemBase itemBase, int position) {
		RecommendItem item = (RecommendItem) itemBase;
		// The modulo wraps positions onto the list, so it must be non-empty. With 3 programs,
		// position 4 binds program 1.
		Program p = mObjects.get(position % mObjects.size());
		Wiki wiki = p.wiki;
		// A program without a wiki requests no cover, so the image view keeps whatever it last
		// showed.
		if(wiki!=null){
			advertImageFetcher.loadImage(wiki.horizontal_cover, item.iv);
		}
		
		item.channel_num.setText("[" + p.channel.channelNum + "]");
		
		// play_status must be non-null for these equals calls. Only "playing" and "unplay" set a
		// colour, so "played" keeps the view's current colour, and any other value leaves both
		// text and colour unchanged.
		if(p.play_status.equals("playing")){
			item.play_status.setTextColor(act.getResources().getColor(R.color.player_color));
			item.play_status.setText("正在播出");
		}else if(p.play_status.equals("played")){
			item.play_status.setText("已播出");
		}else if(p.play_status.equals("unplay")){
			item.play_status.setTextColor(act.getResources().getColor(R.color.nextColor));
			item.play_status.setText(p.startDate + "播出");
		}
		
		// The channel's short name is preferred; the full name is the fallback when it is empty.
		if(StringUtils.isNotEmpty(p.channel.shortName)) {
			item.channelName.setText(p.channel.shortName);	
		} else {
			item.channelName.setText(p.channel.name);	
		}
		
		item.programName.setText(p.name);
		// Overwrites the shared Program's id with code and start_time joined as text; for example,
		// code "C1" and start_time "0800" give "C10800".
		p.id = p.code + "" + p.start_time;
		item.info.setText(p.slogan);
	}

	@Override
	public ItemBase createHolder() {
		return new RecommendItem();
	}
	
	}
