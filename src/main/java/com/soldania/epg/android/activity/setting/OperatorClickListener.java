/*
 * Handles the operator screen's buttons: the city button opens ProvinceChooseActivity for a
 * result, and Next commits the operator chosen so far and saves its channels. The choice lives in
 * the home's tmpopId and tmpopName; OperatorListCallback sets a default and
 * OperatorItemClickListener changes it on a tap, and only Next copies it into operator_id and
 * operator_name.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.view.View;

import com.soldania.epg.android.activity.ProvinceChooseActivity;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.DateUtil;
import com.soldania.epg.android.util2.StringUtils;

/**
 * Listener to handle operator selection
 */
class OperatorClickListener implements View.OnClickListener {
    final SettingOperatorActivity activity;

    OperatorClickListener(SettingOperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_setting:
                Intent cityIntent = new Intent(activity, ProvinceChooseActivity.class);
                cityIntent.putExtra("edit", activity.isEdit);
                // Request code 0; the edit flag tells the city screen whether an existing home is
                // being changed.
                activity.startActivityForResult(cityIntent, 0);
                break;
            case R.id.next:
                RemoteHome tmpHome = activity.getApp().getRemoteHome(activity.isEdit);
                String tmpOpId = tmpHome.tmpopId;
                String tmpOpName = tmpHome.tmpopName;
                // Next needs a tentative id, a tentative name and a built adapter; a null adapter
                // means the operator list never arrived, so the user is sent back to choosing a
                // city.
                if (!StringUtils.isEmpty(tmpOpId) && !StringUtils.isEmpty(tmpOpName) && activity.operatorAdapter != null) {
                    // The tentative operator becomes the home's actual operator only on Next, and
                    // the home is stamped and made current before its channels are saved, so they
                    // bind to it.
                    tmpHome.operator_id = tmpOpId;
                    tmpHome.operator_name = tmpOpName;
                    tmpHome.updatetime = DateUtil.nowText();
                    // Here the home is saved with the flag true whatever isEdit is, while the item
                    // listener passes isEdit.
                    activity.getApp().saveRemoteHome(tmpHome, true);
                    // Both the id and the name of the committed operator go on to the channel
                    // save.
                    activity.saveChannels(tmpOpId, tmpOpName);
                } else {
                    UiHelper.showAppToast("没有获得运营商,请重新选择城市");
                }
                break;
        }
    }
}
