package `in`.elnetra.bubble

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.accessibilityservice.IAccessibilityServiceClient
import android.accessibilityservice.IAccessibilityServiceConnection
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
import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.service.MyAccessibilityService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.lang.reflect.Proxy

/**
 * Runs the bubble service as the system does: creates it, binds it and connects it through its
 * client binder (with a stand-in system connection that keeps the service info), then sends it
 * accessibility events through the same binder. Text the service writes into a field is kept in
 * [written].
 */
class BubbleRig(val pkg: String = "com.chat.app") {
    val ctx: Context = RuntimeEnvironment.getApplication()
    val prefs: StylePreferences = StylePreferences.init(ctx)
    var info: AccessibilityServiceInfo? = AccessibilityServiceInfo()
    val written = ArrayList<String>()
    lateinit var service: MyAccessibilityService
    private lateinit var client: IAccessibilityServiceClient

    fun start(credits: Int = 5, overlay: Boolean = true): BubbleRig {
        ShadowSettings.setCanDrawOverlays(overlay)
        prefs.setLockedNames(hashMapOf(pkg to ""))
        prefs.counter = credits
        service = Robolectric.buildService(MyAccessibilityService::class.java).create().get()
        client = IAccessibilityServiceClient.Stub.asInterface(
            service.onBind(Intent(AccessibilityService.SERVICE_INTERFACE)))
        val connection = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(IAccessibilityServiceConnection::class.java)) { _, m, args ->
            when (m.name) {
                "getServiceInfo" -> info
                "setServiceInfo" -> { info = args[0] as AccessibilityServiceInfo; null }
                "asBinder" -> Binder()
                else -> when (m.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    java.lang.Float.TYPE -> 0f
                    else -> null
                }
            }
        } as IAccessibilityServiceConnection
        client.init(connection, 7, Binder())
        await { info?.packageNames?.contains(pkg) == true }
        return this
    }

    /** The user types [text] into an EditText of [app]. */
    fun type(text: String, app: String = pkg, password: Boolean = false): AccessibilityNodeInfo {
        val node = AccessibilityNodeInfo.obtain().apply {
            className = "android.widget.EditText"; packageName = app; this.text = text; isPassword = password
        }
        shadowOf(node).setOnPerformActionListener { action, args ->
            if (action == AccessibilityNodeInfo.ACTION_SET_TEXT)
                written.add("" + args.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE))
            true
        }
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED)
        event.packageName = app
        shadowOf(event).setSourceNode(node)
        client.onAccessibilityEvent(event, true)
        idle()
        return node
    }

    val windows: List<View>
        get() = (shadowOf(service.getSystemService(Context.WINDOW_SERVICE) as WindowManager) as ShadowWindowManagerImpl).views

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (background loaders post their results there). */
    fun await(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10000
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > until) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /** A finger on the bubble: down at (x, y), moves to each point, lifts at the last one. */
    fun touch(bubble: View, x: Float, y: Float, vararg moves: Pair<Float, Float>, pause: Long = 0) {
        val t = SystemClock.uptimeMillis()
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        if (pause > 0) Thread.sleep(pause)
        var last = x to y
        for (p in moves) {
            bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p.first, p.second, 0))
            last = p
        }
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, last.first, last.second, 0))
        idle()
    }
}
