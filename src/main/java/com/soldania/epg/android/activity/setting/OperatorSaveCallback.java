package com.soldania.epg.android.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;

class OperatorSaveCallback implements ResultCallback<Boolean> {
    final SettingOperatorActivity activity;

    private final String operatorName;
    private final String operatorId;

    OperatorSaveCallback(SettingOperatorActivity t, String name, String id) {
        activity = t;
        operatorName = name;
        operatorId = id;
    }

    @Override
    public void onResult(Boolean result) {

        // The flag values written here are the opposite of OperatorSaveTask: fristStart is set to
        // true on the branch that is not first start.
        if (result) {
            try {
                SharedPreferences.Editor edit = activity.getDefaultPreferences()
                        .edit();
                RemoteHome home = activity.getApp().getCurrentRemoteHome();
                home.operator_name = operatorName;
                home.operator_id = operatorId;
                activity.getApp().setCurrentRemoteHome(home);
                if (activity.isFirstStart) {
                    edit.putBoolean("flush_date", true);
                    activity.setResult(Activity.RESULT_OK);
                } else {
                    edit.putBoolean("fristStart", true);
                    Intent toMain = new Intent(activity, MainActivity.class);
                    activity.startActivity(toMain);
                }
                edit.commit();
            } catch (Exception e) {
                LogUtil.error(e);
                UiHelper.showAppToast("无此运营商数据,请重新选择城市");
            }
        } else {
            UiHelper.showAppToast("无此运营商数据");
        }
        // The navigation below runs whether or not the save succeeded.
        if (activity.isEdit) {
            activity.finish();
        } else {
            Intent intent = new Intent(activity, SettingChannelActivity.class);
            activity.startActivity(intent);
        }
    }
}
