/*
 * Works with AutoLongClickListener, which sets longPressed and starts or resumes the scan on a
 * long press. On release, a short press shows a hint image beside the button. After a long press
 * it pauses the scan by clearing autoEnabled and opens SettingRomoteTestActivity for the model at
 * currentIndex, passing its name, index and edit flag. A later long press resumes the paused
 * thread, because currentIndex stays set.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Touch listener for the auto-match button; on release after a long press it opens
 * the test screen for the model reached by the scan
 */
class RemoteAutoTouchListener implements View.OnTouchListener {
    final SettingRemoteAutoActivity activity;

    RemoteAutoTouchListener(SettingRemoteAutoActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down only changes the label. Up and cancel restore it and decide whether a long press
        // started a scan.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.filterButton.setText("请等待\n正在匹配");
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.filterButton.setText("请长按\n自动匹配");
                if (!activity.longPressed) {
                    // The hint is placed 45 pixels below the button's top edge; a button top of
                    // 300 gives 345.
                    int y = 45 + activity.filterButton.getTop();
                    UiHelper.showMatchToast(activity, R.drawable.match_back_tip_2, 0, y);
                } else {
                    // Reset here, so the next release counts as short unless another long press
                    // sets it again.
                    activity.longPressed = false;
                    // -1 means no scan is running or the last one has finished, so there is no
                    // model to open.
                    if (activity.currentIndex != -1) {
                        // AutoSendRunnable then idles in its sleep loop without advancing, and
                        // keeps its thread.
                        activity.autoEnabled = false;
                        try {
                            // The name is parsed from the model's JSON; a JSONException only shows
                            // a toast and leaves the tip and scan view unchanged.
                            String name = new JSONObject(activity.remoteModels.get(
                                    activity.currentIndex).model_remote).getString("name");
                            Intent i = new Intent(activity,
                                    SettingRomoteTestActivity.class);
                            Bundle b = new Bundle();
                            b.putString("name", name);
                            b.putInt("index", activity.currentIndex);
                            b.putBoolean("edit", activity.isEdit);
                            i.putExtras(b);
                            activity.startActivityForResult(i, 0);
                            activity.tipText.setTextColor(activity.getResources()
                                    .getColor(R.color.color_p75));
                            activity.tipText.setText(activity.getResources().getString(
                                    R.string.auto_tip));
                            activity.scanView.setVisibility(View.INVISIBLE);
                        } catch (JSONException e) {
                            UiHelper.showToast("请重新进入，确保数据加载完全", activity);
                        }
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view can still detect the long press
        // and call AutoLongClickListener.
        return false;
    }
}
