/*
 * Commits a home on dialog confirm: it stamps the update time, makes the home current in the app,
 * refreshes AppConfig, then closes the activity and the dialog.
 */
package com.soldania.epg.android.activity.setting;

import android.content.DialogInterface;

import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.core.AppConfig;
import com.soldania.epg.android.util2.DateUtil;

/**
 * Click listener to handle home save action
 */
class HomeSaveClickListener implements DialogInterface.OnClickListener {
    final SettingHomeActivity activity;
    private final RemoteHome home;

    HomeSaveClickListener(SettingHomeActivity activity, RemoteHome home) {
        this.activity = activity;
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stamped before setCurrentRemoteHome, so the home handed to the app already carries the
        // new time.
        home.updatetime = DateUtil.nowText();
        activity.getApp().setCurrentRemoteHome(home);
        AppConfig.refresh();
        activity.finish();
        dialog.dismiss();
    }
}
