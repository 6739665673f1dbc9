/*
 * Describes one installed app by id, name, icon, version, package name, source directory, size and
 * system flag.
 */
package `in`.elnetra.pojos

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

/**
 * isAppLocked is an Int starting at 0, and apkSize is kept as text.
 */
@Keep
data class DeviceApplications(
    var id: String = "",
    var isAppLocked: Int = 0,
    var appName: String = "",
    var appIcon: Drawable? = null,
    var appVersion: String = "",
    var packageName: String = "",
    var publicSourceDirectory: String = "",
    var apkSize: String = "",
    var isSystemApplication: Boolean = false
)
