/*
 * Hosts a WebView that loads a server passport page for a third-party login. The page address is
 * the base URL plus the "url" extra from the launching intent. The "type" and "loginType" extras
 * are kept here, and LoginWebViewClient and LoginStateCallback read them, together with
 * cookieManager and userIdCookieKey, through package access. Once pages finish loading, the client
 * takes over.
 */
package com.soldania.epg.android.activity.user;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.TitleBar;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.NetworkUtils;
import com.soldania.epg.android.util2.Validator;

import java.util.HashMap;

import org.apache.http.impl.client.DefaultHttpClient;

public class LoginWEBActivity extends BaseActivity {
	WebView webView;
	String loginType;
	CookieManager cookieManager;
	/**
	 * LoginWebViewClient searches each finished page's cookies for this name.
	 */
	String userIdCookieKey = "mz_userid";

	/**
	 * onCreate appends the intent's suffix to this value, so the loaded address is the
	 * "epg.server" base (or its built-in default) + "user/passport?site=" + suffix.
	 */
	String url = System.getProperty("epg.server", "https://api.tvguide.example/") + "user/passport?site=";
	protected String actionType;

	DefaultHttpClient httpClient = new DefaultHttpClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_webview);
		webView = (WebView) findViewById(R.id.webview);
		// createInstance has to come before CookieSyncManager.getInstance, which throws if no
		// instance was created.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance();
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("登录");
		titleBar.setListener(mCallback);
		url += getIntent().getStringExtra("url");
		actionType = getIntent().getStringExtra("type");
		loginType = getIntent().getStringExtra("loginType");
		cookieManager = CookieManager.getInstance();
		// JavaScript is enabled so the passport page's scripts can run inside the WebView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new LoginWebViewClient(this));
		HashMap<String, String> addHeader = new HashMap<String, String>();
		addHeader.put("ACCEPT", "text/html");

		String signSigature = Validator.generateSignature();

		String macAddress = NetworkUtils.getMacAddress();

		// These headers carry the value from Validator.generateSignature() and the string from
		// NetworkUtils.getMacAddress(). They go only with this first load, because later
		// navigations use loadUrl without headers.
		addHeader.put("Mz-Token", signSigature);
		addHeader.put("Mz-Code", macAddress);

		webView.loadUrl(url, addHeader);
	}

	// 同步一下cookie
	public void syncCookie(String url,String cookies) {
		// The local CookieManager shadows the field, but getInstance returns the same shared
		// manager.
		CookieSyncManager.createInstance(this);  
	    CookieManager cookieManager = CookieManager.getInstance();  
	    cookieManager.setAcceptCookie(true);  
	    cookieManager.setCookie(url, cookies);//如cookies是“JSESSION=123456”  
	    CookieSyncManager.getInstance().sync();  

	}
}
