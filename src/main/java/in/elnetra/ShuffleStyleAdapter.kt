/*
 * Shows a list of TextData styles as numbered rows and reports a tapped row to
 * ShuffleActionListener with that style and its zero-based position. The adapter keeps the list it
 * is given and changes it in place. updateStyles replaces its contents and shuffleStyles reorders
 * it, and both then redraw the rows, so each row's number and click position follow the new order.
 */
package `in`.elnetra

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import `in`.elnetra.pojos.TextData

/**
 * styles is the adapter's live data; changes made to it from outside need a notify call, like
 * those in updateStyles and shuffleStyles, before RecyclerView shows them.
 */
class ShuffleStyleAdapter(var styles: MutableList<TextData>, private val context: Context, private val listener: ShuffleStyleAdapter.ShuffleActionListener) : RecyclerView.Adapter<ShuffleStyleAdapter.ShuffleViewHolder>() {

    interface ShuffleActionListener {
        fun onStyleSelected(styleObject: TextData, styleNumber: Int)
    }

    inner class ShuffleViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val itemContainer: View = rootView
        val styleValue: AppCompatTextView = rootView.findViewById(R.id.styleValue)
        val styleValueNumber: AppCompatTextView = rootView.findViewById(R.id.styleValueNumber)
        val favIcon: ImageView =  rootView.findViewById(R.id.favIcon)
        val infoIcon: ImageView = rootView.findViewById(R.id.infoIcon)
    }

    /**
     * onBindViewHolder sets this one shared instance on every row.
     */
    object NoOpLongClickListener : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            // Ignore the long press and leave it unconsumed
            return false
        }
    }
    override fun onBindViewHolder(holder: ShuffleViewHolder, position: Int) {
        val style = styles[position]
        if (style.isFavorite) {
            holder.favIcon.visibility = View.VISIBLE
            holder.favIcon.setImageDrawable(context.resources.getDrawable(
                R.drawable.baseline_star_18
            ))
        } else {
            holder.favIcon.visibility = View.GONE
            holder.favIcon.setImageDrawable(context.resources.getDrawable(
                R.drawable.baseline_star_border_18
            ))
        }

        // Only styles without lower support show the info icon.
        if (style.isLowerSupport) {
            holder.infoIcon.visibility = View.GONE
        } else {
            holder.infoIcon.visibility = View.VISIBLE
        }

        holder.styleValue.text = style.styleValue
        // Rows are numbered from 1, but the listener gets the zero-based position, so the third
        // row shows 3 and reports 2.
        holder.styleValueNumber.text = (position + 1).toString()
        holder.itemContainer.setOnLongClickListener(ShuffleStyleAdapter.NoOpLongClickListener)
        holder.itemContainer.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                // style and position are the values captured when the row was bound; a reshuffle
                // rebinds the rows, which gives each click handler the new pairing.
                listener.onStyleSelected(style, position)
            }
        })
    }

    fun updateStyles(list: List<TextData>) {
        // Clearing first means passing in styles itself leaves the adapter empty.
        styles.clear()
        styles.addAll(list)
        notifyDataSetChanged()
    }

    fun shuffleStyles() {
        styles.shuffle()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return styles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShuffleViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.shuffle_style_item, parent, false)
        return ShuffleViewHolder(v)
    }

}
