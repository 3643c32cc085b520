/*
 * View click handler that closes the MessageDialog it was built with; UiHelper attaches it to that
 * dialog's OK button.
 */
package com.soldania.epg.android.util;

import android.view.View;

import com.soldania.epg.android.dialog.MessageDialog;

class DismissClickListener implements View.OnClickListener{

	private final MessageDialog dialog;
	
	DismissClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
