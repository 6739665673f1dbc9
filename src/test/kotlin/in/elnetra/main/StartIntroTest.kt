/*
 * Follows the first launch from the launcher intent: the splash, then the intro with its four
 * slides, then the main screen. The first test empties StyleHelper's private style cache by
 * reflection so the splash can be seen filling it. It also seeds timer and counter, so their reset
 * to zero shows. The second reads each slide from the intro's single resumed fragment and presses
 * NEXT until DONE appears.
 */
package `in`.elnetra.main

import android.graphics.drawable.ColorDrawable
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import `in`.elnetra.IntroActvity
import `in`.elnetra.MainActivity
import `in`.elnetra.R
import `in`.elnetra.SplashActivity
import `in`.elnetra.main.AppRun.app
import `in`.elnetra.main.AppRun.prefs
import `in`.elnetra.main.AppRun.started
import `in`.elnetra.main.AppRun.waitFor
import `in`.elnetra.notification.StyleHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartIntroTest {

    /** Job 1 beyond StartApp's routing: the splash loads the styles, resets timer and counter. */
    @Test
    fun splashLoadsStylesAndResetsTimerAndCounter() {
        // stylishTexts is a private field of the StyleHelper object; it is made accessible, set to
        // null and read back as a List after the splash.
        val cache = StyleHelper::class.java.getDeclaredField("stylishTexts").apply { isAccessible = true }
        cache.set(StyleHelper, null)
        prefs.setTimer(25)
        prefs.counter = 7

        val splash = AppRun.show<SplashActivity>(AppRun.launcherIntent())
        // Timer and counter are already zero once setup returns, before anything is awaited.
        assertEquals(0, prefs.timer)
        assertEquals(0, prefs.counter)
        // The splash's started screen is awaited in real time and must be the intro; the splash
        // finishes itself.
        assertEquals(IntroActvity::class.java.name, waitFor { started(splash) }.component!!.className)
        assertTrue(splash.isFinishing)
        assertTrue((cache.get(StyleHelper) as List<*>).isNotEmpty())
    }

    /** Job 2: the first launch shows the four slides; Done opens the main screen and closes the intro. */
    @Test
    fun introShowsFourSlidesAndDoneOpensMain() {
        val splash = AppRun.show<SplashActivity>(AppRun.launcherIntent())
        val intro = AppRun.show<IntroActvity>(waitFor { started(splash) })
        val slides = listOf(
            intArrayOf(R.string.convert_text_instantly, R.string.out_many_stylish_fonts, R.drawable.ic_intro_one, R.color.intro_one),
            intArrayOf(R.string.contextual_menu, R.string.instant_access_to_stylish_text_from_anywhere, R.drawable.ic_intro_two, R.color.intro_two),
            intArrayOf(R.string.donate_extra_fonts, R.string.common_unique_symbols_across_languages_proposals_accepted, R.drawable.ic_intro_really, R.color.intro_really),
            intArrayOf(R.string.free, R.string.now_and_forever, R.drawable.ic_intro_five, R.color.intro_five)
        )
        // Buttons keyed by their shown text. The map is built once and the same views are checked
        // on every slide.
        val buttons = AppRun.views(intro.window.decorView).filterIsInstance<Button>().associateBy { it.text.toString() }
        for ((i, slide) in slides.withIndex()) {
            // Only the current slide's fragment is resumed. Its view is a LinearLayout with the
            // title at child 0, the image at 1 and the text at 2.
            val page = intro.supportFragmentManager.fragments.single { it.isResumed }.requireView() as LinearLayout
            assertEquals(app.getString(slide[0]), (page.getChildAt(0) as TextView).text.toString())
            assertEquals(app.getString(slide[1]), (page.getChildAt(2) as TextView).text.toString())
            assertEquals(slide[2], shadowOf((page.getChildAt(1) as ImageView).drawable).createdFromResId)
            assertEquals(app.getColor(slide[3]), (page.background as ColorDrawable).color)
            // DONE is shown only on the last slide (i == 3). NEXT advances the other three, and
            // idle lets each page change run.
            assertEquals(i == 3, buttons.getValue("DONE").isShown)
            if (i < 3) buttons.getValue("NEXT").performClick()
            AppRun.idle()
        }
        assertFalse(buttons.getValue("SKIP").isShown)

        buttons.getValue("DONE").performClick()
        // DONE starts the main screen and finishes the intro.
        assertEquals(MainActivity::class.java.name, started(intro)!!.component!!.className)
        assertTrue(intro.isFinishing)
    }
}
