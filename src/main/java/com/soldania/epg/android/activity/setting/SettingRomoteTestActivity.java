/*
 * Runs the remote-control match test for one candidate model: each of three test buttons sends a
 * key through the model and asks whether the TV reacted. The dialog answers mark that key's image
 * as passed or failed. Three passes reveal the confirm button, while a failure disables the tests
 * until the user steps back to another model. Confirming stores the model's remote code and name
 * in the current remote home, calls AppConfig.save and opens the home-edit or main screen; index
 * selects the model from the application's candidate list.
 */
package com.soldania.epg.android.activity.setting;

import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.business.SendRemoteBusiness;
import com.soldania.epg.android.core.AppConfig;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.ocn.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 遥控匹配测试
 * 
 * 
 */
public class SettingRomoteTestActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Position of the model under test in remoteModels; it is read from the intent's "index" extra
	 * and lowered by the previous button.
	 */
	int index;
	boolean editMode;
	private Button okButton;
	private Button previousButton;

	Button volumeUpButton;
	Button num1Button;
	Button programUpButton;

	ImageView volumeUpImage;
	ImageView num1Image;
	ImageView programUpImage;

	TextView messageView;
	ScrollView scrollView;

	List<RemoteModel> remoteModels;
	/**
	 * Single success drawable shared by all three images; the pass state is detected by comparing
	 * against this instance.
	 */
	Drawable okBackground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		okBackground = getResources()
				.getDrawable(R.drawable.setting_test_bg_ok);
		setContentView(R.layout.setting_remote_test);
		Intent intent = getIntent();
		// getExtras() is null when the intent carries no extras, so the launcher must supply them;
		// a missing "index" key reads as 0.
		index = intent.getExtras().getInt("index");
		remoteModels = ((EpgApplication) getApplication()).getRemoteModels();
		// registerActivity must run after setContentView because it looks up views in the inflated
		// layout.
		registerActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	@Override
	public void registerActivity() {
		super.registerActivity();
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		editMode = getIntent().getBooleanExtra("edit", false);
		messageView = (TextView) findViewById(R.id.msg);
		previousButton = (Button) findViewById(R.id.btn_previous);
		volumeUpButton = (Button) findViewById(R.id.volumeup);
		volumeUpButton.setOnClickListener(this);
		num1Button = (Button) findViewById(R.id.num1);
		programUpButton = (Button) findViewById(R.id.programup);
		num1Button.setOnClickListener(this);
		programUpButton.setOnClickListener(this);
		volumeUpImage = (ImageView) findViewById(R.id.volumeupimg);
		programUpImage = (ImageView) findViewById(R.id.programupimg);
		num1Image = (ImageView) findViewById(R.id.num1img);
		okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(this);
		ToolbarController toolbar = new ToolbarController(this);
		toolbar.setTitle("机顶盒测试");
		toolbar.setRightMessage("放弃匹配");
		toolbar.hideDivider();
		toolbar.setClickListener(toolbarListener);
		previousButton.setOnClickListener(previousClickListener);
	}

	/**
	 * Field initializers run at construction, before onCreate, so both listeners exist by the time
	 * registerActivity attaches them.
	 */
	OnClickListener previousClickListener = new PreviousTestClickListener(this);

	TitleBarClickListener toolbarListener = new RemoteTestToolbarListener(this);

	@Override
	public void initViews() {
		super.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		// A negative index makes every button on this screen do nothing, including OK.
		if (index >= 0) {
			String operation = "";
			ImageView imageView = null;
			String message = "";
			switch (v.getId()) {
			case R.id.volumeup:
				imageView = volumeUpImage;
				operation = "volup";
				message = "电视机音量是否增加？";
				break;
			case R.id.programup:
				imageView = programUpImage;
				operation = "chup";
				message = "电视机是否切换频道？";
				break;
			case R.id.num1:
				imageView = num1Image;
				operation = "num1";
				message = "电视机是否切换到‘1’频道？";
				break;
			case R.id.ok:
				// index is already >= 0 at this point, so modelIndex always equals index.
				int modelIndex = index < 0 ? 0 : index;
				RemoteModel model = remoteModels.get(modelIndex);
				try {
					// The JSON must contain "name". If parsing fails, the error is only logged,
					// the remote home is left unchanged, and the screen still navigates away.
					JSONObject dataJson = new JSONObject(model.model_remote);
					String deviceName = dataJson.getString("name");
					RemoteHome remoteHome = getApp().getCurrentRemoteHome();
					remoteHome.device_model = remoteModels.get(modelIndex).model_remote;
					remoteHome.accomplishState = "1";
					remoteHome.device_name = deviceName;
					getApp().setCurrentRemoteHome(remoteHome);
					AppConfig.save();
				} catch (JSONException e) {
					LogUtil.error(e);
				}
				Intent intent = null;
				if (editMode) {
					intent = new Intent(this, SettingHomeEditActivity.class);
				} else {
					intent = new Intent(this, MainActivity.class);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Returns so that the test-key code below never runs for OK.
				return;
			}
			// A failed key send is only logged, and no question is asked about it.
			try {
				SendRemoteBusiness.sendRemoteKey(operation, mMessageHandler,
						SettingRomoteTestActivity.this, remoteModels.get(index));
				showConfirmDialog(imageView, message);
			} catch (Throwable e) {
				LogUtil.printStackTrace(e);
			}
		}
	}

	private void showConfirmDialog(ImageView image, String message) {
		// An unlisted view id leaves image null and operation empty; the key send still runs, but
		// no dialog is shown.
		if (image != null) {
			Builder builder = new Builder(this);
			builder.setMessage(message);
			// The positive button carries the "no" answer and marks failure; the negative button
			// carries "yes" and marks success.
			builder.setPositiveButton("否", new WrongMatchListener(this, image));
			builder.setNegativeButton("是", new CorrectMatchListener(this, image));
			builder.create().show();
		}
	}

	void showErrorState(final Button... buttons) {
		messageView.setText("测试有误");
		messageView.setTextColor(Color.RED);
		for (Button b : buttons) {
			b.setBackgroundResource(R.drawable.blue_button_bg_s_error);
			b.setClickable(false);
		}
		okButton.setVisibility(View.GONE);
		// Posted rather than run at once, so the scroll happens after the pending visibility
		// changes are laid out.
		scrollView.post(new ScrollToBottomTask(this));

	}

	/**
	 * Undoes only the button part of showErrorState; the caller resets the message text.
	 */
	void showNormalState(final Button... buttons) {
		for (Button b : buttons) {
			b.setBackgroundResource(R.drawable.blue_button_s_press);
			b.setClickable(true);
		}
	}

	// 三项测试都通过后才显示确认按钮
	final void showOkIfAllPassed() {
		// This is a reference comparison: an image set from a separately loaded copy of the same
		// resource would not count as passed.
		if (volumeUpImage.getDrawable() == okBackground
				&& num1Image.getDrawable() == okBackground
				&& programUpImage.getDrawable() == okBackground) {
			okButton.setVisibility(View.VISIBLE);
		}
	}
}
