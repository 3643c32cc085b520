/*
 * Robolectric tests of the account screens: signing in through a site's web login, logging in with
 * a name and password, registering, and logging out. TestServer is started before each test. Each
 * test checks the screens' results and toasts, and also what a sign-in leaves behind: the stored
 * "X-Mz-Userid" preference and the UserStateBusiness state. signInWith fetches the page the
 * WebView was asked to load and copies its cookie into CookieManager. It then fires
 * onPageFinished, so the login screen finishes and its result is handed back to the screen that
 * opened it.
 */
package com.soldania.epg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.soldania.epg.android.activity.user.AccountManage;
import com.soldania.epg.android.activity.user.LoginActivity;
import com.soldania.epg.android.activity.user.LoginWEBActivity;
import com.soldania.epg.android.activity.user.RegisterActivity;
import com.soldania.epg.android.activity.user.ShowUserActivity;
import com.soldania.epg.android.activity.user.WeiBoBind;
import com.soldania.epg.android.business.UserStateBusiness;
import com.soldania.epg.android.entity.UserState;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * The user ids expected after signing in through the sina button and after logging in as demo,
	 * compared with the stored X-Mz-Userid.
	 */
	static final String SINA_USER = "4f5c2a01115109d401000002", DEMO_USER = "4f5c2a01115109d401000001";

	/**
	 * TestServer.start runs before every test, ahead of any screen being opened.
	 */
	@Before
	public void server() {
		TestServer.start();
	}

	/** Taps a site on the account or login screen, plays the browser's part for the page the app loads and returns to that screen. */
	static void signInWith(Activity bind, int site) throws Exception {
		bind.findViewById(site).performClick();
		// peekNextStartedActivity leaves the intent queued for Screens.next; it is kept as the
		// request that receiveResult answers at the end.
		Intent request = shadowOf(bind).peekNextStartedActivity();
		LoginWEBActivity web = Screens.next(bind);
		WebView view = (WebView) web.findViewById(R.id.webview);
		String url = shadowOf(view).getLastLoadedUrl();
		// Robolectric's WebView does not fetch pages, so the URL is opened directly, carrying the
		// same extra headers the WebView was given.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		for (Map.Entry<String, String> h : shadowOf(view).getLastAdditionalHttpHeaders().entrySet()) {
			page.setRequestProperty(h.getKey(), h.getValue());
		}
		assertEquals(200, page.getResponseCode());
		// The Set-Cookie header goes into CookieManager under the page URL, where a real WebView
		// would have stored it.
		CookieManager.getInstance().setCookie(url, page.getHeaderField("Set-Cookie"));
		// Calls the WebViewClient the login screen installed, as a finished page load would; the
		// next step waits for the screen to finish.
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		Screens.await(web::isFinishing);
		// Delivers the web screen's result code and intent to the calling screen as the answer to
		// the saved request.
		shadowOf(bind).receiveResult(request, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
	}

	@Test
	public void signingInThroughSinaShowsTheSinaAccount() throws Exception {
		// The first settings row is taken as WeiBoBind here, because nobody is signed in yet.
		WeiBoBind bind = SettingsTest.settingsRow(0, 0);
		signInWith(bind, R.id.sina);
		// After the sina sign-in: the bind screen closes, SINA_USER is stored, referer is "sina",
		// and the next screen shows the sina_bind logo, matched by the drawable's resource id.
		assertTrue(bind.isFinishing());
		assertEquals(SINA_USER, PreferenceUtils.getString("X-Mz-Userid", ""));
		UserState state = UserStateBusiness.getUserState();
		assertEquals("sina", state.referer);
		assertTrue(state.sina);
		ShowUserActivity user = Screens.next(bind);
		ImageView logo = (ImageView) user.findViewById(R.id.icon_logo);
		assertEquals(R.drawable.sina_bind, shadowOf(logo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void signingInWithQqOnTheLoginScreenClosesItAndLoggingOutClearsTheAccount() throws Exception {
		// Opening AccountManage while signed out leads on to LoginActivity, where the qq button is
		// tapped.
		LoginActivity login = Screens.next(Screens.start(new Intent(RuntimeEnvironment.getApplication(), AccountManage.class)));
		signInWith(login, R.id.qq_logon);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("qq", UserStateBusiness.getUserState().referer);
		// Once signed in, the same settings row opens ShowUserActivity instead of WeiBoBind.
		ShowUserActivity user = SettingsTest.settingsRow(0, 0);
		ImageView logo = (ImageView) user.findViewById(R.id.icon_logo);
		assertEquals(R.drawable.qq, shadowOf(logo.getDrawable()).getCreatedFromResId());
		// Logging out empties the stored id: the default "-" would be returned if the key were
		// removed rather than emptied. It also clears referer, and the screen hands over to
		// WeiBoBind.
		user.findViewById(R.id.next).performClick();
		assertEquals("", PreferenceUtils.getString("X-Mz-Userid", "-"));
		assertNull(UserStateBusiness.getUserState().referer);
		assertEquals(WeiBoBind.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
		assertTrue(user.isFinishing());
	}

	/**
	 * Fills in the name and password fields and taps submit, returning the same screen so calls
	 * can chain.
	 */
	static LoginActivity typeLogin(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.username)).setText(name);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.submit).performClick();
		return login;
	}

	@Test
	public void accountScreenAsksToSignInFirstOpensOnceSignedInAndLogsOut() {
		AccountManage account = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AccountManage.class));
		// With no user signed in, AccountManage shows a toast and finishes at once.
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(account.isFinishing());
		LoginActivity login = typeLogin(Screens.next(account), "demo", "123456");
		// The login result arrives later, so the test waits for the screen to finish before
		// checking the toast, the result code and the stored user.
		Screens.await(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(DEMO_USER, PreferenceUtils.getString("X-Mz-Userid", ""));
		assertEquals("演示用户", login.getApp().getUserInfo().nickname);
		// A second AccountManage opened after signing in stays open, which shows the login was
		// kept.
		account = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AccountManage.class));
		assertFalse(account.isFinishing());
		account.findViewById(R.id.log_out).performClick();
		assertTrue(account.isFinishing());
		assertEquals("", PreferenceUtils.getString("X-Mz-Userid", "-"));
	}

	@Test
	public void wrongPasswordLeavesTheUserSignedOut() {
		LoginActivity login = typeLogin(Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)),
				"demo", "654321");
		// The failure toast is awaited rather than read at once; afterwards the screen stays open
		// and no id is stored.
		Screens.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertEquals("", PreferenceUtils.getString("X-Mz-Userid", ""));
	}

	/**
	 * Like typeLogin, with the nickname field filled in as well.
	 */
	static RegisterActivity typeRegistration(RegisterActivity reg, String name, String password, String nick) {
		((EditText) reg.findViewById(R.id.username)).setText(name);
		((EditText) reg.findViewById(R.id.password)).setText(password);
		((EditText) reg.findViewById(R.id.nick_name)).setText(nick);
		reg.findViewById(R.id.submit).performClick();
		return reg;
	}

	@Test
	public void registeringFromTheLoginScreenSignsTheNewUserIn() {
		LoginActivity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		login.findViewById(R.id.iv_add).performClick();
		// Kept so the register screen's result can be delivered back to the login screen at the
		// end.
		Intent request = shadowOf(login).peekNextStartedActivity();
		RegisterActivity reg = typeRegistration(Screens.next(login), "viewer2024", "secret", "新观众");
		Screens.await(reg::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The new id is checked only by its leading part, which SINA_USER and DEMO_USER share too.
		assertTrue(PreferenceUtils.getString("X-Mz-Userid", "").startsWith("4f5c2a01115109d4"));
		assertEquals("新观众", login.getApp().getUserInfo().nickname);
		// Returning the register screen's result makes the login screen close as well.
		shadowOf(login).receiveResult(request, shadowOf(reg).getResultCode(), null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void registeringWithoutANameOrWithATakenNameIsRefused() {
		RegisterActivity reg = typeRegistration(Screens.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)),
				"", "secret", "无名");
		// An empty name is refused at once: the toast is read without waiting.
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		// The same screen is reused for a second try with a taken name, whose toast has to be
		// awaited.
		typeRegistration(reg, "demo", "secret", "重名");
		Screens.await(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reg.isFinishing());
		assertEquals("", PreferenceUtils.getString("X-Mz-Userid", ""));
	}
}
