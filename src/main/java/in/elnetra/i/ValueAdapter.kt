/*
 * Lists TextData items by their styleValue with a visible 1-based number and passes a tapped item
 * to a ValueClickListener. An info icon appears only for items whose isLowerSupport is false.
 * Unlike the other text adapters, it keeps the default view type and keeps the number shown.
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

class ValueAdapter(
    private val texts: MutableList<TextData>,
    private val context: Context,
    private val listener: ValueClickListener
) : RecyclerView.Adapter<ValueAdapter.ValueViewHolder>() {

    inner class ValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: AppCompatTextView = itemView.findViewById(R.id.name)
        var numberView: AppCompatTextView = itemView.findViewById(R.id.number)
        var infoIcon: ImageView = itemView.findViewById(R.id.infoIcon)
    }

    interface ValueClickListener {
        fun onValueClick(textData: TextData)
    }


    override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
        val textData = texts[position]
        holder.nameView.text = textData.styleValue
        // The number is the position plus one, so the first row reads "1" and the tenth reads
        // "10". It is made VISIBLE on every bind.
        holder.numberView.text = "" + (position + 1)
        holder.numberView.visibility = View.VISIBLE
        holder.itemView.setOnClickListener {
            listener.onValueClick(textData)
        }

        // Both branches set the visibility, so a recycled row does not keep the previous item's
        // icon state.
        if (textData.isLowerSupport) {
            holder.infoIcon.visibility = View.GONE
        } else {
            holder.infoIcon.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return texts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_style_value_layout, parent, false)
        return ValueViewHolder(view)
    }
}
