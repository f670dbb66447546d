/*
 * Checks the launcher activity, the repeating reminder alarm and its notifications through
 * Robolectric's shadow alarm and notification managers. fire plays the system's part: it sends the
 * next scheduled alarm's pending intent, lets the main looper deliver it, then reads notification
 * 0. The tests read the preferences file com.seltadex.pictures.prefs, where n_launch steps with
 * each firing and coins marks a pending reward.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.ixbelio.all.AlarmReceiver;
import com.seltadex.icongp_new.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Jobs 1 to 5: the start, and the reminder alarm and notification. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
	private LoaderActivity activity;
	private ShadowAlarmManager alarms;
	private SharedPreferences prefs;

	@Before
	public void launch() throws Exception {
		activity = Example.launch();
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// The preferences are read straight from the file to see the state the alarm code leaves
		// behind.
		prefs = activity.getSharedPreferences("com.seltadex.pictures.prefs", Context.MODE_PRIVATE);
	}

	/** Fires the scheduled alarm as Android would and returns the notification that it posts. */
	private Notification fire() throws Exception {
		// operation is the PendingIntent that was scheduled. send delivers it as a firing would,
		// and idle lets the receiver run on the main looper.
		alarms.peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each reminder is expected under notification id 0, so a new one replaces the last.
		return shadowOf(manager).getNotification(0);
	}

	@Test
	public void mainLaunchesAsTheEnginesActivity() {
		assertTrue(activity instanceof Main);
		// LoaderActivity.onCreate stores the new activity in m_Activity.
		assertSame(activity, LoaderActivity.m_Activity);
	}

	@Test
	public void registeringSchedulesTheRepeatingAlarmOnlyOnFirstStart() {
		// No coins are pending on the first registration, so it is expected to return false.
		assertFalse(new LocalNotificationsAndroid().registerLocalNotifications());
		assertEquals(1, alarms.getScheduledAlarms().size());
		// The repeat interval is three days: 1000 ms × 3600 × 24 × 3 = 259,200,000 ms.
		assertEquals(1000L * 3600 * 24 * 3, alarms.peekNextScheduledAlarm().interval);

		// After a cancel, registering again is expected to schedule nothing, because the alarm is
		// set only on the first start.
		new AlarmReceiver().CancelAlarm(activity);
		new LocalNotificationsAndroid().registerLocalNotifications();
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void aFiringPostsAReminderThatOpensTheApp() throws Exception {
		new LocalNotificationsAndroid().registerLocalNotifications();
		Notification notification = fire();

		assertEquals("Don't give up! Free bonus is almost here!", notification.tickerText.toString());
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Main.class.getName(), opens.getComponent().getClassName());
		// One firing after registration leaves n_launch at 2.
		assertEquals(2, prefs.getInt("n_launch", 0));
	}

	@Test
	public void everyThirdFiringGivesCoinsAndRegisteringHandsThemOnOnce() throws Exception {
		new LocalNotificationsAndroid().registerLocalNotifications();
		// Per cycle: the first firing takes n_launch to 2 and the second to 3, both without coins.
		// The third gives the 70-coin reminder and resets n_launch to 1, so the second cycle
		// repeats the same steps.
		for (int cycle = 0; cycle < 2; cycle++) {
			fire();
			assertFalse(fire().tickerText.toString().contains("70"));
			assertEquals("70 FREE coins are here!", fire().tickerText.toString());
			assertEquals(1, prefs.getInt("n_launch", 0));

			// The pending coins are handed on once: true on the first registration after the
			// reward, then false.
			assertTrue(new LocalNotificationsAndroid().registerLocalNotifications());
			assertFalse(new LocalNotificationsAndroid().registerLocalNotifications());
		}
	}

	@Test
	public void bootCompletedReschedulesTheAlarmAndOtherBroadcastsDoNothing() {
		new LocalNotificationsAndroid().registerLocalNotifications();
		new AlarmReceiver().CancelAlarm(activity);

		// A broadcast other than BOOT_COMPLETED must not reschedule the cancelled alarm.
		activity.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(alarms.peekNextScheduledAlarm());

		// A reward is marked as pending before the reboot to check that rescheduling keeps it.
		prefs.edit().putBoolean("coins", true).commit();
		activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(alarms.peekNextScheduledAlarm());
		// The reboot handling is expected to leave restore_notifications false; the default of
		// true makes the check fail if the key is missing.
		assertFalse(prefs.getBoolean("restore_notifications", true));
		assertTrue("coins pending before the reboot are still handed on",
				new LocalNotificationsAndroid().registerLocalNotifications());
	}

	@Test
	public void cancelRemovesTheAlarmThatSetAlarmSet() {
		new LocalNotificationsAndroid().registerLocalNotifications();
		new AlarmReceiver().CancelAlarm(activity);
		assertNull(alarms.peekNextScheduledAlarm());
	}
}
