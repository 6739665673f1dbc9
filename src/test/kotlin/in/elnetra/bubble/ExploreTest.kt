package `in`.elnetra.bubble

import android.os.Looper
import android.view.View
import android.view.WindowManager
import `in`.elnetra.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    fun xy(v: View) = (v.layoutParams as WindowManager.LayoutParams).let { "${it.x},${it.y}" }

    @Test
    fun explore() {
        val rig = BubbleRig().start()
        rig.type("hello there")
        var (target, panel, bubble) = rig.windows
        println("SIZES bubble=${bubble.width}x${bubble.height} target=${target.width} tparams=${xy(target)} screen=" + rig.ctx.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" })
        val t = android.os.SystemClock.uptimeMillis()
        bubble.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 10f, 10f, 0))
        Thread.sleep(120)
        bubble.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 2, 110f, 160f, 0))
        rig.idle()
        println("MOVING target=${target.visibility} bubble=${xy(bubble)}")
        bubble.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 1, 110f, 160f, 0))
        rig.idle()
        println("UP target=${target.visibility} bubble=${xy(bubble)} written=${rig.written} windows=${rig.windows.size}")
        rig.await { rig.service.getElneTraAdapter() != null }
        rig.touch(bubble, 10f, 10f, 110f to 160f, pause = 120)
        println("UP2 written=${rig.written} counter=${rig.prefs.counter}")
        val loc = IntArray(2); bubble.getLocationOnScreen(loc); println("LOC ${loc.toList()}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        println("9s windows=${rig.windows.size}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        println("11s windows=${rig.windows.size} x=${rig.prefs.xPoint} y=${rig.prefs.yPoint}")
        rig.prefs.isLastScreenLocation = true
        rig.type("again")
        bubble = rig.windows[2]
        println("BACK bubble=${xy(bubble)}")
        target = rig.windows[0]
        rig.touch(bubble, 10f, 10f, 140f to 370f, pause = 120)
        println("DROP windows=${rig.windows.size} target=${xy(target)}")
        rig.type("third")
        panel = rig.windows[1]
        panel.findViewById<View>(R.id.bt_settings).performClick()
        println("SETTINGS " + shadowOf(rig.ctx as android.app.Application).nextStartedActivity + " windows=${rig.windows.size}")
        rig.type("fourth")
        rig.windows[1].findViewById<View>(R.id.bt_write).performClick()
        println("WRITE ${rig.written}")
        rig.windows[1].findViewById<View>(R.id.im_remove).performClick()
        println("CLOSE " + shadowOf(rig.ctx as android.app.Application).nextStartedActivity?.let { it.toString() + it.extras?.keySet() } + " windows=${rig.windows.size}")
        rig.prefs.counter = 0
        rig.prefs.isBubbleExpanded = true
        rig.type("fifth")
        rig.touch(rig.windows[2], 10f, 10f)
        println("TAP0 panel=${rig.windows[1].visibility}")
        rig.prefs.isBubbleExpanded = false
        rig.touch(rig.windows[2], 10f, 10f)
        println("TAP0b panel=${rig.windows[1].visibility}")
        val p = rig.windows[1]
        p.findViewById<View>(R.id.numberTv).performClick()
        val f = p.findViewById<android.widget.TextView>(R.id.fancyTv)
        println("FOLD fancy='${f.text}' dec=${p.findViewById<View>(R.id.decorativeTv).visibility}")
        f.performClick()
        println("PROMPT " + shadowOf(rig.ctx as android.app.Application).nextStartedActivity?.let { it.toString() + it.extras?.keySet() } + " windows=${rig.windows.size}")
    }
}
