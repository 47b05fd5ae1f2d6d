// Stand-in for the app runtime's UTSAndroid (io.dcloud.uts): only the member this module calls.
// The runtime hands the module the running app's context; here it is read from the process itself.
package io.dcloud.uts

import android.app.ActivityThread
import android.content.Context

object UTSAndroid {
	fun getAppContext(): Context? {
		return ActivityThread.currentApplication()
	}
}
