/*
 * Handles the back icon on the automatic matching screen: it closes the activity and clears the
 * model list that RemoteAutoModelsCallback stored on the application.
 */
package com.soldania.epg.android.activity.setting;

import android.view.View;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

/**
 * Title bar click listener for SettingRemoteAutoActivity
 */
class RemoteAutoBackListener implements TitleBarClickListener {
    final SettingRemoteAutoActivity activity;

    RemoteAutoBackListener(SettingRemoteAutoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v, int id) {
        switch (id) {
            case R.id.iv_back:
                activity.finish();
                ((EpgApplication) activity.getApplication()).setRemoteModels(null);
                break;
        }
    }
}
