/*
 * Checks the apps page of the main screen (tab 5) against three fake launchable packages installed
 * before each test. The helpers wait until the page's progress view is gone, which marks the app
 * list as loaded, and then read the rows the RecyclerView has attached, with their names and check
 * boxes. Lock state lives in prefs.lockedNames, keyed by package name. Every tap, search or bulk
 * action is checked both on screen and in that stored map.
 */
package `in`.elnetra.main

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import `in`.elnetra.AppListFragment
import `in`.elnetra.R
import `in`.elnetra.main.AppRun.app
import `in`.elnetra.main.AppRun.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall screen gives the RecyclerView room to attach every row, since rows() reads only
 * attached children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class BubbleAppsTest {

    /**
     * Package name to label. "beta Mail" starts lower case, so the search can be shown to ignore
     * case.
     */
    private val installed = mapOf("com.example.alpha" to "Alpha Notes", "com.example.beta" to "beta Mail", "com.example.gamma" to "Gamma")

    /** Installs each package with a launcher activity, as the device's apps are (with their APK path, as on a device). */
    @Before
    fun install() {
        val pm = shadowOf(app.packageManager)
        // The app's own package gets an APK path like the installed ones; it is listed last in the
        // expected names.
        pm.getInternalMutablePackageInfo(app.packageName).applicationInfo!!.publicSourceDir = "/data/app/base.apk"
        for ((name, label) in installed) {
            val application = ApplicationInfo().apply { packageName = name; nonLocalizedLabel = label; publicSourceDir = "/data/app/$name.apk" }
            pm.installPackage(PackageInfo().apply { packageName = name; applicationInfo = application })
            val main = ComponentName(name, "$name.Main")
            // A MAIN/LAUNCHER intent filter on an activity is what makes each package show up as
            // launchable.
            pm.addActivityIfNotPresent(main).apply { applicationInfo = application; nonLocalizedLabel = label }
            pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    private fun rows(page: View): List<View> {
        // waitFor keeps idling the looper until the progress view is GONE. The idle after it lets
        // the list lay out its rows before they are read.
        AppRun.waitFor { page.findViewById<View>(R.id.progress).takeIf { it.visibility == View.GONE } }
        val list = page.findViewById<RecyclerView>(R.id.apps)
        AppRun.idle()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Re-reads the rows on every call, so each check waits for the list again after a change.
     */
    private fun names(page: View) = rows(page).map { it.findViewById<TextView>(R.id.appName).text.toString() }

    private fun checked(page: View) = rows(page).filter { it.findViewById<CheckBox>(R.id.switchBtn).isChecked }
        .map { it.findViewById<TextView>(R.id.appName).text.toString() }

    /** Job 5: the launchable apps are listed by name; the check box locks and unlocks an app; search filters. */
    @Test
    fun listsAppsAndTogglesTheLockedNames() {
        val page = AppRun.page(AppRun.startMain(), 5)
        assertEquals(listOf("Alpha Notes", "beta Mail", "Gamma", app.getString(R.string.app_name)), names(page))

        // Row 1 is "beta Mail"; ticking it stores the package name as a locked key.
        val beta = rows(page)[1].findViewById<CheckBox>(R.id.switchBtn)
        beta.performClick()
        assertEquals(setOf("com.example.beta"), prefs.lockedNames.keys)
        assertEquals(listOf("beta Mail"), checked(page))
        // The row is looked up afresh before the second tap, which unlocks the package and empties
        // the map again.
        rows(page)[1].findViewById<CheckBox>(R.id.switchBtn).performClick()
        assertEquals(emptySet<String>(), prefs.lockedNames.keys)
        assertEquals(emptyList<String>(), checked(page))

        // With submit false the query still filters as the text changes; only "Gamma" contains
        // "gam".
        page.findViewById<SearchView>(R.id.search).setQuery("gam", false)
        assertEquals(listOf("Gamma"), names(page))
    }

    /** Search ignores case and matches inside names, an empty query shows all once; select all keeps earlier entries, clear all empties. */
    @Test
    fun searchAndSelectAllClearAll() {
        // Stores a lock for a package that is not installed, to show that select all keeps entries
        // it does not list.
        prefs.setLockedNames(hashMapOf("com.example.removed" to ""))
        val main = AppRun.startMain()
        val page = AppRun.page(main, 5)
        val all = names(page)
        val search = page.findViewById<SearchView>(R.id.search)
        // "MA" matches "beta Mail" and "Gamma" in any case, and not "Alpha Notes".
        search.setQuery("MA", false)
        assertEquals(listOf("beta Mail", "Gamma"), names(page))
        search.setQuery("", false)
        assertEquals(all, names(page))

        page.findViewById<View>(R.id.select_all).performClick()
        // the shown list is refilled on the main thread only, once the apps are read
        val fragment = AppRun.fragment(main, 5) as AppListFragment
        // Right after select all, filteredApps is refilled only by the posted update, so read
        // before that post runs it still has no locked entry.
        assertTrue(AppRun.beforePost { fragment.filteredApps.none { it.isAppLocked != 0 } })
        // The three installed packages, the app itself and the stale stored entry.
        assertEquals(installed.keys + app.packageName + "com.example.removed", prefs.lockedNames.keys)
        assertEquals(all, checked(page))
        // Clear all removes every key, the stale one included.
        page.findViewById<View>(R.id.clear_all).performClick()
        assertEquals(emptySet<String>(), prefs.lockedNames.keys)
        assertEquals(emptyList<String>(), checked(page))
    }
}
