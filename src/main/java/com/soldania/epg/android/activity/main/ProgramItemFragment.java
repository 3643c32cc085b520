/*
 * Shows one broadcast program as a card: channel name, number and logo, program name, times,
 * description, cover, progress, track count and action icons. newInstance stores the program in
 * the arguments, and onCreateView reads it back, finds the views and calls bindData. Tapping the
 * card opens the program intro, and tapping the guide strip opens the weekly guide. Tapping the
 * love icon first requires a stored user id, then runs a server check whose callbacks add or
 * remove the track and update loveView and trackCountView.
 */
package com.soldania.epg.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.user.WeiBoBind;
import com.soldania.epg.android.business.LoveBusiness;
import com.soldania.epg.android.business.RemindBusiness;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;

public class ProgramItemFragment extends Fragment implements View.OnClickListener {
	private SeekBar progressBar;
	private ImageView channelImageView;
	private ImageView horImageView;
	private TextView channelNameView;
	private TextView channelNumView;
	private TextView programNameView;
	private TextView startTimeView;
	private TextView programInfoView;
	private ImageView playerIcon;
	private FrameLayout imageBgLayout;
	/**
	 * Holds the R.id.context area, which opens the intro on click; onCreateView returns the
	 * inflated layout itself, not this view.
	 */
	View rootView;
	/**
	 * loveView, trackCountView and playStatusIcon are package-visible because callbacks in this
	 * package change them.
	 */
	View loveView;
	private View switchView;
	String userId;
	private boolean tracked;
	Program program;
	/**
	 * Empty means no track is known; LoveCheckCallback overwrites it with each check reply.
	 */
	String trackId = "";
	TextView trackCountView;
	ImageView playStatusIcon;
	private View guideView;
	EpgApplication app;

	/**
	 * program goes in the arguments, so a fragment the system recreates gets it back.
	 */
	public static ProgramItemFragment newInstance(Program program) {
		final ProgramItemFragment fragment = new ProgramItemFragment();
		Bundle args = new Bundle();
		args.putSerializable("program", program);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments holds the program only when the fragment was made through newInstance. The
		// program also needs non-null channel and wiki, because bindData reads both without
		// checks.
		program = (Program) getArguments().getSerializable("program");
		View v = inflater.inflate(R.layout.broadcast_item, null);
		channelNameView = (TextView) v.findViewById(R.id.channelName);
		channelNumView = (TextView) v.findViewById(R.id.channelNum);
		channelImageView = (ImageView) v.findViewById(R.id.channelImage);

		programNameView = (TextView) v.findViewById(R.id.programName);
		programInfoView = (TextView) v.findViewById(R.id.programInfo);
		startTimeView = (TextView) v.findViewById(R.id.startTime);
		horImageView = (ImageView) v.findViewById(R.id.horImg);

		progressBar = (SeekBar) v.findViewById(R.id.sb_live);
		playStatusIcon = (ImageView) v.findViewById(R.id.img);
		
		imageBgLayout = (FrameLayout) v.findViewById(R.id.img_bg);
		switchView = v.findViewById(R.id.swtich);

		rootView = v.findViewById(R.id.context);
		rootView.setOnClickListener(this);

		playerIcon = (ImageView) v.findViewById(R.id.player);
		loveView = v.findViewById(R.id.img_love);
		loveView.setOnClickListener(this);
		guideView = v.findViewById(R.id.l1);
		guideView.setOnClickListener(this);

		trackCountView = (TextView) v.findViewById(R.id.track_count);
		bindData();
		return v;
	}

	private void bindData() {
		// Read from preferences on each bind and again on each love click, so a login made in the
		// meantime is picked up.
		userId = PreferenceUtils.getString("X-Mz-Userid", "");
		if (StringUtils.isNotEmpty(program.channel.shortName)) {
			channelNameView.setText(program.channel.shortName);
		} else {
			channelNameView.setText(program.channel.name);
		}

		// Without a wiki id the add-track request would have no id to send, so the love icon is
		// hidden.
		if (StringUtils.isEmpty(program.wiki.id)) {
			loveView.setVisibility(View.GONE);
		} else {
			loveView.setVisibility(View.VISIBLE);
		}
		// Shows the raw track_count string with a "+ " prefix, so "12" shows as "+ 12"; the track
		// callbacks rewrite it the same way.
		trackCountView.setText("+ " + program.track_count);

		// The artwork area is half of DeviceHelper.screenWidth tall and sits below the guide strip
		// (R.id.l1).
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceHelper.screenWidth / 2);
		param.addRule(RelativeLayout.BELOW, R.id.l1);

