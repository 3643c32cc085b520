/*
 * Dialog button handler that closes the dialog and records a declined cancel-match answer by
 * clearing UiHelper.cancelConfirmed.
 */
package com.soldania.epg.android.util;

import android.content.DialogInterface;

class CancelMatchNoListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		UiHelper.cancelConfirmed = false;
	}

}
