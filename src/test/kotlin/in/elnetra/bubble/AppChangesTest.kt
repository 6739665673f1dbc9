/*
 * Checks that changes made in the app's own screens reach a bubble service that is already
 * running. It installs a second launchable app, shows that typing in it brings up nothing, then
 * turns on that app's switch on the Apps tab of MainActivity. After that, the service's info must
 * list both packages, and typing in the new app must show the three overlay windows. Last, with
 * the panel's decorative page open, a decoration saved in AddDecorativeStyleActivity must appear
 * in the panel's first row around the typed word.
 */
package `in`.elnetra.bubble

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import `in`.elnetra.AddDecorativeStyleActivity
import `in`.elnetra.AppListFragment
import `in`.elnetra.MainActivity
import `in`.elnetra.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppChangesTest {

    @Test
    fun bubbleAppsAndStylesChangedInTheAppReachTheRunningService() {
        val rig = BubbleRig().start()
        val mail = "com.mail.app"
        val pm = shadowOf(rig.ctx.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = mail; applicationInfo = ApplicationInfo().apply { packageName = mail; publicSourceDir = "/data/app/$mail.apk" }
        })
        val launcher = ComponentName(mail, "$mail.Main")
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        rig.type("hello", app = mail)
        // The app is installed but not switched on yet, so typing in it adds no overlay.
        assertEquals(0, rig.windows.size)

        // the Apps page: the mail app is switched on
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting tab 5 attaches the AppListFragment. Its list fills later on the main looper,
        // so the code waits until the mail app appears before it reads indexes.
        main.findViewById<TabLayout>(R.id.main_tabs).getTabAt(5)!!.select()
        val page = main.supportFragmentManager.fragments.filterIsInstance<AppListFragment>().first()
        rig.await { page.filteredApps.any { it.packageName == mail } }
        val apps = page.view!!.findViewById<RecyclerView>(R.id.apps)
        val index = page.filteredApps.indexOfFirst { it.packageName == mail }
        // A row must be scrolled in and laid out before its switch can be clicked, hence the
        // second await.
        apps.scrollToPosition(index)
        rig.await { apps.findViewHolderForAdapterPosition(index) != null }
        apps.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.switchBtn).performClick()
        // The chat app that start() set up stays in the list next to the newly switched app.
        assertEquals(setOf(rig.pkg, mail), rig.info!!.packageNames.toSet())
        rig.type("hello", app = mail)
        assertEquals(3, rig.windows.size)

        // the panel shows the decorative page while a decoration is added in the app
        rig.prefs.isBubbleExpanded = true
        rig.tap()
        rig.panelView<View>(R.id.decorativeTv).performClick()
        rig.row({ rig.service.getEnteredTextRecycler() })
        val add = Robolectric.buildActivity(AddDecorativeStyleActivity::class.java).setup().get()
        add.findViewById<EditText>(R.id.editText).setText("ab")
        add.findViewById<View>(R.id.savebtn).performClick()
        // The activity's save button opens a dialog, and the dialog's own save button stores the
        // decoration.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnsave).performClick()
        // The first decorative row must show the saved "ab" before the typed word and its reverse
        // after it; the await keeps idling until the running service has picked up the change.
        rig.await { "" + rig.row({ rig.service.getEnteredTextRecycler() }).findViewById<TextView>(R.id.styleValue).text == "ab hello ba" }
    }
}
