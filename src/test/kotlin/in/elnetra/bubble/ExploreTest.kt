package `in`.elnetra.bubble

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import `in`.elnetra.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    fun rows(pager: ViewPager, page: Int): RecyclerView? {
        for (i in 0 until pager.childCount) {
            val r = pager.getChildAt(i).findViewById<RecyclerView>(R.id.content_recycler)
            if (r != null && r === pagerRecycler(pager, page)) return r
        }
        return null
    }
    fun pagerRecycler(pager: ViewPager, page: Int): RecyclerView? = null

    @Test
    fun explore() {
        val rig = BubbleRig().start()
        rig.prefs.isBubbleExpanded = true
        rig.type("hello there")
        val (target, panel, bubble) = rig.windows
        rig.touch(bubble, 10f, 10f)
        println("AFTER TAP panel=" + panel.visibility + " bubble xy=" + (bubble.layoutParams as android.view.WindowManager.LayoutParams).let { "${it.x},${it.y}" })
        val pager = panel.findViewById<ViewPager>(R.id.viewPager)
        rig.await { rig.service.getElneTraRecycler()?.childCount ?: 0 > 0 }
        println("PAGER children " + pager.childCount + " cur=" + pager.currentItem)
        val r0 = rig.service.getElneTraRecycler()!!
        for (i in 0 until minOf(3, r0.childCount)) println("P0 " + (r0.getChildAt(i).findViewById<android.widget.TextView>(R.id.styleValue).text))
        r0.getChildAt(1).performClick()
        rig.idle()
        println("WRITTEN " + rig.written + " counter=" + rig.prefs.counter)
        panel.findViewById<View>(R.id.decorativeTv).performClick()
        rig.await { rig.service.getEnteredTextRecycler()?.childCount ?: 0 > 0 }
        val r1 = rig.service.getEnteredTextRecycler()!!
        for (i in 0 until minOf(3, r1.childCount)) println("P1 " + (r1.getChildAt(i).findViewById<android.widget.TextView>(R.id.styleValue).text))
        r1.getChildAt(0).performClick(); rig.idle()
        println("WRITTEN " + rig.written + " counter=" + rig.prefs.counter)
        panel.findViewById<View>(R.id.numberTv).performClick()
        rig.await { rig.service.getDigitsRecycler()?.childCount ?: 0 > 0 }
        val r2 = rig.service.getDigitsRecycler()!!
        for (i in 0 until minOf(3, r2.childCount)) println("P2 " + (r2.getChildAt(i).findViewById<android.widget.TextView>(R.id.styleValue).text))
        r2.getChildAt(1).performClick(); rig.idle()
        println("WRITTEN " + rig.written + " counter=" + rig.prefs.counter)
        panel.findViewById<View>(R.id.emotiIcons).performClick()
        rig.await { rig.service.getRepeaterRecycler()?.childCount ?: 0 > 0 }
        val r3 = rig.service.getRepeaterRecycler()!!
        for (i in 0 until minOf(3, r3.childCount)) println("P3 " + (r3.getChildAt(i).findViewById<android.widget.TextView>(R.id.title).text))
        r3.getChildAt(0).performClick(); rig.idle()
        println("WRITTEN " + rig.written.map { it.take(30) } + " counter=" + rig.prefs.counter)
        rig.touch(bubble, 10f, 10f)
        println("AFTER TAP2 panel=" + panel.visibility)
    }
}
