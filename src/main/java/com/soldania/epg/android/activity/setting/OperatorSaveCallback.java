/*
 * Finishes an operator save from its boolean result: on success it writes the operator into the
 * app's current home, sets a preference flag and moves on, and on failure it shows a toast and
 * leaves the user on this screen. A first start sets RESULT_OK and then goes to the channel list;
 * an edit opens MainActivity and then finishes; any other new setup goes to the channel list.
 */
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

    OperatorSaveCallback(SettingOperatorActivity activity, String name, String id) {
        this.activity = activity;
        operatorName = name;
        operatorId = id;
    }

    @Override
    public void onResult(Boolean result) {

        // As in OperatorSaveTask: first start clears fristStart, a later start raises flush_date.
        if (result) {
            // Any exception while updating the home or preferences is logged and reported, and the
            // navigation below is skipped; because commit comes last, flags put before the throw
            // are not written.
            try {
                SharedPreferences.Editor edit = activity.getDefaultPreferences()
                        .edit();
                RemoteHome home = activity.getApp().getCurrentRemoteHome();
                home.operator_name = operatorName;
                home.operator_id = operatorId;
                activity.getApp().setCurrentRemoteHome(home);
                if (activity.isFirstStart) {
                    edit.putBoolean("fristStart", false);
                    activity.setResult(Activity.RESULT_OK);
                } else {
                    edit.putBoolean("flush_date", true);
                    // Only editing goes back to main; a new setup goes on to the channel list below.
                    if (activity.isEdit) {
                        Intent toMain = new Intent(activity, MainActivity.class);
                        activity.startActivity(toMain);
                    }
                }
                // commit writes synchronously, once whichever flag the branch chose has been put.
                edit.commit();
            } catch (Exception e) {
                LogUtil.error(e);
                UiHelper.showAppToast("无此运营商数据,请重新选择城市");
                return;
            }
        } else {
            UiHelper.showAppToast("无此运营商数据");
            return;
        }
        // A failed save returned above, so the user stays to choose again.
        if (activity.isEdit) {
            activity.finish();
        } else {
            Intent intent = new Intent(activity, SettingChannelActivity.class);
            activity.startActivity(intent);
        }
    }
}
