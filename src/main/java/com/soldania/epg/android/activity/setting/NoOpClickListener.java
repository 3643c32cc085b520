package com.soldania.epg.android.activity.setting;

import android.content.DialogInterface;

/**
 * Listener used on home edit that does nothing when clicked
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
    final SettingHomeEditActivity activity;

    NoOpClickListener(SettingHomeEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Intentionally empty; the dialog closes by itself after the button press.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
