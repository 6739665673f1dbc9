/*
 * Drives the main screen as a user does. It checks the seven tab titles and the fragment type
 * behind each page, the pro button against a billing answer that never completes a purchase, and
 * the ad callbacks and rewarded-ad fallback when no ad loads. A second test enters through the
 * accessibility service and through notification extras, asserting which intents the screen starts
 * or does not start. The third opens the help menu and lays out the FAQ list by hand to read its
 * rows.
 */
package `in`.elnetra.main

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import `in`.elnetra.AppListFragment
import `in`.elnetra.MainActivity
import `in`.elnetra.R
import `in`.elnetra.SettingsFragment
import `in`.elnetra.StyleListFragment
import `in`.elnetra.StyleListFragment2
import `in`.elnetra.StyleSelectFragment
import `in`.elnetra.m.a.SearchFragment
import `in`.elnetra.m.a.TabbedFragment
import `in`.elnetra.main.AppRun.app
import `in`.elnetra.main.AppRun.prefs
import `in`.elnetra.main.AppRun.started
import `in`.elnetra.notification.MyNotification
import `in`.elnetra.service.MyAccessibilityService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /** Job 3: input field, pro button (billing answers unpaid), one page per part, the two ad flows. */
    @Test
    fun mainScreenPagesProButtonAndAdFlows() {
        val main = AppRun.startMain()
        // The field the activity exposes is the same view found by inputEditText, so the text set
        // here reads back through the id.
        main.inputEditText.setText("hello")
        assertEquals("hello", main.findViewById<TextView>(R.id.inputEditText).text.toString())

        val tabs = main.findViewById<TabLayout>(R.id.main_tabs)
        val titles = listOf(R.string.main_tab_fancy, R.string.main_tab_decorative, R.string.main_tab_numbers,
            R.string.main_tab_art, R.string.main_tab_tools, R.string.main_tab_apps, R.string.main_tab_settings)
        // Titles in pager order; the count must be exactly seven.
        assertEquals(titles.map { app.getString(it) }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val types = listOf(StyleListFragment::class, StyleListFragment2::class, StyleSelectFragment::class,
            SearchFragment::class, TabbedFragment::class, AppListFragment::class, SettingsFragment::class)
        for ((i, type) in types.withIndex()) {
            // For each index, the tab select must move the pager there. The one attached fragment
            // whose view is the returned page must have the expected type.
            val page = AppRun.page(main, i)
            assertEquals(i, main.findViewById<ViewPager>(R.id.main_pager).currentItem)
            assertTrue(type.isInstance(main.supportFragmentManager.fragments.single { it.view === page }))
        }

        // Billing never reports a purchase here, so the pro button ends in the not-completed toast
        // and no purchase flag is stored.
        main.getProButton()!!.performClick()
        assertEquals(app.getString(R.string.purchase_not_completed), AppRun.toast())
        assertFalse(prefs.hasSku())

        val calls = ArrayList<String>()
        main.setActionListener(object : MainActivity.ActionListener {
            override fun onClosed() { calls.add("closed") }
            override fun onFailed() { calls.add("failed") }
            override fun onLoaded() { calls.add("loaded") }
            override fun onOpened() { calls.add("opened") }
            override fun onLeftApplication() { calls.add("left") }
        })
        // Idling after the listener is set lets the ad load finish; it reports only onFailed, and
        // the interstitial stays unready.
        AppRun.idle()
        assertEquals(listOf("failed"), calls)
        assertFalse(main.interstitial.isReady())
        // No rewarded ad loads and no interstitial is ready: the fallback goes ahead.
        main.showRewardedAd(object : MainActivity.DismissListener {
            override fun onOpen() { calls.add("open") }
            override fun onClose() { calls.add("close") }
        })
        // Only onClose runs, added after the earlier "failed", so the fallback never reports an
        // open.
        AppRun.idle()
        assertEquals(listOf("failed", "close"), calls)
    }

    /** The bubble's unlock prompt opens the settings page with the prompt on the reward card; a notification opens its link. */
    @Test
    fun rewardAndNotificationExtras() {
        // The service starts the main screen itself. That started intent is then used to build the
        // activity, so the extras reach it as they would on a device.
        val service = Robolectric.setupService(MyAccessibilityService::class.java)
        service.launchMainActivity("GET_REWARD")
        val screen = Robolectric.buildActivity(MainActivity::class.java, shadowOf(service).nextStartedActivity).setup()
        val main = screen.get()
        // Index 6 is the settings page.
        assertEquals(6, main.findViewById<ViewPager>(R.id.main_pager).currentItem)
        // The prompt is found by its simple class name anywhere in the window's view tree.
        fun prompts() = AppRun.views(main.window.decorView).filter { it.javaClass.simpleName == "PromptView" }
        AppRun.idle()
        // A tap on the reward card's place is a tap on the prompt's focal: it clears the pending prompt.
        val card = main.findViewById<View>(R.id.rewardCard)
        // The centre of the reward card in window coordinates, where the prompt's focal sits.
        val at = IntArray(2).also { card.getLocationInWindow(it) }
        val x = at[0] + card.width / 2f
        val y = at[1] + card.height / 2f
        val prompt = prompts().single()
        // A down and an up at the same point form one tap on the prompt.
        prompt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        prompt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        AppRun.idle()
        assertEquals(0, prompts().size)
        // A pause and resume must not bring the prompt back, and the screen must start no other
        // activity.
        screen.pause().resume()
        AppRun.idle()
        assertEquals(0, prompts().size)
        assertNull(started(main))

        val withLink = Intent(app, MainActivity::class.java)
            .putExtra("notification", MyNotification().apply { webUrl = "https://example.org/news" })
        // A notification with a web link makes the screen start an ACTION_VIEW intent for that
        // link.
        val opened = started(AppRun.show(withLink))!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/news", opened.dataString)
        val noLink = Intent(app, MainActivity::class.java).putExtra("notification", MyNotification())
        // Without a link nothing is started.
        assertNull(started(AppRun.show(noLink)))
    }

    /** Job 6: the help menu shows the FAQ: eight questions with their answers. */
    @Test
    fun helpShowsEightQuestionsAndAnswers() {
        val main = AppRun.startMain()
        // Clicks the options menu item directly instead of opening the menu.
        shadowOf(main).clickMenuItem(R.id.action_help)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val list = dialog.findViewById<RecyclerView>(R.id.faq_list)!!
        // Measuring with an unbounded height and laying out at the measured height lets the
        // RecyclerView bind every row, so childCount is the full FAQ count of eight.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 720, list.measuredHeight)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val questions = rows.map { it.findViewById<TextView>(R.id.question).text.toString() }
        val answers = rows.map { it.findViewById<TextView>(R.id.answer).text.toString() }
        assertEquals(8, rows.size)
        assertEquals("Q: How can I copy a Style?", questions[1])
        assertEquals("A: Hold and long press on any style to copy a style.", answers[1])
        // Every row needs its "Q: " or "A: " prefix and more than ten characters, and the last
        // question must mention "hang".
        assertTrue(questions.all { it.startsWith("Q: ") && it.length > 10 } && answers.all { it.startsWith("A: ") && it.length > 10 })
        assertTrue(questions[7], questions[7].contains("hang"))
    }
}
