/*
 * Loads the two JSON item lists from assets with Gson, and sends copying, sharing and messages
 * through runOnMain so callers on any thread reach the UI on the main looper. Copy and share first
 * measure the text's UTF-8 byte size against their own limits and show the data-limit message
 * instead of acting when it is too big. formatCopySize uses the same byte measure to tell the user
 * how large a repeated text will be. Every ad load builds its request through buildAdRequest, and
 * showInterstitialOrContinue reloads the interstitial after each close so a later call can find it
 * loaded.
 */
package `in`.elnetra.repeater.appUtills

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.gson.Gson
import `in`.elnetra.MainActivity
import `in`.elnetra.R
import `in`.elnetra.notification.AppLogger
import `in`.elnetra.notification.StyleHelper
import java.util.Locale

/**
 * Shared helpers of the text tools: the share and copy item lists, copying and sharing within the
 * limits told in the FAQ, messages, the keyboard, sizes and the ads. Callers use both
 * StyleTextUtils.x and StyleTextUtils.instance.x.
 */
object StyleTextUtils {

    /**
     * A getter, not a stored field: every read returns this same object.
     */
    val instance: StyleTextUtils
        get() = this

    /**
     * Asset names read by loadItems; each file must hold a JSON array of objects whose name and
     * text fields map onto NamedText.
     */
    private const val SHARE_ITEMS_FILE = "share_items.json"
    private const val COPY_ITEMS_FILE = "copy_items.json"

    /** The clipboard is part of the inter process transaction: 1.5 MB at most. */
    private const val CLIPBOARD_LIMIT_BYTES = 1536L * 1024L

    /** Sharing hands the text to another app: 700 KB at most. */
    private const val SHARE_LIMIT_BYTES = 700L * 1024L

    /** Named text art, shown by the search page and the bubble. */
    fun loadShareItems(context: Context): MutableList<NamedText> {
        return loadItems(context, SHARE_ITEMS_FILE)
    }

    /** Short symbols and emoji, used by the pickers and the random text. */
    fun loadCopyItems(context: Context): MutableList<NamedText> {
        return loadItems(context, COPY_ITEMS_FILE)
    }

    private fun loadItems(context: Context, fileName: String): MutableList<NamedText> {
        // A new list on every call, so each caller owns and may change its copy.
        val items = ArrayList<NamedText>()
        try {
            // Any failure here, such as a missing asset or malformed JSON, goes to the catch;
            // addAll has not run yet, so the caller gets an empty list.
            val json = context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
            // A document that is just JSON null makes Gson return null, which the check below
            // turns into an empty list.
            val array = Gson().fromJson(json, Array<NamedText>::class.java)
            if (array != null) {
                items.addAll(array)
            }
        } catch (e: Exception) {
            AppLogger.log(e)
        }
        return items
    }

    /** Copies the text and shows the copied message; over the clipboard limit it only says so. */
    fun copyText(context: Context, text: String) {
        runOnMain {
            // The check runs inside runOnMain, so the message and the clipboard write both happen
            // on the main thread. It counts UTF-8 bytes, not characters: 600,000 copies of a
            // three-byte symbol come to 1,800,000 bytes, over the 1,572,864 limit, and are
            // refused.
            if (byteSize(text) > CLIPBOARD_LIMIT_BYTES) {
                showMessage(context, context.getString(R.string.above_data_limit))
            } else {
                StyleHelper.copyToClipboard(text, text, context)
            }
        }
    }

    /** Offers the text to other apps; over the sharing limit it only says so. */
    fun shareText(context: Context, text: String) {
        runOnMain {
            // Same byte measure against the smaller limit: a text of 800 KB can be copied but not
            // shared.
            if (byteSize(text) > SHARE_LIMIT_BYTES) {
                showMessage(context, context.getString(R.string.above_data_limit))
            } else {
                try {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text)
                    sendIntent.type = "text/plain"
                    val chooser = Intent.createChooser(sendIntent, context.getString(R.string.share_using))
                    // Starting an activity from a context that is not an Activity, such as a
                    // service or the application, requires FLAG_ACTIVITY_NEW_TASK; an Activity
                    // starts the chooser in its own task.
                    if (context !is Activity) {
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(chooser)
                } catch (e: Exception) {
                    // Any exception from building or starting the chooser ends in this message
                    // instead of reaching the caller.
                    showMessage(context, context.getString(R.string.no_app_found_to_share))
                }
            }
        }
    }

    /**
     * Safe to call from any thread, because the toast is always shown through runOnMain.
     */
    fun showMessage(context: Context, message: String) {
        runOnMain {
            StyleHelper.showToast(context, message)
        }
    }

    fun hideKeyboard(view: View?) {
        // A null view does nothing; otherwise the keyboard is hidden for the window the view is
        // attached to, found through its window token.
        if (view == null) {
            return
        }
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The size of text repeated count times, as a readable size: 3 times "ab" gives "6 B". */
    fun formatCopySize(text: String, count: Int): String {
        // Computed in Long because byteSize returns Long. Example: "ab" repeated 1000 times is
        // 2000 bytes; 2000 / 1024 = 1.953, printed as "1.95 KB".
        val bytes = byteSize(text) * count
        if (bytes < 1024) {
            return "$bytes B"
        }
        val units = arrayOf("KB", "MB", "GB", "TB")
        var size = bytes / 1024.0
        var unit = 0
        // Stops at TB because unit may not pass units.size - 1, which is 3; larger sizes stay in
        // TB, for example "2048.00 TB", and never index past the array.
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        // Locale.US keeps a dot as the decimal separator whatever the device language.
        return String.format(Locale.US, "%.2f %s", size, units[unit])
    }

    fun isNetworkAvailable(context: Context): Boolean {
        return StyleHelper.isNetworkConnected(context)
    }

    /**
     * Every banner and interstitial load goes through here, so all of them get the same request.
     */
    fun buildAdRequest(context: Context): AdRequest {
        return AdRequest.Builder().build()
    }

    fun loadInterstitial(context: Context, interstitial: InterstitialAd) {
        interstitial.loadAd(buildAdRequest(context))
    }

    /**
     * Shows the interstitial when it has loaded, and goes ahead (listener.onClose) once it is
     * closed; without a loaded ad it goes ahead at once.
     */
    fun showInterstitialOrContinue(
        context: Context,
        interstitial: InterstitialAd,
        listener: MainActivity.DismissListener
    ) {
        if (interstitial.isLoaded) {
            // The listener is replaced on each show, so only the latest caller's DismissListener
            // is told of the close. After the close the same object loads a new ad, so a later
            // call can find isLoaded true.
            interstitial.adListener = object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    listener.onClose()
                    loadInterstitial(context, interstitial)
                }
            }
            interstitial.show()
        } else {
            // No ad is loaded from this branch; the caller continues at once.
            listener.onClose()
        }
    }

    fun showBanner(context: Context, adView: AdView) {
        adView.loadAd(buildAdRequest(context))
    }

    private fun byteSize(text: String): Long {
        // Counts UTF-8 bytes: "é" is 2, a CJK character 3, an emoji 4.
        return text.toByteArray(Charsets.UTF_8).size.toLong()
    }

    /** The page's bridge calls come on a background thread; toasts and activities need the main one. */
    private fun runOnMain(action: () -> Unit) {
        // On the main thread the action runs before this returns; otherwise it is posted and runs
        // later, so the caller cannot assume it has finished.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            Handler(Looper.getMainLooper()).post(action)
        }
    }
}
