/*
 * Builds a string of a user-chosen length from one of five character sources and places it in an
 * output field, where it can be cleared, copied or shared. The five radio buttons behave as one
 * exclusive group through selectOnly. The generate handler checks the length field and then hands
 * off to the generator that matches the checked button. Each generator runs its loop on a
 * background thread with Anko's doAsync, posts progress with uiThread, and then sets the text and
 * size label and dismisses the dialog on the UI thread. initViews must run before any click or
 * lifecycle callback, because it assigns the lateinit views and the first dialog.
 */
package `in`.elnetra.m.a

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdView
import `in`.elnetra.R
import `in`.elnetra.repeater.appUtills.StyleTextUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Collections
import java.util.Random

/**
 * Acts as the shared click listener for the clear, generate, copy and share buttons, while each
 * radio button gets its own listener.
 */
class RepeatFragment2 : Fragment(), View.OnClickListener {

    private var rootView: View? = null

    /**
     * Taken from the inflated view and used for dialogs, messages, copying, sharing and loading
     * the symbol lists.
     */
    lateinit var appContext: Context
    private lateinit var repetitionLimitEdit: EditText
    private lateinit var outputEditText: EditText
    private lateinit var outputSizeView: AppCompatTextView
    /**
     * showProgress swaps in a new instance on each run, and the generators read this field inside
     * their uiThread blocks, so they update whichever dialog is current when the block runs.
     */
    private lateinit var progressDialog: ProgressDialog
    private lateinit var alphabetButton: RadioButton
    private lateinit var randomEmojiButton: RadioButton
    private lateinit var asciiButton: RadioButton
    private lateinit var digitsButton: RadioButton
    private lateinit var emojiButton: RadioButton
    /**
     * Nullable so that onResume and onPause skip the ad calls when the layout has no view with
     * this id.
     */
    private var adView: AdView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (view == null) { //Inflate the layout only when the fragment has no view yet
            // Inflated with a null parent, so the root takes no layout params from container.
            rootView = inflater.inflate(R.layout.content_repeator, null)
            // rootView was assigned on the line above, so the non-null assertion holds here.
            initViews(rootView!!)
        }

