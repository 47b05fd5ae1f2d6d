// Stand-in for the Honor and Huawei launchers' badge provider (…launcher.settings/badge/): no machine here
// has those launchers. It answers `change_badge` by keeping the number given for that package and class.
package launcher

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

class BadgeProvider : ContentProvider() {
	private val badges = HashMap<String, Int>()

	fun badge(pkg: String, cls: String): Int? = badges["$pkg/$cls"]

	override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
		if (method != "change_badge" || extras == null) return null
		badges[extras.getString("package") + "/" + extras.getString("class")] = extras.getInt("badgenumber")
		return Bundle()
	}

	override fun onCreate(): Boolean = true
	override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? = null
	override fun getType(uri: Uri): String? = null
	override fun insert(uri: Uri, values: ContentValues?): Uri? = null
	override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = 0
	override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int = 0
}
