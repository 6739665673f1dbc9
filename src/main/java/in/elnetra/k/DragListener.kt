/*
 * Declares the five events of one touch on the bubble: start, each move, release, release over the
 * drop target, and tap.
 */
package `in`.elnetra.k

/**
 * Callbacks of DragTouchListener. Coordinates are raw screen pixels of the finger.
 */
interface DragListener {
    fun onDragStart(x: Float, y: Float)

    fun onDrag(x: Float, y: Float)

    fun onDragEnd(x: Float, y: Float)

    /**
     * The bubble was released over the drop target.
     */
    fun onDrop()

    /**
     * A release that is a tap; expanded is the new state of the tab.
     */
    fun onToggled(expanded: Boolean)
}