        return rootView

    }

    private fun initViews(view: View) {

        appContext = view.context

        this.alphabetButton = view.findViewById(R.id.rbAlphabetString)
        this.randomEmojiButton = view.findViewById(R.id.rbRandomEmojis)
        this.asciiButton = view.findViewById(R.id.rbAscii)
        this.digitsButton = view.findViewById(R.id.rbDigits)
        this.emojiButton = view.findViewById(R.id.rbEmoji)

        this.outputSizeView = view.findViewById(R.id.tvOutputContentSize)
        this.repetitionLimitEdit = view.findViewById(R.id.edRepetitionLimit)
        this.outputEditText = view.findViewById(R.id.edOutput)

        view.findViewById<View>(R.id.clear_button).setOnClickListener(this)
        view.findViewById<View>(R.id.generate_button).setOnClickListener(this)
        view.findViewById<View>(R.id.copy_button).setOnClickListener(this)
        view.findViewById<View>(R.id.share_button).setOnClickListener(this)
        adView = view.findViewById(R.id.topadView)

        // Alphabet letters are the default source, and the clear button restores this default
        // through performClick.
        alphabetButton.isChecked = true
        // Each radio listener goes through selectOnly, so exactly one source stays checked no
        // matter how the layout groups the buttons.
        alphabetButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectOnly(alphabetButton)
            }
        })
        randomEmojiButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectOnly(randomEmojiButton)
            }
        })
        asciiButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectOnly(asciiButton)
            }
        })
        digitsButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectOnly(digitsButton)
            }
        })
        emojiButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectOnly(emojiButton)
            }
        })


        // Created here so that showProgress can call isShowing on the first generate click, before
        // it replaces the dialog.
        progressDialog = ProgressDialog(appContext)
        progressDialog.setTitle(appContext.getString(R.string.generating_text))
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.setCancelable(false)

    }

    /**
     * Unchecks all five buttons and then checks the given one, so afterwards exactly one of the
     * five is selected.
     */
    private fun selectOnly(button: RadioButton) {
        alphabetButton.isChecked = false
        randomEmojiButton.isChecked = false
        asciiButton.isChecked = false
        digitsButton.isChecked = false
        emojiButton.isChecked = false
        button.isChecked = true

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.clear_button -> {
                // performClick runs the alphabet listener, which resets the selection at the same
                // moment the output and its size label are reset.
                alphabetButton.performClick()
                outputSizeView.setText(R.string.text_size)
                outputEditText.setText("")
            }
            R.id.generate_button -> {
                // Hides the keyboard before validation, so it closes whether or not generation
                // starts.
                StyleTextUtils.instance.hideKeyboard(this.view)


                // Rejects an empty or zero length with a message; any other value is parsed again
                // in the chosen branch. For example, "250" with the ASCII button checked calls
                // generateRandomAscii(250).
                if (repetitionLimitEdit.text.toString().isEmpty()) {
                    StyleTextUtils.instance.showMessage(appContext, getString(R.string.enter_text_repeat_limit))
                } else if (repetitionLimitEdit.text.toString().toInt() == 0) {
                    StyleTextUtils.instance.showMessage(appContext, getString(R.string.zero_value_error))
                } else {
                    // Exactly one branch runs, because selectOnly and the default check keep a
                    // single button checked.
                    when {
                        alphabetButton.isChecked -> generateRandomLetters(repetitionLimitEdit.text.toString().toInt())
                        randomEmojiButton.isChecked -> generateShuffledSymbols(repetitionLimitEdit.text.toString().toInt())
                        asciiButton.isChecked -> generateRandomAscii(repetitionLimitEdit.text.toString().toInt())
                        digitsButton.isChecked -> generateRandomDigits(repetitionLimitEdit.text.toString().toInt())
                        emojiButton.isChecked -> generateFromAlphabet(repetitionLimitEdit.text.toString().toInt())
                    }
                }
            }
            R.id.copy_button -> StyleTextUtils.instance.copyText(appContext, outputEditText.text.toString())
            R.id.share_button -> StyleTextUtils.instance.shareText(appContext, outputEditText.text.toString())
        }

    }

    /**
     * Picks each of limit characters uniformly from the 52 upper and lower case letters, so a
     * limit of 3 might give "qZb".
     */
    private fun generateRandomLetters(limit: Int) {
        showProgress(limit)

        doAsync {

            val chars = "AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz"
            val random = Random()
            val text = StringBuilder("")

            // Posts one progress update per character, so a limit of 10000 queues 10000 UI-thread
            // tasks against the max that showProgress set to limit.
            for (i in 0 until limit) {
                //We have to make progressDialog in UI thread
                uiThread { progressDialog.progress = i }
                text.append(chars[random.nextInt(chars.length)])
            }

            // Runs after the loop finishes. The size label is computed from the text read back out
            // of the field, with 99999 passed as formatCopySize's second argument.
            uiThread {
                outputEditText.setText(text.toString())
                outputSizeView.text = StyleTextUtils.instance.formatCopySize(outputEditText.text.toString(), 99999)
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }
        }
    }

    /**
     * Takes items from the copy list without replacement, after growing the list so it holds at
     * least limit entries.
     */
    private fun generateShuffledSymbols(limit: Int) {
        showProgress(limit)
        doAsync {
            val symbols = StyleTextUtils.instance.loadCopyItems(appContext)

            // Each addAll appends the list to itself. For example, 30 items with a limit of 100
            // grow to 60 and then 120, so indexes 0 to limit-1 below stay in range.
            if (limit > symbols.size) {
                while (symbols.size < limit) {
                    symbols.addAll(symbols)
                }
            }
            // Shuffling after the growth step spreads the first limit entries across all the
            // copies rather than across the original order.
            Collections.shuffle(symbols)
            val text = StringBuilder("")

            for (i in 0 until limit) {
                //We have to make progressDialog in UI thread
                uiThread { progressDialog.progress = i }
                text.append(symbols[i].text)
            }
            // Drops the loaded list once the text has been built from it.
            symbols.clear()

            uiThread {
                outputEditText.setText(text.toString())
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                outputSizeView.text = StyleTextUtils.instance.formatCopySize(outputEditText.text.toString(), 99999)
            }
        }
    }

    /**
     * Picks limit digits uniformly from 0 to 9, so a limit of 4 could give "0719". Its progress
     * updates go to whatever dialog progressDialog holds at the time.
     */
    private fun generateRandomDigits(limit: Int) {
        doAsync {
            val chars = "0123456789"
            val random = Random()
            val text = StringBuilder("")
            for (i in 0 until limit) {
                //We have to make progressDialog in UI thread
                uiThread { progressDialog.progress = i }
                text.append(chars[random.nextInt(chars.length)])
            }
            uiThread {
                outputEditText.setText(text.toString())
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                outputSizeView.text = StyleTextUtils.instance.formatCopySize(outputEditText.text.toString(), 99999)
            }
        }

    }

    /**
     * Draws every character uniformly by index from the letter, digit and punctuation string.
     */
    private fun generateRandomAscii(limit: Int) {
        showProgress(limit)
        doAsync {
            // The backslash sequences are Kotlin escapes for a literal dollar sign, double quote
            // and backslash.
            val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ01234567890\$#`~!@%^&*()_+'\"<>?/.{[}]|\\="
            val random = Random()
            val text = StringBuilder("")
            for (i in 0 until limit) {
                //We have to make progressDialog in UI thread
                uiThread { progressDialog.progress = i }
                text.append(chars[random.nextInt(chars.length)])
            }
            uiThread {
                outputEditText.setText(text.toString())
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                outputSizeView.text = StyleTextUtils.instance.formatCopySize(outputEditText.text.toString(), 99999)
            }
        }
    }

    /**
     * Joins the text of every share item into one alphabet and then samples single characters from
     * it with replacement. For example, items "ab" and "c" give the alphabet "abc", and each
     * character has a 1/3 chance.
     */
    private fun generateFromAlphabet(limit: Int) {
        showProgress(limit)

        doAsync {
            val random = Random()
            val items = StyleTextUtils.instance.loadShareItems(appContext)
            val alphabet = StringBuilder("")
            for (item in items) {
                alphabet.append(item.text)
            }
            val chars = alphabet.toString()
            val length = chars.length

            val text = StringBuilder("")

            for (i in 0 until limit) {
                //We have to make progressDialog in UI thread
                uiThread { progressDialog.progress = i }
                text.append(chars[random.nextInt(length)])
            }

            uiThread {
                outputEditText.setText(text.toString())
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                outputSizeView.text = StyleTextUtils.instance.formatCopySize(outputEditText.text.toString(), 99999)
            }
        }
    }

    /**
     * Dismisses any dialog still showing and creates a new one with max set to limit, so the
     * loop's progress values 0 to limit-1 fall inside its range. It runs on the UI thread before
     * doAsync starts.
     */
    private fun showProgress(limit: Int) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }

        progressDialog = ProgressDialog(appContext)
        progressDialog.setTitle(appContext.getString(R.string.generating_text))
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.setCancelable(false)
        progressDialog.max = limit
        progressDialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Loads the banner whenever the ad view exists, but only resumes it when
        // isNetworkAvailable reports a connection.
        adView?.let {
            StyleTextUtils.instance.showBanner(appContext, it)
        }

        if (adView != null) {
            if (StyleTextUtils.instance.isNetworkAvailable(appContext)) {
                adView?.resume()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the ad with the fragment, matching the resume call in onResume.
        adView?.pause()
    }
}
