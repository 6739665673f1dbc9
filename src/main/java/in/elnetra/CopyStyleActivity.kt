/*
 * Shows one styled text with copy and share actions, and shows ads only when hasSku is false.
 * start passes isLower, text and fontStyle as extras. onCreate sets up the ads, reads the extras
 * and passes them to showText, which wires the buttons. Tapping the copy button or the text copies
 * it; if an interstitial has loaded, it is shown and the screen closes when the ad is dismissed.
 * Each exit (back, clear, ad close) calls StyleHelper.notifyStylesChanged after leaving.
 */
package `in`.elnetra

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.repeater.appUtills.StyleTextUtils

class CopyStyleActivity : AppCompatActivity() {

    private var context: Context = this
    var interstitialAd: InterstitialAd? = null
        private set
    lateinit var adView: AdView


    companion object {

        fun start(context: Context, isLower: Boolean, text: String, fontStyle: String) {
            // Text equal to "Stylish Text", in any letter case, opens nothing and leaves the
            // notification untouched.
            if (text.equals("Stylish Text", ignoreCase = true)) return

            val intent = Intent(context, CopyStyleActivity::class.java)
            intent.putExtra("isLower", isLower)
            intent.putExtra("text", text)
            intent.putExtra("fontStyle", fontStyle)
            context.startActivity(intent)
            StyleHelper.updateNotification(context)
        }
    }

    fun showText(isLower: Boolean, text: String, fontStyle: String) {

        findViewById<AppCompatTextView>(R.id.txt_data).text = text
        findViewById<AppCompatButton>(R.id.copyToClipboard).setOnClickListener {
            StyleHelper.copyToClipboard(text, fontStyle, context)
            // When no ad has loaded or hasSku is true, the text is only copied and the screen
            // stays open.
            if (interstitialAd != null && interstitialAd!!.isLoaded && !StylePreferences.init(context).hasSku()) {
                interstitialAd!!.show()
                // The close listener calls AppCompatActivity's onBackPressed directly and then
                // sends notifyStylesChanged itself, which matches what the overridden
                // onBackPressed does.
                interstitialAd!!.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super@CopyStyleActivity.onBackPressed()
                        StyleHelper.notifyStylesChanged(context)
                    }
                }
            }
        }

        findViewById<AppCompatTextView>(R.id.txt_data).setOnClickListener {
            StyleHelper.copyToClipboard(text, fontStyle, context)
            if (interstitialAd != null && interstitialAd!!.isLoaded && !StylePreferences.init(context).hasSku()) {
                interstitialAd!!.show()
                interstitialAd!!.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super@CopyStyleActivity.onBackPressed()
                        StyleHelper.notifyStylesChanged(context)
                    }
                }
            }
        }

        findViewById<View>(R.id.share).setOnClickListener {
            try {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, text)
                sendIntent.type = "text/plain"
                context.startActivity(sendIntent)
            } catch (e: Exception) {
                StyleHelper.showToast(context, context.getString(R.string.no_app_found_to_share))
            }
        }

        findViewById<View>(R.id.infoText).visibility = if (isLower) View.GONE else View.VISIBLE

    }

    override fun onBackPressed() {
        super.onBackPressed()
        StyleHelper.notifyStylesChanged(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_copy)
        adView = findViewById(R.id.adView)
        // The ad SDK is initialised and an interstitial requested only when hasSku is false.
        // Otherwise interstitialAd stays null and the copy handlers skip the ad.
        if (!StylePreferences.init(context).hasSku()) {

            MobileAds.initialize(context, getString(R.string.real_admob_app_id))
            interstitialAd = InterstitialAd(this)
            interstitialAd?.adUnitId = context.getString(R.string.real_interstitial)
            StyleTextUtils.loadInterstitial(context, interstitialAd!!)
        }

        val isLower = intent.getBooleanExtra("isLower", false)
        // start always puts text and fontStyle, so these extras are asserted non-null.
        val text = intent.getStringExtra("text")!!
        val fontStyle = intent.getStringExtra("fontStyle")!!
        showText(isLower, text, fontStyle)

        findViewById<View>(R.id.clear).setOnClickListener {
            super.onBackPressed()
            StyleHelper.notifyStylesChanged(context)
        }
    }

    fun getContext(): Context {
        return context
    }

    override fun onDestroy() {
        // The banner is destroyed or paused before the superclass call here and in onPause, and
        // resumed after it in onResume.
        adView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Without a network the banner is neither loaded nor resumed.
        if (StyleTextUtils.isNetworkAvailable(context)) {
            StyleTextUtils.showBanner(context, adView)
            adView.resume()
        }
    }
}
