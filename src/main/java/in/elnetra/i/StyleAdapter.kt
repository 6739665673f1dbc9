/*
 * Lists TextData styles, each row showing styleName beside a sample in styleValue, with an info
 * icon only when isLowerSupport is false. A tap reports the item and its bound position to a
 * StyleClickListener. Long presses go to NoOpLongClickListener. All positions use view type 1 and
 * share one layout.
 */
package `in`.elnetra.i

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import `in`.elnetra.R
import `in`.elnetra.pojos.TextData

class StyleAdapter(
    private val texts: MutableList<TextData>,
    private val context: Context,
    private val listener: StyleClickListener
) : RecyclerView.Adapter<StyleAdapter.StyleViewHolder>() {

    inner class StyleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: AppCompatTextView = itemView.findViewById(R.id.characterName)
        var valueView: AppCompatTextView = itemView.findViewById(R.id.characterValue)
        var infoIcon: ImageView = itemView.findViewById(R.id.infoIcon)
    }

    interface StyleClickListener {
        fun onStyleClick(textData: TextData, position: Int)
    }

    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        val textData = texts[position]
        holder.nameView.text = textData.styleName
        holder.valueView.text = textData.styleValue
        // The shared NoOpLongClickListener returns false, so the long press is reported as not
        // handled and no long-click action runs here.
        holder.itemView.setOnLongClickListener(NoOpLongClickListener)
        holder.itemView.setOnClickListener {
            // The position is the value captured when the row was bound, so if the list changes
            // without a rebind, the reported index can differ from the item's current place.
            listener.onStyleClick(textData, position)
        }
        if (textData.isLowerSupport) {
            holder.infoIcon.visibility = View.GONE
        } else {
            holder.infoIcon.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return texts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_style_layout, parent, false)
        return StyleViewHolder(view)
    }

}
