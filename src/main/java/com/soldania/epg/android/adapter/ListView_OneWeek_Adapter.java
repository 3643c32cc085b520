/*
 * Turns one day's list of programmes into list rows that each show the name, a time line, a
 * progress bar and an action icon. getView reuses inflated rows through a holder kept as the view
 * tag, then styles each row by the programme's play_status. A playing programme shows its progress
 * and a remote icon that vibrates and passes the channel to SendRemoteBusiness.sendNum. A played
 * one hides the icon, and an unplayed one gets a reminder toggle driven by RemindBusiness.
 */
package com.soldania.epg.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldania.epg.android.business.RemindBusiness;
import com.soldania.epg.android.business.SendRemoteBusiness;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.MessageHandler;
import com.soldania.epg.android.util.ProgramTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置电视节目一周节目信息适配器
 */
public class ListView_OneWeek_Adapter extends BaseAdapter {

	/*
	 * 动态填充数据集合 参数：该天的节目集
	 */
	private List<Program> list;
	/**
	 * Every getView call reads it for the inflater, colours and click actions, so it must be set
	 * before the list is drawn.
	 */
	Activity act;

	public ListView_OneWeek_Adapter(List<Program> list, Activity act) {
		this.list = list;
		this.act = act;
	}

	/**
	 * Starts with an empty list, so getCount is 0 and the list asks for no rows.
	 */
	public ListView_OneWeek_Adapter() {
		list = new ArrayList<Program>();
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
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// The first use inflates the row and looks up its four views once; later recycled rows get
		// them back from the tag.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = act.getLayoutInflater().inflate(
					R.layout.item_listview_oneweek, null);
			viewHold.tv_program = (TextView) convertView
					.findViewById(R.id.tv_program);
			viewHold.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHold.sk_live = (SeekBar) convertView.findViewById(R.id.sb_live);
			viewHold.iv_remind = (ImageView) convertView
					.findViewById(R.id.iv_remind);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		final Program program = list.get(position);
		viewHold.tv_program.setText(list.get(position).name);
		// Fills the time line from start_time; each status branch below then overwrites the text.
		ProgramTimeUtil.showTimeText(viewHold.tv_time, list.get(position).start_time);
		// Disabled so the user cannot drag it; it only displays how far the programme has run.
		viewHold.sk_live.setEnabled(false);

		if (program.play_status.equals("playing")) {// 正在播出的节目
			viewHold.tv_time.setTextColor(act.getResources().getColor(R.color.player_color));
			viewHold.tv_time.setText("正在播出");
			viewHold.sk_live.setProgress(program.progress);
			viewHold.tv_program.setTextColor(act.getResources().getColor(
					R.color.currentColor));
			viewHold.iv_remind.setVisibility(View.VISIBLE);
			
			// For a live programme the icon becomes a remote button instead of a reminder toggle.
			viewHold.iv_remind.setImageResource(R.drawable.oneweek_remote_press);
			viewHold.iv_remind.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DeviceHelper.vibrate(act);
					SendRemoteBusiness.sendNum(program.channel,act,MessageHandler.getDefaultInstance(),1);
				}
			});
		} else if (program.play_status.equals("played")) {// 已播出
			viewHold.sk_live.setProgress(0);
			// The text is startDate followed by two spaces and 已播出.
			viewHold.tv_time.setText(program.startDate+"  已播出");
			viewHold.iv_remind.setVisibility(View.GONE);
			viewHold.tv_program.setTextColor(act.getResources().getColor(
					R.color.nextColor));
			viewHold.tv_time.setTextColor(act.getResources().getColor(
					R.color.nextColor));
		} else if (program.play_status.equals("unplay")) {// 未播出,设置提醒
			viewHold.sk_live.setProgress(0);
			// showRemindImage takes the selected drawable before the plain one, while clickRemind
			// below takes them the other way round.
			RemindBusiness.showRemindImage(viewHold.iv_remind, program, R.drawable.oneweek_remind_selected, R.drawable.oneweek_remind);
			viewHold.iv_remind.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					RemindBusiness.clickRemind(act, program, (ImageView) v, R.drawable.oneweek_remind, R.drawable.oneweek_remind_selected);
					// Rebinds every visible row so the icons match the new reminder state.
					notifyDataSetChanged();
				}
			});
			viewHold.iv_remind.setVisibility(View.VISIBLE);
			viewHold.tv_time.setTextColor(act.getResources().getColor(R.color.currentColor));
			viewHold.tv_time.setText(program.startDate+"  播出");
			viewHold.tv_program.setTextColor(act.getResources().getColor(R.color.currentColor));
		}
		return convertView;

	}

	/**
	 * Caches one row's views so findViewById runs only when a row is first inflated.
	 */
	class ViewHold {
		ImageView iv_remind;// 设置提醒
		SeekBar sk_live;// 播出百分比
		TextView tv_program;// 节目名称
		TextView tv_time;// 时间
	}
}
