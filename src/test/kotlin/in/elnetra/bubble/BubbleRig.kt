/*
 * start() sets up preferences and overlay permission, then waits until the service has written its
 * own info listing the rig's package; every test calls it before anything else. Input goes in
 * through type() and the touch methods, each of which idles the main looper so posted work has run
 * before the next check. Results are read back from the window manager's overlay views, the
 * panel's lists, preferences and written. plain() turns styled output back into letters so it can
 * be compared with what was typed.
 */
package `in`.elnetra.bubble

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.accessibilityservice.IAccessibilityServiceClient
import android.accessibilityservice.IAccessibilityServiceConnection
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.recyclerview.widget.RecyclerView
import `in`.elnetra.ShuffleStyleAdapter
import `in`.elnetra.main.AppRun
import `in`.elnetra.pojos.TextData
import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.service.MyAccessibilityService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * Runs the bubble service as the system does: creates it, binds it, connects it through its
 * client binder (the stand-in system connection keeps the service info the service sets), then
 * sends accessibility events through that binder. Text the service writes into a field is kept
 * in [written].
 */
class BubbleRig(val pkg: String = "com.chat.app") {
    val ctx: Application = RuntimeEnvironment.getApplication()
    val prefs: StylePreferences = StylePreferences.init(ctx)
    /**
     * Starts empty and is replaced each time the service calls setServiceInfo through the proxy
     * connection; tests read packageNames from it.
     */
    var info: AccessibilityServiceInfo? = AccessibilityServiceInfo()
    /**
     * Every ACTION_SET_TEXT on a typed node appends its text here, in order.
     */
    val written = ArrayList<String>()
    lateinit var service: MyAccessibilityService
    private lateinit var client: IAccessibilityServiceClient

