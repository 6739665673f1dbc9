/*
 * Checks the settings page (tab 6 of the main screen) against StylePreferences. Each check changes
 * the page and then reads both the views and prefs; some start the app again to see the stored
 * value shown anew. System state comes from Robolectric shadows: no active network, accessibility
 * secure settings and the overlay permission. Intents the page starts are read through
 * AppRun.started, which consumes them, so an unexpected start shows as a non-null result.
 */
package `in`.elnetra.main

import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import `in`.elnetra.R
import `in`.elnetra.main.AppRun.app
import `in`.elnetra.main.AppRun.prefs
import `in`.elnetra.main.AppRun.started
import `in`.elnetra.main.AppRun.toast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * states() reports in this order: enable, expand, last used, random style.
     */
    private val switches = intArrayOf(R.id.bubble_Enable_Switch_, R.id.bubble_expand_switch,
        R.id.bubble_last_used_Switch, R.id.bubble_random_style_switch)

    private fun states(page: View) = switches.map { page.findViewById<SwitchCompat>(it).isChecked }

    /** Job 4: each switch stores its setting and shows it after a restart; random style without purchase is refused. */
    @Test
    fun switchesAreStoredAndShownAfterRestart() {
        val page = AppRun.page(AppRun.startMain(), 6)
        // By default only the enable switch is on.
        assertEquals(listOf(true, false, false, false), states(page))
        // One tap on each flips the first three. The random style tap is refused with a toast
        // because no purchase is stored, so it stays off.
        switches.forEach { page.findViewById<View>(it).performClick() }
        assertEquals(listOf(false, true, true, false), states(page))
        assertEquals(app.getString(R.string.purchase_not_completed), toast())
        assertEquals(listOf(false, true, true, false),
            listOf(prefs.isPopEnabled, prefs.isBubbleExpanded, prefs.isLastScreenLocation, prefs.isRandomStyle))

        // A fresh launch reads the stored values back into the switches.
        assertEquals(listOf(false, true, true, false), states(AppRun.page(AppRun.startMain(), 6)))
    }

    /** Job 4: points, the reward card offline, the system screens behind two switches, the store links. */
    @Test
    fun pointsRewardCardSystemScreensAndLinks() {
        val main = AppRun.startMain()
        var page = AppRun.page(main, 6)
        val points = page.findViewById<TextView>(R.id.pointsTextView)
        assertEquals("0", points.text.toString())
        // The counter is set after the page is shown. Leaving to tab 5 and coming back makes the
        // same TextView show 42.
        prefs.counter = 42
        AppRun.page(main, 5)
        page = AppRun.page(main, 6)
        assertEquals("42", points.text.toString())

        // With no active network, the reward card only shows a toast and leaves the 42 points
        // unchanged.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        page.findViewById<View>(R.id.rewardCard).performClick()
        assertEquals(app.getString(R.string.enable_internet), toast())
        assertEquals(42, prefs.counter)

        // Each switch opens its system screen; back without granting, the switches show the real
        // state and no screen opens again; after granting, they show it too.
        fun tapBoth() = listOf(R.id.bubble_accesabilty_Switch_, R.id.bubble_overlay_Switch_).map {
            page.findViewById<View>(it).performClick()
            started(main)!!.let { screen -> screen.action + " " + screen.data }
        }
        // Going to tab 5 and back makes the page re-read the real permission state into both
        // switches.
        fun backToSettings(): List<Boolean> {
            AppRun.page(main, 5)
            AppRun.page(main, 6)
            return listOf(R.id.bubble_accesabilty_Switch_, R.id.bubble_overlay_Switch_).map { page.findViewById<SwitchCompat>(it).isChecked }
        }
        // The accessibility screen is opened without data; the overlay screen gets a package: URI
        // naming the app.
        val screens = listOf(Settings.ACTION_ACCESSIBILITY_SETTINGS + " null", Settings.ACTION_MANAGE_OVERLAY_PERMISSION + " package:in.elnetra")
        assertEquals(screens, tapBoth())
        assertEquals(listOf(false, false), backToSettings())
        // Coming back without a grant starts nothing again.
        assertNull(started(main))
        assertEquals(screens, tapBoth())
        // Grants both: accessibility on with this app's service listed, and overlays allowed.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "in.elnetra/in.elnetra.service.MyAccessibilityService")
        ShadowSettings.setCanDrawOverlays(true)
        assertEquals(listOf(true, true), backToSettings())
        assertNull(started(main))

        // More apps and privacy policy both open the app's store listing; the third row opens the
        // developer page.
        val store = "https://play.google.com/store/apps/details?id=in.elnetra"
        for ((id, url) in listOf(R.id.moreAppsView to store, R.id.privacy_policy to store,
                R.id.morewaysLayout to "https://play.google.com/store/apps/developer?id=ExamplePublisher")) {
            page.findViewById<View>(id).performClick()
            started(main)!!.let {
                assertEquals(Intent.ACTION_VIEW, it.action)
                assertEquals(url, it.dataString)
            }
        }
        // Share starts an intent whose EXTRA_TEXT is the app's sharing message.
        page.findViewById<View>(R.id.shareView).performClick()
        assertEquals(app.getString(R.string.sharing_text_msg), started(main)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Timeout: 0 or text falls back to the default with a toast, a number is stored; word space likewise, without the toast. */
    @Test
    fun timeoutAndWordSpaceFallBackToDefaults() {
        val page = AppRun.page(AppRun.startMain(), 6)
        val timeout = page.findViewById<EditText>(R.id.timeOutEditText)
        val space = page.findViewById<EditText>(R.id.delayEditText)
        // Both 0 and non-numeric text rewrite the field to "10", store 10 and show the timeout
        // toast. The toast record is reset each round.
        for (typed in listOf("0", "abc")) {
            ShadowToast.reset()
            timeout.setText(typed)
            assertEquals("10", timeout.text.toString())
            assertEquals(10, prefs.timer)
            assertEquals(app.getString(R.string.timeout_zero), toast())
        }
        timeout.setText("25")
        assertEquals(25, prefs.timer)
        // Empty text also stores the default 10.
        timeout.setText("")
        assertEquals(10, prefs.timer)

        ShadowToast.reset()
        for (typed in listOf("0", "x")) {
            // Storing 3 first shows that each bad value really rewrites the stored space to 1.
            space.setText("3")
            space.setText(typed)
            assertEquals("1", space.text.toString())
            assertEquals(1, prefs.space)
        }
        space.setText("4")
        assertEquals(4, prefs.space)
        // The word space field never shows a toast, unlike the timeout field.
        assertEquals(0, ShadowToast.shownToastCount())
    }

    /** The purchase flag is off by default: a stored random style is cleared; with the flag set, it stays on, the reward card goes, an unpaid answer keeps the flag. */
    @Test
    fun randomStyleNeedsThePurchase() {
        // Each test starts with no purchase stored.
        assertFalse(prefs.hasSku())
        prefs.isRandomStyle = true
        var page = AppRun.page(AppRun.startMain(), 6)
        // On load without a purchase, a stored random style is switched off on screen and cleared
        // in prefs, and the reward card is shown.
        assertFalse(page.findViewById<SwitchCompat>(R.id.bubble_random_style_switch).isChecked)
        assertFalse(prefs.isRandomStyle)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.rewardCard).visibility)

        prefs.setHasSku(true)
        page = AppRun.page(AppRun.startMain(), 6)
        // With the purchase stored, the tap turns random style on, the reward card is hidden and
        // the pro text changes.
        page.findViewById<View>(R.id.bubble_random_style_switch).performClick()
        assertTrue(page.findViewById<SwitchCompat>(R.id.bubble_random_style_switch).isChecked)
        assertTrue(prefs.isRandomStyle)
        assertEquals(View.GONE, page.findViewById<View>(R.id.rewardCard).visibility)
        assertEquals(app.getString(R.string.already_supported), page.findViewById<TextView>(R.id.proTv).text.toString())
        // An unpaid answer of a later purchase flow keeps the purchase.
        page.findViewById<View>(R.id.proCard).performClick()
        assertTrue(prefs.hasSku())
    }
}
