/*
 * Saves an operator through LoadingTask: doInBackground calls saveOperator, which stamps a new
 * home and makes it current before ChannelBusiness.saveTomblie runs, and onPostExecute passes the
 * result to onSaveResult. On success the operator is written into the current home, a preference
 * flag is committed and the screen moves on and finishes; on failure the activity's onLoadFailed
 * is called. Unlike OperatorSaveCallback, a first start goes straight to MainActivity.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.util2.DateUtil;

/**
 * Task that saves an operator
 */
class OperatorSaveTask extends LoadingTask {
    final SettingOperatorActivity activity;

    private final String operatorId;
    private final String operatorName;

    OperatorSaveTask(SettingOperatorActivity activity, Context context, String operatorId,
                     String operatorName) {
        super(context);
        this.activity = activity;
        this.operatorId = operatorId;
        this.operatorName = operatorName;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Needs execute(new Void[0]), as with the cast in LoadChannelTask.
        return saveOperator((Void[]) params);
    }

    @Override
    protected void onCancelled() {

    }

    @Override
    protected void onPostExecute(Object result) {
        onSaveResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        // The base class's pre-execute step is kept here, while LoadChannelTask overrides it with
        // an empty body.
        super.onPreExecute();
    }

    /**
     * 保存运营商与设备关系
     */
    protected Boolean saveOperator(Void... params) {
        // In edit mode the existing home is used as it is, with no new time stamp.
        if (!activity.isEdit) {
            RemoteHome h = activity.getApp().getRemoteHome(activity.isEdit);
            h.updatetime = DateUtil.nowText();
            activity.getApp().setCurrentRemoteHome(h);
        }
        // The operator id is passed, as in LoadChannelTask.
        return ChannelBusiness.saveTomblie(operatorId, activity);
    }

    protected void onSaveResult(Boolean result) {
        // The base class's post-execute step runs before any navigation.
        super.onPostExecute(result);
        if (result) {
            SharedPreferences.Editor edit = activity.getDefaultPreferences().edit();
            RemoteHome home = activity.getApp().getCurrentRemoteHome();
            home.operator_name = operatorName;
            home.operator_id = operatorId;
            activity.getApp().setCurrentRemoteHome(home);
            // A first start clears fristStart and goes straight to the main screen; commit runs
            // before finish.
            if (activity.isFirstStart) {
                edit.putBoolean("fristStart", false);
                Intent toMain = new Intent(activity, MainActivity.class);
                activity.startActivity(toMain);
                edit.commit();
                activity.finish();
            } else {
                // Later starts raise flush_date and commit it before navigating.
                edit.putBoolean("flush_date", true);
                edit.commit();
                Intent i = null;
                // Editing returns to an existing main screen with the screens above it cleared; a
                // new setup continues to the channel list, and both paths finish this screen.
                if (activity.isEdit) {
                    i = new Intent(activity, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    i = new Intent(activity, SettingChannelActivity.class);
                }
                activity.startActivity(i);
                activity.finish();
            }
        } else {
            activity.onLoadFailed();
        }
    }
}