    fun start(credits: Int = 5): BubbleRig {
        ShadowSettings.setCanDrawOverlays(true)
        // Only pkg is put in the locked-names map, so it is the one app start() expects to see
        // listed in the service's info.
        prefs.setLockedNames(hashMapOf(pkg to ""))
        // The counter that styled writes spend; 5 unless a test passes another value.
        prefs.counter = credits
        service = Robolectric.buildService(MyAccessibilityService::class.java).create().get()
        // onBind with the accessibility service action returns the service's client binder, used
        // from here on to connect and to send events.
        client = IAccessibilityServiceClient.Stub.asInterface(service.onBind(Intent(AccessibilityService.SERVICE_INTERFACE)))
        // The proxy answers every connection call. Service info is read from and stored in info,
        // and asBinder gets a fresh Binder. Other calls return false, 0, 0L or null by return
        // type, so methods with a primitive return never receive a null, which would throw.
        val connection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAccessibilityServiceConnection::class.java)) { _, m, args ->
            when {
                m.name == "getServiceInfo" -> info
                m.name == "setServiceInfo" -> { info = args[0] as AccessibilityServiceInfo; null }
                m.name == "asBinder" -> Binder()
                m.returnType == java.lang.Boolean.TYPE -> false
                m.returnType == Integer.TYPE -> 0
                m.returnType == java.lang.Long.TYPE -> 0L
                else -> null
            }
        } as IAccessibilityServiceConnection
        // init hands the service this connection; the service then sets its info through the
        // proxy, which the await below waits for.
        client.init(connection, 7, Binder())
        await { info?.packageNames?.contains(pkg) == true }
        return this
    }

    /** The user types [text] into a field (an EditText unless [cls] says otherwise) of [app]. */
    fun type(text: String, app: String = pkg, password: Boolean = false, cls: String = "android.widget.EditText") {
        val node = AccessibilityNodeInfo.obtain().apply {
            className = cls; packageName = app; this.text = text; isPassword = password
        }
        // Only ACTION_SET_TEXT is recorded; every action reports success by returning true.
        shadowOf(node).setOnPerformActionListener { action, args ->
            if (action == AccessibilityNodeInfo.ACTION_SET_TEXT)
                written.add("" + args.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE))
            true
        }
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED)
        event.packageName = app
        shadowOf(event).setSourceNode(node)
        // Sent through the client binder as the system would send it; idle() then runs the
        // service's posted work, such as adding windows.
        client.onAccessibilityEvent(event, true)
        idle()
    }

    /** The overlay windows, in the order the service adds them: drop target, panel, bubble. */
    val windows: List<View>
        get() = (shadowOf(service.getSystemService(Context.WINDOW_SERVICE) as WindowManager) as ShadowWindowManagerImpl).views
            .filter { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }
    /**
     * These index into windows, so they throw while no overlays are shown.
     */
    val target get() = windows[0]
    val panel get() = windows[1]
    val bubble get() = windows[2]

    fun <T : View> panelView(id: Int): T = panel.findViewById(id)

    /**
     * The window's x and y layout params, which are the view's position on screen.
     */
    fun at(v: View) = (v.layoutParams as WindowManager.LayoutParams).let { it.x to it.y }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Moves the main looper's clock forward and runs whatever falls due; the countdown tests rely
     * on this.
     */
    fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Each call takes the next started activity off the queue, so a second call sees a later one
     * or null.
     */
    fun started(): Intent? = shadowOf(ctx).nextStartedActivity

    /** Idles the main looper until [done] holds (the loaders post their lists there). */
    fun await(done: () -> Boolean) { AppRun.waitFor { done().takeIf { it } } }

    /**
     * Shared by all events of one gesture, so move and up belong to the press that set it.
     */
    private var downAt = 0L

    /**
     * Coordinates are relative to the bubble view and start at (10, 10); move and up pass the
     * offset from the press, so move(120f, 150f) lands at (130, 160).
     */
    private fun touch(action: Int, dx: Float, dy: Float) =
        bubble.dispatchTouchEvent(MotionEvent.obtain(downAt, downAt, action, 10 + dx, 10 + dy, 0))

    fun down() { downAt = SystemClock.uptimeMillis(); touch(MotionEvent.ACTION_DOWN, 0f, 0f) }

    fun move(dx: Float, dy: Float) = touch(MotionEvent.ACTION_MOVE, dx, dy)

    fun up(dx: Float, dy: Float) { touch(MotionEvent.ACTION_UP, dx, dy); idle() }

    /**
     * A finger on the bubble moves it by (dx, dy). The listener shows the target only for moves
     * more than 100 ms (wall clock) after the press, hence the pause.
     */
    fun drag(dx: Float, dy: Float, pause: Long = 120) {
        down()
        Thread.sleep(pause)
        // A zero drag sends no move event, so a tap is only a press and a release.
        if (dx != 0f || dy != 0f) move(dx, dy)
        up(dx, dy)
    }

    fun tap() = drag(0f, 0f, 0)

    /** The row of [list] showing the style named [name] (or row [pos]), scrolled into view. */
    fun row(list: () -> RecyclerView?, name: String? = null, pos: Int = 0): View {
        // list() is called on every check, so a recycler that is null at first is found once it
        // exists.
        await { (list()?.adapter?.itemCount ?: 0) > 0 && list()!!.childCount > 0 }
        val recycler = list()!!
        // With a name, the position comes from the adapter's styles; a name that is not found
        // gives -1, which no view holder has.
        val p = if (name == null) pos else styles(recycler).indexOfFirst { it.styleName == name }
        recycler.scrollToPosition(p)
        await { recycler.findViewHolderForAdapterPosition(p) != null }
        return recycler.findViewHolderForAdapterPosition(p)!!.itemView
    }

    fun styles(recycler: RecyclerView): List<TextData> = (recycler.adapter as ShuffleStyleAdapter).styles

    /** Reads text written in [style]'s letters back as plain letters. */
    fun plain(style: TextData, text: String): String {
        val out = StringBuilder()
        var i = 0
        // Walks by code point, not by char, so a letter made of a surrogate pair counts as one. A
        // code point at index k of styleList reads as 'a' + k. Failing that, an entry whose
        // uppercase equals it, and differs from the entry, reads as 'A' + k. Anything else is
        // copied unchanged. For example, if entry 7 is "ｈ", then "ｈ" reads as "h" and "Ｈ" as "H".
        while (i < text.length) {
            val ch = String(Character.toChars(text.codePointAt(i)))
            val lower = style.styleList.indexOf(ch)
            val upper = style.styleList.indexOfFirst { it.uppercase() == ch && it.uppercase() != it }
            out.append(if (lower >= 0) "" + ('a' + lower) else if (upper >= 0) "" + ('A' + upper) else ch)
            i += ch.length
        }
        return out.toString()
    }
}
