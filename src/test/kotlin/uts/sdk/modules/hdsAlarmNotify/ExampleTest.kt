package uts.sdk.modules.hdsAlarmNotify

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The example: the app's JS calls the module's functions, as the runtime would, and prints what came back.
@RunWith(RobolectricTestRunner::class)
class ExampleTest {
	@Test
	fun run() {
		val ctx = hostContext()
		val now = System.currentTimeMillis().toDouble()
		println("setAlarmNotifyByJs(rc 11) -> " + setAlarmNotifyByJs(now + 60_000, "Tea", "The tea is ready", 11, "tea"))
		println("setAlarmNotifyByJs(rc 12) -> " + setAlarmNotifyByJs(now + 120_000, "Call", "Call home", 12, "call"))
		println("cancelAlarmNotifyByJs(12) -> " + cancelAlarmNotifyByJs(12))
		val am = alarms(ctx)
		for (alarm in am.scheduledAlarms) {
			val i = shadowOf(alarm.operation).savedIntent
			println("scheduled: rc " + i.getIntExtra(EXTRA_RC, 0) + " at " + i.getStringExtra(EXTRA_AT) +
				" '" + i.getStringExtra(EXTRA_TITLE) + "'")
			am.fireAlarm(alarm)
		}
		println("stored: " + ctx.getSharedPreferences(STORE_PREF, 0).all)
	}
}
