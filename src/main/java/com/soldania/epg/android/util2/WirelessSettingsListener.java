/*
 * Dialog button listener that starts the system wireless settings activity from the context
 * captured at construction; the dialog passed in is not used.
 */
package com.soldania.epg.android.util2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WirelessSettingsListener implements DialogInterface.OnClickListener {

    private final Context context;

    WirelessSettingsListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        context.startActivity(intent);
    }

}
