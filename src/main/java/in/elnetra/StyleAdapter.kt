/*
 * Binds TextData styles into numbered rows that have copy, apply, favourite, widget and ad views,
 * and sends each tap either to StyleClickListener or to an in-place edit. The favourite and widget
 * toggles change the bound TextData. They then add or remove its name in a list read from
 * StylePreferences, write that list back and redraw every row. The list passed to a constructor is
 * held as given, and getStyles returns that same list. Rows that contain an AdView load an ad on
 * each bind, and StyleAdListener shows or hides it by the load result.
 */
package `in`.elnetra

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

import `in`.elnetra.notification.AppLogger
import `in`.elnetra.pojos.TextData
import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.repeater.appUtills.StyleTextUtils

/**
 * This binds TextData rows. Copy, apply and remove go to StyleClickListener, while favourite and
 * widget toggles update the style and StylePreferences directly.
 */
class StyleAdapter : RecyclerView.Adapter<StyleAdapter.StyleViewHolder> {

    /**
     * Both constructors set this, and getItemCount and onBindViewHolder dereference it with !!.
     */
    internal var styles: MutableList<TextData>? = null
    private lateinit var context: Context
    /**
     * When true, each row's favourite and more views are hidden at bind time; the four-argument
     * constructor leaves it false.
     */
    private var hideActions = false

    constructor(isForHomeFragment: Boolean, styles: MutableList<TextData>, context: Context, listener: StyleClickListener) {
        this.styles = styles
        this.context = context
        this.listener = listener
    }

    constructor(hideActions: Boolean, isForHomeFragment: Boolean, styles: MutableList<TextData>, context: Context, listener: StyleClickListener) {
        this.styles = styles
        this.context = context
        this.listener = listener
        this.hideActions = hideActions
    }
    /**
     * This is declared after the constructors, but with no primary constructor its initializer
     * runs before either constructor body, so the listener assigned there is kept.
     */
    private var listener: StyleClickListener? = null

    interface StyleClickListener {
        fun onCopy(styleValue: String, styleName: String)
        fun onApply(isLowerSupport: Boolean, styleValue: String, styleName: String)
        fun onStyleRemove(data: TextData)
    }

    companion object {
        /**
         * The only view type getItemViewType returns.
         */
        private const val CONTENT_TYPE = 0
    }

    inner class StyleViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val styleImage: ImageView = rootView.findViewById(R.id.styleImageView)
        val styleValue: AppCompatTextView = rootView.findViewById(R.id.styleValue)
        val styleValueNumber: AppCompatTextView = rootView.findViewById(R.id.styleValueNumber)
        val moreLayout: LinearLayout = rootView.findViewById(R.id.more_layout)
        val valueLayout: LinearLayout = rootView.findViewById(R.id.stlyvalueLayout)
        val windowIcon: ImageView = rootView.findViewById(R.id.windowPresenceIcon)
        val favoriteLayout: LinearLayout = rootView.findViewById(R.id.favorite_layout)
        val favIcon: ImageView = rootView.findViewById(R.id.favIcon)
        val infoIcon: ImageView = rootView.findViewById(R.id.infoIcon)
        /**
         * Null when the inflated row has no view with this id; a lookup that throws also gives
         * null, so every ad call below uses a safe call.
         */
        val adView: AdView? =  try {
            rootView.findViewById(R.id.ad)
        } catch (e: Exception) {
            null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        val inflater: LayoutInflater
        val layoutRes: Int
        // Type 0 inflates with the adapter's own context, while the other types use the parent's
        // context.
        when (viewType) {
            CONTENT_TYPE -> {
                inflater = LayoutInflater.from(context)
                layoutRes = R.layout.style_item
            }
            1 -> {
                inflater = LayoutInflater.from(parent.context)
                layoutRes = R.layout.style_item_content
            }
            else -> {
                inflater = LayoutInflater.from(parent.context)
                layoutRes = R.layout.style_item
            }
        }
        return StyleViewHolder(inflater.inflate(layoutRes, parent, false))
    }

    fun getStyles(): List<TextData>? {
        return styles
    }

