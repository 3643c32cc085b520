/*
 * Provides the pager page for power, mute, volume and channel stepping. onCreateView looks up six
 * buttons and gives each a touch listener that swaps its pressed and normal images; this fragment
 * is their shared click listener. onClick vibrates the device, turns the clicked view's id into a
 * key name and passes that name to SendRemoteBusiness with the default message handler and the
 * host activity.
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

public class RemoteFunctionsFragment extends Fragment  implements OnClickListener{

	
	View powerButton, muteButton, volUpButton, volDownButton,
	channelAddButton, channelCutButton;

	
	
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	        View view =  inflater.inflate(R.layout.activity_remotebtn_functions, container, false);
	        
	        channelAddButton = view.findViewById(R.id.remote_btn_channel_add);
			channelAddButton.setOnTouchListener(ButtonTouchEffects.createPressEffect(R.drawable.remote_up_press_3, R.drawable.remote_up_3));
			channelAddButton.setOnClickListener(this);
	        
			channelCutButton = view.findViewById(R.id.remote_btn_channel_cut);
			channelCutButton.setOnTouchListener(ButtonTouchEffects.createPressEffect(R.drawable.remote_down_press_3, R.drawable.remote_down_3));
			channelCutButton.setOnClickListener(this);
	        
			volDownButton = view.findViewById(R.id.remote_btn_voldown);
			volDownButton.setOnTouchListener(ButtonTouchEffects.createPressEffect(R.drawable.remote_down_press_3, R.drawable.remote_down_3));
			volDownButton.setOnClickListener(this);
	        
			volUpButton = view.findViewById(R.id.remote_btn_volup);
			volUpButton.setOnTouchListener(ButtonTouchEffects.createPressEffect(R.drawable.remote_up_press_3, R.drawable.remote_up_3));
			volUpButton.setOnClickListener(this);
			
			muteButton = view.findViewById(R.id.remote_btn_mute);
		
			muteButton.setOnClickListener(this);
			
			// Mute and power use the variant that also swaps a background, so it gets a background
			// pair and an icon pair, each listing the pressed drawable before the normal one.
			muteButton.setOnTouchListener(ButtonTouchEffects.createPressEffectWithBackground(R.drawable.btn_remote_press_3, R.drawable.remote_btn_bg_3, 
					R.drawable.voice_press_3, R.drawable.voice_3));
			
			powerButton = view.findViewById(R.id.remote_btn_open);

			powerButton.setOnClickListener(this);
			
			powerButton.setOnTouchListener(ButtonTouchEffects.createPressEffectWithBackground(R.drawable.btn_remote_press_3, R.drawable.remote_btn_bg_3, 
					R.drawable.close_press_3, R.drawable.close_3));
	        
		return view;
	 	}
	 
	 @Override
	 	public void onClick(View v){
		 
		 // Each of the six buttons wired in onCreateView has a case below, so KEY stays empty only
		 // for a view that was not registered there.
		 String KEY = "";
		 
		 // The vibration runs before the key is resolved and on every click, even one that matches
		 // no case.
		 DeviceHelper.vibrate(this.getActivity());
		 
		 switch(v.getId()) {
		 case R.id.remote_btn_mute:
		 		KEY="mute";
		 		break;
		 	case R.id.remote_btn_volup:
		 		KEY="volup";
		 		break;
		 	case R.id.remote_btn_voldown:
		 		KEY="voldown";
		 		break;
		 	case R.id.remote_btn_open:
		 		KEY = "power";
		 		break;
		 	case R.id.remote_btn_channel_add:
		 		KEY = "chup";
		 		break;
		 	case R.id.remote_btn_channel_cut:
		 		KEY = "chdown";
		 		break;
		 }
		 
		 // Each click sends one key; for example, tapping the channel-add button sends "chup" and
		 // the power button sends "power".
		 SendRemoteBusiness.sendRemoteKeyThread(KEY, MessageHandler.getDefaultInstance(), this.getActivity());
	 }
	 
	 
}
