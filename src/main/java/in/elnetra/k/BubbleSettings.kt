/*
 * Holds the bubble's fixed look: sizes, gravity, colours for the close icon and header, and a
 * header view built in code. from() is the only way to get an instance; it builds a horizontal row
 * holding the app icon and the app label, padded by 8dp, and reads its colours from the app
 * resources.
 */
package `in`.elnetra.k

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import `in`.elnetra.R

/**
 * Sizes are in dp. A null icon leaves the image of the bubble layouts. Each from() builds a new
 * header view, since a view can sit in one panel only.
 */
class BubbleSettings private constructor(private val header: ViewGroup, private val closeColor: Int, private val headerBackground: Int) {

    /**
     * Where the open tab puts the bubble: at the top, on this side of the screen.
     */
    val gravity: Int = Gravity.END

    /**
     * Whether DragTouchListener also reports to its secondary listener (BubbleController).
     */
    val isSecondaryEnabled: Boolean = true

    fun paddingSize(): Int = 8

    fun bubbleSize(): Int = 60

    fun removeBubbleSize(): Int = 80

    fun removeBubbleAlpha(): Float = 1f

    fun expandableGravity(): Int = Gravity.END

    fun removeBubbleIcon(): Drawable? = null

    fun bubbleIcon(): Drawable? = null

    fun cornerRadius(): Int = 8

    /**
     * Returns the same header instance on every call.
     */
    fun headerView(): ViewGroup? = header

    fun closeIconColor(): Int = closeColor

    fun headerColor(): Int = headerBackground

    companion object {

        fun from(context: Context): BubbleSettings {
            val density = context.resources.displayMetrics.density
            val header = LinearLayout(context)
            header.orientation = LinearLayout.HORIZONTAL
            header.gravity = Gravity.CENTER_VERTICAL
            // Animates children being added to or removed from the header.
            header.layoutTransition = LayoutTransition()
            // Converts dp to pixels and truncates: at density 2.75 the padding is 22px and the
            // icon 66px; at 1.5 they are 12px and 36px.
            val padding = (8 * density).toInt()
            header.setPadding(padding, padding, padding, padding)

            val logo = ImageView(context)
            logo.setImageDrawable(context.applicationInfo.loadIcon(context.packageManager))
            header.addView(logo, LinearLayout.LayoutParams((24 * density).toInt(), (24 * density).toInt()))

            val title = TextView(context)
            title.text = context.applicationInfo.loadLabel(context.packageManager)
            title.setTextColor(context.resources.getColor(R.color.dark_text))
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            title.setPadding(padding, 0, padding, 0)
            header.addView(title)

            // Close icon in dark_text and header background in white, read once at build time.
            return BubbleSettings(header, context.resources.getColor(R.color.dark_text), context.resources.getColor(R.color.white))
        }
    }
}
