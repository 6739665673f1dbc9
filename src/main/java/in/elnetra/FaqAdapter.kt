/*
 * Feeds a RecyclerView with FAQ entries. onCreateViewHolder inflates a faq_item row, FaqViewHolder
 * looks up its question and answer views once per row, and onBindViewHolder fills them from the
 * entry at that position with "Q: " and "A: " prefixes.
 */
package `in`.elnetra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import `in`.elnetra.pojos.FaqList

class FaqAdapter(private val faqs: List<FaqList>) : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent only
        // supplies layout params.
        val faqView = inflater.inflate(R.layout.faq_item, parent, false)
        return FaqViewHolder(faqView)
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        holder.questionView.text = "Q: ${faqs[position].question}"
        holder.answerView.text = "A: ${faqs[position].answer}"
    }

    override fun getItemCount(): Int {
        return faqs.size
    }

    inner class FaqViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val questionView: AppCompatTextView = view.findViewById(R.id.question)
        val answerView: AppCompatTextView = view.findViewById(R.id.answer)
    }
}
