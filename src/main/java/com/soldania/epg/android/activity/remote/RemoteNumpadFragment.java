/*
 * Provides the numeric keypad page. onCreateView finds the ten digit buttons and registers this
 * fragment as their click listener; unlike the other pages, these buttons get no press-image
 * effects. onClick vibrates, maps the clicked button's id to a key name made of "num" plus the
 * digit, and sends it through SendRemoteBusiness with the default message handler and the host
 * activity.
 */
package com.soldania.epg.android.activity.remote;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.soldania.epg.android.business.SendRemoteBusiness;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.MessageHandler;

public class RemoteNumpadFragment extends Fragment  implements OnClickListener{

	/**
	 * The fields are typed as Button, so each lookup below is cast, and a view of another type
	 * under one of these ids would throw ClassCastException when the page is created.
	 */
	private Button oneButton, twoButton, threeButton, fourButton,
	fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton;
	
	
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	        View view =  inflater.inflate(R.layout.activity_remotebtn_numbers, container, false);
	        
	        oneButton = (Button) view.findViewById(R.id.remote_btn_one);
	        oneButton.setOnClickListener(this);
	        
	        twoButton = (Button) view.findViewById(R.id.remote_btn_two);
	        twoButton.setOnClickListener(this);
	        
	        threeButton = (Button) view.findViewById(R.id.remote_btn_three);
	        threeButton.setOnClickListener(this);
	        
	        fourButton = (Button) view.findViewById(R.id.remote_btn_four);
	        fourButton.setOnClickListener(this);
	        
	        fiveButton = (Button) view.findViewById(R.id.remote_btn_five);
	        fiveButton.setOnClickListener(this);
	        
	        sixButton = (Button) view.findViewById(R.id.remote_btn_six);
	        sixButton.setOnClickListener(this);
	        
	        sevenButton = (Button) view.findViewById(R.id.remote_btn_seven);
	        sevenButton.setOnClickListener(this);
	        
	        eightButton = (Button) view.findViewById(R.id.remote_btn_eight);
	        eightButton.setOnClickListener(this);
	        
	        nineButton = (Button) view.findViewById(R.id.remote_btn_nine);
	        nineButton.setOnClickListener(this);
	        
	        zeroButton = (Button) view.findViewById(R.id.remote_btn_zero);
	        zeroButton.setOnClickListener(this);
	        
		return view;
	 	}
	 
	 @Override
	 	public void onClick(View v){
		 
		 // Every digit button has a case, so the empty default is sent only for a view that was
		 // not registered in onCreateView.
		 String KEY = "";
		 DeviceHelper.vibrate(this.getActivity());
		 
		 // Each id maps to the digit in its name: remote_btn_seven gives "num7" and
		 // remote_btn_zero gives "num0".
		 switch(v.getId()) {
		 	case R.id.remote_btn_one:
		 		KEY="num1";
		 		break;
		 	case R.id.remote_btn_two:
		 		KEY="num2";
		 		break;
		 	case R.id.remote_btn_three:
		 		KEY="num3";
		 		break;
		 	case R.id.remote_btn_four:
		 		KEY="num4";
		 		break;
		 	case R.id.remote_btn_five:
		 		KEY="num5";
		 		break;
		 	case R.id.remote_btn_six:
		 		KEY="num6";
		 		break;
		 	case R.id.remote_btn_seven:
		 		KEY="num7";
		 		break;
		 	case R.id.remote_btn_eight:
		 		KEY="num8";
		 		break;
		 	case R.id.remote_btn_nine:
		 		KEY="num9";
		 		break;
		 	case R.id.remote_btn_zero:
		 		KEY="num0";
		 		break;
		 }
		 // This is the same send call the other pages use, so the only difference between digits
		 // is the key string.
		 SendRemoteBusiness.sendRemoteKeyThread(KEY, MessageHandler.getDefaultInstance(), this.getActivity());
	 }
	 
	 
}
