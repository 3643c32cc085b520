/*
 * Steps through the activity's remote models on a background thread, sending a "voldown" key with
 * each one every two seconds. It shares state with the activity: currentIndex marks the model
 * being tried, autoEnabled pauses the loop, running stops it, and percent carries progress that
 * RemoteAutoHandler shows after each MSG_SCAN_PROGRESS message. After the last model it posts
 * MSG_SCAN_DONE, vibrates and sets currentIndex back to -1, so a later long press starts a fresh
 * thread.
 */
package com.soldania.epg.android.activity.setting;

import android.os.Message;

import com.soldania.epg.android.business.SendRemoteBusiness;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.UiHelper;

import org.json.JSONObject;

class AutoSendRunnable implements Runnable {
    final AutoLongClickListener listener;

    AutoSendRunnable(AutoLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int i = 0;
        // The bound is size plus one: passes 0 to size-1 send keys, and the extra pass with i
        // equal to size reports completion; if running turns false first, the loop ends with no
        // done message.
        while (i < listener.activity.remoteModels.size() + 1 && listener.activity.running) {
            // while paused, wait without advancing to the next model
            if (!listener.activity.autoEnabled) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                continue;
            }
            // Written before the key is sent, so a button release opens the test screen for the
            // model being tried right now.
            listener.activity.currentIndex = i;
            if (i != listener.activity.remoteModels.size()) {
                SendRemoteBusiness.sendRemoteKey("voldown",
                        listener.activity.mMessageHandler, listener.activity,
                        listener.activity.remoteModels.get(i));
                JSONObject json;
                try {
                    json = new JSONObject(
                            listener.activity.remoteModels.get(i).model_remote);
                    String name = json.getString("name");
                    System.out.println(name);
                    // With 4 models, after index 1 this gives (2 * 100.0 / 4) = 50, so the last
                    // model always reads 100.
                    listener.activity.percent =
                            (int) ((i + 1) * 100.0 / listener.activity.remoteModels.size());
                    Message msg = Message.obtain();
                    msg.what = SettingRemoteAutoActivity.MSG_SCAN_PROGRESS;
                    listener.activity.handler.sendMessage(msg);
                } catch (Exception e) {
                    UiHelper.showToast("请重新进入，确保数据加载完全", listener.activity);
                }
                // The index advances even when parsing failed above, so one bad model does not
                // stall the scan.
                i++;
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
            } else {
                Message msg = Message.obtain();
                msg.what = SettingRemoteAutoActivity.MSG_SCAN_DONE;
                listener.activity.handler.sendMessage(msg);
                DeviceHelper.vibrate(listener.activity);
                listener.activity.currentIndex = -1;
                listener.activity.autoEnabled = false;
                break;
            }
        }
    }
}
