/*
 * Checks the module's scheduling, cancelling, badge, notification and reboot paths under
 * Robolectric. setUp gives each test the host context and the launcher provider. Each test calls
 * the JS-facing functions, then inspects the shadow AlarmManager, the intent saved in each
 * PendingIntent, the STORE_PREF SharedPreferences and the shadow NotificationManager. Broadcasts
 * go through send, which idles the main looper so the receivers run before the assertions.
 */
package uts.sdk.modules.hdsAlarmNotify

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import launcher.BadgeProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HdsAlarmNotifyTest {
	private lateinit var ctx: Context
	private lateinit var launcher: BadgeProvider
	/**
	 * This is a fixed instant passed as a JS Double, 1.9e12 ms, so the expected trigger time and
	 * the EXTRA_AT string are known in advance: 1900000000000.
	 */
	private val at = 1.9e12

	@Before
	fun setUp() {
		ctx = hostContext()
		launcher = launcherBadges()
	}

	private fun store() = ctx.getSharedPreferences(STORE_PREF, Context.MODE_PRIVATE)

	private fun send(intent: Intent) {
		ctx.sendBroadcast(intent)
		shadowOf(Looper.getMainLooper()).idle()
	}

	private fun notification(id: Int) =
		shadowOf(ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(id)

	@Test
	fun scheduleSetsExactAlarmAndRemembersIt() {
		assertTrue(setAlarmNotifyByJs(at, "Tea", "ready", 7, "k7"))
		// Scheduling the same request code a second time replaces the earlier alarm and its stored
		// fields rather than adding another.
		assertTrue(setAlarmNotifyByJs(at + 5000, "Tea 2", "now", 7, "k7b"))

		val am = alarms(ctx)
		// A non-null nextAlarmClock shows the alarm is set as an alarm clock, and 1.9e12 + 5000
		// gives the trigger time 1900000005000.
		assertEquals(1900000005000L, (ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextAlarmClock!!.triggerTime)
		assertEquals(1, am.scheduledAlarms.size)
		val i = shadowOf(am.scheduledAlarms[0].operation).savedIntent
		assertEquals(AlarmNotifyReceiver::class.java.name, i.component!!.className)
		assertEquals(ACTION_HDS_ALARM, i.action)
		assertEquals("Tea 2", i.getStringExtra(EXTRA_TITLE))
		assertEquals("now", i.getStringExtra(EXTRA_TEXT))
		assertEquals(7, i.getIntExtra(EXTRA_RC, 0))
		assertEquals("k7b", i.getStringExtra(EXTRA_KEY))
		assertEquals("1900000005000", i.getStringExtra(EXTRA_AT))
		// The store holds four string fields per reminder, under keys built from the request code
		// with the suffixes at, ti, tx and ky.
		assertEquals(
			mapOf("a7.at" to "1900000005000", "a7.ti" to "Tea 2", "a7.tx" to "now", "a7.ky" to "k7b"),
			store().all
		)
	}

	@Test
	fun cancelRemovesAlarmAndStoredFields() {
		setAlarmNotifyByJs(at, "Tea", "ready", 7, "k7")
		setAlarmNotifyByJs(at, "Call", "home", 8, "k8")
		assertTrue(cancelAlarmNotifyByJs(7))
		// Cancelling a request code that was never scheduled still returns true.
		assertTrue(cancelAlarmNotifyByJs(99))

		val left = alarms(ctx).scheduledAlarms
		assertEquals(1, left.size)
		assertEquals(8, shadowOf(left[0].operation).savedIntent.getIntExtra(EXTRA_RC, 0))
		assertEquals(setOf("a8.at", "a8.ti", "a8.tx", "a8.ky"), store().all.keys)
		assertTrue(cancelAlarmNotifyByJs(8))
		assertNull(alarms(ctx).peekNextScheduledAlarm())
	}

	@Test
	fun badgeReachesTheLauncher() {
		assertTrue(setAppBadgeByJs(4))
		assertEquals(4, launcher.badge(ctx.packageName, "io.dcloud.PandoraEntry"))
	}

	@Test
	fun firedAlarmPostsNotificationThatOpensTheApp() {
		setAlarmNotifyByJs(at, "Tea", "ready", 7, "k7")
		val am = alarms(ctx)
		am.fireAlarm(am.scheduledAlarms[0])
		shadowOf(Looper.getMainLooper()).idle()

		val n = notification(7)
		assertEquals("hds_reminder_v3", n.channelId)
		assertEquals("Tea", n.extras.getString(Notification.EXTRA_TITLE))
		assertEquals("ready", n.extras.getString(Notification.EXTRA_TEXT))
		val open = shadowOf(n.contentIntent).savedIntent
		assertEquals("io.dcloud.PandoraEntry", open.component!!.className)
		assertEquals("k7", open.getStringExtra(EXTRA_KEY))
		assertEquals("1900000000000", open.getStringExtra(EXTRA_AT))
		// Firing the alarm also sets the launcher badge to 1.
		assertEquals(1, launcher.badge(ctx.packageName, "io.dcloud.PandoraEntry"))

		// An alarm broadcast that carries only a request code still posts a notification under
		// that id, with a fixed fallback title.
		send(Intent(ACTION_HDS_ALARM).setClassName(ctx, AlarmNotifyReceiver::class.java.name).putExtra(EXTRA_RC, 3))
		assertEquals("此生未满 · 提醒", notification(3).extras.getString(Notification.EXTRA_TITLE))
	}

	@Test
	fun bootRegistersStoredFutureRemindersAgain() {
		val now = System.currentTimeMillis()
		// Seeds the store directly. a5 is complete and in the future, a6 is in the past, a9's time
		// is not a number and ab has only a time. Only a5 is expected to be rescheduled.
		store().edit()
			.putString("a5.at", (now + 60_000).toString()).putString("a5.ti", "T").putString("a5.tx", "X").putString("a5.ky", "K")
			.putString("a6.at", (now - 60_000).toString()).putString("a6.ti", "past")
			.putString("a9.at", "soon").putString("ab.at", (now + 60_000).toString())
			.commit()
		// TIME_SET schedules nothing, even when it is sent straight to the boot receiver.
		send(Intent("android.intent.action.TIME_SET").setClassName(ctx, HdsAlarmBootReceiver::class.java.name))
		assertNull(alarms(ctx).peekNextScheduledAlarm())

		send(Intent(Intent.ACTION_BOOT_COMPLETED))
		val left = alarms(ctx).scheduledAlarms
		assertEquals(1, left.size)
		assertEquals(now + 60_000, left[0].triggerAtMs)
		val i = shadowOf(left[0].operation).savedIntent
		assertEquals(AlarmNotifyReceiver::class.java.name, i.component!!.className)
		assertEquals(listOf(5, "T", "X", "K"), listOf(i.getIntExtra(EXTRA_RC, 0), i.getStringExtra(EXTRA_TITLE),
			i.getStringExtra(EXTRA_TEXT), i.getStringExtra(EXTRA_KEY)))
	}
}
