/*
 * Asks the user whether a channel number already held by one channel should be moved to another.
 * showConflict fills in the prompt, the logo and both channels. It must run after the dialog is
 * created, e.g. by show(), because onCreate looks up the views. Confirming swaps the number in
 * storage through ChannelBusiness, raises the "flush_date" preference flag, and patches the
 * SettingChannelActivity list and adapter. Either button closes the dialog, and the click id is
 * then passed on to the registered listener.
 */
package com.soldania.epg.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.setting.SettingChannelActivity;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.listener.ButtonClickListener;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;

public class ChannelConflictDialog extends AlertDialog implements View.OnClickListener
{
	/**
	 * Both channel fields are set by showConflict, and onClick reads them without a null check, so
	 * OK needs showConflict to have run first.
	 */
	private Channel conflictChannel;
	private Channel targetChannel;
	/**
	 * The context is kept for onClick, which casts it to SettingChannelActivity, so only that
	 * activity may host this dialog.
	 */
	public ChannelConflictDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
	}

	private Context context;

	private Button cancelButton;
	private Button okButton;
	private TextView programText;
	private TextView messageText;

	private ImageView channelLogo;

	private ButtonClickListener listener;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_num_error);
		bindViews();
		initHook();
	}

	private void bindViews()
	{
		programText = (TextView) this.findViewById(R.id.tv_program);

		channelLogo = (ImageView) this.findViewById(R.id.iv_channel);

		messageText = (TextView) this.findViewById(R.id.msg);

		cancelButton = (Button) this.findViewById(R.id.num_control);
		okButton = (Button) this.findViewById(R.id.btn_num_ok);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}



	private void initHook()
	{
	}

	public void showConflict(Channel conflictChannel,Channel targetChannel)
	{
		programText.setText("与"+conflictChannel.name+"重复");


		// The prompt is built from the target's name and the conflicting channel's name and
		// number. It then gets half-width conversion and punctuation normalizing before display.
		String message = "设置"+targetChannel.name+"台号为"+conflictChannel.channelNum+",同时清空"+conflictChannel.name+"台号?";
		messageText.setText(StringUtils.normalizePunctuation(StringUtils.toHalfWidth(message)));

		try
		{
			// A failed logo load is only logged, so the two channel fields below are still set.
			EpgApplication.getInstance().getImageFetcher(0).loadImage(conflictChannel.logo, channelLogo);
		}
		catch (Exception e)
		{
			LogUtil.error(e);
		}

		this.conflictChannel = conflictChannel;
		this.targetChannel = targetChannel;


	}

	public void setOnButtonListener(ButtonClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_num_ok:
			// move the number to the target channel and clear it on the conflicting one
			String number = conflictChannel.channelNum;
			targetChannel.channelNum = number;
			// The stored number becomes empty, while the list entry shown on screen gets a fixed
			// placeholder text further below.
			conflictChannel.channelNum = "";
			ChannelBusiness.update(conflictChannel);
			ChannelBusiness.update(targetChannel);
			PreferenceUtils.putBoolean("flush_date", true);

			// Both channels must be found in the activity's list by indexOf, which relies on
			// Channel equality; a missing one gives -1, and get(-1) throws.
			int conflictIndex = ((SettingChannelActivity)context).channels.indexOf(conflictChannel);
			int targetIndex = ((SettingChannelActivity)context).channels.indexOf(targetChannel);
			((SettingChannelActivity)context).channels.get(conflictIndex).channelNum = "暂无";
			((SettingChannelActivity)context).channels.get(targetIndex).channelNum = number;
			((SettingChannelActivity)context).channelAdapter.notifyDataSetChanged();

			this.dismiss();
			break;
		case R.id.num_control:
			this.dismiss();
			break;
		default:
			break;
		}

		// This runs after either button has already dismissed the dialog, so the listener gets the
		// click id of a closed dialog and cannot stop the swap.
		if (listener != null)
		{
			listener.onButtonClick(v.getId());
		}

	}

}
