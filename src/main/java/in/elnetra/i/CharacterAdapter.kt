/*
 * Lists Characters items in a RecyclerView and hands each tapped item to a CharacterClickListener
 * supplied by the caller. Each row shows the character text and keeps a 1-based position number
 * hidden. An info icon is shown only when the item's isLowerSupported is false. The adapter only
 * reads the list it was given and makes no changes to it.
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
import `in`.elnetra.pojos.Characters

class CharacterAdapter(
    private val characters: List<Characters>,
    private val context: Context,
    private val listener: CharacterClickListener
) : RecyclerView.Adapter<CharacterAdapter.CharacterViewHolder>() {

    inner class CharacterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: AppCompatTextView = itemView.findViewById(R.id.characterName)
        var numberView: AppCompatTextView = itemView.findViewById(R.id.number)
        var infoIcon: ImageView = itemView.findViewById(R.id.infoIcon)

    }

    interface CharacterClickListener {
        fun onCharacterClick(characters: Characters)
    }

    override fun onBindViewHolder(holder: CharacterViewHolder, position: Int) {
        val item = characters[position]
        holder.nameView.text = item.character
        // The number is still filled in below (position 0 gives "1"), but the view is GONE, so it
        // is never shown.
        holder.numberView.visibility = View.GONE
        holder.numberView.text = "" + (position + 1)
        holder.itemView.setOnClickListener {
            listener.onCharacterClick(item)
        }
        // Both branches set the visibility, so a recycled row never keeps the icon state of an
        // earlier item.
        if (item.isLowerSupported) {
            holder.infoIcon.visibility = View.GONE
        } else {
            holder.infoIcon.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return characters.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CharacterViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_characters_layout, parent, false)
        return CharacterViewHolder(view)
    }
}
