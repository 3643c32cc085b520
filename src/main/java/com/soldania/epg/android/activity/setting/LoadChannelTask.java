package com.soldania.epg.android.activity.setting;

import android.content.Context;
import android.content.Intent;

import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.util2.DateUtil;

/**
 * Async task that loads channels
 */
class LoadChannelTask extends LoadingTask {
    final SettingLoadChannelActivity activity;

    private final String operatorId;

    LoadChannelTask(SettingLoadChannelActivity activity, Context context, String operatorId) {
        super(context);
        this.activity = activity;
        this.operatorId = operatorId;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The varargs array is cast to Void[]; this only holds if the task is executed with a
        // Void[], such as new Void[0]; a raw execute() passes an Object[].
        return saveChannels((Void[]) params);
    }

    @Override
    protected void onCancelled() {

    }

    @Override
    protected void onPostExecute(Object result) {
        // The result must be a non-null Boolean; a null would fail when unboxed in onSaveResult.
        onSaveResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * 选择城市需要保存设备channel
     */
    protected Boolean saveChannels(Void... params) {
        // On first-time setup the working home is stamped and made current before channels are
        // saved, so the save binds to it.
        if (!activity.isEdit) {
            RemoteHome h = activity.getApp().getRemoteHome(activity.isEdit);
            h.updatetime = DateUtil.nowText();
            activity.getApp().setCurrentRemoteHome(h);
        }
        // The operator id is passed as the key for the save, and the activity serves as context.
        return ChannelBusiness.saveTomblie(operatorId, activity);
    }

    protected void onSaveResult(Boolean result) {
        if (result) {
            Intent mainIntent = null;
            // Editing returns to the existing MainActivity and clears the settings screens; a new
            // setup goes on to channel settings.
            if (activity.isEdit) {
                mainIntent = new Intent(activity, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                mainIntent = new Intent(activity, SettingChannelActivity.class);
            }
            activity.startActivity(mainIntent);
        } else {
            activity.onLoadFailed();
        }
    }
}
