/*
 * Presents the advanced settings screen, where five checkboxes mirror stored preferences. onCreate
 * loads each stored value into its box, and onCheckedChanged then writes every toggle straight
 * back under the same key, with side effects for two of them. The speed box is the only one backed
 * by an int rather than a boolean.
 */
package com.soldania.epg.android.activity.setting;

import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.statistics.agent.StatisticsAgent;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.business.SensorBusiness;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.AudioPlayer;
import com.soldania.epg.android.util2.PreferenceUtils;

/**
 * 高级设置
 */
public class SettingAdvance extends BaseActivity implements OnCheckedChangeListener {
	/**
	 * Speed is stored as one of these two ints, and the checkbox is checked exactly when the
	 * stored value equals SPEED_NORMAL.
	 */
	public static final int SPEED_NORMAL = 250;
	private static final int SPEED_SLOW = 400;
	PreferenceScreen preferenceScreen;
	CheckBox okCheck, turnBackCheck, vibrateCheck, speedCheck, screenReverseCheck;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.advance_setting);
		
		ToolbarController toolbar = new ToolbarController(this);
		toolbar.setTitle("高级设置");
		toolbar.enableBackFinish();
		toolbar.setBackButtonVisibility(View.VISIBLE);
		toolbar.setAddButtonVisibility(View.GONE);
		
		
		okCheck = (CheckBox) findViewById(R.id.ok);
		turnBackCheck = (CheckBox) findViewById(R.id.turnback);
		vibrateCheck = (CheckBox) findViewById(R.id.rockFeedback);
		speedCheck = (CheckBox) findViewById(R.id.speed);
		screenReverseCheck = (CheckBox) findViewById(R.id.screenReverse);
		
		
		
		
		// These four listeners are attached before the stored values are applied, so setChecked
		// below fires onCheckedChanged whenever it changes a box's state. For example, if the
		// layout starts the box unchecked, a stored true for isTurnBack resets the encoder each
		// time this screen opens.
		okCheck.setOnCheckedChangeListener(this);
		turnBackCheck.setOnCheckedChangeListener(this);
		vibrateCheck.setOnCheckedChangeListener(this);
		screenReverseCheck.setOnCheckedChangeListener(this);
		
	
		okCheck.setChecked(PreferenceUtils.getBoolean(
				"isSendOk", true,this));
		turnBackCheck.setChecked(PreferenceUtils.getBoolean(
				"isTurnBack", false,this));
		vibrateCheck.setChecked(PreferenceUtils.getBoolean("isVidrate", true,this));
		screenReverseCheck.setChecked(PreferenceUtils.getBoolean("screenReverse", false,this));
		// Any stored value other than 250, such as 400, leaves the box unchecked, while a missing
		// key defaults to 250 and checks it.
		boolean speedValue = PreferenceUtils.getInt("speed", SPEED_NORMAL,this)==SPEED_NORMAL;
		speedCheck.setChecked(speedValue);
		// The speed listener is added after setChecked, so loading never writes the speed
		// preference back.
		speedCheck.setOnCheckedChangeListener(this);
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		switch (id) {
		case R.id.ok:
			PreferenceUtils.putBoolean("isSendOk", isChecked,this);
			break;
		case R.id.turnback:
			// The encoder is reset before the new value is stored.
			AudioPlayer.resetEncoder();
			PreferenceUtils.putBoolean("isTurnBack", isChecked,this);
			break;
		case R.id.rockFeedback:
			PreferenceUtils.putBoolean("isVidrate", isChecked,this);
			break;
		case R.id.speed:
			if(isChecked){
				PreferenceUtils.putInt("speed", SPEED_NORMAL,this);
			}else{
				PreferenceUtils.putInt("speed", SPEED_SLOW,this);
			}
			break;
		case R.id.screenReverse:
			PreferenceUtils.putBoolean("screenReverse", isChecked,this);
			// Orientation is applied again right after the new value is stored, so the change
			// takes effect on this screen at once.
			SensorBusiness.setOrientation(this);
			break;
		}
	}
}
