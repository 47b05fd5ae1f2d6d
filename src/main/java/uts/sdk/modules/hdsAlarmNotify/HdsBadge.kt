/*
 * Sets the launcher badge count by calling change_badge on each of two launcher content providers,
 * passing the package, launch class and number.
 */
package uts.sdk.modules.hdsAlarmNotify

import android.content.Context
import android.net.Uri
import android.os.Bundle

// 桌面图标角标/未读点（best-effort）：
// 通过荣耀/华为桌面的 ContentProvider 回写计数；其余机型静默无效（不抛异常）。
object HdsBadge {
	// 角标要的是启动 Activity：dcloud 打包下为 io.dcloud.PandoraEntry。
	private const val LAUNCH_CLASS = "io.dcloud.PandoraEntry"
	private val BADGE_URIS = arrayOf(
		"content://com.hihonor.android.launcher.settings/badge/",
		"content://com.huawei.android.launcher.settings/badge/"
	)

	/**
	 * Each provider is tried inside its own try block, so one failure does not stop the next
	 * attempt, and this method never throws.
	 */
	fun set(context: Context, num: Int) {
		for (badgeUri in BADGE_URIS) {
			try {
				val uri = Uri.parse(badgeUri)
				val extras = Bundle()
				extras.putString("package", context.packageName)
				extras.putString("class", LAUNCH_CLASS)
				extras.putInt("badgenumber", num)
				context.contentResolver.call(uri, "change_badge", null, extras)
			} catch (t: Throwable) {
				// 该厂商不支持 / 权限或未安装 → 忽略，继续下一个
			}
		}
	}
}
