/*
 * Sign-up form that checks three fields and registers the user through UserBusiness.register.
 * validateInput reports only the first empty field, in the order username, password, nickname;
 * that message is toasted and no request is sent. On success, RegisterResultCallback logs in with
 * the same credentials, and RegisterLoginCallback finishes this screen with RESULT_OK, which
 * LoginActivity receives under REQUEST_REGISTER.
 */
package com.soldania.epg.android.activity.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.statistics.agent.StatisticsAgent;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.TitleBar;
import com.soldania.epg.android.business.UserBusiness;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.StringUtils;

public class RegisterActivity extends BaseActivity implements OnClickListener {
	EditText usernameInput;
	EditText passwordInput;
	EditText nickNameInput;
	Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		registerActivity();
		initViews();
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
	public void registerActivity() {
		super.registerActivity();
		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.password);
		nickNameInput = (EditText) findViewById(R.id.nick_name);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("注册");
		// mCallback is not declared in this class, so it is inherited from BaseActivity.
		titleBar.setListener(mCallback);
	}

	@Override
	public void onClick(View v) {
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		String nickName = nickNameInput.getText().toString();
		// The check runs before the id switch, so it gates every click routed here; only submit is
		// registered.
		String errorMsg = validateInput(username, password, nickName);
		if (StringUtils.isNotEmpty(errorMsg)) {
			UiHelper.showToast(errorMsg, this);
			return;
		}
		switch (v.getId()) {
		case R.id.submit:
			UserBusiness.register(this, username, password, nickName,
					new RegisterResultCallback(this, username, password));
			break;
		}

	}

	private String validateInput(String username, String password, String nickName) {
		// The message stays empty only when all three fields are filled, and onClick goes ahead
		// only then.
		String msg = "";
		if (StringUtils.isEmpty(username)) {
			msg = "用户名不能为空";
		} else if (StringUtils.isEmpty(password)) {
			msg = "密码不能为空";
		} else if (StringUtils.isEmpty(nickName)) {
			msg = "昵称不能为空";
		}
		return msg;
	}

}
