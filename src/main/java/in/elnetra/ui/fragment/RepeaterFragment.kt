/*
 * Repeats a user-entered text a chosen number of times, optionally putting a line break after each
 * copy, and shows the result in an editable output field that can be copied or shared. All views
 * are looked up once in onCreateView and cached in rootView, and the click handler and two text
 * watchers are wired there. The watchers keep the output-size label in step with both the input
 * text and the repeat count. Generation runs on a background thread through doAsync and posts
 * progress and the final text back with uiThread. A style picker dialog previews styles on the
 * current input and replaces the input with the chosen one, and the banner ad follows the resume
 * and pause lifecycle.
 */
package `in`.elnetra.ui.fragment

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import `in`.elnetra.R
import `in`.elnetra.i.ValueAdapter
import `in`.elnetra.i.ValueAdapter.ValueClickListener
import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.pojos.TextData
import `in`.elnetra.repeater.appUtills.StyleTextUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class RepeaterFragment : Fragment(), View.OnClickListener {

    /**
     * Cached root view: onCreateView inflates only while this is null, so later calls return the
     * same view with its listeners already attached. Every lateinit field is assigned inside that
     * branch, so no other method may run before onCreateView.
     */
    private var rootView: View? = null
    /**
     * Taken from the inflated view and used for dialogs, messages, style lookup and the ad calls.
     */
    private lateinit var context: Context
    private lateinit var inputEditText: EditText
    private lateinit var repeatLimitInput: EditText
    private lateinit var newLineCheckBox: AppCompatCheckBox
    private lateinit var outputSizeText: AppCompatTextView
    private lateinit var resetButton: Button
    private lateinit var generateButton: Button
    private lateinit var clipboardButton: ImageButton
    private lateinit var shareButton: ImageButton
    private lateinit var outputEditText: EditText
    lateinit var adView: AdView

    /**
     * A new dialog is built on each generateText call, and this field holds the most recent one so
     * the background callbacks can update and dismiss it.
     */
    private lateinit var progressDialog: ProgressDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_repeater, container, false)
            context = rootView!!.context
            inputEditText = rootView!!.findViewById(R.id.enterTextEt)
            repeatLimitInput = rootView!!.findViewById(R.id.repeatLimitEt)
            newLineCheckBox = rootView!!.findViewById(R.id.cbNewLine)
            outputSizeText = rootView!!.findViewById(R.id.tvOutputContentSize)
            resetButton = rootView!!.findViewById(R.id.btnReset)
            generateButton = rootView!!.findViewById(R.id.btnGenerate)
            clipboardButton = rootView!!.findViewById(R.id.iBtnClipBoard)
            shareButton = rootView!!.findViewById(R.id.iBtnShare)
            outputEditText = rootView!!.findViewById(R.id.edOutput)
            adView = rootView!!.findViewById(R.id.adView)

            resetButton.setOnClickListener(this)
            generateButton.setOnClickListener(this)
            clipboardButton.setOnClickListener(this)
            shareButton.setOnClickListener(this)
            repeatLimitInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A blank or zero count shows the size for an empty text and zero copies.
                    // Otherwise the current input and the trimmed count go to formatCopySize; for
                    // example, input "ab" with count "3" calls formatCopySize("ab", 3).
                    if (s!!.toString().trim().isNotEmpty() && s.toString().trim().toInt() != 0) {
                        outputSizeText.text = StyleTextUtils.formatCopySize(
                            inputEditText.text.toString(),
                            s.toString().trim().toInt()
                        )
                    } else {
                        outputSizeText.text = StyleTextUtils.formatCopySize("", 0)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
            inputEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Here s is the input text, so the count is read from repeatLimitInput.
                    // Together the two watchers keep the label current whichever field changes.
                    outputSizeText.text = if (repeatLimitInput.text.toString().trim().isNotEmpty() && repeatLimitInput.text.toString().trim().toInt() != 0) {
                        StyleTextUtils.formatCopySize(
                            inputEditText.text.toString(),
                            repeatLimitInput.text.toString().trim().toInt()
                        )
                    } else {
                        StyleTextUtils.formatCopySize("", 0)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
            // The style row opens the picker dialog, which can replace the input text.
            rootView!!.findViewById<View>(R.id.itemStyle).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showTextPicker()
                }
            })
        }
        return rootView
    }

    private fun generateText() {
        val input = inputEditText.text.toString()
        // The untrimmed text is tested, so input made only of spaces still passes and gets
        // repeated.
        if (input.isEmpty()) {
            StyleTextUtils.showMessage(context, getString(R.string.please_enter_some_text))
            return
        }
        // A blank or zero count stops generation with a message before any dialog is shown.
        if (repeatLimitInput.text.toString().trim().isEmpty() || repeatLimitInput.text.toString().trim().toInt() == 0) {
            StyleTextUtils.showMessage(context, getString(R.string.zero_value_error))
            return
        }

        val newLine = newLineCheckBox.isChecked

        val repeatCount = if (repeatLimitInput.text.toString().isNotEmpty()) {
            repeatLimitInput.text.toString().toInt()
        } else {
            1
        }

        var data = ""
        // The dialog cannot be cancelled, and its max equals repeatCount, so the bar fills as each
        // copy is appended.
        progressDialog = ProgressDialog(context)
        progressDialog.setTitle("Generating Text")
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.setCancelable(false)
        progressDialog.max = repeatCount
        progressDialog.show()
        doAsync {
            var i = 0
            // The text is built by appending one copy per pass. With newLine, "ab" repeated 3
            // times gives "ab\nab\nab\n", with a trailing break; without it the result is
            // "ababab". Each pass posts the current index to the progress bar.
            while (i < repeatCount) {
                if (newLine) {
                    data += (input + "\n")
                } else {
                    data += input
                }
                uiThread {
                    progressDialog.progress = i
                }
                i++
            }
            // Posted after the loop, so the output field is set once with the whole text. The
            // isShowing check avoids dismissing a dialog that is already closed.
            uiThread {
                outputEditText.setText(data)
                if (progressDialog.isShowing)
                    progressDialog.dismiss()
            }
        }

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnGenerate -> {
                // The keyboard is hidden using the fragment's root view before generation starts.
                StyleTextUtils.hideKeyboard(view)
                generateText()
            }
            R.id.btnReset -> {
                // Clearing both fields fires their watchers, which reset the label through
                // formatCopySize("", 0). The label is then set to "0" directly, and the output and
                // checkbox are cleared as well.
                inputEditText.setText("")
                repeatLimitInput.setText("")
                outputSizeText.text = "0"
                outputEditText.setText("")
                newLineCheckBox.isChecked = false
            }
            R.id.iBtnClipBoard -> {
                // Copies the output field as it stands now, including any edits the user made
                // after generating.
                StyleTextUtils.copyText(context, outputEditText.text.toString())
            }
            R.id.iBtnShare -> {
                // Shares the current output field text, the same text the copy action uses.
                StyleTextUtils.shareText(context, outputEditText.text.toString())
            }
        }
    }

    private fun showTextPicker() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_textstyle, null)
        val styleRecyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        styleRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The dialog is kept in a local value so the click listener below can dismiss it after a
        // choice.
        val alertDialog = AlertDialog.Builder(context).create()
        alertDialog.setView(view)

        val styles = ArrayList<TextData>()
        val purged = ArrayList<TextData>()
        // The list starts with both custom and stock styles from StyleHelper.
        styles.addAll(StyleHelper.getCustomAndStockStyles(context))
        // Long built-in styles are left out of the picker; custom ones always stay
        for (style in styles) {
            if (style.styleValue.length > 26 && !style.isCustom) {
                purged.add(style)
            }
        }
        // Long entries are gathered first and removed afterwards, because removing from an
        // ArrayList while a for loop walks it throws ConcurrentModificationException.
        styles.removeAll(purged)

        // Blank input falls back to a fixed sample text, so the picker always has something to
        // preview.
        var text = inputEditText.text.toString().trim()
        if (text.isEmpty()) {
            text = "Stylish Text"
        }
        // Runs after filtering, so the length test above applies to the style values as
        // StyleHelper first returned them.
        StyleHelper.convertText(context, text, styles)

        val valueClickListener = object : ValueClickListener {
            override fun onValueClick(data: TextData) {
                // The chosen style value replaces the input, and each setText fires the input
                // watcher, which refreshes the size label.
                inputEditText.setText("")
                inputEditText.setText(data.styleValue)
                alertDialog.dismiss()
            }
        }

        // The adapter gets the filtered list, so excluded long stock styles never appear.
        styleRecyclerView.adapter = ValueAdapter(styles, context, valueClickListener)
        alertDialog.show()
    }

    override fun onResume() {
        super.onResume()
        // The banner is set up again on every resume, but the ad view is resumed only when a
        // network is available.
        StyleTextUtils.showBanner(context, adView)
        if (StyleTextUtils.isNetworkAvailable(context)) {
            adView.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        // The ad is paused on every pause, whether or not it was resumed.
        adView.pause()
    }

}
