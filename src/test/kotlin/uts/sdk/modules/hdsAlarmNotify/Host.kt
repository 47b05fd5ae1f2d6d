package uts.sdk.modules.hdsAlarmNotify

import android.app.AlarmManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import launcher.BadgeProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

// The host's part, as the app runtime's own manifest gives it: the launch activity io.dcloud.PandoraEntry.
fun hostContext(): Context {
	val ctx = RuntimeEnvironment.getApplication()
	val cn = ComponentName(ctx.packageName, "io.dcloud.PandoraEntry")
	val pm = shadowOf(ctx.packageManager)
	pm.addActivityIfNotPresent(cn)
	pm.addIntentFilterForActivity(cn, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
	return ctx
}

fun alarms(ctx: Context): ShadowAlarmManager = shadowOf(ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

// The Huawei launcher's badge provider, as a device with that launcher has it.
fun launcherBadges(): BadgeProvider =
	Robolectric.setupContentProvider(BadgeProvider::class.java, "com.huawei.android.launcher.settings")
