/*
 * Turns a fired reminder broadcast into a high-priority system notification. onReceive reads the
 * title, text, request code and key/at pair from the intent extras, using defaults where they are
 * missing, and passes them to postNotify. postNotify makes sure the channel exists and builds a
 * notification whose tap relaunches the app. It posts the notification under the request code and
 * then sets the launcher badge to 1.
 */
package uts.sdk.modules.hdsAlarmNotify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

// 闹钟响起后的系统通知展示器。
// 每条通知绑定该提醒(key/at)的启动 Intent → 点开拉起 App 并带上 key/at（这里只负责展示）。
class AlarmNotifyReceiver : BroadcastReceiver() {
	companion object {
		private const val CHANNEL_ID = "hds_reminder_v3"
		private const val EXTRA_TITLE = "hds_title"
		private const val EXTRA_TEXT = "hds_text"
		private const val EXTRA_RC = "hds_rc"
		private const val EXTRA_KEY = "hds_reminder_key"
		private const val EXTRA_AT = "hds_reminder_at"
	}

	/**
	 * Any exception is swallowed, so a malformed broadcast produces no notification instead of a
	 * crash.
	 */
	override fun onReceive(context: Context, intent: Intent) {
		try {
			val title = intent.getStringExtra(EXTRA_TITLE) ?: "此生未满 · 提醒"
			val text = intent.getStringExtra(EXTRA_TEXT) ?: ""
			// rc is used both as the notification id and as the PendingIntent request code; 2001
			// is used when the extra is absent.
			val rc = intent.getIntExtra(EXTRA_RC, 2001)
			val key = intent.getStringExtra(EXTRA_KEY) ?: ""
			val at = intent.getStringExtra(EXTRA_AT) ?: ""
			postNotify(context, title, text, rc, key, at)
		} catch (_: Exception) {}
	}

	private fun postNotify(context: Context, title: String, text: String, rc: Int, key: String, at: String) {
		val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

		// Creating a channel with an id that already exists does not reset its importance, so
		// repeating this call on every delivery keeps the user's channel settings.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val ch = NotificationChannel(CHANNEL_ID, "人生提醒", NotificationManager.IMPORTANCE_HIGH)
			ch.enableVibration(true)
			ch.enableLights(true)
			nm.createNotificationChannel(ch)
		}

		val builder: Notification.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Notification.Builder(context, CHANNEL_ID)
		} else {
			@Suppress("DEPRECATION")
			Notification.Builder(context)
		}

		builder.setContentTitle(title)
			.setContentText(text)
			.setSmallIcon(context.applicationContext.applicationInfo.icon)
			.setAutoCancel(true)
			.setNumber(1)
			.setPriority(Notification.PRIORITY_HIGH)
			.setCategory(Notification.CATEGORY_ALARM)
			.setDefaults(Notification.DEFAULT_ALL)

		// 点击 → 拉起 App 并携带本条提醒的 key/at。
		val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
		if (launchIntent != null) {
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			// With an empty key, a tap only opens the app and attaches no reminder extras.
			if (key.length > 0) {
				launchIntent.putExtra(EXTRA_KEY, key)
				launchIntent.putExtra(EXTRA_AT, at)
			}
			val pi = PendingIntent.getActivity(
				context, rc, launchIntent,
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
			)
			builder.setContentIntent(pi)
		}

		// Posting with the same rc replaces an earlier notification for that reminder instead of
		// adding a second one.
		nm.notify(rc, builder.build())
		// 桌面图标角标置 1（best-effort，厂商不支持时静默无效）
		HdsBadge.set(context, 1)
	}
}
