/*
 * Feedback screen: a text box plus a toolbar whose back and add buttons report to
 * SuggestClickListener, where add submits the text through FeedbackTask. The soft keyboard is
 * asked to show when the window opens.
 */
package com.soldania.epg.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

public class SuggestActivity extends BaseActivity {

	TitleBarClickListener clickListener = new SuggestClickListener(this);
	EditText feedbackInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		registerActivity();
		initViews();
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
		// Must run before any submit, since FeedbackTask reads feedbackInput's text.
		this.feedbackInput = (EditText) this.findViewById(R.id.editText1);

	}

	@Override
	public void initViews() {
		super.initViews();
		ToolbarController toolbar = new ToolbarController(this);
		toolbar.setTitle(this.getString(R.string.suggest));
		toolbar.setClickListener(clickListener);
		toolbar.setBackButtonVisibility(View.VISIBLE);
		// The add button is reskinned with the suggest icon and serves as the submit button, while
		// the right-hand message view is hidden.
		toolbar.getAddButton().setBackgroundResource(R.drawable.icon_suggest);
		toolbar.setAddButtonVisibility(View.VISIBLE);
		toolbar.getRightMessageView().setVisibility(View.GONE);
	}

}
