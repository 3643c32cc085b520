/*
 * Login screen offering username/password sign-in and two web-based sign-ins. Submit passes the
 * typed text to LoginBusiness.login with a LoginResultCallback, which finishes this activity with
 * RESULT_OK when it gets a non-empty user id. The "sina" and "qq" entries open LoginWEBActivity
 * for result under REQUEST_LOGIN. The title bar's add button opens RegisterActivity under
 * REQUEST_REGISTER. onActivityResult turns a success from either child into RESULT_OK for this
 * screen's own caller and closes it.
 */
package com.soldania.epg.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.statistics.agent.StatisticsAgent;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.TitleBar;
import com.soldania.epg.android.business.LoginBusiness;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

public class LoginActivity extends BaseActivity implements OnClickListener
{

    EditText usernameInput;
    EditText passwordInput;
    Button submitButton;
    TextView weiboLogonView;
    TextView qqLogonView;
    /**
     * onActivityResult matches both web-login launches by this request code.
     */
    public static final int REQUEST_LOGIN = 13;
    /**
     * LoginRegisterListener uses this code to start RegisterActivity, and onActivityResult checks
     * for it.
     */
    static final int REQUEST_REGISTER = 14;

    public TitleBarClickListener titleListener = new LoginTitleListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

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
        weiboLogonView = (TextView) findViewById(R.id.weibo_logon);
        qqLogonView = (TextView) findViewById(R.id.qq_logon);
        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        weiboLogonView.setOnClickListener(this);
        qqLogonView.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("登录");
        // Showing the add slot, forcing it visible and giving it the register icon makes it the
        // entry to sign-up; LoginRegisterListener handles it in its iv_add case.
        titleBar.showAddButton();
        titleBar.setListener(new LoginRegisterListener(this));
        titleBar.getAddView().setVisibility(View.VISIBLE);
        titleBar.getAddView().setBackgroundResource(R.drawable.reg_icon);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, even for the web-login entries that do not use
        // them.
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        Intent it;
        switch (v.getId())
        {
            case R.id.submit:
                LoginBusiness.login(this, username, password, new LoginResultCallback(this));
                break;
            case R.id.weibo_logon:
                it = new Intent(this, LoginWEBActivity.class);
                // The url extra is a query suffix that LoginWEBActivity appends to its passport
                // path, giving "user/passport?site=sina&do=login".
                it.putExtra("url", "sina&do=login");
                // Type "login" makes LoginWebViewClient fetch the user state once it finds the
                // user-id cookie.
                it.putExtra("type", "login");
                it.putExtra("loginType", "sina");
                startActivityForResult(it, REQUEST_LOGIN);
                break;
            case R.id.qq_logon:
                it = new Intent(this, LoginWEBActivity.class);
                it.putExtra("url", "qq&do=login");
                it.putExtra("type", "login");
                it.putExtra("loginType", "qq");
                startActivityForResult(it, REQUEST_LOGIN);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by finishing without setting a result, so the caller gets
        // RESULT_CANCELED. Every other key falls through to the superclass.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            flag = true;
        }
        if (!flag)
        {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOGIN) {
            // 20 is the result code that LoginStateCallback sets on the web activity after it
            // stores the fetched user state. It counts as success here, the same as RESULT_OK.
            if (resultCode == RESULT_OK || resultCode == 20) {
                setResult(RESULT_OK);
                finish();
            }
        }
        else if (REQUEST_REGISTER == requestCode) {
            // Registration success arrives as RESULT_OK, which RegisterLoginCallback sets after
            // the automatic login that follows sign-up.
            if (RESULT_OK == resultCode)
            {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
