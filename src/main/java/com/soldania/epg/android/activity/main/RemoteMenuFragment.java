/*
 * Side menu of remote-control shortcuts. onCreateView wires the volume down, volume up, mute and
 * power buttons plus an open-remote entry, each with the same pressed/normal background effect and
 * with this fragment as click handler. onClick opens RemoteFragmentActivity for the open-remote
 * entry. For the other views it vibrates, maps the view id to a key name (mute, volup, voldown,
 * power, chup or chdown) and sends it through SendRemoteBusiness.sendRemoteKeyThread with the
 * default message handler.
 */
package com.soldania.epg.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldania.epg.android.activity.remote.RemoteFragmentActivity;
import com.soldania.epg.android.business.SendRemoteBusiness;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.MessageHandler;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.touch.ButtonTouchEffects;

public class RemoteMenuFragment extends Fragment implements View.OnClickListener {

	View openButton;
	View muteButton;
	View volUpButton;
	View volDownButton;
	View channelAddButton;
	View channelCutButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false, so the fragment manager attaches the view itself.
		View rootView = inflater.inflate(R.layout.right_menu, container, false);
		volDownButton = rootView.findViewById(R.id.remote_btn_voldown);
		volDownButton.setOnTouchListener(ButtonTouchEffects.createPressEffect(R.drawable.remote_shortcut_bg_press_3,
				R.drawable.remote_shortcut_bg_3));
		volDownButton.setOnClickListener(this);

		volUpButton = rootView.findViewById(R.id.remote_btn_volup);
		volUpButton.setOnTouchListener(ButtonTouchEffects.createPressEffect(R.drawable.remote_shortcut_bg_press_3,
				R.drawable.remote_shortcut_bg_3));
		volUpButton.setOnClickListener(this);

		muteButton = rootView.findViewById(R.id.remote_btn_mute);
		muteButton.setOnClickListener(this);
		muteButton.setOnTouchListener(ButtonTouchEffects.createPressEffect(R.drawable.remote_shortcut_bg_press_3,
				R.drawable.remote_shortcut_bg_3));

		openButton = rootView.findViewById(R.id.remote_btn_open);
		openButton.setOnClickListener(this);
		openButton.setOnTouchListener(ButtonTouchEffects.createPressEffect(R.drawable.remote_shortcut_bg_press_3,
				R.drawable.remote_shortcut_bg_3));
		rootView.findViewById(R.id.openRemote).setOnTouchListener(
				ButtonTouchEffects.createPressEffect(R.drawable.remote_shortcut_bg_press_3, R.drawable.remote_shortcut_bg_3));
		rootView.findViewById(R.id.openRemote).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// The open-remote entry is checked first, so it neither vibrates nor sends a key.
		if(v.getId()==R.id.openRemote){
			startActivity(new Intent(getActivity(),RemoteFragmentActivity.class));
		}else{
			String keycode = "";
			DeviceHelper.vibrate(getActivity());
			// Each case maps a button's view id to the key name the send call carries.
			switch (v.getId()) {
			case R.id.remote_btn_mute:
				keycode = "mute";
				break;
			case R.id.remote_btn_volup:
				keycode = "volup";
				break;
			case R.id.remote_btn_voldown:
				keycode = "voldown";
				break;
			case R.id.remote_btn_open:
				keycode = "power";
				break;
			case R.id.remote_btn_channel_add:
				keycode = "chup";
				break;
			case R.id.remote_btn_channel_cut:
				keycode = "chdown";
				break;
			}
			// Sent after the vibration, so the user gets feedback first.
			SendRemoteBusiness.sendRemoteKeyThread(keycode, MessageHandler.getDefaultInstance(), getActivity());
		}
	}

}
