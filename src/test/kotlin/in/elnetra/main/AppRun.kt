/*
 * Gives the Robolectric tests one shared way to drive the app from its launcher intent. The main
 * looper runs posted work only when a helper here idles it, so idle, waitFor and beforePost decide
 * when queued results become visible. A typical test calls startMain to pass from the launcher
 * through the splash to the main screen, then page to select a tab and get that page's view. It
 * then reads toasts, views or started intents from the shadows.
 */
package `in`.elnetra.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import `in`.elnetra.MainActivity
import `in`.elnetra.R
import `in`.elnetra.preferences.StylePreferences
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Shared steps: start the app as its launcher does, go to a page, read what the app shows. */
object AppRun {
    val app get() = RuntimeEnvironment.getApplication()
    /**
     * Re-evaluated on every access, so it always uses the application of the test that is running.
     */
    val prefs get() = StylePreferences.init(app)

    /**
     * Moves the main looper's clock 500 ms ahead and runs every task due in that window, so short
     * delayed posts such as a tab switch also run.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Polls in real time for up to 10 s. Each round runs the main-looper work due now and returns
     * the first non-null value of what, else sleeps 20 ms so background threads can post. fail is
     * a Java void call, so the throw after it gives the function its Nothing type for the
     * compiler.
     */
    fun <T> waitFor(what: () -> T?): T {
        val until = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        fail("timed out")
        throw IllegalStateException()
    }

    /** What read() gives once background work has posted to the main thread (and 300 ms passed), before the post runs. */
    fun <T> beforePost(read: () -> T): T {
        val start = System.currentTimeMillis()
        // Keeps sleeping while nothing is queued on the main looper or less than 300 ms have
        // passed, and gives up after 5 s. The looper is never idled here, so a queued post is
        // still unrun when read is called.
        while ((shadowOf(Looper.getMainLooper()).isIdle || System.currentTimeMillis() - start < 300) && System.currentTimeMillis() - start < 5000) Thread.sleep(10)
        return read()
    }

    /**
     * The !! throws if the package has no launcher activity.
     */
    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Shows the activity the intent names, as the system does. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> show(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as T

    /**
     * Removes and returns the next intent the activity started, or null when there is none, so a
     * second call sees only later starts.
     */
    fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** A later launch (the intro was seen): launcher, splash wait, then the screen it opens. */
    fun startMain(): MainActivity {
        // The value is discarded. Only this read differs from the intro tests, which launch the
        // splash without it and get the intro, while here the started screen is cast to
        // MainActivity.
        prefs.isFirstLaunch
        val splash = show<Activity>(launcherIntent())
        return show(waitFor { started(splash) })
    }

    /** Taps the tab and gives back the page's view. */
    fun page(main: MainActivity, index: Int): View {
        // Selecting the tab switches the pager, and idle lets that switch run before the
        // fragment's view is fetched. requireView throws if the fragment has no view.
        main.findViewById<TabLayout>(R.id.main_tabs).getTabAt(index)!!.select()
        idle()
        return fragment(main, index).requireView()
    }

    /** The fragment the main screen's pager holds at index. */
    fun fragment(main: MainActivity, index: Int) = (main.findViewById<ViewPager>(R.id.main_pager).adapter as FragmentPagerAdapter).getItem(index)

    /** The text of the app's own toast (StyleHelper.showToast's custom view). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

    /**
     * Flattens the tree depth first with each parent before its children, so views(decorView)
     * covers every view in a window.
     */
    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()
}
