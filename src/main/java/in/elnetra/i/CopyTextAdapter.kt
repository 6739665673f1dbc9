/*
 * Lists TextData items by their styleValue text. A tap passes the item to a TextClickListener, and
 * a long press copies the styleValue to the clipboard through StyleHelper. Every position reports
 * view type 1, so one row layout serves the whole list. The 1-based position number is set on each
 * row but kept hidden.
 */
package `in`.elnetra.i

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import `in`.elnetra.R
import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.pojos.TextData

class CopyTextAdapter(
    private val texts: MutableList<TextData>,
    private val context: Context,
    private val listener: TextClickListener
) : RecyclerView.Adapter<CopyTextAdapter.TextViewHolder>() {

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var valueView: AppCompatTextView = itemView.findViewById(R.id.name)
        var numberView: AppCompatTextView = itemView.findViewById(R.id.number)
    }

    interface TextClickListener {
        fun onTextClick(textData: TextData)
    }

    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val textData = texts[position]
        holder.valueView.text = textData.styleValue
        // Position 0 shows "1", but the view is set to GONE on the next line, so the number stays
        // hidden.
        holder.numberView.text = "" + (position + 1)
        holder.numberView.visibility = View.GONE
        holder.itemView.setOnClickListener {
            listener.onTextClick(textData)
        }
        // Returning true marks the long press as handled, so the tap listener does not also fire
        // when the finger lifts.
        holder.itemView.setOnLongClickListener {
            StyleHelper.copyToClipboard(textData.styleValue, "", context)
            true
        }
    }

    override fun getItemCount(): Int {
        return texts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_text_copy_layout, parent, false)
        return TextViewHolder(view)
    }
}
