/*
 * Runs the delete once the user confirms the dialog from ChannelDeleteListener; on success it
 * updates the activity's list, raises flush_date and redraws, and on failure leaves the list
 * untouched.
 */
package com.soldania.epg.android.activity.setting;

import android.content.DialogInterface;

import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.PreferenceUtils;

/**
 * Implement delete Channel confirm and the delete action
 */
class ChannelDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ChannelDeleteListener listener;
    private final int position;

    ChannelDeleteConfirmListener(ChannelDeleteListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    /**
     * 点击删除确定
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position was captured when the dialog opened, so it must still point at the same
        // channel; the id is read before the entry is removed.
        if (ChannelBusiness.delChannel(listener.activity.channels.get(position)._id)) {
            UiHelper.showAppToast("删除成功");
            listener.activity.channels.remove(position);
            // Raises the same flush_date preference that an operator save on a later start sets.
            PreferenceUtils.putBoolean("flush_date", true);
            listener.activity.channelAdapter.notifyDataSetChanged();
        } else {
            UiHelper.showAppToast("删除失败");
        }
    }
}
