/*
 * Re-registers stored reminders after a reboot or an app update, because AlarmManager drops its
 * alarms at reboot. restore walks the shared archive and calls register for each reminder still in
 * the future. register rebuilds the broadcast and show PendingIntents with the same component,
 * action and request code that setAlarmNotify uses, so a later cancelAlarmNotify still matches
 * them.
 */
package uts.sdk.modules.hdsAlarmNotify

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// 开机/应用升级后自恢复闹钟提醒。
// AlarmManager 的提醒在系统重启时会被清空，导致手机重启后已设置的提醒永不触发。
// 这里监听 BOOT_COMPLETED（+ MY_PACKAGE_REPLACED），把 SharedPreferences
// 存档（{rc, at, 标题, 正文, key}）里"未来"的提醒逐条重新 register。
// 记录在每次设置/删除时由 hdsAlarmNotify 写入；用 setAlarmClock 精确重排。

class HdsAlarmBootReceiver : BroadcastReceiver() {
	companion object {
		/**
		 * This must name the AlarmNotifyReceiver class and, together with the action below, match
		 * the intent built in setAlarmNotify.
		 */
		private const val RECEIVER_CLASS = "uts.sdk.modules.hdsAlarmNotify.AlarmNotifyReceiver"
		private const val ACTION_HDS_ALARM = "com.example.alarms.HDS_ALARM_FIRE"
		// 与 hdsAlarmNotify 共用的存档文件与字段
		private const val STORE_PREF = "hds_alarm_store"
		private const val EXTRA_TITLE = "hds_title"
		private const val EXTRA_TEXT = "hds_text"
		private const val EXTRA_RC = "hds_rc"
		private const val EXTRA_KEY = "hds_reminder_key"
		private const val EXTRA_AT = "hds_reminder_at"
		private const val DEFAULT_TITLE = "此生未满 · 提醒"
	}

	override fun onReceive(context: Context, intent: Intent) {
		val action = intent.action
		// Any other action delivered to this receiver is ignored.
		if (action != Intent.ACTION_BOOT_COMPLETED && action != Intent.ACTION_MY_PACKAGE_REPLACED) return
		try {
			restore(context)
		} catch (t: Throwable) {}
	}

	private fun restore(context: Context) {
		val sp = context.getSharedPreferences(STORE_PREF, Context.MODE_PRIVATE)
		val all = sp.all
		if (all == null || all.isEmpty()) return
		val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
		val now = System.currentTimeMillis()

		for (entry in all.entries) {
			val k = entry.key
			// Only the .at field drives restore. For example, "a2001.at" yields rcStr "2001",
			// while "a.at" yields an empty string that toIntOrNull rejects.
			if (!k.startsWith("a") || !k.endsWith(".at") || k.length < 4) continue
			val rcStr = k.substring(1, k.length - 3)
			val rc = rcStr.toIntOrNull()
			if (rc == null) continue
			val atVal = entry.value
			if (atVal !is String) continue
			val at = atVal.toLongOrNull()
			if (at == null) continue
			// Past entries are skipped here but not removed from the archive.
			if (at <= now) continue // 已过期的不再补
			// The ?: handles a stored null, and this default title matches the one
			// AlarmNotifyReceiver uses.
			val title = sp.getString("a$rc.ti", DEFAULT_TITLE) ?: DEFAULT_TITLE
			val text = sp.getString("a$rc.tx", "") ?: ""
			val keyVal = sp.getString("a$rc.ky", "") ?: ""
			register(context, am, rc, at, title, text, keyVal)
		}
	}

	private fun register(context: Context, am: AlarmManager, rc: Int, at: Long, title: String, text: String, key: String) {
		val i = Intent()
		i.setClassName(context.packageName, RECEIVER_CLASS)
		i.action = ACTION_HDS_ALARM
		i.putExtra(EXTRA_TITLE, title)
		i.putExtra(EXTRA_TEXT, text)
		i.putExtra(EXTRA_RC, rc)
		i.putExtra(EXTRA_KEY, key)
		// at is sent as a decimal string, the same form that AlarmNotifyReceiver reads with
		// getStringExtra.
		i.putExtra(EXTRA_AT, at.toString())
		// Using rc as the request code with FLAG_UPDATE_CURRENT means a restored alarm replaces
		// any alarm with the same rc instead of duplicating it.
		val pi = PendingIntent.getBroadcast(
			context, rc, i,
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
		)
		val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
		var ci: PendingIntent? = null
		if (launch != null) {
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			ci = PendingIntent.getActivity(
				context, rc, launch,
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
			)
		}
		am.setAlarmClock(AlarmManager.AlarmClockInfo(at, ci), pi)
	}
}
