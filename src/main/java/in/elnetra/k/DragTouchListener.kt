/*
 * Turns touches on a floating bubble into drags, taps and long presses, and moves three window
 * views (bubble, drop target and tab) through a WindowManager. A down event records the start
 * point, each move event drags the bubble and lays out the bottom-centred target, snapping the
 * bubble into it when their centres overlap, and an up event either toggles the expanded state or
 * tries a drop. The expanded state shows the tab next to the bubble, and the collapsed state hides
 * it. The primary listener hears every drag stage; the secondary one only when the config enables
 * it.
 */
package `in`.elnetra.k

import android.animation.ObjectAnimator
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import `in`.elnetra.notification.AppLogger
import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.service.MyAccessibilityService
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class DragTouchListener private constructor(builder: DragViewBuilder) : View.OnTouchListener {
    companion object {
        /**
         * Serves two units. On release it is a distance of 100 raw pixels that separates a tap
         * from a drag, and during a move it is 100 ms after the press. It lives in the companion,
         * so every instance shares it.
         */
        private var tapThreshold = 100
        /**
         * For example, a baseSize of 80 gives an expandedSize of (1.25 * 80).toInt() = 100.
         */
        private var expandRatio = 1.25f
    }

    /**
     * Only used for long presses, and only sees the down, up, cancel and move events that onTouch
     * lets through.
     */
    private val gestureDetector: GestureDetector
    private val topMargin: Int
    private val config: BubbleSettings?
    private val baseSize: Int
    private val secondaryListener: DragListener?
    private val primaryListener: DragListener?
    private val windowManager: WindowManager
    private val tabView: View
    private val targetView: View
    private val dragView: View
    private val screenHeight: Int
    private val screenWidth: Int
    private val bottomMargin: Int
    private val dragParams: WindowManager.LayoutParams
    private val targetParams: WindowManager.LayoutParams
    private val tabParams: WindowManager.LayoutParams
    private val collapsedSize: Int
    private val expandedSize: Int
    /**
     * Used by showTab to place the bubble. It was built over the same drag view and params that
     * this class edits.
     */
    private val positioner: Positioner
    /**
     * The bubble's window position at ACTION_DOWN. Moves are added to it, not to the current
     * position.
     */
    private var startY: Int = 0
    private var startX: Int = 0
    private var longPressed = false
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN, so drag offsets stay independent of the
     * view's own movement.
     */
    private var touchDownY: Float = 0.toFloat()
    private var touchDownX: Float = 0.toFloat()
    /**
     * Written on move and release but only read during a move, where it is compared with
     * pressDownTime.
     */
    private var lastMoveTime: Long = 0
    private var pressDownTime: Long = 0
    /**
     * Lets outside code read or force the long-press flag. While it is true, further long presses
     * and hideTab are suppressed.
     */
    var isLongPressed: Boolean
        get() = longPressed
        set(value) {
            longPressed = value
        }

    private var expanded = false

    init {
        // Construction throws if the accessibility service instance is null, because the detector
        // needs it as its Context.
        val service = MyAccessibilityService.instance!!
        gestureDetector = GestureDetector(service, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                if (isLongPressed)
                    return
                AppLogger.debug("Longpress detected", DragTouchListener::class.java)
                // longPressed is set here, on the UI thread, and stays true for the 500 ms wait.
                // During that time a second long press is ignored and hideTab does nothing, so a
                // move cannot hide the tab before it is expanded on the UI thread.
                longPressed = true
                doAsync {
                    Thread.sleep(500)
                    uiThread {
                        setExpanded(true)
                        longPressed = false
                    }
                }
            }
        })
        this.topMargin = builder.topMargin
        this.config = builder.config
        this.baseSize = builder.baseSize
        this.secondaryListener = builder.secondaryListener
        this.primaryListener = builder.primaryListener
        // build() fails with a null-pointer exception unless the window manager and all three
        // views were set on the builder.
        this.windowManager = builder.windowManager!!
        this.tabView = builder.tabView!!
        this.targetView = builder.targetView!!
        this.dragView = builder.dragView!!
        this.screenHeight = builder.screenHeight
        this.screenWidth = builder.screenWidth
        this.bottomMargin = builder.bottomMargin
        // Each view must already carry WindowManager.LayoutParams. These objects are edited in
        // place and passed back to updateViewLayout.
        this.dragParams = dragView.layoutParams as WindowManager.LayoutParams
        this.targetParams = targetView.layoutParams as WindowManager.LayoutParams
        this.tabParams = tabView.layoutParams as WindowManager.LayoutParams
        this.collapsedSize = baseSize
        this.expandedSize = (expandRatio * collapsedSize).toInt()
        val positionerBuilder = Positioner.PositionerBuilder()
        positionerBuilder.setScreenWidth(screenWidth)
        positionerBuilder.setScreenHeight(screenHeight)
        positionerBuilder.setWindowManager(windowManager)
        positionerBuilder.setDragView(dragView)
        positionerBuilder.setDragParams(dragParams)
        positioner = positionerBuilder.build()

    }

    private fun setTargetVisibility(visibility: Int) {
        targetView.visibility = visibility
    }

    /**
     * Example: start x 200, down at raw x 500 and current raw x 560 give x = 260. layoutDragView
     * may then overwrite it with a snapped position. The target is updated as well, because its
     * size may have changed.
     */
    private fun updatePosition(motionEvent: MotionEvent) {
        dragParams.x = startX + (motionEvent.rawX - touchDownX).toInt()
        dragParams.y = startY + (motionEvent.rawY - touchDownY).toInt()
        layoutDragView()
        windowManager.updateViewLayout(dragView, dragParams)
        windowManager.updateViewLayout(targetView, targetParams)
    }

    /**
     * Shrinks the view to 80% over 100 ms. It runs on every move event and starts fresh animators
     * each time. Any exception is swallowed, so a failed animation never interrupts touch
     * handling.
     */
    private fun scaleDown(view: View) {
        var animatorX: ObjectAnimator? = null
        var animatorY: ObjectAnimator? = null
        try {
            animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f)
            animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f)
            animatorX!!.duration = 100
            animatorY!!.duration = 100
            animatorX!!.start()
            animatorY!!.start()
        } catch (e: Exception) {

    }

    }

    /**
     * Restores full scale over 100 ms. Down and release both call it.
     */
    private fun scaleUp(view: View) {
        var animatorX: ObjectAnimator? = null
        var animatorY: ObjectAnimator? = null
        try {
            animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f)
            animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f)
            animatorX!!.duration = 100
            animatorY!!.duration = 100
            animatorX!!.start()
            animatorY!!.start()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true only when the bubble's centre is inside the target. Both eligible listeners
     * then get onDrop before onTouch sends onDragEnd.
     */
    private fun handleDrop(): Boolean {
        if (isOverTarget()) {
            if (null != primaryListener)
                primaryListener.onDrop()
            if (hasSecondaryListener())
                secondaryListener!!.onDrop()
            return true
        } else {
            return false
        }
    }

    private fun hideTab() {
        if (!longPressed)
            tabView.visibility = View.GONE
    }

    /**
     * The gravity chooses x, with topMargin also used as the side inset. With screenWidth 1080,
     * bubble width 120 and topMargin 40, LEFT gives 40, CENTER 480 and RIGHT 920. Any other
     * gravity leaves x at 0. config must be non-null.
     */
    private fun showTab() {
        var posX = 0
        when (config!!.gravity) {
            Gravity.LEFT, Gravity.START -> posX = (topMargin)
            Gravity.CENTER, Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL -> posX = ((screenWidth - dragView.width) / 2)
            Gravity.RIGHT, Gravity.END -> posX = (screenWidth - dragView.width - topMargin)
        }
        positioner.setPosition(posX, topMargin)
        tabView.visibility = View.VISIBLE
        // Puts the tab directly below the bubble, using the bubble's width as its height.
        tabParams.y = topMargin + dragView.width
        windowManager.updateViewLayout(tabView, tabParams)
    }

    /**
     * Keeps the target centred horizontally, bottomMargin above the screen bottom. Example: screen
     * 1080x1920, bottomMargin 100, expandedSize 100 and bubble width 80 put the target at (490,
     * 1720) and snap the bubble to (500, 1730), so while inside the target it ignores finger
     * motion.
     */
    private fun layoutDragView() {
        var posX = 0
        var posY = 0
        if (isOverTarget()) {
            targetParams.width = expandedSize
            targetParams.height = expandedSize
            targetParams.x = (screenWidth - targetParams.width) / 2
            targetParams.y = screenHeight - targetParams.height - bottomMargin
            posX = targetParams.x + (expandedSize - dragView.width) / 2
            posY = targetParams.y + (expandedSize - dragView.width) / 2
            dragParams.x = posX
            dragParams.y = posY
        } else {
            targetParams.width = collapsedSize
            targetParams.height = collapsedSize
            targetParams.x = (screenWidth - targetParams.width) / 2
            targetParams.y = screenHeight - targetParams.height - bottomMargin
        }
    }

    private fun isOverTarget(): Boolean {
        // A target that has not been measured (width 0, for example before first layout) is
        // treated as collapsedSize. Its height is assumed equal to its width.
        val targetSize = if (targetView.width == 0) collapsedSize else targetView.width
        val targetY = targetParams.y
        val targetX = targetParams.x
        val targetBottom = targetY + targetSize
        val centerX = dragParams.x + dragView.width / 2
        val centerY = dragParams.y + dragView.width / 2
        // Uses strict bounds, so a centre lying exactly on an edge is not over the target.
        return centerX > targetX && centerX < targetX + targetSize && centerY > targetY && centerY < targetBottom
    }

    private fun hasSecondaryListener(): Boolean {
        // Throws if config is null. A secondary listener that was set still gets no events unless
        // the config enables it.
        return config!!.isSecondaryEnabled && null != secondaryListener
    }

    /**
     * Public, and reached from the long-press path and from toggleExpanded. The service refresh
     * runs before the tab is shown or hidden.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        MyAccessibilityService.instance?.refreshTasks()

        if (this.expanded)
            showTab()
        else
            hideTab()
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        var deltaX: Float
        var deltaY: Float
        try {
            // Runs on every touch event. A failure is logged so the gesture still gets processed.
            MyAccessibilityService.instance?.restartCountdown()
        }catch (e: Exception){
            AppLogger.logException(e)
        }
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Snapshot for updatePosition: each later move is measured from these values.
                startX = dragParams.x
                startY = dragParams.y
                touchDownX = motionEvent.rawX
                touchDownY = motionEvent.rawY
                pressDownTime = System.currentTimeMillis()
                if (null != primaryListener)
                    primaryListener.onDragStart(motionEvent.rawX, motionEvent.rawY)
                if (hasSecondaryListener())
                    secondaryListener!!.onDragStart(motionEvent.rawX, motionEvent.rawY)
                scaleUp(dragView)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scaleUp(dragView)
                // The target is hidden on every release or cancel, whether or not it was a drop.
                setTargetVisibility(View.GONE)
                lastMoveTime = System.currentTimeMillis()
                deltaX = motionEvent.rawX - touchDownX
                deltaY = motionEvent.rawY - touchDownY
                // A small movement in any direction counts as a tap
                if (Math.abs(deltaX.toInt()) < tapThreshold && Math.abs(deltaY.toInt()) < tapThreshold) {
                    toggleExpanded()
                    if (null != primaryListener)
                        // Listeners receive the state after toggleExpanded, which may differ from
                        // a plain flip.
                        primaryListener.onToggled(expanded)
                    if (hasSecondaryListener())
                        secondaryListener!!.onToggled(expanded)
                } else {
                    val dropped = handleDrop()
                    if (null != primaryListener)
                        // The primary listener always gets onDragEnd. The secondary one gets it
                        // only when the drop missed the target.
                        primaryListener.onDragEnd(motionEvent.rawX, motionEvent.rawY)
                    if (!dropped && hasSecondaryListener())
                        secondaryListener!!.onDragEnd(motionEvent.rawX, motionEvent.rawY)

                }
            }
            MotionEvent.ACTION_MOVE -> {
                lastMoveTime = System.currentTimeMillis()
                updatePosition(motionEvent)
                scaleDown(dragView)
                // Movement in the first 100 ms after the press only drags the bubble. After that
                // the tab is hidden and the target appears.
                if (lastMoveTime - pressDownTime > tapThreshold) {
                    hideTab()
                    setTargetVisibility(View.VISIBLE)
                }
                if (null != primaryListener)
                    primaryListener.onDrag(motionEvent.rawX, motionEvent.rawY)
                if (hasSecondaryListener())
                    secondaryListener!!.onDrag(motionEvent.rawX, motionEvent.rawY)
            }
            // Other actions are consumed without reaching the gesture detector
            else -> return true
        }

        // Fed after this class's own handling. The detector needs the down event and the later
        // stream to time a long press.
        gestureDetector.onTouchEvent(motionEvent)
        return true

    }

    private fun toggleExpanded() {
        try {
            // When the stored isBubbleExpanded preference is false, the result is always
            // collapsed. When it is true, the state flips. If reading fails, the state simply
            // flips.
            expanded = StylePreferences.init(MyAccessibilityService.instance!!).isBubbleExpanded && !expanded
        } catch (e: Exception) {
            expanded = !expanded
        }

        // A counter of zero or less inverts the result. For example, preference true, collapsed
        // and counter 0 gives true, then false. This line throws if the service instance is null,
        // because it is outside the try.
        if (StylePreferences.init(MyAccessibilityService.instance!!).counter <= 0) {
            expanded = !expanded
        }
        setExpanded(expanded)
    }

    /**
     * Every setter returns the builder for chaining. The public getters with private setters are
     * what the constructor reads. Unset numbers stay 0 and unset references stay null.
     */
    class DragViewBuilder {

        fun setBottomMargin(bottomMargin: Int): DragViewBuilder {
            this.bottomMargin = bottomMargin
            return this
        }

        var bottomMargin: Int = 0
            private set
        var screenHeight: Int = 0
            private set
        var screenWidth: Int = 0
            private set
        var dragView: View? = null
            private set
        var tabView: View? = null
            private set
        var windowManager: WindowManager? = null
            private set
        var config: BubbleSettings? = null
            private set
        var primaryListener: DragListener? = null
            private set
        var secondaryListener: DragListener? = null
            private set
        var baseSize: Int = 0
            private set
        var topMargin: Int = 0
            private set
        var targetView: View? = null
            private set

        fun setDragView(dragView: View): DragViewBuilder {
            this.dragView = dragView
            return this
        }

        fun setWindowManager(windowManager: WindowManager): DragViewBuilder {
            this.windowManager = windowManager
            return this
        }

        fun setConfig(config: BubbleSettings): DragViewBuilder {
            this.config = config
            return this
        }

        fun setPrimaryListener(primaryListener: DragListener): DragViewBuilder {
            this.primaryListener = primaryListener
            return this
        }

        /**
         * Fails if the service instance or a required view or window manager is missing (see the
         * constructor).
         */
        fun build(): DragTouchListener {
            return DragTouchListener(this)
        }


        fun setTabView(tabView: View): DragViewBuilder {
            this.tabView = tabView
            return this
        }


        fun setSecondaryListener(secondaryListener: DragListener): DragViewBuilder {
            this.secondaryListener = secondaryListener
            return this
        }


        fun setTopMargin(topMargin: Int): DragViewBuilder {
            this.topMargin = topMargin
            return this
        }


        fun setBaseSize(baseSize: Int): DragViewBuilder {
            this.baseSize = baseSize
            return this
        }


        fun setTargetView(targetView: View): DragViewBuilder {
            this.targetView = targetView
            return this
        }


        fun setScreenHeight(screenHeight: Int): DragViewBuilder {
            this.screenHeight = screenHeight
            return this
        }


        fun setScreenWidth(screenWidth: Int): DragViewBuilder {
            this.screenWidth = screenWidth
            return this
        }
    }
}
