/*
 * Shows a list of text styles in a RecyclerView, loading them on a background thread and filling
 * the list and adapter on the UI thread. Removing a style also removes its name from the stored
 * decorative styles. A sort popup reorders the adapter's list, and a dialog lets the user restyle
 * the list's preview text with the value of a chosen style. The add button waits for an
 * interstitial ad to close or fail before it opens the add screen, and a shared flag set through
 * the companion makes the next onResume rebuild the list.
 */
package `in`.elnetra

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import `in`.elnetra.pojos.TextData
import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.i.ValueAdapter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class StyleListFragment2 : Fragment() {

    /**
     * Holds the styles passed to StyleAdapter; this fragment clears, refills, removes from and
     * restyles it in place, then calls notifyDataSetChanged.
     */
    val textDataList: MutableList<TextData> = ArrayList()
    /**
     * Caches the inflated view, so onCreateView inflates and loads only once and later calls
     * return the same view with its list.
     */
    private var contentView: View? = null
    /**
     * Set only inside uiThread after loading; the style-text listener that opens the dialog is
     * attached after this, so the dialog's use of it follows assignment.
     */
    lateinit var textStyleAdapter: StyleAdapter

    private lateinit var styleText: ImageView
    private lateinit var sortIcon: ImageView
    /**
     * Taken from the inflated view; through appContext it is used for preferences and helpers and
     * is also cast to MainActivity.
     */
    private lateinit var context: Context

    val appContext: Context
        get() = context

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(contentView == null){
            contentView = inflater.inflate(R.layout.fragment_style_list, container, false)
            context = contentView!!.context
            initViews(contentView!!)
        }
        return contentView

    }

    /**
     * Runs from onCreateView and again from onResume when a reload is pending; each run reloads
     * the styles, builds a new adapter and reattaches every listener.
     */
    private fun initViews(contentView: View) {

        val listRV = contentView.findViewById<RecyclerView>(R.id.rv_fragment_style_list)
         styleText = contentView.findViewById(R.id.textStyle)
         sortIcon = contentView.findViewById(R.id.sort_style)
        listRV.layoutManager = LinearLayoutManager(contentView.context, LinearLayoutManager.VERTICAL, false)

        val pb = contentView.findViewById<ProgressBar>(R.id.progress_bar)

        // Stays visible until the uiThread block has attached the adapter.
        pb.visibility = View.VISIBLE
         doAsync {


             // Styles are loaded and given the "Stylish Text" preview off the main thread, and the
             // list and adapter are filled only after that, in uiThread.
             val styles = StyleHelper.getAllStyles(appContext)
             StyleHelper.applyTextStyle(appContext, "Stylish Text", styles)

             uiThread {

                 // Clearing first means a reload from onResume replaces the entries instead of
                 // appending a second copy.
                 textDataList.clear()
                 textDataList.addAll(styles)

                 textStyleAdapter = StyleAdapter(true, textDataList, contentView.context, object : StyleAdapter.StyleClickListener{
                     override fun onStyleRemove(data: TextData) {
                         // Removes the first stored name that matches data.styleName ignoring
                         // case, then saves. For example, with stored names Bold and Wave,
                         // removing wave leaves only Bold. If the stored list is empty, nothing is
                         // removed, not even from the screen.
                         val decorativeStyles = StylePreferences.init(appContext).decorativeStyles
                         if(decorativeStyles.styleList.isNotEmpty()){
                             for (style in decorativeStyles.styleList){
                                 if(style.equals(data.styleName, true)){
                                     decorativeStyles.styleList.remove(style)
                                     // Stops right after the removal, so the loop does not go on
                                     // over a list it has just changed, and only one matching name
                                     // is removed.
                                     break
                                 }
                             }
                             // Assigning through the property writes the edited list back to the
                             // preferences.
                             StylePreferences.init(appContext).decorativeStyles = decorativeStyles
                             textDataList.remove(data)
                             textStyleAdapter.notifyDataSetChanged()
                         }
                     }

                     override fun onCopy(styleValue: String, styleName: String) {
                     }

                     override fun onApply(isLowerSupport: Boolean, styleValue: String, styleName: String) {
                         StyleHelper.startCopyStyleActivity(true, styleValue, styleName, contentView.context)
                     }
                 })

                 listRV.adapter = textStyleAdapter

                 styleText.setOnClickListener {
                     showStylesDialog()
                 }

                 pb.visibility = View.GONE

                 sortIcon.setOnClickListener {
                     val menu = PopupMenu(appContext, sortIcon)
                     menu.menuInflater.inflate(R.menu.style_list_sort_menu, menu.menu)
                     // Each option sorts a copy of the adapter's list off the main thread, then
                     // swaps its contents on the UI thread. compareByDescending on a Boolean puts
                     // true first, and sortedWith keeps the original order within each group. For
                     // the enabled option, the negation puts styles whose isEnabledForWindow is
                     // false at the top.
                     menu.setOnMenuItemClickListener {
                         when(it.itemId){

                             R.id.sort_op_custom -> {
                                 doAsync {
                                     val styleList = textStyleAdapter.styles!!.sortedWith(compareByDescending<TextData> { it.isCustom }).toMutableList()
                                     uiThread {
                                         textStyleAdapter.styles!!.clear()
                                         textStyleAdapter.styles!!.addAll(styleList)
                                         textStyleAdapter.notifyDataSetChanged()
                                     }
                                 }
                                 return@setOnMenuItemClickListener true
                             }

                             R.id.sort_op_favorite -> {
                                 doAsync {
                                     val styleList = textStyleAdapter.styles!!.sortedWith(compareByDescending<TextData> { it.isFavorite }).toMutableList()
                                     uiThread {
                                         textStyleAdapter.styles!!.clear()
                                         textStyleAdapter.styles!!.addAll(styleList)
                                         textStyleAdapter.notifyDataSetChanged()
                                     }
                                 }
                                 return@setOnMenuItemClickListener true
                             }

                             R.id.sort_op_enabled -> {
                                 doAsync {
                                     val styleList = textStyleAdapter.styles!!.sortedWith(compareByDescending<TextData> { !it.isEnabledForWindow }).toMutableList()
                                     uiThread {
                                         textStyleAdapter.styles!!.clear()
                                         textStyleAdapter.styles!!.addAll(styleList)
                                         textStyleAdapter.notifyDataSetChanged()
                                     }
                                 }
                                 return@setOnMenuItemClickListener true
                             }

                         }
                         // Unknown item ids return false, so the menu treats them as not handled.
                         return@setOnMenuItemClickListener false
                     }
                     menu.show()
                 }
             }

         }


        // The host must be MainActivity because of the cast. The add screen opens only from
        // onClosed or onFailed.
        contentView.findViewById<View>(R.id.add_style_fab).setOnClickListener { view ->

            (appContext as MainActivity).setActionListener(object: MainActivity.ActionListener{
                override fun onClosed() {
                    AddDecorativeStyleActivity.start(appContext)
                }

                override fun onFailed() {
                    AddDecorativeStyleActivity.start(appContext)
                }

                override fun onLoaded() {
                    // onLoaded shows the interstitial only when it reports ready, and opens nothing
                    // itself.
                    if((appContext as MainActivity).interstitial.isReady()){
                        (appContext as MainActivity).interstitial.show()
                    }
                }

                // An ad that opens or leaves the app is closed later, which starts the screen.
                override fun onOpened() {
                }

                override fun onLeftApplication() {
                }
            })
        }

    }

    /**
     * Shows the dialog at once with its progress bar, then loads the custom and stock styles in
     * the background and renders each one with the current input text. Tapping an entry applies
     * its styleValue to the main list's preview, refreshes the list and closes the dialog.
     */
    private fun showStylesDialog() {

        val dialogView = LayoutInflater.from(context).inflate(R.layout.layout_styles_dialog, null)
        val stylesRV = dialogView.findViewById<RecyclerView>(R.id.rv_styles_dialog)
        val pbDialog = dialogView.findViewById<ProgressBar>(R.id.progress_bar)
        stylesRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        val dialog = AlertDialog.Builder(context).create()
        dialog.setView(dialogView)
        dialog.show()

            doAsync {
                val textStyleList = ArrayList<TextData>()
                textStyleList.addAll(StyleHelper.getCustomAndStockStyles(appContext))

                // An empty input falls back to the same sample text that the main list uses.
                var previewText = (activity as MainActivity).inputEditText.text.toString()
                if (previewText.isEmpty()) {
                    previewText = "Stylish Text"
                }

                StyleHelper.convertText(appContext, previewText, textStyleList)

                uiThread {
                    pbDialog.visibility = View.GONE
                    stylesRV.adapter =
                        ValueAdapter(textStyleList, appContext, object : ValueAdapter.ValueClickListener {
                            override fun onValueClick(data: TextData) {
                                // Restyles textDataList in place, which is why notifying the
                                // existing adapter is enough.
                                StyleHelper.applyTextStyle(appContext, data.styleValue, textDataList)
                                textStyleAdapter.notifyDataSetChanged()
                                dialog.dismiss()
                            }

                        })
                }
            }
    }

    /**
     * Reuses the cached view, so a pending reload rebuilds the list and adapter without inflating
     * again, and then clears the flag.
     */
    override fun onResume() {
        super.onResume()
        if(reloadPending){
            initViews(contentView!!)
            reloadPending = false
        }
    }

    companion object {

        /**
         * Lives in the companion, so it is shared by every instance of this fragment rather than
         * held by one.
         */
        private var reloadPending = false

        // Makes the next onResume rebuild the style list.
        fun requestReload(pending: Boolean){
            reloadPending = pending
        }

    }
}
