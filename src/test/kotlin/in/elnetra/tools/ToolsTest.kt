/*
 * Robolectric tests for the tools shown in `DialogActivityRepeater`'s five-page `ViewPager`, and
 * for `StyleTextUtils` size limits and the search list. Each tool test opens the activity and
 * moves the pager to one page. It finds that page's fragment inside `TabbedFragment`, presses the
 * buttons, and checks toasts, the clipboard and started intents. Background work is awaited with
 * `idleUntil`, which turns a condition into the nullable form that `AppRun.waitFor` polls on.
 */
package `in`.elnetra.tools

import `in`.elnetra.DialogActivityRepeater
import `in`.elnetra.R
import `in`.elnetra.main.AppRun

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import `in`.elnetra.m.a.RepeatFragment
import `in`.elnetra.m.a.RepeatFragment2
import `in`.elnetra.m.a.SearchFragment
import `in`.elnetra.m.a.TabbedFragment
import `in`.elnetra.m.a.h.TextListAdapter
import `in`.elnetra.repeater.appUtills.BannerFont
import `in`.elnetra.repeater.appUtills.StyleTextUtils
import `in`.elnetra.ui.fragment.ElneTraFragment
import `in`.elnetra.ui.fragment.RepeaterFragment
import `in`.elnetra.ui.fragment.WebPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolsTest {

    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    /**
     * `takeIf { it }` turns `false` into null, so `waitFor` keeps waiting until the condition
     * becomes true.
     */
    private fun idleUntil(cond: () -> Boolean) = AppRun.waitFor { cond().takeIf { it } }

    private fun clip(): String? {
        val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Returns null when the clipboard has no clip, so a check can tell nothing copied apart
        // from an empty string.
        return cm.primaryClip?.getItemAt(0)?.text?.toString()
    }

    private fun dialogPager(): Pair<DialogActivityRepeater, ViewPager> {
        val activity = Robolectric.buildActivity(DialogActivityRepeater::class.java).setup().get()
        // Runs the main looper so the pager's fragments are created before the test uses them.
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        return activity to pager
    }

    private fun page(activity: AppCompatActivity, pager: ViewPager, index: Int): View {
        pager.currentItem = index
        // The idle lets the pager create the chosen page before its fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val tabbed = activity.supportFragmentManager.fragments.first { it is TabbedFragment }
        val f = tabbed.childFragmentManager.fragments.first {
            // Pager index maps to fragment class by position in this list, compared by exact
            // class; a page whose fragment is not attached makes `first` throw.
            it.javaClass == listOf(RepeaterFragment::class.java, RepeatFragment2::class.java, RepeatFragment::class.java,
                ElneTraFragment::class.java, WebPageFragment::class.java)[index]
        }
        return f.view!!
    }

    @Test
    fun dialogHostsFiveTabs() {
        val (_, pager) = dialogPager()
        assertEquals(5, pager.adapter!!.count)
        // Page 4 is the word-to-emoji page.
        assertEquals(ctx.getString(R.string.word_to_emoji), pager.adapter!!.getPageTitle(4))
    }

    @Test
    fun repeater() {
        val (a, pager) = dialogPager()
        val v = page(a, pager, 0)
        val input = v.findViewById<EditText>(R.id.enterTextEt)
        val count = v.findViewById<EditText>(R.id.repeatLimitEt)
        val nl = v.findViewById<CheckBox>(R.id.cbNewLine)
        val out = v.findViewById<EditText>(R.id.edOutput)
        val size = v.findViewById<TextView>(R.id.tvOutputContentSize)
        // empty text
        v.findViewById<View>(R.id.btnGenerate).performClick()
        // Empty input is checked first, before the zero count.
        assertEquals(ctx.getString(R.string.please_enter_some_text), AppRun.toast())
        input.setText("ab")
        count.setText("0")
        v.findViewById<View>(R.id.btnGenerate).performClick()
        assertEquals(ctx.getString(R.string.zero_value_error), AppRun.toast())
        count.setText("3")
        // The size label changes as soon as the count is typed, before any generate: `ab` × 3 = 6
        // characters, shown as `6 B`.
        assertEquals("6 B", size.text.toString())
        v.findViewById<View>(R.id.btnGenerate).performClick()
        // Output is produced off the click, so the test waits for it rather than asserting at
        // once.
        idleUntil { out.text.toString() == "ababab" }
        nl.isChecked = true
        v.findViewById<View>(R.id.btnGenerate).performClick()
        // With new lines on, every copy is followed by `\n`, the last one too.
        idleUntil { out.text.toString() == "ab\nab\nab\n" }
        v.findViewById<View>(R.id.iBtnClipBoard).performClick()
        assertEquals("ab\nab\nab\n", clip())
        assertEquals(ctx.getString(R.string.text_copied_to_clipboard), AppRun.toast())
        v.findViewById<View>(R.id.iBtnShare).performClick()
        val started = shadowOf(a).nextStartedActivity
        // Share wraps the send intent in a chooser; the text is in the inner `EXTRA_INTENT`.
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        val inner = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("ab\nab\nab\n", inner.getStringExtra(Intent.EXTRA_TEXT))
        v.findViewById<View>(R.id.btnReset).performClick()
        assertEquals("", input.text.toString())
        assertEquals("", out.text.toString())
        // After reset the size label shows `0` with no unit, unlike `formatCopySize`, which gives
        // `0 B`.
        assertEquals("0", size.text.toString())
    }

    @Test
    fun randomText() {
        val (a, pager) = dialogPager()
        val v = page(a, pager, 1)
        val limit = v.findViewById<EditText>(R.id.edRepetitionLimit)
        val out = v.findViewById<EditText>(R.id.edOutput)
        v.findViewById<View>(R.id.generate_button).performClick()
        // An empty limit shows a toast that asks for a repeat limit.
        assertEquals(ctx.getString(R.string.enter_text_repeat_limit), AppRun.toast())
        limit.setText("0")
        v.findViewById<View>(R.id.generate_button).performClick()
        assertEquals(ctx.getString(R.string.zero_value_error), AppRun.toast())
        limit.setText("40")
        // Each radio button is paired with the set of characters its output may use.
        val sources = listOf(
            R.id.rbAlphabetString to "AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz",
            R.id.rbAscii to "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ01234567890\$#`~!@%^&*()_+'\"<>?/.{[}]|\\=",
            R.id.rbDigits to "0123456789",
            R.id.rbEmoji to StyleTextUtils.loadShareItems(ctx).joinToString("") { it.text }
        )
        for ((id, chars) in sources) {
            out.setText("")
            v.findViewById<View>(id).performClick()
            v.findViewById<View>(R.id.generate_button).performClick()
            idleUntil { out.text.isNotEmpty() }
            // `length` and `contains` count UTF-16 units, so for the emoji source both checks
            // apply to code units, not whole emoji.
            assertEquals(40, out.text.length)
            assertTrue(out.text.all { chars.contains(it) })
        }
        out.setText("")
        v.findViewById<View>(R.id.rbRandomEmojis).performClick()
        v.findViewById<View>(R.id.generate_button).performClick()
        idleUntil { out.text.isNotEmpty() }
        val copyTexts = StyleTextUtils.loadCopyItems(ctx).map { it.text }
        // 40 whole copy items
        var rest = out.text.toString(); var n = 0
        // Splits the output into copy items, each time taking the longest one that starts the
        // rest; `!!` fails the test if no item matches. The count must be exactly 40 whole items.
        while (rest.isNotEmpty()) { val t = copyTexts.filter { rest.startsWith(it) }.maxByOrNull { it.length }!!; rest = rest.substring(t.length); n++ }
        assertEquals(40, n)
        v.findViewById<View>(R.id.copy_button).performClick()
        assertEquals(out.text.toString(), clip())
        v.findViewById<View>(R.id.clear_button).performClick()
        assertEquals("", out.text.toString())
    }

    @Test
    fun blankText() {
        val (a, pager) = dialogPager()
        val v = page(a, pager, 2)
        v.findViewById<View>(R.id.btn_copy).performClick()
        assertEquals(ctx.getString(R.string.enter_text_repeat_limit), AppRun.toast())
        v.findViewById<EditText>(R.id.repeatLimitEt).setText("0")
        v.findViewById<View>(R.id.btn_copy).performClick()
        assertEquals(ctx.getString(R.string.zero_value_error), AppRun.toast())
        v.findViewById<EditText>(R.id.repeatLimitEt).setText("3")
        v.findViewById<View>(R.id.btn_copy).performClick()
        // A count of 3 copies three spaces, with no separator.
        assertEquals("   ", clip())
        v.findViewById<CheckBox>(R.id.cbNewLine).isChecked = true
        v.findViewById<View>(R.id.btn_copy).performClick()
        // With new lines on, each space is followed by `\n`.
        assertEquals(" \n \n \n", clip())
        v.findViewById<View>(R.id.btn_share).performClick()
        val inner = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(" \n \n \n", inner.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun bannerLetters() {
        val (a, pager) = dialogPager()
        val v = page(a, pager, 3)
        v.findViewById<EditText>(R.id.edChar).setText("*\n#")
        v.findViewById<EditText>(R.id.edText).setText("Ab")
        val out = v.findViewById<TextView>(R.id.tvOutput).text.toString()
        // The expected banner puts one block per character of `Ab` in a row. The first block is
        // drawn with `*` and the second with `#`, each followed by a blank line.
        assertEquals(BannerFont.drawSmallD("*") + "\n\n" + BannerFont.drawSmallE("#") + "\n\n", out)
        v.findViewById<View>(R.id.btn_copy).performClick()
        assertEquals(out, clip())
        v.findViewById<EditText>(R.id.edChar).setText("\u2764\uFE0F")
        v.findViewById<EditText>(R.id.edText).setText("1")
        // The trailing variation selector U+FE0F is dropped; only U+2764 is used as the fill.
        assertEquals(BannerFont.drawBigE("\u2764") + "\n\n", v.findViewById<TextView>(R.id.tvOutput).text.toString())
    }

    @Test
    fun wordToEmojiBridge() {
        val (a, pager) = dialogPager()
        page(a, pager, 4)
        val tabbed = a.supportFragmentManager.fragments.first { it is TabbedFragment }
        val web = tabbed.childFragmentManager.fragments.first { it is WebPageFragment } as WebPageFragment
        val bridge = web.JsBridge()
        // Bridge methods are called from a worker thread, as WebView JavaScript calls arrive. The
        // idle then runs the work that they post to the main thread.
        val t = Thread { bridge.onCopyText("I ❤️") }
        t.start(); t.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("I ❤️", clip())
        val t2 = Thread { bridge.onErrorText("Please enter some text") }
        t2.start(); t2.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Please enter some text", AppRun.toast())
        val wv = web.view!!.findViewById<android.webkit.WebView>(R.id.webView)
        assertEquals("file:///android_asset/word_to_emoji.html", shadowOf(wv).lastLoadedUrl)
        // The bridge must be registered under the name `Android`, and the asset must call all
        // three bridge methods with that prefix.
        assertTrue(shadowOf(wv).getJavascriptInterface("Android") is WebPageFragment.JsBridge)
        val html = ctx.assets.open("word_to_emoji.html").bufferedReader().readText()
        listOf("onCopyText", "onShareText", "onErrorText").forEach { assertTrue(it, html.contains("Android.$it(")) }
    }

    @Test
    fun limits() {
        // One character more than 1536 × 1024; copying it is refused, and the clipboard keeps
        // `small`.
        val big = "x".repeat(1536 * 1024 + 1)
        val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        StyleTextUtils.copyText(ctx, "small")
        assertEquals("small", clip())
        StyleTextUtils.copyText(ctx, big)
        assertEquals("small", clip())
        assertEquals(ctx.getString(R.string.above_data_limit), AppRun.toast())
        StyleTextUtils.shareText(ctx, "y".repeat(700 * 1024 + 1))
        // Text one character over 700 × 1024 is not shared, and no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // The result fits size = text length × count: 1024 × 1536 = 1,572,864 bytes = 1.50 MB.
        assertEquals("1.50 MB", StyleTextUtils.formatCopySize("x".repeat(1024), 1536))
        assertEquals("0 B", StyleTextUtils.formatCopySize("", 0))
    }

    @Test
    fun searchFragment() {
        val activity = Robolectric.buildActivity(DialogActivityRepeater::class.java).setup().get()
        val f = SearchFragment()
        // `commitNow` makes the fragment's view exist before the next line reads it.
        activity.supportFragmentManager.beginTransaction().replace(R.id.list, f).commitNow()
        val rv = f.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { rv.adapter != null }
        val all = rv.adapter!!.itemCount
        assertTrue(all >= 24)
        f.view!!.findViewById<EditText>(R.id.searchEt).setText("Table")
        // Filtering happens at once as the text changes; `Table` matches three items.
        assertEquals(3, rv.adapter!!.itemCount)
        // A layout pass is needed before `findViewHolderForAdapterPosition` can return a bound
        // holder.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        val holder = rv.findViewHolderForAdapterPosition(0) as TextListAdapter.ItemViewHolder
        assertEquals("Table Flip", holder.titleView.text.toString())
        holder.rootView.performClick()
        assertEquals("(╯°□°）╯︵ ┻━┻", clip())
        f.view!!.findViewById<EditText>(R.id.searchEt).setText("")
        // Clearing the search brings back the full list.
        assertEquals(all, rv.adapter!!.itemCount)
    }
}
