/*
 * Drives the bubble service through BubbleRig to fix its behaviour. The tests cover which typed
 * fields bring up the overlays, and how taps and drags on the bubble act under the expand setting
 * and the credits. They also cover what each panel page writes into the field, how the case
 * options reshape that text, and how the panel buttons and the countdown remove the windows. Each
 * test starts a fresh rig, so credits and the chosen app come from its own start() call.
 */
package `in`.elnetra.bubble

import android.view.View
import android.widget.TextView
import `in`.elnetra.DialogActivityRepeater
import `in`.elnetra.MainActivity
import `in`.elnetra.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class BubbleServiceTest {

    /**
     * Prefixing "" turns the CharSequence into a String, so it compares equal with string
     * literals.
     */
    private fun text(v: View, id: Int = R.id.styleValue) = "" + v.findViewById<TextView>(id).text

    @Test
    fun typingInAChosenAppShowsTheBubble() {
        val rig = BubbleRig().start()
        assertEquals(0, rig.windows.size)
        rig.type("hello there")
        assertEquals(3, rig.windows.size)
        // In the order target, panel, bubble: only the bubble is visible until it is tapped.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), rig.windows.map { it.visibility })
        assertTrue(rig.panel.findViewById<View>(R.id.viewPager) != null)
    }

    @Test
    fun onlyChosenAppsEditTextsWithSwitchAndPermissionShowIt() {
        val rig = BubbleRig().start()
        rig.type("hi", app = "com.other.app")
        rig.type("hi", cls = "android.widget.TextView")
        // Neither another app nor a field in the chosen app that is not an EditText adds windows.
        assertEquals(0, rig.windows.size)
        rig.type("hi")
        rig.type("secret", password = true)
        // After a plain field and then a password field in the chosen app, no windows remain.
        assertEquals(0, rig.windows.size)
        rig.prefs.isPopEnabled = false
        rig.type("hi")
        // With the pop setting off, or below with the overlay permission withdrawn, typing in the
        // chosen app's field shows nothing.
        assertEquals(0, rig.windows.size)
        rig.prefs.isPopEnabled = true
        ShadowSettings.setCanDrawOverlays(false)
        rig.type("hi")
        assertEquals(0, rig.windows.size)
        ShadowSettings.setCanDrawOverlays(true)
        rig.type("hi")
        assertEquals(3, rig.windows.size)
        rig.type("hi", app = "com.other.app")
        // Typing in another app while the overlays are up removes all three.
        assertEquals(0, rig.windows.size)
    }

    @Test
    fun tapOpensAndClosesThePanelDragMovesItDropClosesIt() {
        val rig = BubbleRig().start()
        rig.prefs.isBubbleExpanded = true
        rig.type("hello there")
        rig.tap()
        assertEquals(View.VISIBLE, rig.panel.visibility)
        rig.tap()
        assertEquals(View.GONE, rig.panel.visibility)
        // Press, wait past 100 ms, then move: the target shows while the finger is down, and the
        // bubble follows by the same offset.
        val (x, y) = rig.at(rig.bubble)
        rig.down()
        Thread.sleep(120)
        rig.move(120f, 150f)
        assertEquals(View.VISIBLE, rig.target.visibility)
        assertEquals(x + 120 to y + 150, rig.at(rig.bubble))
        rig.up(120f, 150f)
        assertEquals(View.GONE, rig.target.visibility)
        assertEquals(View.GONE, rig.panel.visibility)
        // released past the right edge: back inside the screen
        val inside = rig.ctx.resources.displayMetrics.widthPixels - rig.bubble.width
        assertEquals(inside to y + 150, rig.at(rig.bubble))
        // onto the drop target: its centre under the bubble's centre
        val (tx, ty) = rig.at(rig.target)
        // The same half-difference of widths is used on both axes. For example, a 200 px target
        // and a 100 px bubble give 50, so the bubble ends at (tx + 50, ty + 50) with its centre
        // over the target's.
        val half = (rig.target.width - rig.bubble.width) / 2
        rig.drag((tx + half - inside).toFloat(), (ty + half - y - 150).toFloat())
        // A drop on the target removes all three windows, and typing again brings them back.
        assertEquals(0, rig.windows.size)
        rig.type("hello again")
        assertEquals(3, rig.windows.size)
    }

    @Test
    fun tapDragAndDropFollowTheExpandSettingAndCredits() {
        val rig = BubbleRig().start()
        rig.type("hello there")
        // expand setting off: a tap keeps the panel closed
        rig.tap()
        assertEquals(View.GONE, rig.panel.visibility)
        // a drag while collapsed writes the typed text in the first fancy style, for a credit
        rig.await { rig.service.getElneTraAdapter() != null }
        val first = rig.service.getElneTraAdapter()!!.styles[0]
        rig.drag(150f, 0f)
        assertEquals(1, rig.written.size)
        assertEquals("hello there", rig.plain(first, rig.written[0]))
        assertNotEquals("hello there", rig.written[0])
        // One write took one credit, 5 → 4.
        assertEquals(4, rig.prefs.counter)
        // expand setting on: a move under 100 px is a tap and opens the panel
        rig.prefs.isBubbleExpanded = true
        rig.drag(60f, 60f)
        assertEquals(View.VISIBLE, rig.panel.visibility)
        assertEquals(View.GONE, rig.target.visibility)
        // a drag hides it and writes nothing; a tap closes it
        rig.drag(-150f, 0f)
        assertEquals(View.GONE, rig.panel.visibility)
        assertEquals(1, rig.written.size)
        rig.tap()
        assertEquals(View.GONE, rig.panel.visibility)
        // no credits: the expand setting flips
        rig.prefs.counter = 0
        rig.tap()
        // With the counter at 0 the expand setting works in reverse: when on, a tap leaves the
        // panel closed; when off, it opens it.
        assertEquals(View.GONE, rig.panel.visibility)
        rig.prefs.isBubbleExpanded = false
        rig.tap()
        assertEquals(View.VISIBLE, rig.panel.visibility)
    }

    @Test
    fun panelPagesWriteTheStyledText() {
        val rig = BubbleRig().start()
        rig.prefs.isBubbleExpanded = true
        // Letters and digits are chosen so that the fancy and number pages each restyle only their
        // own part.
        rig.type("call 911")
        rig.tap()
        val s = rig.service
        // fancy: each style previewed on "Stylish Text"; a selection writes the typed text in it
        val fancy = rig.row({ s.getElneTraRecycler() }, "Fullwidth")
        assertEquals("Ｓｔｙｌｉｓｈ Ｔｅｘｔ", text(fancy))
        fancy.performClick()
        // Fullwidth changes only the letters; the digits stay as typed, and the counter drops 5 →
        // 4.
        assertEquals(listOf("ｃａｌｌ 911"), rig.written)
        assertEquals(4, rig.prefs.counter)
        // decorative: the typed text inside each decoration
        rig.panelView<View>(R.id.decorativeTv).performClick()
        val decor = rig.row({ s.getEnteredTextRecycler() })
        assertEquals("★彡 call 911 彡★", text(decor))
        decor.performClick()
        // Each selection adds one entry to written, so index 1 is the decorative write.
        assertEquals("★彡 call 911 彡★", rig.written[1])
        // numbers: each style on 0123456789; a selection writes the typed digits in it
        rig.panelView<View>(R.id.numberTv).performClick()
        assertEquals("𝟎𝟏𝟐𝟑𝟒𝟓𝟔𝟕𝟖𝟗", text(rig.row({ s.getDigitsRecycler() })))
        val digits = rig.row({ s.getDigitsRecycler() }, pos = 1)
        // Row 1's digits are then applied to the typed text: the letters are kept and only 911 is
        // restyled, giving "call 𝟡𝟙𝟙".
        assertEquals("𝟘𝟙𝟚𝟛𝟜𝟝𝟞𝟟𝟠𝟡", text(digits))
        digits.performClick()
        assertEquals("call 𝟡𝟙𝟙", rig.written[2])
        // text art: named items; a selection writes the item
        rig.panelView<View>(R.id.emotiIcons).performClick()
        val art = rig.row({ s.getRepeaterRecycler() })
        assertEquals("Shrug", text(art, R.id.title))
        art.performClick()
        // The row shows the item's name, but a selection writes its text.
        assertEquals("¯\\_(ツ)_/¯", rig.written[3])
    }

    @Test
    fun aReopenedPanelShowsEachListWhereItsLastSelectionWas() {
        val rig = BubbleRig().start()
        rig.prefs.isBubbleExpanded = true
        rig.type("hello")
        rig.tap()
        val s = rig.service
        rig.row({ s.getElneTraRecycler() }, "Fullwidth").performClick()
        val picked = rig.styles(s.getElneTraRecycler()!!).indexOfFirst { it.styleName == "Fullwidth" }
        // bt_settings closes the overlays; the panel that reopens below must show the picked fancy
        // row already bound without scrolling, with the decorative list at its top.
        rig.panelView<View>(R.id.bt_settings).performClick()
        rig.type("hello")
        rig.tap()
        rig.await { s.getElneTraRecycler()!!.childCount > 0 && s.getEnteredTextRecycler()!!.childCount > 0 }
        rig.idle()
        assertTrue(s.getElneTraRecycler()!!.findViewHolderForAdapterPosition(picked) != null)
        assertTrue(s.getEnteredTextRecycler()!!.findViewHolderForAdapterPosition(0) != null)
    }

    @Test
    fun withoutCreditsTheTabsFoldIntoTheUnlockPrompt() {
        val rig = BubbleRig().start(credits = 1)
        rig.prefs.isBubbleExpanded = true
        rig.type("hello")
        rig.tap()
        val s = rig.service
        rig.row({ s.getElneTraRecycler() }, "Fullwidth").performClick()
        // The single credit is spent by the first write, 1 → 0, and later writes leave the counter
        // at 0.
        assertEquals(0, rig.prefs.counter)
        assertEquals("ｈｅｌｌｏ", rig.written[0])
        // the last credit is spent: the selection now writes the first style
        val first = rig.styles(s.getElneTraRecycler()!!)[0]
        rig.row({ s.getElneTraRecycler() }, "Fullwidth").performClick()
        assertEquals("hello", rig.plain(first, rig.written[1]))
        assertNotEquals("ｈｅｌｌｏ", rig.written[1])
        assertEquals(0, rig.prefs.counter)
        val fancyTv = rig.panelView<TextView>(R.id.fancyTv)
        assertEquals(rig.ctx.getString(R.string.text_pop_up_un_lok), "" + fancyTv.text)
        // Trying to switch to the number tab still leaves every tab but the fancy one hidden.
        rig.panelView<View>(R.id.numberTv).performClick()
        for (id in listOf(R.id.decorativeTv, R.id.numberTv, R.id.emotiIcons))
            assertEquals(View.GONE, rig.panelView<View>(id).visibility)
        fancyTv.performClick()
        // Tapping the unlock prompt starts MainActivity with a GET_REWARD extra and removes the
        // overlays.
        val intent = rig.started()!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.hasExtra("GET_REWARD"))
        assertEquals(0, rig.windows.size)
    }

    @Test
    fun caseOptionsAreStoredAndChangeWhatIsWritten() {
        // 20 credits cover the seven Fullwidth writes in the loop.
        val rig = BubbleRig().start(credits = 20)
        rig.prefs.isBubbleExpanded = true
        rig.type("hELLO thERE")
        rig.tap()
        rig.panelView<View>(R.id.textStyleIv).performClick()
        assertEquals(View.VISIBLE, rig.panelView<View>(R.id.textStyleLayout).visibility)
        val s = rig.service
        // linkedMapOf keeps the click order, so out lines up by index with the expected results.
        val cases = linkedMapOf(R.id.typed to "Typed", R.id.Abcd_1 to "Abcd_1", R.id.ABCD_2 to "ABCD_2",
            R.id.abcd_3 to "abcd_3", R.id.aBcD_4 to "aBcD_4", R.id.aBCd_5 to "aBCd_5", R.id.AbCd_6 to "AbCd_6")
        val out = cases.map { (id, key) ->
            rig.panelView<View>(id).performClick()
            assertEquals(key, rig.prefs.typedStyle)
            val row = rig.row({ s.getElneTraRecycler() }, "Fullwidth")
            row.performClick()
            rig.plain(rig.styles(s.getElneTraRecycler()!!).first { it.styleName == "Fullwidth" }, rig.written.last())
        }
        // From "hELLO thERE": Typed keeps the text as it is, Abcd_1 capitalises each word's first
        // letter, ABCD_2 gives all caps, abcd_3 all lower, and aBcD_4 "hellO therE".
        assertEquals(listOf("hELLO thERE", "Hello There", "HELLO THERE", "hello there", "hellO therE"), out.take(5))
        // aBCd_5 is only checked loosely: the same letters, and in each word every uppercase
        // letter is the same one.
        assertEquals("hello there", out[5].lowercase())
        out[5].split(" ").forEach { w -> assertEquals(1, w.filter { it.isUpperCase() }.toSet().size) }
        // AbCd_6 turns "hELLO thERE" into "HELLO ThERE".
        assertEquals("HELLO ThERE", out[6])
    }

    @Test
    fun panelButtonsAndTheCountdown() {
        val rig = BubbleRig().start()
        rig.prefs.isBubbleExpanded = true
        rig.type("hello there")
        rig.tap()
        rig.panelView<View>(R.id.bt_write).performClick()
        // bt_write writes the typed text unstyled.
        assertEquals(listOf("hello there"), rig.written)
        rig.panelView<View>(R.id.bt_settings).performClick()
        // bt_settings opens DialogActivityRepeater and removes the overlays; im_remove below opens
        // MainActivity and removes them too.
        assertEquals(DialogActivityRepeater::class.java.name, rig.started()!!.component!!.className)
        assertEquals(0, rig.windows.size)
        rig.type("hello")
        rig.tap()
        rig.panelView<View>(R.id.im_remove).performClick()
        assertEquals(MainActivity::class.java.name, rig.started()!!.component!!.className)
        assertEquals(0, rig.windows.size)
        // the default countdown (10 s) removes the overlays
        rig.type("hello")
        // Still shown at 9 s and gone by 11 s, which brackets the 10 s default.
        rig.pass(9)
        assertEquals(3, rig.windows.size)
        rig.pass(2)
        assertEquals(0, rig.windows.size)
        // a set duration; with the last-location setting the bubble comes back where it was
        rig.prefs.timer = 3
        rig.prefs.isLastScreenLocation = true
        rig.prefs.isBubbleExpanded = false
        rig.type("hello")
        rig.drag(100f, 150f)
        val moved = rig.at(rig.bubble)
        // With a timer of 3 the windows are present at 2 s and gone by 4 s.
        rig.pass(2)
        assertEquals(3, rig.windows.size)
        rig.pass(2)
        assertEquals(0, rig.windows.size)
        rig.type("hello")
        // With the last-location setting on, the new bubble comes back where the drag left it.
        assertEquals(moved, rig.at(rig.bubble))
        rig.prefs.isLastScreenLocation = false
        // These 4 s let the previous windows time out first; with the setting off, the next bubble
        // starts at (0, 0).
        rig.pass(4)
        rig.type("hello")
        assertEquals(0 to 0, rig.at(rig.bubble))
    }
}
