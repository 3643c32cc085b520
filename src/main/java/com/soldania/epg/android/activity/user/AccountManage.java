/*
 * Account screen that only stays open while a user id is stored under "X-Mz-Userid". On creation
 * it wires click handling for its three layouts and the log-out button, then checks that id; if it
 * is empty, it shows a "please log in first" toast, opens LoginActivity and closes itself. Log-out
 * clears the preference and the application's user state, then finishes. Title-bar clicks go to an
 * AccountTitleListener, which closes this screen.
 */
package com.soldania.epg.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.TitleBar;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;

public class AccountManage extends BaseActivity implements OnClickListener {

	private TitleBar titleBar;
	private RelativeLayout modifyPasswordLayout;
	private RelativeLayout modifyInfoLayout;
	private RelativeLayout weiboBindLayout;
	private Button logOutButton;
	String userId;
	TitleBarClickListener titleListener = new AccountTitleListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		// The title bar has to exist before registerActivity runs, because registerActivity calls
		// titleBar.setListener on it.
		titleBar = new TitleBar(this);
		titleBar.setTitle("账号管理");
		registerActivity();
		initViews();

	}

	@Override
	public void registerActivity() {
		modifyPasswordLayout = (RelativeLayout) findViewById(R.id.modify_password);
		modifyInfoLayout = (RelativeLayout) findViewById(R.id.modify_info);
		weiboBindLayout = (RelativeLayout) findViewById(R.id.weobo_bind);
		logOutButton = (Button) findViewById(R.id.log_out);
		logOutButton.setOnClickListener(this);
		modifyPasswordLayout.setOnClickListener(this);
		modifyInfoLayout.setOnClickListener(this);
		weiboBindLayout.setOnClickListener(this);
		titleBar.setListener(titleListener);
		// With an empty-string default, a key that was never written and a key cleared by log-out
		// both take the redirect-to-login branch below.
		userId = PreferenceUtils.getString("X-Mz-Userid", "",
				AccountManage.this);
		if (StringUtils.isEmpty(userId)) {
			UiHelper.showToast("请先登录！", AccountManage.this);
			startActivity(new Intent(this, LoginActivity.class));
			// finish only schedules the close, so onCreate still goes on to call initViews after
			// this redirect.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.log_out:
			// An empty value is written rather than the key removed, and the isEmpty check in
			// registerActivity treats the two alike, so the next visit redirects to login.
			PreferenceUtils.putString("X-Mz-Userid", "");
			EpgApplication.setUserState(null);
			finish();
			break;

		}
	}

}
