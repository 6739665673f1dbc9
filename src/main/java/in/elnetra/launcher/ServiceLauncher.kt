/*
 * Gives the app one entry to the accessibility service: startService either refreshes a running
 * service or sends the user to the system settings, and refreshService updates a running service
 * in place.
 */
package `in`.elnetra.launcher

import android.content.Context
import android.content.Intent
import android.provider.Settings

import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.service.MyAccessibilityService

/**
 * Reaches the bubble service, which the system starts once the user enables it in the
 * accessibility settings.
 */
class ServiceLauncher {

    /**
     * The styles or the bubble apps changed: a running service takes the new apps and reloads
     * its lists.
     */
    fun refreshService(context: Context) {
        // Nothing happens while the service is not running.
        val service = MyAccessibilityService.instance ?: return
        service.updateServiceInfo()
        service.refreshTasks()
    }

    /**
     * Only the user can start an accessibility service: until it is enabled, this opens the
     * accessibility settings.
     */
    fun startService(context: Context) {
        if (StyleHelper.isAccessibilityServiceEnabled(context)) {
            refreshService(context)
        } else {
            // NEW_TASK lets a context that is not an Activity start the settings screen.
            context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    companion object {
        val launcher = ServiceLauncher()
    }
}
