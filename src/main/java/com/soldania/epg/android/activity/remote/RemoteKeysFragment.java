/*
 * Provides the pager's first page, with menu, back, exit and OK keys plus channel and volume
 * steppers. onCreateView finds eight buttons, gives seven of them a touch listener that swaps
 * pressed and normal images, and sends all eight clicks to this fragment. onClick vibrates, maps
 * the view id to a key name and sends it through SendRemoteBusiness with the default message
 * handler and the host activity.
 */
package com.soldania.epg.android.activity.remote;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.soldania.epg.android.business.SendRemoteBusiness;
import com.soldania.epg.android.touch.ButtonTouchEffects;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.MessageHandler;

public class RemoteKeysFragment extends Fragment implements OnClickListener {

	/**
	 * The channel and volume buttons use the same ids and key names as the functions page, so both
	 * pages send the same commands for them.
	 */
	View menuButton, backButton, exitButton, okButton,
			channelAddButton, channelCutButton, volDownButton, volUpButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view =  inflater.inflate(R.layout.activity_remotebtn_menu_3, container, false);
        
		menuButton = view.findViewById(R.id.btn_menu);
		// Menu, back and exit swap both a background and an icon, and each pair lists the pressed
		// drawable before the normal one.
		menuButton.setOnTouchListener(ButtonTouchEffects.createPressEffectWithBackground(R.drawable.btn_remote_press_3, R.drawable.remote_btn_bg_3, 
				R.drawable.remote_menu_press_3, R.drawable.remote_menu_3));
		menuButton.setOnClickListener(this);
        
		backButton = view.findViewById(R.id.remote_btn_back);
		backButton.setOnTouchListener(ButtonTouchEffects.createPressEffectWithBackground(R.drawable.btn_remote_press_3, R.drawable.remote_btn_bg_3, 
				R.drawable.remote_back_press_3, R.drawable.remote_back_3));
		backButton.setOnClickListener(this);
        
		exitButton = view.findViewById(R.id.remote_btn_exit);
		exitButton.setOnTouchListener(ButtonTouchEffects.createPressEffectWithBackground(R.drawable.btn_remote_press_3, R.drawable.remote_btn_bg_3, 
				R.drawable.remote_menu_exite_press_3, R.drawable.remote_exit_3));
		exitButton.setOnClickListener(this);
        
		okButton = view.findViewById(R.id.remote_btn_ok);
		// OK gets only a click listener, so unlike the other keys it has no press-image effect
		// from ButtonTouchEffects.
		okButton.setOnClickListener(this);
        
		channelAddButton = view.findViewById(R.id.remote_btn_channel_add);
		channelAddButton.setOnTouchListener(ButtonTouchEffects.createPressEffect(R.drawable.remote_up_press_3, R.drawable.remote_up_3));
		channelAddButton.setOnClickListener(this);
        
		channelCutButton = view.findViewById(R.id.remote_btn_channel_cut);
		channelCutButton.setOnTouchListener(ButtonTouchEffects.createPressEffect(R.drawable.remote_down_press_3, R.drawable.remote_down_3));
		channelCutButton.setOnClickListener(this);
        
		volDownButton = view.findViewById(R.id.remote_btn_voldown);
		// On this page the volume keys use left and right arrow images, while the channel keys
		// above use up and down ones.
		volDownButton.setOnTouchListener(ButtonTouchEffects.createPressEffect(R.drawable.remote_left_press_3, R.drawable.remote_left_3));
		volDownButton.setOnClickListener(this);
        
		volUpButton = view.findViewById(R.id.remote_btn_volup);
		volUpButton.setOnTouchListener(ButtonTouchEffects.createPressEffect(R.drawable.remote_right_press_3, R.drawable.remote_right_3));
		volUpButton.setOnClickListener(this);
		
		
		return view;
	}

	@Override
	public void onClick(View v) {
		// Stays empty only if a view not wired in onCreateView reaches this listener, since each
		// of the eight buttons has a case.
		String KEY = "";
		DeviceHelper.vibrate(this.getActivity());
		switch (v.getId()) {
		case R.id.remote_btn_volup:
			KEY = "volup";
			break;
		case R.id.remote_btn_voldown:
			KEY = "voldown";
			break;
		case R.id.remote_btn_channel_add:
			KEY = "chup";
			break;
		case R.id.remote_btn_channel_cut:
			KEY = "chdown";
			break;
		case R.id.remote_btn_back:
			KEY = "back";
			break;
		case R.id.btn_menu:
			KEY = "menu";
			break;
		case R.id.remote_btn_exit:
			KEY = "exit";
			break;
		case R.id.remote_btn_ok:
			KEY = "ok";
			break;
		}

		// For example, tapping OK sends "ok", and the right-arrow volume key sends "volup".
		SendRemoteBusiness.sendRemoteKeyThread(KEY, MessageHandler.getDefaultInstance(), this.getActivity());
	}


}
