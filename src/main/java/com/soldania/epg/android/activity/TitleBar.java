/*
 * Wraps the shared title-bar views of an activity's layout, found by id when it is built, and
 * gives callers methods to set the title and to show or hide its parts. Clicks on the back area
 * and on the add icon both go to one TitleBarClickListener set later with setListener. The clicked
 * view's id tells the two apart.
 */
package com.soldania.epg.android.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

public class TitleBar
{
  private Activity activity;
  /**
   * This is package-visible so the click listeners can read it. While it is null, back and add
   * clicks do nothing.
   */
  TitleBarClickListener listener;
  private View line;
  private LinearLayout backView;
  private LinearLayout settingLayout;
  private TextView titleView;
  private ImageView addView;
  private ImageView titleIcon;

  /**
   * The activity's layout must already be set. A missing back or add view fails here when its
   * click listener is attached, and the other views fail when they are first used.
   */
  public TitleBar(Activity activity)
  {
    this.activity = activity;
    this.line = activity.findViewById(R.id.line);
    this.backView = ((LinearLayout)activity.findViewById(R.id.iv_back));
    this.titleView = ((TextView)activity.findViewById(R.id.tv_title));
    this.addView = ((ImageView)activity.findViewById(R.id.iv_add));
    this.titleIcon = ((ImageView)activity.findViewById(R.id.iv_title));
    this.settingLayout = ((LinearLayout)activity.findViewById(R.id.lv_setting));
    this.backView.setOnClickListener(new TitleBarBackClickListener(this));
    this.addView.setOnClickListener(new TitleBarAddClickListener(this));
  }

  public Activity getActivity() {
    return this.activity;
  }

  public ImageView getAddView() {
    return this.addView;
  }

  public ImageView getTitleIcon()
  {
    return this.titleIcon;
  }

  public void showAddButton()
  {
    this.addView.setVisibility(View.VISIBLE);
  }

  public void hideLine()
  {
    this.line.setVisibility(View.GONE);
  }

  public void setSettingVisibility(int v)
  {
    this.settingLayout.setVisibility(v);
  }

  public void setListener(TitleBarClickListener l)
  {
    this.listener = l;
  }

  public void setTitle(String title) {
    this.titleView.setText(title);
  }

  public void hideBackButton() {
    this.backView.setVisibility(View.GONE);
  }
}
