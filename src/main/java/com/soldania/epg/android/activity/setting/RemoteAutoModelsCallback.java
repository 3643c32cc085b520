/*
 * Stores the loaded remote model list on the activity and, when it is not null, on the
 * application; a null result leaves remoteModels null, which AutoLongClickListener checks before
 * it starts a scan.
 */
package com.soldania.epg.android.activity.setting;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;

import java.util.ArrayList;

class RemoteAutoModelsCallback implements ResultCallback<ArrayList<RemoteModel>> {
    final SettingRemoteAutoActivity activity;

    RemoteAutoModelsCallback(SettingRemoteAutoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<RemoteModel> result) {
        // Assigned before the null check, so a failed load also clears any list held earlier.
        activity.remoteModels = result;
        if (activity.remoteModels == null) {
            UiHelper.showAppToast("请重新进入，确保数据加载完全");
        } else {
            EpgApplication application = (EpgApplication) activity
                    .getApplicationContext();
            application.setRemoteModels(result);
        }
    }
}
