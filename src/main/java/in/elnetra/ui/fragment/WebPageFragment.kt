/*
 * Shows a page bundled in the app's assets inside a WebView and lets the page's JavaScript copy,
 * share or report text through native calls. setupWebView configures the WebView, registers the
 * bridge under the name Android and only then loads the page, so the bridge is in place before any
 * page script runs.
 */
package `in`.elnetra.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import `in`.elnetra.R
import `in`.elnetra.repeater.appUtills.StyleTextUtils

class WebPageFragment : Fragment() {

    lateinit var appContext: Context
    private var rootView: View? = null
    private lateinit var webView: WebView

    private fun setupWebView(view: View) {
        appContext = view.context
        val progressBar = view.findViewById<ProgressBar>(R.id.pb)
        webView = view.findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // These file-URL settings exist only from API 16, so they are applied only at that level
        // and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.settings.allowFileAccessFromFileURLs = true
            webView.settings.allowUniversalAccessFromFileURLs = true
        }
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app.
        webView.webViewClient = PageClient()
        webView.addJavascriptInterface(JsBridge(), "Android")
        webView.loadUrl("file:///android_asset/" + appContext.getString(R.string.html_main_page))

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Tests the fragment's own view rather than rootView, so a new layout is inflated and set
        // up whenever the fragment has no view.
        if (view == null) {
            rootView = inflater.inflate(R.layout.fragment_web_page, null)
            setupWebView(rootView!!)
        }
        return rootView
    }

    inner class PageClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }
    }

    inner class JsBridge {

        @JavascriptInterface
        fun onCopyText(text: String) {
            StyleTextUtils.instance.copyText(appContext, text)
        }

        @JavascriptInterface
        fun onErrorText(text: String) {
            StyleTextUtils.instance.showMessage(appContext, text)
        }

        @JavascriptInterface
        fun onShareText(text: String) {
            StyleTextUtils.instance.shareText(appContext, text)
        }
    }
}
