/*
 * Matches the set-top box to a remote model. The screen stays on, and the model list comes from
 * the EpgApplication cache or, if that is empty, from a network request handled by
 * RemoteAutoModelsCallback. The filter button takes touch and long-press listeners, manual opens a
 * manual path, and RemoteAutoHandler processes scan messages. The back icon and result code 44
 * both stop the flags, clear the cached models and finish.
 */
package com.soldania.epg.android.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.dialog.MessageDialog;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

import java.util.List;

@SuppressLint("HandlerLeak")
public class SettingRemoteAutoActivity extends BaseActivity {

	/**
	 * Fixed at 10 and never changed on this screen.
	 */
	private static final int MAX_PERCENT = 10;
	/**
	 * Message codes for handler traffic: 0 marks a finished scan and 1 a progress update.
	 */
	static final int MSG_SCAN_DONE = 0;
	static final int MSG_SCAN_PROGRESS = 1;

	boolean isEdit;
	Button backButton;
	Button filterButton;
	Button resetButton;
	Button stopButton;
	Button manualButton;
	View scanView;
	GridView gridView;
	MessageDialog messageDialog;
	/**
	 * Starts at -1, before any model index has been reached.
	 */
	int currentIndex = -1;
	public TextView titleText;
	public TextView hintText;
	public TextView resultText;
	public TextView tipText;
	public TextView percentText;
	int percent;
	/**
	 * The two flags are volatile so a change made on one thread becomes visible on others. Both
	 * are cleared together before the screen finishes.
	 */
	volatile Boolean autoEnabled = false;
	volatile Boolean running = false;
	Boolean longPressed = false;
	public List<RemoteModel> remoteModels;

	View.OnTouchListener touchListener = new RemoteAutoTouchListener(this);

	/**
	 * Handles the toolbar back icon: the flags stop work, and the cached model list is set to null
	 * so the next visit fetches it again.
	 */
	TitleBarClickListener scanCallback = new TitleBarClickListener() {

		@Override
		public void onViewClick(View view, int id) {
			switch (view.getId()) {
				case R.id.iv_back:
					autoEnabled = false;
					running = false;
					((EpgApplication) getApplication()).setRemoteModels(null);
					SettingRemoteAutoActivity.this.finish();
					break;
				default:
					break;
			}
		}
	};

	Handler handler = new RemoteAutoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_KEEP_SCREEN_ON stops the display from sleeping while matching runs.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.setting_remoteauto);
		// running is set before the models are requested, so it is already true when the data
		// arrives.
		running = true;
		// A cached list is reused as is. Only a null cache triggers a network fetch, whose
		// callback fills in the models later.
		if (((EpgApplication) getApplication()).getRemoteModels() == null) {
			NetworkDataBusiness.getBoxRemotes(this, new RemoteAutoModelsCallback(this));
		} else {
			this.remoteModels = ((EpgApplication) getApplicationContext()).getRemoteModels();
		}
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
		// The edit flag is read here rather than in onCreate, since onCreate calls
		// registerActivity after loading models.
		isEdit = getIntent().getBooleanExtra("edit", false);
		scanView = findViewById(R.id.show_scan);
		ToolbarController controller = new ToolbarController(this);
		controller.setTitle("机顶盒匹配");
		controller.enableBackFinish();
		controller.setAddButtonVisibility(View.GONE);
		tipText = (TextView) findViewById(R.id.tip1);
		filterButton = (Button) findViewById(R.id.filter_btn);
		filterButton.setOnTouchListener(touchListener);
		percentText = (TextView) findViewById(R.id.percentTv);
		manualButton = (Button) findViewById(R.id.manual);
		manualButton.setOnClickListener(new ManualOpenClickListener(this));
		filterButton.setOnLongClickListener(new AutoLongClickListener(this));
		// scanCallback is set as the toolbar listener after enableBackFinish, so the back icon
		// also clears state.
		controller.setClickListener(scanCallback);

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked: any request returning 44 ends matching, exactly like
		// the back icon.
		switch (resultCode) {
			case 44:
				autoEnabled = false;
				running = false;
				((EpgApplication) getApplication()).setRemoteModels(null);
				SettingRemoteAutoActivity.this.finish();
				break;
			default:
				break;
		}
	};

	@Override
	public void initViews() {
		super.initViews();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
