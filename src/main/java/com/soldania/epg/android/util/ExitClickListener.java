/*
 * Positive-button handler for the exit dialog: it restores the saved auto-rotate setting when one
 * was recorded (any value but -1), closes the dialog and calls finishAll on the ActivityStack
 * singleton.
 */
package com.soldania.epg.android.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.soldania.epg.android.business.SensorBusiness;

class ExitClickListener implements DialogInterface.OnClickListener{
	
	private final Activity activity;
	
	ExitClickListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DeviceHelper.savedAutoRotate != -1)
			SensorBusiness.setAutoRotate(activity,
					DeviceHelper.savedAutoRotate);
		dialog.dismiss();
		ActivityStack.getInstance().finishAll();
	}

}
