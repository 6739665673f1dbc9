/*
 * Shows a searchable list of named texts: the view is inflated once and kept in rootView, the
 * items are loaded off the main thread, and only after they arrive does the list get its adapter
 * and the search box its filter listener. Each edit rebuilds the adapter from textItems, with
 * either the whole list or the entries whose name contains the typed text. Row clicks fall to the
 * adapter's copy action because no click listener is passed.
 */
package `in`.elnetra.m.a

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import `in`.elnetra.R
import `in`.elnetra.m.a.h.TextListAdapter
import `in`.elnetra.repeater.appUtills.NamedText
import `in`.elnetra.repeater.appUtills.StyleTextUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class SearchFragment : Fragment() {
    // JVM getter named apart from Fragment.getContext()
    @get:JvmName("getViewContext")
    lateinit var context: Context
    /**
     * Cached so a later onCreateView returns the same view tree instead of inflating again and
     * restarting the load.
     */
    private var rootView: View? = null
    private lateinit var searchEditText: EditText
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    /**
     * Holds the full loaded set that every filter pass scans; its contents are replaced, but the
     * list object itself stays the same.
     */
    val textItems: MutableList<NamedText> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search, container, false)
            context = rootView!!.context
            searchEditText = rootView!!.findViewById(R.id.searchEt)
            recyclerView = rootView!!.findViewById(R.id.recyclerView)
            progressBar = rootView!!.findViewById(R.id.progressBar)
            progressBar.visibility = View.VISIBLE
            // Loading runs on a background thread, and the uiThread block below is where views are
            // touched, since Android views may only be changed on the main thread.
            doAsync {
                val items = StyleTextUtils.instance.loadShareItems(context)
                uiThread {
                    textItems.clear()
                    textItems.addAll(items)
                    val linearLayoutManager =
                        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    recyclerView.layoutManager = linearLayoutManager
                    recyclerView.adapter = TextListAdapter(context, textItems, null)
                    progressBar.visibility = View.GONE
                    // Attached only after loading finishes, so text typed while the progress bar
                    // is showing does not filter anything until the next edit.
                    searchEditText.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable) {
                            val query = s.toString()
                            // Clearing the box restores the full list.
                            if (query.isEmpty()) {
                                recyclerView.adapter = TextListAdapter(context, textItems, null)
                            } else {
                                val matches = ArrayList<NamedText>()
                                for (item in textItems) {
                                    // Case-sensitive substring test: for a name of "Bold", the
                                    // query "Bo" matches but "bo" does not.
                                    if (item.name.contains(query)) {
                                        matches.add(item)
                                    }
                                }
                                // A fresh adapter is built on each edit, and an empty matches list
                                // simply shows no rows.
                                recyclerView.adapter = TextListAdapter(context, matches, null)
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {

                        }

                        override fun onTextChanged(
                            s: CharSequence,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {

                        }
                    })

                }
            }
        }
        return rootView
    }

}
