/*
 * Shows stock and custom text styles in a RecyclerView, with sorting, removal and an add-style
 * action. setupViews loads the styles off the UI thread. Then, on the UI thread, it fills
 * textDataList, builds a StyleAdapter over it, and only after that wires the sort menu.
 * onCreateView inflates the view and runs setupViews once per instance, and onResume reruns
 * setupViews on the cached view when the shared needsRefresh flag is set. Removing a custom style
 * edits both the list saved in StylePreferences and the shown list.
 */
package `in`.elnetra

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.pojos.TextData
import `in`.elnetra.preferences.StylePreferences

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class StyleListFragment : Fragment() {

    /**
     * Filled on the UI thread after each load and passed to StyleAdapter; onStyleRemove removes
     * rows from it directly.
     */
    val textDataList = mutableListOf<TextData>()
    lateinit var textStyleAdapter: StyleAdapter
    /**
     * Set to the view's context; the add-style click casts it to MainActivity, so the fragment
     * must be hosted there.
     */
    lateinit var activityContext: Context
    private var contentView: View? = null
    private lateinit var sortIcon: ImageView

    private fun setupViews(v: View) {
        activityContext = v.context
        sortIcon = v.findViewById(R.id.sort_style)
        val recyclerView = v.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(v.context, RecyclerView.VERTICAL, false)
        val progressBar = v.findViewById<ProgressBar>(R.id.progress_bar)
        progressBar.visibility = View.VISIBLE
        // Loading and conversion run on a background thread, and the progress bar stays visible
        // until the UI-thread block attaches the adapter.
        doAsync {
            val styles = StyleHelper.getCustomAndStockStyles(activityContext)
            // Any return value is discarded; the list displayed next is styles itself.
            StyleHelper.convertText(activityContext, "Stylish Text", styles)
            uiThread {
                // Clearing first makes a rerun from onResume replace the rows instead of appending
                // a second copy.
                textDataList.clear()
                textDataList.addAll(styles)
                textStyleAdapter = StyleAdapter(true,
                    textDataList,
                    activityContext,
                    object : StyleAdapter.StyleClickListener {
                        override fun onStyleRemove(data: TextData) {
                            val characterMap = StylePreferences.init(this@StyleListFragment.activityContext).customStyleList
                            // With no saved custom styles, nothing is removed and the row stays.
                            if (characterMap.characterMapList.size > 0) {
                                characterMap.characterMapList.forEach {
                                    // Names are matched ignoring case. An entry without a name is
                                    // listed as "null", so its own row removes it.
                                    if (("" + it.styleName).equals(data.styleName, true)) {
                                        // The return below leaves onStyleRemove itself because
                                        // forEach is inline, so only the first matching entry is
                                        // removed and iteration stops over the list just changed.
                                        characterMap.characterMapList.remove(it)
                                        textDataList.remove(data)
                                        // The changed list is written back through the
                                        // customStyleList setter, so the saved styles match what
                                        // is shown.
                                        StylePreferences.init(this@StyleListFragment.activityContext)
                                            .customStyleList = characterMap
                                        textStyleAdapter.notifyDataSetChanged()
                                        return
                                    }
                                }
                            }
                        }

                        override fun onCopy(formattedText: String, styleName: String) {

                        }

                        override fun onApply(isLowerSupport: Boolean, styleValue: String, styleName: String) {
                            StyleHelper.startCopyStyleActivity(isLowerSupport, styleValue, styleName, activityContext)
                        }
                    })
                recyclerView.adapter = textStyleAdapter
                progressBar.visibility = View.GONE

                // The sort icon gets its listener only here, after loading, so taps before the
                // first load finishes do nothing.
                sortIcon.setOnClickListener {
                    val popup = PopupMenu(activityContext, sortIcon)
                    popup.menuInflater.inflate(R.menu.sort_styles, popup.menu)
                    popup.setOnMenuItemClickListener { item ->
                        when (item.itemId) {
                            R.id.custom -> doAsync {
                                // The sorted copy is written back into the adapter's own list with
                                // clear and addAll on the UI thread, so the adapter keeps the same
                                // list object.
                                val sortedList = textStyleAdapter.styles!!.sortedWith(CustomComparator()).toMutableList()
                                uiThread {
                                    textStyleAdapter.styles!!.clear()
                                    textStyleAdapter.styles!!.addAll(sortedList)
                                    textStyleAdapter.notifyDataSetChanged()
                                }
                            }
                            // sortedWith is stable, so tied entries keep their current order:
                            // sorting by custom and then by favorite leaves custom styles first
                            // within the favorites and within the rest.
                            R.id.favorite -> doAsync {
                                val sortedList = textStyleAdapter.styles!!.sortedWith(FavoriteComparator()).toMutableList()
                                uiThread {
                                    textStyleAdapter.styles!!.clear()
                                    textStyleAdapter.styles!!.addAll(sortedList)
                                    textStyleAdapter.notifyDataSetChanged()
                                }
                            }
                            // Entries with isEnabledForWindow false move to the top, as
                            // EnabledComparator orders them.
                            R.id.enabled -> doAsync {
                                val sortedList = textStyleAdapter.styles!!.sortedWith(EnabledComparator()).toMutableList()
                                uiThread {
                                    textStyleAdapter.styles!!.clear()
                                    textStyleAdapter.styles!!.addAll(sortedList)
                                    textStyleAdapter.notifyDataSetChanged()
                                }
                            }
                            else -> return@setOnMenuItemClickListener false
                        }
                        return@setOnMenuItemClickListener true
                    }
                    popup.show()
                }
            }
        }

        // Each click hands MainActivity a new ActionListener; AddStyleActivity is launched only
        // from its onClosed or onFailed callbacks, never from the click itself.
        v.findViewById<View>(R.id.add_new_style).setOnClickListener {
            (activityContext as MainActivity)
                .setActionListener(object : MainActivity.ActionListener {
                    override fun onClosed() {
                        // AddStyleActivity starts once, when the ad closes or fails.
                        AddStyleActivity.launch(activityContext)
                    }

                    override fun onFailed() {
                        AddStyleActivity.launch(activityContext)
                    }

                    // onLoaded only shows the ad when it is ready. The activity starts from the
                    // later close callback.
                    override fun onLoaded() {
                        if ((activityContext as MainActivity).interstitial.isReady()) {
                            (activityContext as MainActivity).interstitial.show()
                        }
                    }

                    // An ad that opens or leaves the app is closed later, which starts it.
                    override fun onOpened() {
                    }

                    override fun onLeftApplication() {
                    }
                })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept, so later calls return it unchanged and skip setupViews;
        // reloading goes through onResume instead.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_style_list, container, false)
            activityContext = contentView!!.context
            setupViews(contentView!!)
        }
        return contentView
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            // contentView is non-null here because onCreateView runs before onResume and never
            // clears it; setupViews reloads the styles and replaces the adapter.
            setupViews(contentView!!)
            needsRefresh = false
        }
    }

    companion object {
        // When set, the style list is rebuilt on the next onResume
        private var needsRefresh = false

        /**
         * The flag lives in the companion, so every StyleListFragment shares it, and the first one
         * to resume while it is set clears it.
         */
        fun setNeedsRefresh(needsRefresh: Boolean) {
            this.needsRefresh = needsRefresh
        }
    }
}
