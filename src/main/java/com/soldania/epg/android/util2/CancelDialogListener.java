/*
 * Dialog button listener whose click simply cancels the dialog, whichever button was pressed.
 */
package com.soldania.epg.android.util2;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