    override fun getItemViewType(position: Int): Int {
        // Every position currently uses the standard row layout
        return if (StylePreferences.init(context).hasSku()) {
            CONTENT_TYPE
        } else if (position % 50 == 0) {
            CONTENT_TYPE
        } else {
            CONTENT_TYPE
        }
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        val style = styles!![position]
        holder.styleValue.text = style.styleValue
        AppLogger.log("Fancy : ${style.styleValue}", StyleAdapter::class.java)
        holder.styleValueNumber.text = "${position + 1}"
        holder.valueLayout.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                // The copied text is read back from the row's TextView, which holds
                // style.styleValue as set above.
                listener!!.onCopy(holder.styleValue.text.toString(), style.styleName)
                return false
            }
        })
        holder.valueLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener!!.onApply(style.isLowerSupport, holder.styleValue.text.toString(), style.styleName)
            }
        })

        // INVISIBLE keeps the image's space in the row, so custom and built-in rows stay aligned.
        if (style.isCustom) {
            holder.styleImage.visibility = View.VISIBLE
        } else {
            holder.styleImage.visibility = View.INVISIBLE
        }
        holder.infoIcon.visibility = if (style.isLowerSupport) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The white widget icon marks a style that is enabled for the window; the widget menu item
        // below swaps the same pair of drawables.
        if (style.isEnabledForWindow) {
            holder.windowIcon.setImageDrawable(context.resources.getDrawable(
                R.drawable.baseline_widgets_white_18
            ))
        } else {
            holder.windowIcon.setImageDrawable(context.resources.getDrawable(
                R.drawable.baseline_widgets_24
            ));
        }

        if (style.isFavorite) {
            holder.favIcon.setImageDrawable(context.resources.getDrawable(
                R.drawable.baseline_star_18
            ))
        } else {
            holder.favIcon.setImageDrawable(context.resources.getDrawable(
                R.drawable.baseline_star_border_18
            ))
        }

        holder.moreLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The popup is anchored to the window icon rather than to the tapped view.
                val popup = PopupMenu(context, holder.windowIcon)
                popup.menuInflater.inflate(R.menu.style_popup_menu, popup.menu)
                // Index 1 is the second item in style_popup_menu; it shows only for custom styles.
                val menuItem = popup.menu.getItem(1)
                menuItem.isVisible = style.isCustom
                popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        when(item.itemId) {
                            // This item hands the bound style to the listener's onStyleRemove.
                            R.id.menuUseStyle -> {
                                if (listener != null) {
                                    listener!!.onStyleRemove(style)
                                }
                            }
                            R.id.menuDelete -> {
                                // Put the style's text into the main input field
                                (context as MainActivity).inputEditText.setText("")
                                (context as MainActivity).inputEditText.setText(style.styleValue)
                            }
                            // Flips the style's window flag and its icon together, then toggles
                            // the style's name in the stored hidden list.
                            R.id.addToWidget -> {
                                if (style.isEnabledForWindow) {
                                    style.isEnabledForWindow = false
                                    holder.windowIcon.setImageDrawable(context.resources.getDrawable(
                                        R.drawable.baseline_widgets_24
                                    ))
                                } else {
                                    style.isEnabledForWindow = true
                                    holder.windowIcon.setImageDrawable(context.resources.getDrawable(
                                        R.drawable.baseline_widgets_white_18
                                    ))
                                }
                                val hiddenStyles = StylePreferences.init(context).hiddenStyle
                                var isRemove = false

                                // Names match case-insensitively. The first match is removed and
                                // the loop stops at once, so the list is never iterated after it
                                // changes. With a stored list of [Bold], a style named bold is
                                // removed and one named Italic is appended.
                                for (name in hiddenStyles.hiddenStyleList) {
                                   if (name.equals(style.styleName, true)) {
                                       hiddenStyles.hiddenStyleList.remove(name)
                                       isRemove = true
                                       break
                                   }
                                }
                                // Membership is toggled by what the stored list holds, not by the
                                // new flag value.
                                if (!isRemove) {
                                    hiddenStyles.hiddenStyleList.add(style.styleName)
                                }

                                // The edited object is assigned back so StylePreferences stores
                                // it, and then every row is rebound.
                                StylePreferences.init(context).hiddenStyle = hiddenStyles
                                notifyDataSetChanged()
                            }
                            else -> return false
                        }
                        // True marks the three known items as handled; any other id returns false
                        // instead.
                        return true
                    }
                });
                popup.show()
            }
        })

        holder.favoriteLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                 // The icon is swapped right away, so the tap shows before the rebind that is
                 // triggered below.
                 if (style.isFavorite) {
                     // Remove it from favourite
                     style.isFavorite = false
                     holder.favIcon.setImageDrawable(context.resources.getDrawable(
                         R.drawable.baseline_star_border_18
                     ))
                 } else {
                     // Add to favourite
                     style.isFavorite = true
                     holder.favIcon.setImageDrawable(context.resources.getDrawable(
                         R.drawable.baseline_star_18
                     ))
                 }

                val favStyles = StylePreferences.init(context).favoriteStyles
                var isRemove = false
                // This is the same case-insensitive toggle as for the hidden list: remove the
                // first matching name and stop, or else append the style's name.
                for (name in favStyles.favoriteStyles) {
                    if (name.equals(style.styleName, true)) {
                        favStyles.favoriteStyles.remove(name)
                        isRemove = true
                        break
                    }
                }
                if (!isRemove) {
                    favStyles.favoriteStyles.add(style.styleName)
                }
                // Writing back stores the list, and notifyDataSetChanged then redraws all rows,
                // not just this one.
                StylePreferences.init(context).favoriteStyles = favStyles
                notifyDataSetChanged()
            }
        })

        if (hideActions) {
            // Hide actions
            holder.favoriteLayout.visibility = View.GONE
            holder.moreLayout.visibility = View.GONE
        } else {
            holder.favoriteLayout.visibility = View.VISIBLE
            holder.moreLayout.visibility = View.VISIBLE
        }

        // A new ad request and a new listener are issued on every bind, including when a recycled
        // row is bound again.
        holder.adView?.loadAd(StyleTextUtils.instance.buildAdRequest(this.context))
        holder.adView?.setAdListener(StyleAdListener(holder))
    }

    /**
     * This is a nested class, not an inner one, so it takes the holder explicitly. It shows the ad
     * only once a load succeeds and hides it when a load fails.
     */
    class StyleAdListener(private val holder: StyleViewHolder) : AdListener() {
        override fun onAdFailedToLoad(errorCode: Int) {
            holder.adView?.visibility = View.GONE
        }

        override fun onAdLoaded() {
            holder.adView?.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        // Counts the shared list directly, so outside changes to it must be followed by a notify
        // call to keep RecyclerView consistent.
        return styles!!.size
    }

}
