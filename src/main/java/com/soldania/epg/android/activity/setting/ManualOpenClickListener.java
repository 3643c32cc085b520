/*
 * Opens the manual remote setup screen for a set-top box, passing on this screen's edit flag and
 * the goactivity value it received, and waits for a result.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldania.epg.android.activity.DeviceModelActivity;

/**
 * Click handler to open the remote settings activity manually
 */
class ManualOpenClickListener implements View.OnClickListener {
    final SettingRemoteAutoActivity activity;

    ManualOpenClickListener(SettingRemoteAutoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingRemoteManual.class);
        intent.putExtra("edit", activity.isEdit);
        intent.putExtra("device_type", DeviceModelActivity.TYPE_STB);
        Bundle bundle = new Bundle();
        // The goactivity value is passed on to SettingRemoteManual.
        int goactivity = activity.getIntent().getIntExtra("goactivity", 1);
        // When the incoming intent has no goactivity extra, 1 is passed on.
        bundle.putInt("goactivity", goactivity);
        intent.putExtras(bundle);
        // Request code 10 keeps this result apart from the test screen, which
        // RemoteAutoTouchListener starts with code 0.
        activity.startActivityForResult(intent, 10);
    }
}
