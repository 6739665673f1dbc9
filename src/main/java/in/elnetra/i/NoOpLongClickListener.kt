/*
 * A long-click listener that always returns false, leaving the press unhandled.
 */
package `in`.elnetra.i

import android.view.View

object NoOpLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?) = false
}
