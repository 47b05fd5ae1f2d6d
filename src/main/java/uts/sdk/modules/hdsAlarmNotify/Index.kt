/*
 * Exposes the JS-callable entry points that schedule reminders, cancel them and set the badge.
 * setAlarmNotify builds a broadcast PendingIntent to AlarmNotifyReceiver keyed by rc, registers it
 * with setAlarmClock, and then records the reminder in the SharedPreferences archive.
 * cancelAlarmNotify cancels the same PendingIntent and removes the record. The *ByJs functions
 * only forward to these.
 */
package uts.sdk.modules.hdsAlarmNotify

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.toString

// 此生未满 · 闹钟提醒原生模块：用 AlarmManager.setAlarmClock 精确到点吐一条系统通知。
// 每条通知带 rc(该提醒 id) + key/at，点开后拉起 App。

val ACTION_HDS_ALARM: String = "com.example.alarms.HDS_ALARM_FIRE"
/**
 * These extra names must match the constants in AlarmNotifyReceiver and HdsAlarmBootReceiver,
 * which each keep their own copies.
 */
val EXTRA_TITLE: String = "hds_title"
val EXTRA_TEXT: String = "hds_text"
val EXTRA_RC: String = "hds_rc"
val EXTRA_KEY: String = "hds_reminder_key"
val EXTRA_AT: String = "hds_reminder_at"

// 闹钟存档（SharedPreferences，与 BootReceiver 共用文件名/字段）：开机自恢复用。
// AlarmManager 提醒在系统重启时被清空 → BootReceiver 监听 BOOT_COMPLETED 时，逐条从这里读出
// 未来的提醒并重新 register。key 命名：a{rc}.at / .ti / .tx / .ky（一条提醒一组字段）。
val STORE_PREF: String = "hds_alarm_store"

// 在本机"闹钟存档"里记录一条提醒（静默，失败不影响排定闹钟本身）。
fun rememberAlarm(ctx: Context, atMs: Number, title: String, text: String, rc: Int, key: String) {
	try {
		val ed = ctx.getSharedPreferences(STORE_PREF, Context.MODE_PRIVATE).edit()
		// Each reminder uses four keys sharing the a{rc} prefix; for rc 7 they are a7.at, a7.ti,
		// a7.tx and a7.ky. apply writes them asynchronously.
		ed.putString("a" + rc + ".at", atMs.toString(10))
		ed.putString("a" + rc + ".ti", title)
		ed.putString("a" + rc + ".tx", text)
		ed.putString("a" + rc + ".ky", key)
		ed.apply()
	} catch (e: Throwable) {}
}

// 从本机"闹钟存档"里删掉一条（与 AlarmManager cancel 配对）。
fun forgetAlarm(ctx: Context, rc: Int) {
	try {
		val ed = ctx.getSharedPreferences(STORE_PREF, Context.MODE_PRIVATE).edit()
		ed.remove("a" + rc + ".at")
		ed.remove("a" + rc + ".ti")
		ed.remove("a" + rc + ".tx")
		ed.remove("a" + rc + ".ky")
		ed.apply()
	} catch (e: Throwable) {}
}

// 排定一条精确到点的提醒。atMs=触发时刻(epoch ms)；rc=提醒 id(兼作 requestCode)。
// 同 rc 再次排定会覆盖旧闹钟（setAlarmClock 以 PendingIntent 为键）。
// 返回 true=已排定。
fun setAlarmNotify(atMs: Number, title: String, text: String, rc: Int, key: String): Boolean {
	// toLong drops any fractional part of atMs.
	val at = atMs.toLong()
	val ctx = UTSAndroid.getAppContext()!!
	val am = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
	val intent = Intent()
	intent.setClassName(ctx.getPackageName(), "uts.sdk.modules.hdsAlarmNotify.AlarmNotifyReceiver")
	intent.setAction(ACTION_HDS_ALARM)
	intent.putExtra(EXTRA_TITLE, title)
	intent.putExtra(EXTRA_TEXT, text)
	intent.putExtra(EXTRA_RC, rc)
	intent.putExtra(EXTRA_KEY, key)
	// at is passed as a decimal string, and AlarmNotifyReceiver reads it back with getStringExtra.
	intent.putExtra(EXTRA_AT, atMs.toString(10))
	val pi = PendingIntent.getBroadcast(
		ctx, rc, intent,
		PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
	)
	// showIntent：在系统闹钟信息处点开 → 拉起 App
	val launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())
	var ci: PendingIntent? = null
	if (launch != null) {
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		ci = PendingIntent.getActivity(
			ctx, rc, launch,
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
		)
	}
	// Exceptions from setAlarmClock are not caught here, so they reach the caller, and the
	// reminder is then not archived.
	am.setAlarmClock(AlarmManager.AlarmClockInfo(at, ci), pi)
	rememberAlarm(ctx, atMs, title, text, rc, key)
	return true
}

// 回写桌面图标角标（荣耀/华为桌面）。
// num=角标数。best-effort，失败返回 false。
fun setAppBadge(num: Number): Boolean {
	try {
		val ctx = UTSAndroid.getAppContext()!!
		// HdsBadge.set catches provider errors itself, so false can only come from the context
		// lookup failing.
		HdsBadge.set(ctx, num.toInt())
		return true
	} catch (e: Throwable) {
		return false
	}
}

// 取消已排定的闹钟（删除提醒时同步撤掉对应系统定时）。
fun cancelAlarmNotify(rc: Int): Boolean {
	val ctx = UTSAndroid.getAppContext()!!
	val am = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
	// No extras are set here. PendingIntent matching ignores extras, so the component, action and
	// rc alone find the intent that setAlarmNotify registered.
	val intent = Intent()
	intent.setClassName(ctx.getPackageName(), "uts.sdk.modules.hdsAlarmNotify.AlarmNotifyReceiver")
	intent.setAction(ACTION_HDS_ALARM)
	// FLAG_NO_CREATE：未排定过时返回 null
	val pi = PendingIntent.getBroadcast(
		ctx, rc, intent,
		PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE
	)
	if (pi != null) {
		am.cancel(pi)
	}
	// The archive record is removed even when no matching alarm was found.
	forgetAlarm(ctx, rc)
	return true
}

// 给 js 调用的入口：只传原始参数。
fun setAlarmNotifyByJs(atMs: Number, title: String, text: String, rc: Int, key: String): Boolean {
	return setAlarmNotify(atMs, title, text, rc, key)
}
fun setAppBadgeByJs(num: Number): Boolean {
	return setAppBadge(num)
}
fun cancelAlarmNotifyByJs(rc: Int): Boolean {
	return cancelAlarmNotify(rc)
}
