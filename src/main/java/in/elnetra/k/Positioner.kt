/*
 * Places the dragged window at given coordinates: setPosition writes x and y into the LayoutParams
 * handed to the builder and applies them through the WindowManager.
 */
package `in`.elnetra.k

import android.view.View
import android.view.WindowManager

/**
 * Moves the drag view's window to a given position.
 */
class Positioner private constructor(builder: PositionerBuilder) {

    /**
     * build() throws NullPointerException if the window manager, view or params were not set.
     */
    private val windowManager: WindowManager = builder.windowManager!!
    private val dragView: View = builder.dragView!!
    private val dragParams: WindowManager.LayoutParams = builder.dragParams!!

    fun setPosition(x: Int, y: Int) {
        // Mutates the shared params object, so every holder of it sees the new x and y; the values
        // are not clamped to the screen.
        dragParams.x = x
        dragParams.y = y
        windowManager.updateViewLayout(dragView, dragParams)
    }

    class PositionerBuilder {

        var screenWidth: Int = 0
            private set
        var screenHeight: Int = 0
            private set
        var windowManager: WindowManager? = null
            private set
        var dragView: View? = null
            private set
        var dragParams: WindowManager.LayoutParams? = null
            private set

        fun setScreenWidth(screenWidth: Int): PositionerBuilder {
            this.screenWidth = screenWidth
            return this
        }

        fun setScreenHeight(screenHeight: Int): PositionerBuilder {
            this.screenHeight = screenHeight
            return this
        }

        fun setWindowManager(windowManager: WindowManager): PositionerBuilder {
            this.windowManager = windowManager
            return this
        }

        fun setDragView(dragView: View): PositionerBuilder {
            this.dragView = dragView
            return this
        }

        fun setDragParams(dragParams: WindowManager.LayoutParams): PositionerBuilder {
            this.dragParams = dragParams
            return this
        }

        /**
         * Every build returns a new Positioner over the same params object.
         */
        fun build(): Positioner {
            return Positioner(this)
        }
    }
}
