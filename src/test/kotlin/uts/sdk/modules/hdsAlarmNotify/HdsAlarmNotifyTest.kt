package uts.sdk.modules.hdsAlarmNotify

import android.app.AlarmManager
import android.content.Context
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
	private val at = 1.9e12

	@Before
	fun setUp() {
		ctx = hostContext()
	}

	private fun store() = ctx.getSharedPreferences(STORE_PREF, Context.MODE_PRIVATE)

	@Test
	fun scheduleSetsExactAlarmAndRemembersIt() {
		assertTrue(setAlarmNotifyByJs(at, "Tea", "ready", 7, "k7"))
		assertTrue(setAlarmNotifyByJs(at + 5000, "Tea 2", "now", 7, "k7b"))

		val am = alarms(ctx)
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
		assertTrue(cancelAlarmNotifyByJs(99))

		val left = alarms(ctx).scheduledAlarms
		assertEquals(1, left.size)
		assertEquals(8, shadowOf(left[0].operation).savedIntent.getIntExtra(EXTRA_RC, 0))
		assertEquals(setOf("a8.at", "a8.ti", "a8.tx", "a8.ky"), store().all.keys)
		assertTrue(cancelAlarmNotifyByJs(8))
		assertNull(alarms(ctx).peekNextScheduledAlarm())
	}
}
