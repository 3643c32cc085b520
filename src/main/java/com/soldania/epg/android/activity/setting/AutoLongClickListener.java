package com.soldania.epg.android.activity.setting;

import android.graphics.Color;
import android.view.View;

import com.soldania.epg.android.business.SendRemoteBusiness;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UiHelper;

/**
 * Event handler for scanning long click event - shall initiate the scanning process
 */
class AutoLongClickListener implements View.OnLongClickListener {
    final SettingRemoteAutoActivity activity;

    AutoLongClickListener(SettingRemoteAutoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.remoteModels == null) {
            UiHelper.showToast("请重新进入，确保数据加载完全", activity);
        } else {
            // Set before validation, so the release handler treats this press as a long press even
            // if validation fails.
            activity.longPressed = true;
            activity.autoEnabled = true;
            if (SendRemoteBusiness.validateAuto(activity.mMessageHandler, activity)) {
                // a paused scan resumes in its running thread; only start a new one when none is active
                if (activity.currentIndex <= -1) {
                    activity.tipText.setTextColor(Color.RED);
                    activity.tipText.setText(
                            activity.getResources().getString(R.string.current_auto));
                    new Thread(new AutoSendRunnable(this)).start();
                }
            }
        }
        // Returns false so the touch listener still receives ACTION_UP afterwards.
        return false;
    }
}
