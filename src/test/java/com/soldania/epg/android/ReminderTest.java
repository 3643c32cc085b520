/*
 * Robolectric tests cover programme reminders: the bell on a broadcast card schedules an alarm
 * through AlarmManager and stores the programme, the reminder list shows and deletes it, and
 * firing the alarm posts a notification. Setup starts TestServer, keeps the shadow AlarmManager
 * and loads the stored reminder list. remind picks the card of a programme not yet played, taps
 * its bell and keeps that card in a field that later assertions read. stored reloads the list from
 * storage, so tests check what was persisted and not only what a screen shows.
 */
package com.soldania.epg.android;

import static com.soldania.epg.android.TvActionsTest.drawn;
import static com.soldania.epg.android.Screens.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.soldania.epg.android.activity.main.BroadcastActivity;
import com.soldania.epg.android.activity.main.RemindActivity;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.receiver.RemindReceiver;
import com.soldania.epg.android.util.DeviceHelper;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reminders: set and cancelled on a card (J17), their list (J18) and the alarm's notification (J19). */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	/**
	 * Matches programmes whose play_status is unplay, which these tests treat as not aired yet.
	 */
	private static final Predicate<Program> LATER = p -> "unplay".equals(p.play_status);

	private Context app;
	private ShadowAlarmManager alarms;
	/**
	 * The card tapped by remind; tests read its bell image after the tap.
	 */
	private View card;

	@Before
	public void setUp() {
		TestServer.start();
		app = EpgApplication.getInstance();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// as every start reads it
		DeviceHelper.loadRemindList(app);
	}

	/** Taps the bell of the card of a programme not aired yet and returns that programme. */
	private Program remind() {
		// This call and the return below both pick by LATER, which ties the tapped card to the
		// programme returned.
		card = TvActionsTest.card(LATER);
		card.findViewById(R.id.swtich).performClick();
		// A device keeps a PendingIntent's Intent as it was made; Robolectric keeps the object, which the code
		// gives its action only afterwards.
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			shadowOf(alarm.operation).getSavedIntent().setAction(null);
		}
		return TvActionsTest.first(BroadcastActivity.programs, LATER);
	}

	private static List<Program> stored() {
		// Reloading first makes remindPrograms reflect storage rather than whatever was last held
		// in memory.
		DeviceHelper.loadRemindList(EpgApplication.getInstance());
		return DeviceHelper.remindPrograms;
	}

	@Test
	public void bellOnACardOfALaterProgrammeSetsAnAlarmAMinuteAheadAndTheReminderIsListed() {
		Program program = remind();
		assertEquals(app.getString(R.string.tv_remindsuccess), ShadowToast.getTextOfLatestToast());
		// drawn maps the image back to its resource id; the pressed bell shows the reminder is
		// set.
		assertEquals(R.drawable.remind_press_3, drawn(((ImageView) card.findViewById(R.id.img)).getDrawable()));
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// start_time separates date and time with a space, so swapping it for T gives ISO form,
		// read in the system zone; a start at S ms must give an alarm at S - 60000, one minute
		// ahead.
		long start = LocalDateTime.parse(program.start_time.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		assertEquals(start - 60000, alarm.getTriggerAtMs());
		// The PendingIntent targets RemindReceiver, which the notification test later reaches
		// through fireAlarm.
		assertEquals(RemindReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		RemindActivity list = Screens.start(intent(RemindActivity.class));
		Screens.settle();
		// The list row shows the name, a newline, then the start date followed by 播出.
		assertTrue(Screens.texts(list).contains(program.name + "\n" + program.startDate + "播出"));
	}

	@Test
	public void bellTappedTwiceCancelsTheReminderAndItsAlarm() {
		remind();
		// A second tap on the same card turns the reminder off.
		card.findViewById(R.id.swtich).performClick();
		assertEquals(app.getString(R.string.tv_remindalready), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.remind_3, drawn(((ImageView) card.findViewById(R.id.img)).getDrawable()));
		// Cancelling must remove the alarm and the stored entry, not only change the bell.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertTrue(stored().isEmpty());
	}

	@Test
	public void deletingAListedReminderAfterConfirmingCancelsItsAlarm() {
		Program program = remind();
		RemindActivity remind = Screens.start(intent(RemindActivity.class));
		ListView list = remind.findViewById(R.id.list);
		// The delete button comes from a row the adapter builds on demand; its click only asks,
		// and the dialog's positive button then deletes.
		list.getAdapter().getView(0, null, list).findViewById(R.id.del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		// The count must drop to zero, so the list has to reread reminders after the delete.
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(Screens.texts(remind).contains(program.name));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertTrue(stored().isEmpty());
	}

	@Test
	public void reminderAlarmPostsANotificationNamingTheProgramme() {
		Program program = remind();
		// Firing the alarm delivers its PendingIntent; settle lets the work that follows finish
		// before notifications are read.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Screens.settle();
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Exactly one notification, titled with the programme's name.
		assertEquals(1, posted.size());
		assertEquals(program.name, posted.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("节目即将开始", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
	}
}
