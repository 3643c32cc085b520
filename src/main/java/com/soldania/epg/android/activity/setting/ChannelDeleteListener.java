/*
 * Asks for confirmation before deleting a tapped channel: the positive button passes the position
 * to ChannelDeleteConfirmListener, and the negative button has no listener, so it only closes the
 * dialog.
 */
package com.soldania.epg.android.activity.setting;

import android.app.AlertDialog;

import com.soldania.epg.android.listener.ListViewClickListener;
import com.soldania.epg.android.ocn.R;

/**
 * A listener class to handle delete action
 */
class ChannelDeleteListener implements ListViewClickListener {
    final SettingChannelActivity activity;

    ChannelDeleteListener(SettingChannelActivity activity) {
        this.activity = activity;
    }

    /**
     * 弹出删除的对话框
     *
     * @param position 频道在列表中的位置
     */
    @Override
    public void onItemClick(int position) {
        // The dialog is kept in the activity's mAlertDialog field; the message embeds the channel
        // name read at this position.
        activity.mAlertDialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.waittitle))
                .setMessage("确定要删除" + activity.channels.get(position).name + "么")
                .setPositiveButton("确定", new ChannelDeleteConfirmListener(this, position))
                .setNegativeButton("取消", null).create();
        activity.mAlertDialog.show();
    }
}
