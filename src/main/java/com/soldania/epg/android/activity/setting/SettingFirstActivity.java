/*
 * Shows a tips screen that offers two paths: a buy button that opens a shop page in whatever app
 * handles web links, and a matching button that opens SettingTipActivity. Toolbar clicks arrive in
 * onViewClick, where back finishes the screen and the add button returns to MainActivity.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.ocn.R;

public class SettingFirstActivity extends BaseActivity implements OnClickListener, TitleBarClickListener {
	private static final String BUY_URL = "http://www.shop.example/buy";
	Button buyButton, matchingButton, extraButton;
	boolean edit; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_first);
		registerActivity();
		
	}
	
	@Override
	public void registerActivity() {
		ToolbarController toolbar = new ToolbarController(this);
		toolbar.setTitle("小贴士");
		toolbar.setRightMessage("跳过");
		boolean edit=  this.getIntent().getBooleanExtra("edit", false);
	
		toolbar.setClickListener(this);
		
		// In edit mode the add button is hidden; the back button is shown either way.
		if(edit){
			toolbar.getAddButton().setVisibility(View.GONE);
			toolbar.setBackButtonVisibility(View.VISIBLE);
		}else{
			toolbar.setBackButtonVisibility(View.VISIBLE);
		}
		
		
		
		buyButton =  (Button) findViewById(R.id.buy);
		matchingButton = (Button) findViewById(R.id.matching);
		matchingButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {

		Intent intent = null;
		switch(v.getId()){
			case R.id.buy:
				intent = new Intent();
		        intent.setAction("android.intent.action.VIEW");

		        intent.setData(Uri.parse(BUY_URL));
				break;

				case R.id.matching:
					intent = new Intent(this,  SettingTipActivity.class);
					break;
				default:
					break;
		}
		
		if(intent != null){
			// If no app can handle the view intent, the ActivityNotFoundException is logged here
			// instead of crashing the screen.
			try {
				startActivity(intent);
			} catch (Exception e) {
				LogUtil.error(e);
			}
		}
	}
	
	

	@Override
	public void onViewClick(View v, int id) {
		switch(id) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_add:
			Intent mainIntent = new Intent(SettingFirstActivity.this, MainActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought
			// forward and the activities above it, this one included, are closed.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainIntent);
			break;
		}
	}

}
