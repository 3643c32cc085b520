/*
 * Shows which login type the current user came through and offers a switch of account. Views are
 * looked up and filled in onStart rather than onCreate, so the logo is refreshed from the
 * application's user state each time the screen becomes visible. The next button clears the stored
 * id and state and hands over to WeiBoBind.
 */
package com.soldania.epg.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.entity.UserState;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;

public class ShowUserActivity extends BaseActivity implements OnClickListener {
	private ToolbarController titleBar;
	private ImageView logoView;
	private UserState userState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showuser);
		titleBar = new ToolbarController(this);
		titleBar.setBackButtonVisibility(View.VISIBLE);
		titleBar.setAddButtonVisibility(View.GONE);
		titleBar.enableBackFinish();
		titleBar.setTitle("账号管理");
	}

	@Override
	public void registerActivity() {
		logoView = (ImageView) findViewById(R.id.icon_logo);
		findViewById(R.id.next).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		registerActivity();
		initViews();
	}

	@Override
	public void initViews() {
		userState = getApp().getUserState();
		// referer holds the loginType that LoginStateCallback copied from the web activity, so
		// "qq" and "sina" are the values set there. Any other value leaves the logo as the layout
		// defines it.
		if (userState.referer.equals("qq")) {
			logoView.setImageResource(R.drawable.qq);
		} else if (userState.referer.equals("sina")) {
			logoView.setImageResource(R.drawable.sina_bind);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			// Clearing first means WeiBoBind reads an empty "X-Mz-Userid" when it starts.
			PreferenceUtils.putString("X-Mz-Userid", "");
			EpgApplication.setUserState(null);
			startActivity(new Intent(this, WeiBoBind.class));
			finish();
			break;
		}
	}

}
