/*
 * On confirm, deletes the current home unless it is the last one, then makes the home that
 * RemoteHomeBusiness now reports current in the app and closes the edit screen.
 */
package com.soldania.epg.android.activity.setting;

import android.content.DialogInterface;

import com.soldania.epg.android.business.RemoteHomeBusiness;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.core.AppConfig;
import com.soldania.epg.android.util.UiHelper;

/**
 * Delete confirmation event listener
 */
class HomeDeleteConfirmListener implements DialogInterface.OnClickListener {
    final SettingHomeEditActivity activity;

    HomeDeleteConfirmListener(SettingHomeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int count = RemoteHomeBusiness.count();
        // At least one home must remain, so a count of 0 or 1 only shows a toast and deletes
        // nothing.
        if (count <= 1) {
            UiHelper.showAppToast("当前仅有一个房间，无法删除");
        } else {
            RemoteHomeBusiness.del(activity.getApp().getCurrentRemoteHome());
            // The current home is read again after the delete and AppConfig is refreshed before
            // the app is updated, so the app is not left holding the deleted home.
            RemoteHome currentHome = RemoteHomeBusiness.getCurrenRemoteHome();
            AppConfig.refresh();
            activity.getApp().setCurrentRemoteHome(currentHome);
            activity.finish();
        }
    }
}
