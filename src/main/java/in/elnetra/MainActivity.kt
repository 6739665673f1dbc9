/*
 * Hosts seven pages in a tabbed ViewPager, wires the pro purchase button, and owns one
 * interstitial and one rewarded ad that pages trigger through setActionListener, showRewardedAd
 * and the Interstitial wrapper. onCreate must run first, since it fills the lateinit views and ads
 * that every other method reads. Launch extras steer startup: GET_REWARD opens the settings page
 * with its prompt marked, and a notification carrying a web address opens that address. The help
 * menu item shows the FAQ in a dialog.
 */
package `in`.elnetra

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.android.material.tabs.TabLayout
import `in`.elnetra.billing.BillingStandIn
import `in`.elnetra.m.a.SearchFragment
import `in`.elnetra.m.a.TabbedFragment
import `in`.elnetra.notification.MyNotification
import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.pojos.FaqList
import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.repeater.appUtills.StyleTextUtils

/**
 * The main screen: the input field, the pro button and one page per part of the app. It also
 * runs the interstitial and rewarded ads that its pages ask for.
 */
class MainActivity : AppCompatActivity() {

    /** Tells a page how the interstitial shown before its action went. */
    interface ActionListener {
        fun onClosed()
        fun onFailed()
        fun onLoaded()
        fun onOpened()
        fun onLeftApplication()
    }

    /** onClose: the reward was earned, go ahead; onOpen: the ad was closed, the caller checks. */
    interface DismissListener {
        fun onOpen()
        fun onClose()
    }

    /**
     * Both calls read the lateinit interstitialAd when they run, so a page may use them only after
     * onCreate; earlier access throws UninitializedPropertyAccessException.
     */
    inner class Interstitial {
        fun isReady() = interstitialAd.isLoaded

        fun show() = interstitialAd.show()
    }

    lateinit var inputEditText: EditText
    private lateinit var proButton: Button
    private lateinit var interstitialAd: InterstitialAd
    private lateinit var rewardedVideoAd: RewardedVideoAd
    /**
     * Built with the activity, before onCreate; that works because Interstitial reads
     * interstitialAd only when called.
     */
    val interstitial = Interstitial()
    /**
     * Kept as a field so the GET_REWARD branch marks the same instance that the pager is given.
     */
    private val settingsFragment = SettingsFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        inputEditText = findViewById(R.id.inputEditText)
        proButton = findViewById(R.id.getProButton)
        proButton.setOnClickListener { launchProPurchase() }

        MobileAds.initialize(this, getString(R.string.admob_app_id))
        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = getString(R.string.ad_unit_id)
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)

        // List order is tab order; settings must stay last, since the GET_REWARD branch jumps to
        // pages.size - 1.
        val pages = listOf<Pair<Fragment, Int>>(
            StyleListFragment() to R.string.main_tab_fancy,
            StyleListFragment2() to R.string.main_tab_decorative,
            StyleSelectFragment() to R.string.main_tab_numbers,
            SearchFragment() to R.string.main_tab_art,
            TabbedFragment() to R.string.main_tab_tools,
            AppListFragment() to R.string.main_tab_apps,
            settingsFragment to R.string.main_tab_settings
        )
        val pager = findViewById<ViewPager>(R.id.main_pager)
        // With the limit equal to the page count, seven here, every page stays created while the
        // user swipes.
        pager.offscreenPageLimit = pages.size
        // Only the visible page reaches the resumed state; the others stop at started.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int) = pages[position].first

            override fun getCount() = pages.size

            override fun getPageTitle(position: Int): CharSequence = getString(pages[position].second)
        }
        findViewById<TabLayout>(R.id.main_tabs).setupWithViewPager(pager)

        // The bubble's unlock prompt asks for a reward: the settings page points at its card.
        if (intent.hasExtra("GET_REWARD")) {
            settingsFragment.markPromptPending()
            // Index 6 of the seven pages, the settings page.
            pager.currentItem = pages.size - 1
        }
        val notification = intent.getParcelableExtra<MyNotification>("notification")
        // Opens the address only when the extra is present, its webUrl is not null and it contains
        // "http"; anything else is ignored.
        if (notification?.webUrl != null && notification.webUrl!!.contains("http")) {
            StyleHelper.openUrl(this, notification.webUrl!!)
        }
    }

    fun getProButton(): View? = proButton

    fun launchProPurchase() {
        // A paid answer stores the pro flag that setActionListener reads; either answer ends in a
        // toast.
        BillingStandIn.purchase(this, getString(R.string.pro_sku)) { paid ->
            if (paid) StylePreferences.init(this).setHasSku(true)
            StyleHelper.showToast(this, getString(if (paid) R.string.already_supported else R.string.purchase_not_completed))
        }
    }

    /**
     * Loads an interstitial for the page's action; a pro user skips it and goes ahead.
     */
    fun setActionListener(listener: ActionListener) {
        // Pro users get onClosed at once: no ad loads and the earlier adListener stays in place.
        if (StylePreferences.init(this).hasSku()) {
            listener.onClosed()
            return
        }
        // Each call replaces the adListener, so only the page that called last hears about the
        // interstitial.
        interstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() = listener.onClosed()

            override fun onAdFailedToLoad(errorCode: Int) = listener.onFailed()

            override fun onAdLoaded() = listener.onLoaded()

            override fun onAdOpened() = listener.onOpened()

            override fun onAdLeftApplication() = listener.onLeftApplication()
        }
        StyleTextUtils.instance.loadInterstitial(this, interstitialAd)
    }

    /**
     * A rewarded ad; where none loads, the interstitial fallback decides, as in the style editor.
     */
    fun showRewardedAd(listener: DismissListener) {
        rewardedVideoAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onRewardedVideoAdLeftApplication() {}

            // A watched ad can call both onClose, when the reward is earned, and onOpen, when it
            // closes; an ad closed without a reward calls only onOpen.
            override fun onRewardedVideoAdClosed() = listener.onOpen()

            // No rewarded ad: the same listener goes to StyleTextUtils together with the
            // interstitial.
            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) =
                StyleTextUtils.instance.showInterstitialOrContinue(this@MainActivity, interstitialAd, listener)

            override fun onRewardedVideoAdOpened() {}

            override fun onRewarded(reward: RewardItem?) = listener.onClose()

            override fun onRewardedVideoStarted() {}

            // Shown as soon as it loads, with no step in between.
            override fun onRewardedVideoAdLoaded() = rewardedVideoAd.show()

            override fun onRewardedVideoCompleted() {}
        }
        rewardedVideoAd.loadAd(getString(R.string.ad_unit_id_rewarded), StyleTextUtils.instance.buildAdRequest(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the help item is handled here; other items get the default handling.
        if (item.itemId != R.id.action_help) return super.onOptionsItemSelected(item)
        // Inflated without a parent because the dialog takes the view as its content.
        val faqView = layoutInflater.inflate(R.layout.dialog_faq, null)
        val faqList = faqView.findViewById<RecyclerView>(R.id.faq_list)
        faqList.layoutManager = LinearLayoutManager(this)
        faqList.adapter = FaqAdapter(FaqList().getQuestionAnswerList())
        AlertDialog.Builder(this).setTitle(R.string.help).setView(faqView).show()
        return true
    }
}
