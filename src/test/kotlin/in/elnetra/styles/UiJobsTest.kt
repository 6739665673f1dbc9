/*
 * Robolectric tests that drive the style screens the way a user does and then check what the app
 * stores in `prefs`. The fancy list, the decorative list and the number list each run on their own
 * page of `MainActivity`, and the add and copy screens are built directly. The private helpers lay
 * out a `RecyclerView` so that its rows exist, click popup menu items by id, switch tabs, and
 * long-press views. Several checks use `AppRun.beforePost` or `idleAfter = false` to show that a
 * sort or reload leaves the shown list unchanged until the main looper runs.
 */
package `in`.elnetra.styles

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import `in`.elnetra.*
import `in`.elnetra.main.AppRun
import `in`.elnetra.main.AppRun.app
import `in`.elnetra.main.AppRun.prefs
import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.pojos.TextData
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UiJobsTest {

    /**
     * Gives the list an exact width of 720 px and lets it grow to 20000 px, so that it binds as
     * many rows as fit. Without a measure and layout pass, a Robolectric `RecyclerView` has no
     * children.
     */
    private fun layout(rv: RecyclerView) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 720, rv.measuredHeight)
    }

    /**
     * Returns only the rows that are attached after layout, not every adapter item. Callers index
     * into this list, so those indexes must fall within the laid-out rows.
     */
    private fun rows(rv: RecyclerView): List<View> { layout(rv); return (0 until rv.childCount).map { rv.getChildAt(it) } }

    /** Clicks item `id` of the popup menu on screen. */
    private fun clickPopup(ctx: Context, id: Int, idleAfter: Boolean = true) {
        // Runs pending work before the search, so the popup's window is already attached.
        AppRun.idle()
        val wm = ctx.getSystemService(Context.WINDOW_SERVICE)
        val views = (shadowOf(wm as android.view.WindowManager) as ShadowWindowManagerImpl).views
        // Takes the last `ListView` across all windows, which is assumed to belong to the popup
        // opened most recently.
        val list = views.flatMap { AppRun.views(it) }.filterIsInstance<ListView>().last()
        val ad = list.adapter
        // Finds the row by menu item id rather than by position; `first` throws if the menu has no
        // item with that id, which fails the test.
        val pos = (0 until ad.count).first { (ad.getItem(it) as android.view.MenuItem).itemId == id }
        list.performItemClick(null, pos, ad.getItemId(pos))
        // If `idleAfter` is false, the caller can see the state before any work posted by the
        // click has run.
        if (idleAfter) AppRun.idle()
    }

    /** Goes to the next tab and back, as a user does: the page pauses and resumes (no main-looper run). */
    private fun reselect(main: MainActivity, index: Int) {
        val tabs = main.findViewById<TabLayout>(R.id.main_tabs)
        // The tab at `index + 1` must exist, or `!!` throws; selecting it and then the original
        // tab is what pauses and resumes the page.
        tabs.getTabAt(index + 1)!!.select()
        tabs.getTabAt(index)!!.select()
    }

    private fun longPress(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // Moves the main looper past the long-press timeout plus a 200 ms margin, so the
        // long-click callback fires while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
        // The up event reuses the down time `t`, so it ends the same gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
        AppRun.idle()
    }

    private fun fancyList(main: MainActivity): RecyclerView {
        val page = AppRun.page(main, 0)
        // `waitFor` keeps polling until the lambda gives a non-null value; `takeIf` makes it wait
        // until an adapter has been set.
        return AppRun.waitFor { page.findViewById<RecyclerView>(R.id.recyclerView).takeIf { it.adapter != null } }
    }

    @Test
    fun fancyListJobs() {
        val main = AppRun.startMain()
        val rv = fancyList(main)
        val adapter = rv.adapter as StyleAdapter
        val styles = adapter.styles!!
        // The adapter must hold every custom and stock style, not a filtered subset.
        assertEquals(StyleHelper.getCustomAndStockStyles(app).size, styles.size)
        val shown = rows(rv).map { it.findViewById<TextView>(R.id.styleValue).text.toString() }
        // each row shows the sample text in its own style's letters, as convertText renders it
        val expected = StyleHelper.convertText(app, "Stylish Text", styles).map { it.styleValue }
        // Only the laid-out rows are compared, so the expected list is cut to `shown.size`. The
        // last check makes sure no row still shows the plain sample text.
        assertEquals(expected.take(shown.size), shown)
        assertTrue(shown.isNotEmpty() && shown.none { it.isBlank() || it == "Stylish Text" })
        // favourite
        val first = styles[0]
        // Rows are fetched again after each action, because a click can rebind or replace the row
        // views.
        rows(rv)[0].findViewById<View>(R.id.favorite_layout).performClick()
        assertTrue(first.isFavorite)
        // Favourite names are matched ignoring case.
        assertTrue(prefs.favoriteStyles.favoriteStyles.any { it.equals(first.styleName, true) })
        // widget toggle
        rows(rv)[1].findViewById<View>(R.id.more_layout).performClick()
        clickPopup(main, R.id.addToWidget)
        // For row 1, `addToWidget` sets the style as disabled for the window and records its name
        // in the hidden list.
        assertFalse(styles[1].isEnabledForWindow)
        assertTrue(prefs.hiddenStyle.hiddenStyleList.any { it.equals(styles[1].styleName, true) })
        // sort by hidden: hidden first; the shown list changes on the main thread only
        val order = styles.toList()
        rv.rootView.findViewById<View>(R.id.sort_style).performClick()
        clickPopup(main, R.id.enabled, idleAfter = false)
        // `styles` is the adapter's live list, so a snapshot taken inside `beforePost` must still
        // have the old order; the sorted order appears only after the looper runs.
        assertEquals(order, AppRun.beforePost { styles.toList() })
        AppRun.idle()
        // After sorting by `enabled`, hidden styles come first, so the style hidden above is now
        // at index 0.
        assertFalse(styles[0].isEnabledForWindow)
        rv.rootView.findViewById<View>(R.id.sort_style).performClick()
        clickPopup(main, R.id.favorite)
        assertTrue(styles[0].isFavorite)
        // put into input
        val r2 = rows(rv)[2]
        // The text is read before the menu action, so that it can be compared later with the extra
        // sent to the copy screen.
        val v2 = r2.findViewById<TextView>(R.id.styleValue).text.toString()
        r2.findViewById<View>(R.id.more_layout).performClick()
        clickPopup(main, R.id.menuDelete)
        // The `menuDelete` item writes the style's value into the main input field.
        assertEquals(styles[2].styleValue, main.inputEditText.text.toString())
        // tap opens copy screen
        r2.findViewById<View>(R.id.stlyvalueLayout).performClick()
        // The tap on row 2's value starts `CopyStyleActivity` and passes the shown text as the
        // `"text"` extra.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CopyStyleActivity::class.java.name, intent.component!!.className)
        assertEquals(v2, intent.getStringExtra("text"))
        // a reload on return to the tab refills the shown (sorted) list on the main thread only
        val sorted = styles.toList()
        // Setting the refresh flag and then reselecting the tab starts a reload. The list must not
        // change at once, and the test waits until a new adapter instance replaces the old one.
        StyleListFragment.setNeedsRefresh(true)
        reselect(main, 0)
        assertEquals(sorted, styles.toList())
        AppRun.waitFor { rv.adapter.takeIf { it !== adapter } }
    }

    @Test
    fun copyScreen() {
        // `isLower` and `fontStyle` are set along with `text`; only `text` is checked, against the
        // shown value and the clipboard.
        val intent = Intent(app, CopyStyleActivity::class.java).putExtra("isLower", true).putExtra("text", "𝓢𝓽𝔂").putExtra("fontStyle", "x")
        val act = Robolectric.buildActivity(CopyStyleActivity::class.java, intent).setup().get()
        assertEquals("𝓢𝓽𝔂", act.findViewById<TextView>(R.id.txt_data).text.toString())
        act.findViewById<View>(R.id.copyToClipboard).performClick()
        val cm = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("𝓢𝓽𝔂", cm.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.text_copied_to_clipboard), AppRun.toast())
        act.findViewById<View>(R.id.share).performClick()
        val sent = shadowOf(act).nextStartedActivity
        // Share sends a plain `ACTION_SEND` intent, with no chooser around it, and carries the
        // text in `EXTRA_TEXT`.
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("𝓢𝓽𝔂", sent.getStringExtra(Intent.EXTRA_TEXT))
        act.findViewById<View>(R.id.clear).performClick()
        // Clear finishes the screen.
        assertTrue(act.isFinishing)
    }

    @Test
    fun makeFancyStyle() {
        val main = AppRun.startMain()
        fancyList(main)
        val act = Robolectric.buildActivity(AddStyleActivity::class.java).setup().get()
        val rv = act.findViewById<RecyclerView>(R.id.recyclerViewSmallLetters)
        fun values() = rows(rv).map { it.findViewById<TextView>(R.id.characterValue).text.toString() }
        // The small-letter list has exactly 26 rows, named `a` to `z` in order.
        assertEquals(('a'..'z').map { "$it" }, rows(rv).map { it.findViewById<TextView>(R.id.characterName).text.toString() })
        // apply one stock style to all
        act.findViewById<View>(R.id.styleText).performClick()
        var d = ShadowDialog.getLatestDialog() as AlertDialog
        val list = AppRun.waitFor { d.findViewById<RecyclerView>(R.id.list)!!.takeIf { it.adapter != null } }
        // Picking the first stock style in the dialog copies its first 26 characters into the
        // letter rows.
        val pick = rows(list)[0]; pick.performClick(); AppRun.idle()
        val styled = values()
        assertEquals(StyleHelper.getCustomAndStockStyles(app)[0].styleList.take(26), styled)
        // left decoration and undo
        act.findViewById<EditText>(R.id.editText).setText("★")
        act.findViewById<View>(R.id.left).performClick()
        // The left decoration is put in front of every letter, for example `a` becomes `★a`.
        assertEquals(styled.map { "★$it" }, values())
        act.findViewById<EditText>(R.id.editText).setText("~")
        // `~` is added on the right, so a letter becomes `★x~`. The picker loop below depends on
        // this wrapping.
        act.findViewById<View>(R.id.right).performClick()
        // character picker for 'b', twice
        for (k in 0..1) {
            rows(rv)[1].performClick()
            d = ShadowDialog.getLatestDialog() as AlertDialog
            val cl = AppRun.waitFor { d.findViewById<RecyclerView>(R.id.list)!!.takeIf { it.adapter != null } }
            // Rows 5 and 6 are chosen in turn, so each pick is a different character from the
            // last. The wait checks that a picked character for `b` keeps both decorations around
            // it.
            val c = rows(cl)[5 + k]
            val ch = c.findViewById<TextView>(R.id.characterName).text.toString()
            c.performClick()
            AppRun.waitFor { values()[1].takeIf { it == "★$ch~" } }
        }
        act.findViewById<View>(R.id.undo).performClick()
        act.findViewById<View>(R.id.undo).performClick()
        // After two undos, only the first letter is checked; it must be back to the plain stock
        // value.
        assertEquals(styled[0], values()[0])
        // word space: zero falls back to the default
        act.findViewById<EditText>(R.id.wordSpaceEt).setText("0")
        // Entering `0` as the word space is rejected, and the field at once shows the default
        // space value.
        assertEquals("" + `in`.elnetra.preferences.StylePreferences.getDefaultSpace(), act.findViewById<EditText>(R.id.wordSpaceEt).text.toString())
        // start emoji picker
        act.findViewById<View>(R.id.startWordEmojiBtn).performClick()
        d = ShadowDialog.getLatestDialog() as AlertDialog
        val el = AppRun.waitFor { d.findViewById<RecyclerView>(R.id.list)!!.takeIf { it.adapter != null } }
        val e0 = rows(el)[0].findViewById<TextView>(R.id.name).text.toString()
        rows(el)[0].performClick()
        // Picking an emoji puts its name into the start-word field.
        assertEquals(e0, act.findViewById<EditText>(R.id.startWordEmojiEt).text.toString())
        // random styles: the rewarded ad fails, the fallback goes ahead
        val before = values()
        act.findViewById<View>(R.id.randomStylesBtn).performClick()
        // Waits until the letters differ from their earlier values, because the random styles
        // arrive only after the failed ad.
        val random = AppRun.waitFor { values().takeIf { it != before } }
        // Each random letter at index `i` must be one of the characters offered for letter `i`.
        assertTrue(random.withIndex().all { (i, v) -> StyleHelper.getCharactersForStyle(app, i).any { it.character == v } })
        // save: short name, good name, duplicate
        act.findViewById<View>(R.id.savebtn).performClick()
        d = ShadowDialog.getLatestDialog() as AlertDialog
        d.findViewById<EditText>(R.id.nameEt)!!.setText("abc")
        d.findViewById<Button>(R.id.btnsave)!!.performClick()
        // A three-letter name is rejected, because names need at least five characters.
        assertEquals(app.getString(R.string.name_with_minimum_five), AppRun.toast())
        d.findViewById<EditText>(R.id.nameEt)!!.setText("MyStyle1")
        d.findViewById<Button>(R.id.btnsave)!!.performClick()
        assertTrue(act.isFinishing)
        // After a good save the screen finishes, and the new style is at index 0 of the stored
        // custom list.
        assertEquals("MyStyle1", prefs.customStyleList.characterMapList[0].styleName)
        val act2 = Robolectric.buildActivity(AddStyleActivity::class.java).setup().get()
        act2.findViewById<View>(R.id.savebtn).performClick()
        d = ShadowDialog.getLatestDialog() as AlertDialog
        d.findViewById<EditText>(R.id.nameEt)!!.setText("mystyle1")
        d.findViewById<Button>(R.id.btnsave)!!.performClick()
        // `mystyle1` clashes with `MyStyle1`, so duplicate names are compared ignoring case.
        assertEquals(app.getString(R.string.style_already_saved_with_this_name), AppRun.toast())
        // the fancy list shows it on return
        val ctl = Robolectric.buildActivity(MainActivity::class.java).setup()
        val m2 = ctl.get()
        val rv2 = fancyList(m2)
        // A pause and resume makes the new activity reload its list; the wait ends once `MyStyle1`
        // appears.
        ctl.pause(); ctl.resume()
        AppRun.waitFor { (rv2.adapter as StyleAdapter).styles!!.takeIf { s -> s.any { it.styleName == "MyStyle1" } } }
        // use style deletes it
        val custom = AppRun.waitFor { rows(rv2).firstOrNull { it.findViewById<View>(R.id.styleImageView).visibility == View.VISIBLE } }
        custom.findViewById<View>(R.id.more_layout).performClick()
        // The `menuUseStyle` item removes the custom style from both the stored list and the
        // adapter's list.
        clickPopup(m2, R.id.menuUseStyle)
        assertTrue(prefs.customStyleList.characterMapList.none { it.styleName == "MyStyle1" })
        assertTrue((rv2.adapter as StyleAdapter).styles!!.none { it.styleName == "MyStyle1" })
    }

    @Test
    fun decorativeJobs() {
        val main = AppRun.startMain()
        val page = AppRun.page(main, 1)
        // The decorative list is on page 1 and counts as ready once its adapter is set.
        val rv = AppRun.waitFor { page.findViewById<RecyclerView>(R.id.rv_fragment_style_list).takeIf { it.adapter != null } }
        val act = Robolectric.buildActivity(AddDecorativeStyleActivity::class.java).setup().get()
        act.findViewById<View>(R.id.savebtn).performClick()
        // Saving without any decoration is refused with the `no_decoration` toast.
        assertEquals(app.getString(R.string.no_decoration), AppRun.toast())
        act.findViewById<EditText>(R.id.editText).setText("abc")
        // The preview puts the text, two spaces and the reversed text together: `abc` gives `abc
        // cba`.
        assertEquals("abc  cba", act.findViewById<EditText>(R.id.styleText).text.toString())
        val sym = AppRun.waitFor { act.findViewById<RecyclerView>(R.id.recyclerViewEmoji).takeIf { it.adapter != null } }
        val s0 = rows(sym)[0].findViewById<TextView>(R.id.name).text.toString()
        rows(sym)[0].performClick()
        // A tap on a symbol row adds the symbol to the end of the decoration text.
        assertEquals("abc$s0", act.findViewById<EditText>(R.id.editText).text.toString())
        // a long press copies the symbol and adds nothing
        val s1 = rows(sym)[1].findViewById<TextView>(R.id.name).text.toString()
        longPress(rows(sym)[1])
        assertEquals(s1, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
        // A long press only copies the symbol, so the decoration text stays the same.
        assertEquals("abc$s0", act.findViewById<EditText>(R.id.editText).text.toString())
        val preview = act.findViewById<EditText>(R.id.styleText).text.toString()
        act.findViewById<View>(R.id.savebtn).performClick()
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        d.findViewById<Button>(R.id.btnsave)!!.performClick()
        assertTrue(act.isFinishing)
        // The saved value is the preview text, and it is stored at index 0.
        assertEquals(preview, prefs.decorativeStyles.styleList[0])
        val act2 = Robolectric.buildActivity(AddDecorativeStyleActivity::class.java).setup().get()
        act2.findViewById<EditText>(R.id.editText).setText(act.findViewById<EditText>(R.id.editText).text.toString())
        // The second screen is given the same decoration text, so its preview matches and the save
        // is refused as a duplicate.
        act2.findViewById<View>(R.id.savebtn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<Button>(R.id.btnsave)!!.performClick()
        assertEquals(app.getString(R.string.style_already_saved), AppRun.toast())
        // list reloads on resume
        val ctl = Robolectric.buildActivity(MainActivity::class.java).setup()
        val p2 = AppRun.page(ctl.get(), 1)
        val rv2 = AppRun.waitFor { p2.findViewById<RecyclerView>(R.id.rv_fragment_style_list).takeIf { it.adapter != null } }
        val ad = rv2.adapter as StyleAdapter
        assertEquals(preview, ad.styles!![0].styleName)
        // On the new main screen the saved decoration is the first item and is marked custom.
        assertTrue(ad.styles!![0].isCustom)
        // style dialog previews input and applies
        ctl.get().inputEditText.setText("hey")
        p2.findViewById<View>(R.id.textStyle).performClick()
        val dlg = ShadowDialog.getLatestDialog() as AlertDialog
        val dl = AppRun.waitFor { dlg.findViewById<RecyclerView>(R.id.rv_styles_dialog)!!.takeIf { it.adapter != null } }
        val chosen = rows(dl)[0].findViewById<TextView>(R.id.name).text.toString()
        rows(dl)[0].performClick()
        // The style chosen in the dialog is applied to the first list item, whose value then
        // contains the chosen style's name.
        assertTrue(ad.styles!![0].styleValue.contains(chosen))
        // delete custom
        val custom = rows(rv2).first { it.findViewById<View>(R.id.styleImageView).visibility == View.VISIBLE }
        custom.findViewById<View>(R.id.more_layout).performClick()
        // As on the fancy list, `menuUseStyle` removes the custom decoration from storage.
        clickPopup(ctl.get(), R.id.menuUseStyle)
        assertTrue(prefs.decorativeStyles.styleList.none { it == preview })
        // a reload on resume and a sort change the shown list on the main thread only
        val shown = (rv2.adapter as StyleAdapter).styles!!.toList()
        StyleListFragment2.requestReload(true)
        reselect(ctl.get(), 1)
        // The reload does not replace the shown list at once; the test then waits for a new
        // adapter.
        assertEquals(shown, (rv2.adapter as StyleAdapter).styles!!.toList())
        AppRun.waitFor { rv2.adapter.takeIf { it !== ad } }
        // The favourite is set on row 1, and the snapshot is taken after that. The favourite sort
        // must then move `order[1]` to the top, but only once the looper runs.
        rows(rv2)[1].findViewById<View>(R.id.favorite_layout).performClick()
        val order = (rv2.adapter as StyleAdapter).styles!!.toList()
        p2.findViewById<View>(R.id.sort_style).performClick()
        clickPopup(ctl.get(), R.id.sort_op_favorite, idleAfter = false)
        assertEquals(order, AppRun.beforePost { (rv2.adapter as StyleAdapter).styles!!.toList() })
        AppRun.idle()
        assertEquals(order[1], (rv2.adapter as StyleAdapter).styles!![0])
    }

    @Test
    fun numberStyles() {
        val main = AppRun.startMain()
        val page = AppRun.page(main, 2)
        val rv = AppRun.waitFor { page.findViewById<RecyclerView>(R.id.recyclerView).takeIf { it.adapter != null } }
        val rs = rows(rv)
        assertTrue(rs.isNotEmpty())
        // Tapping the value of the first number-style row opens the copy screen.
        rs[0].findViewById<View>(R.id.stlyvalueLayout).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CopyStyleActivity::class.java.name, intent.component!!.className)
    }
}
