/*
 * Walks the app's start-up chain under Robolectric. It builds the activity named by the package's
 * launch intent, idles the main looper until that activity starts another, finishes, or 10 seconds
 * pass, then repeats with the started one, for at most three screens. The test runs the chain
 * twice in the same process: first from splash to IntroActvity, then from splash to MainActivity,
 * so what the first run leaves behind decides where the splash leads.
 */
package `in`.elnetra

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as its host does: the manifest's LAUNCHER activity from its intent, then each
 * activity that the showing one starts, printing the screen that shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private fun launch(): List<String> {
        val context = RuntimeEnvironment.getApplication()
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val shown = ArrayList<String>()
        while (intent != null && shown.size < 3) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shown.add(type.simpleName)
            println("Showing: ${type.simpleName} (${activity.title})")
            intent = null
            val until = System.currentTimeMillis() + 10000
            // Idles in 50 ms steps so posted or delayed starts get a chance to fire; a finishing
            // activity with no new intent ends the chain.
            while (intent == null && !activity.isFinishing && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                intent = shadowOf(activity).nextStartedActivity
                if (intent == null) Thread.sleep(50)
            }
        }
        return shown
    }

    @Test
    fun start() {
        assertEquals(listOf("SplashActivity", "IntroActvity"), launch())
        assertEquals(listOf("SplashActivity", "MainActivity"), launch())
    }
}
