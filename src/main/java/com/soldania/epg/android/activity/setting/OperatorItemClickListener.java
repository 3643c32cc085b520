/*
 * Records a tapped operator as the home's tentative choice only; OperatorClickListener copies it
 * into the home's operator fields when Next is pressed.
 */
package com.soldania.epg.android.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.soldania.epg.android.entity.Operator;
import com.soldania.epg.android.entity.RemoteHome;

/**
 * Listener to handle operator item click
 */
class OperatorItemClickListener implements AdapterView.OnItemClickListener {
    final SettingOperatorActivity activity;

    OperatorItemClickListener(SettingOperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Operator operator = (Operator) parent
                .getItemAtPosition(position);
        // The same isEdit flag selects the home here and in the save below, so the read and the
        // write refer to one home.
        RemoteHome tmpHome = activity.getApp().getRemoteHome(activity.isEdit);
        tmpHome.tmpopId = operator.id;
        tmpHome.tmpopName = operator.name;
        activity.getApp().saveRemoteHome(tmpHome, activity.isEdit);
        // The adapter is notified after the home changed, so the list is redrawn for the new
        // choice.
        activity.operatorAdapter.notifyDataSetChanged();
    }
}
