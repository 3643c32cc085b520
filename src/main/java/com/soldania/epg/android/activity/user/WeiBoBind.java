/*
 * Screen with two login choices, each of which opens LoginWEBActivity for result under request
 * code 10 with the "sina" or "qq" extras. A completed web login returns result code 20, which
 * LoginStateCallback sets. This screen then either just closes or, in edit mode, opens
 * ShowUserActivity in its place. The "edit" extra defaults to true, so a caller that passes none,
 * such as ShowUserActivity, gets the edit-mode path.
 */
package com.soldania.epg.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.entity.UserInfo;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;

public class WeiBoBind extends BaseActivity implements OnClickListener {
	String userId;
	private ToolbarController titleBar;
	private RelativeLayout sinaLayout;
	private RelativeLayout tengxunLayout;
	private TextView sinaStateView;
	private TextView tengxunStateView;
	private UserInfo userInfo;
	/**
	 * False only when the launching intent sets "edit" to false; it decides where onActivityResult
	 * goes after success.
	 */
	boolean editMode;
	TitleBarClickListener titleListener = new WeiBoBindTitleListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_bind);
		editMode = getIntent().getBooleanExtra("edit", true);
		titleBar = new ToolbarController(this);
		titleBar.setBackButtonVisibility(View.VISIBLE);
		titleBar.setAddButtonVisibility(View.GONE);
		titleBar.enableBackFinish();
		titleBar.setTitle("账号管理");
		userId = PreferenceUtils.getString("X-Mz-Userid", "");
		registerActivity();
		initViews();
	}

	@Override
	public void registerActivity() {
		sinaLayout = (RelativeLayout) findViewById(R.id.sina);
		sinaStateView = (TextView) findViewById(R.id.sina_state);
		tengxunStateView = (TextView) findViewById(R.id.tx_state);
		tengxunLayout = (RelativeLayout) findViewById(R.id.tengxun);
		sinaLayout.setOnClickListener(this);
		tengxunLayout.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		super.initViews();
	}

	public void requestData() {
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.sina:
			it = new Intent(this, LoginWEBActivity.class);
			it.putExtra("url", "sina&do=login");
			it.putExtra("type", "login");
			it.putExtra("loginType", "sina");
			// onActivityResult matches code 10. The extras are the same as those from
			// LoginActivity's buttons, so the web flow is identical and only the result handling
			// differs.
			startActivityForResult(it, 10);
			break;
		case R.id.tengxun:
			it = new Intent(this, LoginWEBActivity.class);
			it.putExtra("url", "qq&do=login");
			it.putExtra("type", "login");
			it.putExtra("loginType", "qq");
			startActivityForResult(it, 10);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code, RESULT_OK and cancellation included, leaves this
		// screen open.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10 && resultCode == 20) {
			if (!editMode) {
				finish();
			} else {
				// ShowUserActivity then shows the logo for the login type just stored in the
				// application's user state.
				startActivity(new Intent(this, ShowUserActivity.class));
				finish();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
