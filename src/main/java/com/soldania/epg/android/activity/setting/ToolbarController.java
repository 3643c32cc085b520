/*
 * Wraps the shared title-bar views of an activity. It finds them once, routes both back and add
 * clicks through one replaceable TitleBarClickListener, and offers setters for text, visibility
 * and styling. It must be built after setContentView, since the constructor looks the views up in
 * the activity's layout.
 */
package com.soldania.epg.android.activity.setting;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

public class ToolbarController {

	Activity activity;

	private TextView titleView;

	private LinearLayout backButton;

	private TextView rightMessageView;

	private View divider;

	private View addButton;

	private LinearLayout settingsLayout;

	/**
	 * The back and add forwarders read this on each click, so setClickListener can change handling
	 * at any time; null means clicks do nothing.
	 */
	TitleBarClickListener clickListener;

	public View getAddButton() {
		return addButton;
	}

	public ToolbarController(Activity activity) {
		this.activity = activity;
		divider = activity.findViewById(R.id.line);
		backButton = (LinearLayout) activity.findViewById(R.id.iv_back);
		titleView = (TextView) activity.findViewById(R.id.tv_title);
		rightMessageView = (TextView) activity.findViewById(R.id.rightMsg);
		addButton = activity.findViewById(R.id.iv_add);
		settingsLayout = (LinearLayout) activity.findViewById(R.id.lv_setting);
		// Back and add both report to the same listener, which tells them apart by the id passed
		// with the click.
		backButton.setOnClickListener(new ToolbarBackClickListener(this));
		addButton.setOnClickListener(new ToolbarAddClickListener(this));
	}

	public void showAddButton() {
		getAddButton().setVisibility(View.VISIBLE);
	}

	public void hideDivider() {
		divider.setVisibility(View.GONE);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitleVisibility(int visibility) {
		titleView.setVisibility(visibility);
	}

	public void setSettingsVisibility(int visibility) {
		settingsLayout.setVisibility(visibility);
	}

	public void setRightMessage(String message) {
		rightMessageView.setText(message);
	}

	public void setBackButtonVisibility(int visibility) {
		backButton.setVisibility(visibility);
		// Setting the back button's visibility also hides the divider, whatever value is passed.
		divider.setVisibility(View.GONE);
	}

	public TextView setTitleWithArrow() {
		Drawable img = activity.getResources().getDrawable(R.drawable.type_down);
		// setCompoundDrawables draws only with bounds set; here they are fixed at 24 by 20 pixels.
		img.setBounds(0, 0, 24, 20);
		titleView.setCompoundDrawables(null, null, img, null);
		return titleView;
	}

	public void setAddButtonVisibility(int visibility) {
		addButton.setVisibility(visibility);
	}

	public void resetAddButtonStyle() {
		addButton.setBackgroundResource(R.drawable.top_remote_3);
		// Both add-button styling methods also hide the right-hand message view.
		rightMessageView.setVisibility(View.GONE);
	}

	public void setAddButtonBackground(int res) {
		addButton.setBackgroundResource(res);
		rightMessageView.setVisibility(View.GONE);
	}

	public void hideBackButton() {
		backButton.setVisibility(View.GONE);
	}

	public View getRightMessageView() {
		return rightMessageView;
	}

	public void enableBackFinish() {
		// Replaces any listener set earlier, such as one passed to setClickListener.
		setClickListener(new ToolbarBackFinishListener(this));
	}

	public void enableSettingsNavigation() {
		setClickListener(new BackToMainListener(this));
	}

	public void setClickListener(TitleBarClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public Activity getActivity() {
		return activity;
	}
}
