/*
 * Posts a notification titled with the programme's name when the reminder broadcast arrives with
 * the Program in extra "pro". On Android 8 and later it first registers the "remind" channel,
 * which the builder then uses.
 */
package com.soldania.epg.android.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.ocn.R;

/**
 * Fired by the reminder alarm one minute before the programme in extra "pro" starts; tells the
 * user with a notification.
 */
public class RemindReceiver extends BroadcastReceiver {

	private static final String CHANNEL_ID = "remind";

	@Override
	public void onReceive(Context context, Intent intent) {
		Program pro = (Program) intent.getSerializableExtra("pro");
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Android 8 and later post only into a channel; creating an existing channel again leaves
		// it unchanged, so doing it on each broadcast is fine.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "节目预约",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.icon).setContentTitle(pro.name).setContentText("节目即将开始")
				.setAutoCancel(true);
		// The programme's hash is the notification id, so reminders whose programmes hash alike
		// share one notification, the later replacing the earlier.
		manager.notify(pro.hashCode(), builder.build());
	}
}
