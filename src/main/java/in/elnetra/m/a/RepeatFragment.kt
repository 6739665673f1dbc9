/*
 * Shows a screen where the user enters a count and taps share or copy to get a string made of that
 * many spaces, each followed by a newline when the checkbox is ticked. onViewCreated binds the
 * views and the context and routes both buttons to onClick, which checks the input and passes the
 * built string to StyleTextUtils. onResume and onPause drive the banner ad.
 */
package `in`.elnetra.m.a

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdView
import `in`.elnetra.R
import `in`.elnetra.repeater.appUtills.StyleTextUtils

class RepeatFragment : Fragment(), View.OnClickListener {
    /**
     * Renames the JVM getter so this property does not clash with Fragment.getContext().
     */
    @get:JvmName("getViewContext")
    lateinit var context: Context
    private lateinit var repeatLimitEt: EditText
    private lateinit var cbNewLine: AppCompatCheckBox
    lateinit var adView: AdView

    override fun onClick(view: View) {
        // The checkbox is read once per click, so every repeated unit has the same form.
        val addNewLine = cbNewLine.isChecked
        var repeated = ""
        when (view.id) {
            R.id.btn_share -> {
                if (repeatLimitEt.text.toString().isEmpty()) {
                    StyleTextUtils.instance.showMessage(context, getString(R.string.enter_text_repeat_limit))
                } else {
                    // For input 3, a ticked box gives " \n \n \n" and an unticked one gives three
                    // spaces; a negative count skips the loop and yields an empty string.
                    if (Integer.parseInt(repeatLimitEt.text.toString()) != 0) {
                        for (i in 0 until Integer.parseInt(repeatLimitEt.text.toString())) {
                            repeated = if (addNewLine) {
                                repeated + " \n"
                            } else {
                                "$repeated "
                            }
                        }
                        StyleTextUtils.instance.shareText(context, repeated)
                    } else {
                        StyleTextUtils.instance.showMessage(context, getString(R.string.zero_value_error))
                    }
                }
            }
            // Builds the string the same way as the share branch but copies it instead.
            R.id.btn_copy -> {
                if (repeatLimitEt.text.toString().isEmpty()) {
                    StyleTextUtils.instance.showMessage(context, getString(R.string.enter_text_repeat_limit))
                } else {
                    if (Integer.parseInt(repeatLimitEt.text.toString()) != 0) {
                        for (i in 0 until Integer.parseInt(repeatLimitEt.text.toString())) {
                            repeated = if (addNewLine) {
                                repeated + " \n"
                            } else {
                                "$repeated "
                            }
                        }
                        StyleTextUtils.instance.copyText(context, repeated)
                    } else {
                        StyleTextUtils.instance.showMessage(context, getString(R.string.zero_value_error))
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without a parent; the fragment host attaches the returned view.
        return inflater.inflate(R.layout.fragment_repeater, null)
    }

    override fun onPause() {
        super.onPause()
        adView.pause()
    }

    override fun onResume() {
        // adView is assigned in onViewCreated, which runs before the fragment first resumes.
        super.onResume()
        StyleTextUtils.instance.showBanner(context, adView)
        // The banner is set up on every resume, but resumed only when a network is available.
        if (StyleTextUtils.instance.isNetworkAvailable(context))
            adView.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored here so that onClick and the ad calls can use it later.
        context = view.context
        repeatLimitEt = view.findViewById(R.id.repeatLimitEt)
        cbNewLine = view.findViewById(R.id.cbNewLine)
        adView = view.findViewById(R.id.adView)

        // Both buttons share one listener, and onClick tells them apart by view id.
        view.findViewById<View>(R.id.btn_share).setOnClickListener(this)
        view.findViewById<View>(R.id.btn_copy).setOnClickListener(this)
    }
}
