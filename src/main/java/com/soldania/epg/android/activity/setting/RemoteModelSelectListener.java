/*
 * Handles a tap on a row of the manual remote list: it hides the marker icon on every row the list
 * view currently holds, shows it on the tapped row, then takes the RemoteModel tagged on that
 * row's name view as the selection and saves it through the manual screen.
 */
package com.soldania.epg.android.activity.setting;

import android.view.View;

import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.ocn.R;

/**
 * Listener class for remote model selection from a list
 */
class RemoteModelSelectListener implements View.OnClickListener {
    final SettingRemoteManual manual;

    RemoteModelSelectListener(SettingRemoteManual manual) {
        this.manual = manual;
    }

    @Override
    public void onClick(View v) {
        // getChildCount covers only the row views the list currently holds, so rows outside it are
        // not reset here.
        int childCount = manual.remoteListView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View row = manual.remoteListView.getChildAt(i);
            View colorIcon = row.findViewById(R.id.imageView1);
            colorIcon.setVisibility(View.GONE);
        }
        View colorIcon = v.findViewById(R.id.imageView1);
        colorIcon.setVisibility(View.VISIBLE);
        View tvModelName = v.findViewById(R.id.tv_settings);
        // The tag must be a RemoteModel; any other tag makes the cast throw before the save runs.
        manual.selectedModel = ((RemoteModel) tvModelName.getTag());
        manual.saveRemoteModel();
    }
}
