/*
 * Keeps the floating bubble window inside the screen and closes the overlays when the bubble is
 * dropped on the target; it acts only on onDragEnd and onDrop and ignores the other callbacks. It
 * moves the window by editing the bubble's own WindowManager.LayoutParams and handing them back to
 * updateViewLayout. A Builder collects the screen size, the view and the window manager.
 */
package `in`.elnetra.k

import android.view.View
import android.view.WindowManager
import `in`.elnetra.service.MyAccessibilityService

/**
 * Second listener of the bubble's DragTouchListener (used when the settings enable it). A release
 * after a drag brings the bubble back inside the screen; a drop on the target closes the bubble.
 */
class BubbleController private constructor(builder: Builder) : DragListener {

    private val screenWidth: Int = builder.screenWidth
    private val screenHeight: Int = builder.screenHeight
    /**
     * build() throws NullPointerException when bubbleView or windowManager was not set; screen
     * sizes left at 0 pin the bubble to 0, 0 at every release.
     */
    private val bubbleView: View = builder.bubbleView!!
    private val windowManager: WindowManager = builder.windowManager!!

    override fun onDragStart(x: Float, y: Float) {
    }

    override fun onDrag(x: Float, y: Float) {
    }

    override fun onDragEnd(x: Float, y: Float) {
        // The bubble must sit in a WindowManager window, or this cast throws.
        val params = bubbleView.layoutParams as WindowManager.LayoutParams
        // Clamps x into 0..screenWidth - width: with screenWidth 1080 and width 160, x 1000
        // becomes 920 and x -30 becomes 0. A bubble wider than the screen always ends at 0.
        params.x = Math.max(0, Math.min(params.x, screenWidth - bubbleView.width))
        params.y = Math.max(0, Math.min(params.y, screenHeight - bubbleView.height))
        windowManager.updateViewLayout(bubbleView, params)
    }

    override fun onDrop() {
        // The service removes all three overlay windows; the next typing brings them back.
        MyAccessibilityService.instance?.removeOverlays()
    }

    override fun onToggled(expanded: Boolean) {
    }

    class Builder {

        var screenWidth: Int = 0
            private set
        var screenHeight: Int = 0
            private set
        var bubbleView: View? = null
            private set
        var settings: BubbleSettings? = null
            private set
        var windowManager: WindowManager? = null
            private set

        fun screenWidth(screenWidth: Int): Builder {
            this.screenWidth = screenWidth
            return this
        }

        fun screenHeight(screenHeight: Int): Builder {
            this.screenHeight = screenHeight
            return this
        }

        fun bubbleView(bubbleView: View): Builder {
            this.bubbleView = bubbleView
            return this
        }

        fun settings(settings: BubbleSettings): Builder {
            this.settings = settings
            return this
        }

        fun windowManager(windowManager: WindowManager): Builder {
            this.windowManager = windowManager
            return this
        }

        fun build(): BubbleController {
            return BubbleController(this)
        }
    }
}
