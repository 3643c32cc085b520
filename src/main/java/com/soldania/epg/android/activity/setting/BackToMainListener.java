/*
 * Returns to the main screen when the title bar's back icon is clicked; clicks on any other id are
 * ignored.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.view.View;

import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

/**
 * click listener to return to main screen
 */
class BackToMainListener implements TitleBarClickListener {
    final ToolbarController toolbar;

    BackToMainListener(ToolbarController toolbar) {
        this.toolbar = toolbar;
    }
    @Override
    public void onViewClick(View v, int id) {
        switch (id) {
            case R.id.iv_back:
                Intent intent = new Intent(toolbar.activity, MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity in the task to the front and closes
                // the screens above it, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                toolbar.activity.startActivity(intent);
                break;
        }
    }
}
