/*
 * Dialog button handler that does nothing, so pressing its button only lets the dialog close on
 * its own.
 */
package com.soldania.epg.android.util;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
