/*
 * Handles the channel list title bar: back closes this screen, and add opens AddChannelActivity
 * above it.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.view.View;

import com.soldania.epg.android.activity.AddChannelActivity;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

/**
 * Click listener for add and back title bars
 */
class ChannelListClickListener implements TitleBarClickListener {
    final SettingChannelActivity activity;

    ChannelListClickListener(SettingChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v, int id) {
        switch (id) {
            case R.id.iv_back:
                activity.finish();
                break;
            // The list stays on the back stack, so leaving the add screen returns here.
            case R.id.iv_add:
                Intent intent = new Intent(activity, AddChannelActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
