/*
 * Lists number styles in a RecyclerView. onCreateView inflates the view once and calls
 * setupRecyclerView. On a background thread, setupRecyclerView loads the styles, builds a
 * StyleAdapter over them and passes them with the digits 0 to 9 to StyleHelper.applyNumberStyle;
 * it then attaches the adapter on the UI thread. Only the apply callback acts, opening the
 * copy-style screen through StyleHelper.
 */
package `in`.elnetra

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.pojos.TextData

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class StyleSelectFragment : Fragment() {

    val textDataList = mutableListOf<TextData>()
    lateinit var textStyleAdapter: StyleAdapter
    lateinit var activityContext: Context
    private var contentView: View? = null

    private fun setupRecyclerView(v: View) {
        val recyclerView = v.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(v.context, RecyclerView.VERTICAL, false)
        doAsync {
            // No clear is needed because onCreateView calls this only while contentView is null,
            // so the list is filled once.
            textDataList.addAll(StyleHelper.getNumberStyles(activityContext))
            textStyleAdapter = StyleAdapter(true, true, textDataList, v.context, object : StyleAdapter.StyleClickListener {
                override fun onStyleRemove(data: TextData) {

                }

                override fun onCopy(formattedText: String, styleName: String) {

                }

                override fun onApply(isLowerSupport: Boolean, styleValue: String, styleName: String) {
                    // Always passes true in place of isLowerSupport for number styles.
                    StyleHelper.startCopyStyleActivity(true, styleValue, styleName, activityContext)
                }
            })
            // Runs on the background thread over textDataList before uiThread attaches the
            // adapter, so no row binds while it works.
            StyleHelper.applyNumberStyle(activityContext, "0123456789", textDataList, -1)
            uiThread {
                recyclerView.adapter = textStyleAdapter
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_tab_text_styles, container, false)
            contentView?.let {
                // activityContext must be set before setupRecyclerView, whose background block
                // reads it.
                activityContext = it.context
                setupRecyclerView(it)
            }
        }
        return contentView
    }
}
