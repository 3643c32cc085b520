/*
 * Backs the channel fragment's grid of subject tiles with a list of ProgramSubject. getView
 * inflates a tile only when no recycled view is given and keeps the tile's child views in a
 * ViewHolder set as the view's tag. It then styles the tile by title: "正在播出" gets its own text
 * color and cover, "预约" shows the remind overlay with the first reminder's cover, and every other
 * title shows its plain cover. The items returned here are what ItemClickHandler casts and
 * dispatches on.
 */
package com.soldania.epg.android.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.entity.ProgramSubject;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;

import java.util.List;

class SubjectAdapter extends BaseAdapter {
    final ChannelFragment fragment;
    private List<ProgramSubject> subjects;
    private Context context;

    /**
     * The raw List is stored unchecked and not copied; a non-ProgramSubject element fails only
     * when getView or a caller's cast reaches it.
     */
    public SubjectAdapter(ChannelFragment channelFragment, List subjects, Context context) {
        super();
        fragment = channelFragment;
        this.subjects = subjects;
        this.context = context;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the root's layout parameters from the layout
            // file, leaving the grid to size the tile.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.gridview_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img);
            holder.backgroundView = (ImageView) convertView.findViewById(R.id.bg);
            holder.remindView = (ImageView) convertView.findViewById(R.id.remind);
            convertView.setTag(holder);
        } else {
            // Every branch below resets the title color, the image and both overlays, so a
            // recycled tile keeps nothing from the subject it showed before.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(subjects.get(position).title);
        // The image bounds come from the EpgApplication.landscapeCoverHeight and landscapeCoverWidth
        // fields used as height and width.
        holder.imageView.setMinimumHeight(EpgApplication.landscapeCoverHeight);
        holder.imageView.setMinimumWidth(EpgApplication.landscapeCoverWidth);
        holder.imageView.setMaxHeight(EpgApplication.landscapeCoverHeight);
        holder.imageView.setMaxWidth(EpgApplication.landscapeCoverWidth);
        // Each comparison calls equals on the literal, so a null title falls through to the last
        // branch.
        if ("正在播出".equals(subjects.get(position).title)) {
            holder.titleView.setTextColor(fragment.getResources().getColor(
                    R.color.item_channel_color));
            this.fragment.app.getImageFetcher(1).loadImage(
                    subjects.get(position).cover, holder.imageView);
            holder.backgroundView.setVisibility(View.GONE);
            holder.remindView.setVisibility(View.GONE);
        } else if ("预约".equals(subjects.get(position).title)) {
            holder.titleView.setTextColor(fragment.getResources().getColor(
                    R.color.currentColor));
            holder.backgroundView.setVisibility(View.VISIBLE);
            holder.remindView.setVisibility(View.VISIBLE);
            holder.backgroundView.setMinimumHeight(EpgApplication.landscapeCoverHeight);
            holder.backgroundView.setMinimumWidth(EpgApplication.landscapeCoverWidth);
            holder.backgroundView.setMaxHeight(EpgApplication.landscapeCoverHeight);
            holder.backgroundView.setMaxWidth(EpgApplication.landscapeCoverWidth);
            // The remind tile's cover comes from the first reminder in
            // DeviceHelper.remindPrograms, whose wiki must be non-null; with no reminders the
            // image is cleared and the other background is used.
            if (DeviceHelper.remindPrograms != null
                    && DeviceHelper.remindPrograms.size() > 0) {
                this.fragment.app.getImageFetcher(1).loadImage(
                        DeviceHelper.remindPrograms.get(0).wiki.cover,
                        holder.imageView);
                holder.backgroundView
                        .setBackgroundResource(R.drawable.remind_no_bg_3);
            } else {
                // A recycled view drops the cover it showed for another subject.
                holder.imageView.setTag(null);
                holder.imageView.setImageDrawable(null);
                holder.backgroundView
                        .setBackgroundResource(R.drawable.remind_channel_bg_3);
            }
        } else {
            // Plain subjects hide the remind overlay that a recycled "预约" tile may have left
            // visible.
            holder.backgroundView.setVisibility(View.GONE);
            holder.remindView.setVisibility(View.GONE);
            this.fragment.app.getImageFetcher(1).loadImage(
                    subjects.get(position).cover, holder.imageView);
            holder.titleView.setTextColor(fragment.getResources().getColor(
                    R.color.currentColor));
        }
        return convertView;
    }
}