		// The play icon is shown, and PlayClickListener attached, only when the channel has a
		// non-empty pptvId.
		if (program.channel != null && program.channel.ctv != null && StringUtils.isNotEmpty(program.channel.ctv.pptvId)) {

			playerIcon.setVisibility(View.VISIBLE);
			playerIcon.setOnClickListener(new PlayClickListener(this));

		} else {
			playerIcon.setVisibility(View.GONE);
		}

		// These are the same two drawables the add and delete callbacks switch between.
		if (program.wiki.isTrack) {
			loveView.setBackgroundResource(R.drawable.love_bg_selected);
		} else {
			loveView.setBackgroundResource(R.drawable.love_index_press);
		}
		imageBgLayout.setLayoutParams(param);
		// On a 1080 px wide screen this gives a 540 px tall area, so the cover area is about 2:1.
		imageBgLayout.setMinimumHeight(DeviceHelper.screenWidth / 2);

		horImageView.setMinimumHeight(DeviceHelper.screenWidth / 2);
		horImageView.setMaxHeight(DeviceHelper.screenWidth / 2);

		programNameView.setText(program.name);
		startTimeView.setText(program.startDate + "-" + program.endDate);
		programInfoView.setText(program.wiki.content);
		channelNumView.setText("[" + program.channel.channelNum + "]");

		((EpgApplication) getActivity().getApplication()).getImageFetcher(0).loadImage(
				program.channel.logo, channelImageView);

		// Without a horizontal cover, a bundled default image is shown; channel logos use fetcher
		// 0 and covers use fetcher 2.
		if (program.wiki != null && StringUtils.isNotEmpty(program.wiki.horizontal_cover)) {
			((EpgApplication) getActivity().getApplication()).getImageFetcher(2).loadImage(
					program.wiki.horizontal_cover, horImageView);
		} else {
			horImageView.setImageResource(R.drawable.default_remmend);
		}


		progressBar.setProgress(program.progress);
		// Only the exact status "unplay" gets the reminder icon and the reminder action on
		// switchView. Every other status, including null, gets the remote icon and sends the
		// channel to the remote.
		if ("unplay".equals(program.play_status)) {
			RemindBusiness.showRemindImage(playStatusIcon, program);
			switchView.setOnClickListener(new RemindClickListener(this));
		} else {
			playStatusIcon.setImageResource(R.drawable.broadcast_remote_3);
			switchView.setOnClickListener(new SendProgramRemoteClickListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.context:
			Intent intent = new Intent(getActivity(), ProgramIntroActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("program", program);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.img_love:
			// Read again here so a login since the bind counts. An empty id opens the login screen
			// with edit set to false, shows a toast and stops.
			userId = PreferenceUtils.getString("X-Mz-Userid", "");
			if (StringUtils.isEmpty(userId)) {
				Intent loginIntent = new Intent(getActivity(), WeiBoBind.class);
				loginIntent.putExtra("edit", false);
				getActivity().startActivity(loginIntent);
				UiHelper.showAppToast("请先登陆");
				return;
			}
			toggleLove();
			break;
		case R.id.l1:
			Intent guideIntent = new Intent(getActivity(), OneWeekGuideNewActivity.class);
			// The channel, not the program, is sent under the "program" key.
			guideIntent.putExtra("program", program.channel);
			startActivity(guideIntent);
			break;

		default:
			break;
		}
	}

	/**
	 * Does nothing if wiki or channel is null; otherwise LoveCheckCallback uses the check reply to
	 * decide whether to add or delete the track.
	 */
	private void toggleLove() {
		if (program.wiki != null && program.channel != null) {
			LoveBusiness.isChecked(program.wiki.id, userId, program.channel.code, new LoveCheckCallback(this));
		}

	}
}
