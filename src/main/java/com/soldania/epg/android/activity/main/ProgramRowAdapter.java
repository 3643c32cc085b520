/*
 * Adapts rows of one or two programs, as the grid callbacks build them, to GridActivity's list.
 * initWidget looks up each row's two cells and the shared next marker into a RowViewHolder.
 * initOther then binds the row's programs, click listeners and marker visibility. bindChannelViews
 * sizes each cell's cover, and bindProgram fills the name, time, channel, progress, hot badge and
 * cover.
 */
package com.soldania.epg.android.activity.main;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.adapter.ArrayAdapter;
import com.soldania.epg.android.adapter.ItemBase;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.StringUtils;

import java.util.List;

class ProgramRowAdapter extends
		ArrayAdapter<List<Program>> {
	final GridActivity activity;

	public ProgramRowAdapter(GridActivity gridActivity, Context context,
			List<List<Program>> ps) {
		super(context, ps);
		this.activity = gridActivity;
	}

	@Override
	public ItemBase createHolder() {
		return new RowViewHolder();
	}

	@Override
	public int getResource() {
		return R.layout.gridview_info;
	}

	@Override
	public void initOther(ItemBase holder, int position) {
		RowViewHolder viewHolder = (RowViewHolder) holder;
		// Assumes every row holds at least one program, because get(0) throws on an empty row.
		final Program p = mObjects.get(position).get(0);
		viewHolder.firstItem.setOnClickListener(new ProgramClickListener(this, p));
		if (p.showNext)
			viewHolder.nextView.setVisibility(View.VISIBLE);
		else
			viewHolder.nextView.setVisibility(View.GONE);
		bindProgram(viewHolder.firstProgramView, p);
		// When a second program exists, its showNext overrides the marker setting made for the
		// first; in the callbacks the flagged program sits first only in a one-program row.
		if (mObjects.get(position).size() > 1) {
			viewHolder.secondItem.setVisibility(View.VISIBLE);
			Program p2 = mObjects.get(position).get(1);
			if (p2.showNext)
				viewHolder.nextView.setVisibility(View.VISIBLE);
			else
				viewHolder.nextView.setVisibility(View.GONE);
			bindProgram(viewHolder.secondProgramView, p2);
			viewHolder.secondItem.setOnClickListener(new NextProgramClickListener(this, p2));
		} else {
			// INVISIBLE keeps the empty second cell's space in the layout, unlike GONE.
			viewHolder.secondItem.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void initWidget(ItemBase holder, View convertView) {
		RowViewHolder vholder = (RowViewHolder) holder;
		// Both cells use the same ids, so the lookups run inside each cell view rather than in
		// convertView.
		vholder.firstProgramView = new ProgramViewHolder();
		vholder.secondProgramView = new ProgramViewHolder();
		vholder.nextView = convertView.findViewById(R.id.next);
		vholder.firstItem = convertView.findViewById(R.id.l1);
		vholder.secondItem = convertView.findViewById(R.id.l2);
		bindChannelViews(vholder.firstProgramView,
				vholder.firstItem);
		bindChannelViews(vholder.secondProgramView,
				vholder.secondItem);
	}

	private void bindChannelViews(ProgramViewHolder holder, View item) {
		holder.nameView = (TextView) item.findViewById(R.id.name);
		holder.channelView = (TextView) item.findViewById(R.id.channelName);
		holder.timeView = (TextView) item.findViewById(R.id.time);
		holder.imageView = (ImageView) item.findViewById(R.id.programImg);
		holder.coverLayout = (FrameLayout) item.findViewById(R.id.fl1);
		holder.hotView = (ImageView) item.findViewById(R.id.hot);
		holder.seekBar = (SeekBar) item.findViewById(R.id.sb_live);
		// The min and max bounds of the cover and its frame both use the landscape cover size from
		// EpgApplication.
		holder.imageView.setMinimumHeight(EpgApplication.landscapeCoverHeight);
		holder.imageView.setMinimumWidth(EpgApplication.landscapeCoverWidth);
		holder.imageView.setMaxHeight(EpgApplication.landscapeCoverHeight);
		holder.imageView.setMaxWidth(EpgApplication.landscapeCoverWidth);
		holder.coverLayout.setMinimumHeight(EpgApplication.landscapeCoverHeight);
		holder.coverLayout.setMinimumWidth(EpgApplication.landscapeCoverWidth);
	}

	private void bindProgram(ProgramViewHolder holder, Program program) {
		// A null program leaves the cell's previous contents in place.
		if (program != null) {
			holder.nameView.setText(program.name);
			// Start and end are joined by a hyphen, so 19:30 and 20:15 show as 19:30-20:15.
			holder.timeView.setText(program.startDate + "-" + program.endDate);
			// Falls back to the full channel name when the short name is empty; the channel itself
			// must be non-null.
			if (StringUtils.isEmpty(program.channel.shortName))
				holder.channelView.setText(program.channel.name);
			else
				holder.channelView.setText(program.channel.shortName);
			holder.seekBar.setProgress(program.progress);
			// Without wiki data, the hot badge is hidden and the default cover is shown.
			if (program.wiki != null) {
				if (program.wiki.ishot)
					holder.hotView.setVisibility(View.VISIBLE);
				else
					holder.hotView.setVisibility(View.GONE);
				// An empty wiki cover shows the default image instead of loading one.
				if (StringUtils.isNotEmpty(program.wiki.cover))
					((EpgApplication) activity.getApplication()).getImageFetcher(1)
							.loadImage(program.wiki.cover, holder.imageView);
				else
					holder.imageView
							.setImageResource(R.drawable.default_wiki);

			} else {
				holder.hotView.setVisibility(View.GONE);
				try {
					holder.imageView
							.setImageResource(R.drawable.default_wiki);
				} catch (Exception ex) {

				}
			}

		}
	}
}
