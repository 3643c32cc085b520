/*
 * Updates the scan views from message codes that AutoSendRunnable posts from its worker thread, so
 * the views are only touched on the handler's own thread. MSG_SCAN_PROGRESS shows the activity's
 * current percent, makes the scan view visible and sets the red in-progress tip; MSG_SCAN_DONE
 * restores the idle tip colour and text and hides the scan view.
 */
package com.soldania.epg.android.activity.setting;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.soldania.epg.android.ocn.R;

class RemoteAutoHandler extends Handler {
    final SettingRemoteAutoActivity activity;

    RemoteAutoHandler(SettingRemoteAutoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case SettingRemoteAutoActivity.MSG_SCAN_DONE:
                activity.tipText.setTextColor(
                        activity.getResources().getColor(R.color.color_p75));
                activity.tipText.setText(
                        activity.getResources().getString(R.string.auto_tip));
                activity.scanView.setVisibility(View.INVISIBLE);
                break;
            case SettingRemoteAutoActivity.MSG_SCAN_PROGRESS:
                // percent is read when the message is handled, not when it was sent, so it may
                // already hold a newer value; 50 is shown as "50%".
                activity.percentText.setText(new StringBuilder(String.valueOf(activity.percent)).append("%").toString());
                activity.scanView.setVisibility(View.VISIBLE);
                activity.tipText.setTextColor(Color.RED);
                activity.tipText.setText(
                        activity.getResources().getString(R.string.current_auto));
                break;
        }
    }
}
