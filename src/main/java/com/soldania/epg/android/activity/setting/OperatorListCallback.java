/*
 * Receives the operators loaded for the chosen city, stores a default tentative operator on the
 * home and builds the adapter that lists them. A null or empty result shows a toast and leaves
 * operatorAdapter unset, which the Next check in OperatorClickListener then reports.
 */
package com.soldania.epg.android.activity.setting;

import com.soldania.epg.android.adapter.OperatorAdapter;
import com.soldania.epg.android.entity.Operator;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;

import java.util.List;

class OperatorListCallback implements ResultCallback<Object> {
    final SettingOperatorActivity activity;

    OperatorListCallback(SettingOperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // The result is cast to a raw List, so any other type throws ClassCastException.
        if (result != null && ((List) result).size() != 0) {
            List<Operator> list = (List<Operator>) result;
            String configOperator = activity.getApp().getCurrentRemoteHome().getOperator_id();
            // 默认选第一个运营商，当前运营商在列表中时选当前运营商
            String tempID = list.get(0).id;
            String tempName = list.get(0).name;
            for (int j = 0; j < list.size(); j++) {
                // With ids [A, B, C] and current operator B, the choice becomes B with the current
                // home's name; with current operator D, A stays as the default.
                if (list.get(j).id.equals(configOperator)) {
                    tempName = activity.getApp().getCurrentRemoteHome().getOperator_name();
                    tempID = configOperator;
                    break;
                }
            }

            // The default is written before the adapter is built and attached to the list view.
            RemoteHome tmpHome = activity.getApp().getRemoteHome(activity.isEdit);
            tmpHome.tmpopId = tempID;
            tmpHome.tmpopName = tempName;
            activity.operatorAdapter = new OperatorAdapter(activity, list,
                    activity.isEdit);
            activity.operatorListView.setAdapter(activity.operatorAdapter);
        } else {
            UiHelper.showAppToast("没有获得运营商,请重新选择城市");
        }
    }
}
