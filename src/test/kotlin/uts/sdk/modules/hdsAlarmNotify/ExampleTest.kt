/*
 * Drives the module's JS-facing functions end to end under Robolectric and prints each result
 * instead of asserting it. It sets a badge, schedules two reminders and cancels one, fires what
 * remains into a posted notification, and then simulates a reboot. The main looper is idled after
 * every fire or broadcast, because the receivers only run once it drains.
 */
package uts.sdk.modules.hdsAlarmNotify

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

// The example: the app's JS calls the module's functions, as the runtime would, and prints what came back.
@RunWith(RobolectricTestRunner::class)
class ExampleTest {
	@Test
	fun run() {
		val ctx = hostContext()
		val launcher = launcherBadges()
		println("setAppBadgeByJs(5) -> " + setAppBadgeByJs(5) + "; launcher badge " + launcher.badge(ctx.packageName, "io.dcloud.PandoraEntry"))
		val now = System.currentTimeMillis().toDouble()
		println("setAlarmNotifyByJs(rc 11) -> " + setAlarmNotifyByJs(now + 60_000, "Tea", "The tea is ready", 11, "tea"))
		println("setAlarmNotifyByJs(rc 12) -> " + setAlarmNotifyByJs(now + 120_000, "Call", "Call home", 12, "call"))
		println("cancelAlarmNotifyByJs(12) -> " + cancelAlarmNotifyByJs(12))
		printAlarms(ctx)
		val am = alarms(ctx)
		for (alarm in am.scheduledAlarms) am.fireAlarm(alarm)
		shadowOf(Looper.getMainLooper()).idle()
		val nm = shadowOf(ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
		for (n in nm.allNotifications) {
			println("notification: '" + n.extras.getString(Notification.EXTRA_TITLE) + "' / '" +
				n.extras.getString(Notification.EXTRA_TEXT) + "'")
		}
		println("launcher badge " + launcher.badge(ctx.packageName, "io.dcloud.PandoraEntry"))

		// Clearing the shadow alarm manager acts like a reboot: the alarms are gone but the
		// SharedPreferences store is kept, so BOOT_COMPLETED has data to rebuild from.
		ShadowAlarmManager.reset()
		println("after a reboot: " + alarms(ctx).scheduledAlarms.size + " alarms; BOOT_COMPLETED")
		ctx.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
		shadowOf(Looper.getMainLooper()).idle()
		printAlarms(ctx)
	}

	private fun printAlarms(ctx: Context) {
		for (alarm in alarms(ctx).scheduledAlarms) {
			val i = shadowOf(alarm.operation).savedIntent
			println("scheduled: rc " + i.getIntExtra(EXTRA_RC, 0) + " at " + i.getStringExtra(EXTRA_AT) +
				" '" + i.getStringExtra(EXTRA_TITLE) + "'")
		}
	}
}
