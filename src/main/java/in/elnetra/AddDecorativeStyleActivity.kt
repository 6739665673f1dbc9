/*
 * Screen for composing a decorative text: tapping an item in a five-column symbol grid appends it
 * to the input, and every edit rewrites a preview made of the trimmed input, two spaces, and its
 * reverse. Leaving with a non-empty preview opens a save dialog, which prepends the preview to the
 * stored style list and asks the list fragment to reload. When hasSku() is false, an interstitial
 * loaded in onCreate may be shown before the screen closes. The banner follows the activity
 * lifecycle, and decorations load off the main thread before the adapter is set on it.
 */
package `in`.elnetra

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import `in`.elnetra.i.CopyTextAdapter
import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.notification.AppLogger
import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.pojos.TextData
import `in`.elnetra.repeater.appUtills.StyleTextUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class AddDecorativeStyleActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var recyclerViewEmoji: RecyclerView
    private lateinit var editText: EditText
    lateinit var styleText: AppCompatEditText
    private lateinit var deleteTextBtn: ImageView
    private lateinit var arrowBack: ImageView
    private lateinit var savebtn: AppCompatTextView
    lateinit var adView: AdView

    /**
     * Stays null when hasSku() was true in onCreate, so every use checks it first.
     */
    var interstitialAd: InterstitialAd? = null

    /**
     * Holds the activity itself and is passed wherever a Context is needed.
     */
    val context: Context = this

    companion object {
        /**
         * Launches the screen, then refreshes the notification through StyleHelper.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AddDecorativeStyleActivity::class.java))
            StyleHelper.updateNotification(context)
        }
    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // An empty preview closes the screen at once and announces the change; otherwise the
        // dialog opens with shouldExit true, so cancelling still leaves.
        if (styleText.text.toString().trim().isEmpty())
            super.onBackPressed().also {
                StyleHelper.notifyStylesChanged(context)
            }
        else buildSaveDialog(true)
    }

    override fun onClick(v: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_add_decorative_style)

        adView = findViewById(R.id.adView)
        recyclerViewEmoji = findViewById(R.id.recyclerViewEmoji)
        deleteTextBtn = findViewById(R.id.deleteTextBtn)
        recyclerViewEmoji.layoutManager = GridLayoutManager(context, 5)

        // The adapter's click callback reads editText only when an item is tapped, and by then
        // onCreate has assigned it.
        loadDecorations()

        styleText = findViewById(R.id.styleText)
        editText = findViewById(R.id.editText)

        styleText.setText("")

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The preview follows trimmed input: typing " abc " gives "abc  cba", and blank input
            // clears the preview.
            override fun afterTextChanged(s: Editable) {
                val editedText = s.toString().trim()

                // Preview is the text followed by its mirrored copy
                if (editedText.isNotEmpty()) {
                    // StringBuilder.reverse keeps surrogate pairs together, so emoji stay intact
                    // when mirrored.
                    val reversed = StringBuilder(editedText).reverse()
                    val value = "$editedText  $reversed"
                    styleText.setText(value)
                } else {
                    styleText.setText("")
                }
            }
        })

        deleteTextBtn.setOnClickListener {
            // Clearing the input fires afterTextChanged, which also empties the preview.
            editText.setText("")
        }

        arrowBack = findViewById(R.id.arorow_back)
        savebtn = findViewById(R.id.savebtn)

        arrowBack.setOnClickListener {
            // Same rule as onBackPressed: exit straight away only when there is nothing to save.
            val isEmpty = styleText.text.toString().trim().isEmpty()

            if (isEmpty)
                super.onBackPressed().also {
                    StyleHelper.notifyStylesChanged(context)
                }
            else buildSaveDialog(true)
        }

        savebtn.setOnClickListener {
            val isEmpty = styleText.text.toString().trim().isEmpty()

            // Saving needs a non-empty preview; otherwise a toast reports that there is no
            // decoration.
            if (!isEmpty) buildSaveDialog(false)
            else StyleHelper.showToast(context, getString(R.string.no_decoration))
        }

        if (!StylePreferences.init(context).hasSku()) {
            MobileAds.initialize(context, getString(R.string.app_id))
            interstitialAd = InterstitialAd(this)
            interstitialAd?.setAdUnitId(context.getString(R.string.interstitial_unit_id))

            // The interstitial was assigned just above, and loading starts now so it may be ready
            // when a save completes.
            StyleTextUtils.loadInterstitial(context, interstitialAd!!)
        }
    }

    override fun onPause() {
        adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The banner is requested and resumed only while a network connection is reported.
        if (StyleTextUtils.isNetworkAvailable(context)) {
            StyleTextUtils.showBanner(context, adView)
            adView.resume()
        }
    }

    private fun loadDecorations() {
        // Builds the grid list off the main thread: symbol styles first, then each copy item's
        // trimmed text wrapped in a TextData with an empty first field.
        doAsync {
            val copyItems = StyleTextUtils.loadCopyItems(context)
            val decorations = StyleHelper.getSymbolStyles(context)
            val allDecorations = mutableListOf<TextData>()

            allDecorations.addAll(decorations)
            decorations.clear()

            copyItems.forEach { item ->
                val trimmed = item.text.trim()
                allDecorations.add(TextData("", trimmed))
            }

            copyItems.clear()

            uiThread {
                recyclerViewEmoji.adapter = CopyTextAdapter(allDecorations, context,
                        object : CopyTextAdapter.TextClickListener {
                            override fun onTextClick(textData: TextData) {
                                // Appends the tapped item's styleValue to the input, and the text
                                // watcher then rebuilds the preview.
                                editText.setText("${editText.text}${textData.styleValue}")
                            }
                        })
            }
        }
    }

    /**
     * shouldExit is true when opened from back navigation, so cancel also leaves the screen. From
     * the save button it is false, and cancel only closes the dialog.
     */
    private fun buildSaveDialog(shouldExit: Boolean) {
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_save_text, null)

        val dialog = AlertDialog.Builder(context).create()
        dialog.setView(layout)

        val textTitle = layout.findViewById<EditText>(R.id.nameEt)
        val saveBtn = layout.findViewById<Button>(R.id.btnsave)
        val cancelBtn = layout.findViewById<Button>(R.id.cancel)

        // The name field is hidden, so only the preview text is stored.
        textTitle.visibility = View.INVISIBLE

        saveBtn.setOnClickListener {
            // Blocks repeat taps while the save runs; the button is re-enabled only when the text
            // is a duplicate.
            saveBtn.isClickable = false

            val hasStyle = StyleHelper.hasDecorativeStyle(context, styleText.text.toString())

            if (hasStyle) {
                StyleHelper.showToast(context, getString(R.string.style_already_saved))
                saveBtn.isClickable = true
            }

            if (!hasStyle) {
                val styles = StylePreferences.init(context).getDecorativeStyles()

                AppLogger.logger.log("Saved Decoration : ${styleText.text}", StylePreferences::class.java)

                // Index 0 puts the newest style at the front of the stored list.
                styles.styleList.add(0, styleText.text.toString())

                StylePreferences.init(context).saveDecorativeStyles(styles)
                // Tells StyleListFragment2 to reload so the new entry appears there.
                StyleListFragment2.requestReload(true)

                dialog.dismiss()

                // The ad is shown only when it exists, has loaded and hasSku() is false; otherwise
                // the screen closes at once.
                if (interstitialAd != null && interstitialAd!!.isLoaded && !StylePreferences.init(context).hasSku()) {
                    interstitialAd!!.show()
                    interstitialAd!!.setAdListener(object : AdListener() {
                        // Closing the ad finishes the screen and announces the change.
                        override fun onAdClosed() {
                            // Calls AppCompatActivity's onBackPressed directly, which skips this
                            // class's override; that override would reopen the dialog because the
                            // preview is still non-empty.
                            super@AddDecorativeStyleActivity.onBackPressed()
                            StyleHelper.notifyStylesChanged(context)
                        }
                    })
                } else {
                    super@AddDecorativeStyleActivity.onBackPressed()
                    StyleHelper.notifyStylesChanged(context)
                }
            }
        }

        cancelBtn.setOnClickListener {
            // Without shouldExit, cancel only closes the dialog and editing goes on.
            dialog.dismiss()

            if (shouldExit) {
                // Inside this lambda, super still refers to the superclass, so the override and
                // its dialog are skipped here too.
                super.onBackPressed()
                StyleHelper.notifyStylesChanged(context)
            }
        }

        dialog.show()
    }
}
