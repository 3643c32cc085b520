package com.soldania.epg.android.activity.setting;

import android.content.DialogInterface;

/**
 * Listener used on home edit menu to dismiss the modal dialog
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final SettingHomeActivity activity;

    DismissClickListener(SettingHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the dialog; no other state is touched.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
