/*
 * Lets a subclass hear only moves and releases: onDragStart and onDrop pass nothing on, and
 * onToggled drops its expanded value.
 */
package `in`.elnetra.k

/**
 * Turns DragListener callbacks into two: onBubbleDrag while the bubble moves, and
 * onBubbleRelease when the finger lifts, isTap true for a tap and false after a drag.
 */
open class DragEventAdapter : DragListener {

    open fun onBubbleDrag() {
    }

    open fun onBubbleRelease(isTap: Boolean) {
    }

    override fun onDragStart(x: Float, y: Float) {
    }

    override fun onDrag(x: Float, y: Float) {
        onBubbleDrag()
    }

    override fun onDragEnd(x: Float, y: Float) {
        onBubbleRelease(false)
    }

    override fun onDrop() {
    }

    /**
     * Every tap reports true, whether the tab opened or closed.
     */
    override fun onToggled(expanded: Boolean) {
        onBubbleRelease(true)
    }
}
