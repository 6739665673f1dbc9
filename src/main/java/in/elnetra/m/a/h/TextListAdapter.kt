/*
 * Shows NamedText entries in a RecyclerView, one row each, with the name as the title and the text
 * as the value. Both row buttons are hidden. Tapping a row hands the text to the listener given at
 * construction, or copies the text through StyleTextUtils when that listener is null.
 */
package `in`.elnetra.m.a.h

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import `in`.elnetra.R
import `in`.elnetra.ShuffleStyleAdapter
import `in`.elnetra.pojos.TextData
import `in`.elnetra.repeater.appUtills.NamedText
import `in`.elnetra.repeater.appUtills.StyleTextUtils

public class TextListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private val mContext: Context
    private var mClickListener: ShuffleStyleAdapter.ShuffleActionListener?
    private val items: List<NamedText>

    constructor(
        context: Context,
        items: List<NamedText>,
        clickListener: ShuffleStyleAdapter.ShuffleActionListener?
    ) {
        mContext = context
        this.items = items
        mClickListener = clickListener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates ItemViewHolder, so this cast holds.
        holder as ItemViewHolder
        val item = items[position]
        holder.titleView.setText(item.name)
        holder.valueView.setText(item.text)
        holder.clipboardButton.visibility = View.GONE
        holder.shareButton.visibility = View.GONE
        // The branch is chosen on each bind from the listener passed in; SearchFragment passes
        // null, so its rows take the copy path.
        if (null != mClickListener) {
            holder.rootView.setOnClickListener(View.OnClickListener {
                // The same text is passed for both TextData arguments, along with the row position
                // captured at bind time.
                mClickListener!!.onStyleSelected(
                    TextData(
                        item.text,
                        item.text
                    ), position
                )
            })
        } else {
            holder.rootView.setOnClickListener(View.OnClickListener {
                StyleTextUtils.instance.copyText(mContext, item.text)
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View =
            LayoutInflater.from(mContext).inflate(R.layout.item_text_list, parent, false)
        return ItemViewHolder(itemView)
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets text,
     * visibility and the click handler.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: AppCompatTextView
        val valueView: AppCompatTextView
        val clipboardButton: ImageButton
        val shareButton: ImageButton
        val rootView: View

        init {
            titleView = itemView.findViewById(R.id.title)
            valueView = itemView.findViewById(R.id.value)
            clipboardButton = itemView.findViewById(R.id.btnClipBoard)
            shareButton = itemView.findViewById(R.id.btnShare)
            rootView = itemView
        }
    }
}
