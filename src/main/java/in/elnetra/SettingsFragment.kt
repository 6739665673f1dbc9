/*
 * Builds a settings screen whose switches and text fields read from and write to StylePreferences,
 * and whose cards start the purchase, rewarded ad, sharing and store-page actions through
 * MainActivity or intents. onCreateView fills every control from stored or live system state
 * before it attaches any listener, so that first fill saves nothing and opens no screen. After
 * that, each toggle or edit is saved at once, while the accessibility and overlay switches only
 * send the user to system screens. onResume re-reads the stored numbers and both permission
 * states, so changes made elsewhere show when the user returns, and it may show a tap prompt on
 * the reward card that markPromptPending arms.
 */
package `in`.elnetra

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.google.android.gms.ads.MobileAds

import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.notification.StyleHelper

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

/**
 * Acts as the shared click listener for the pro card, reward card, more-apps text and share text;
 * the update row and more-ways row get their own listeners in onCreateView.
 */
class SettingsFragment : Fragment(), View.OnClickListener {

    private lateinit var bubbleEnableSwitch: androidx.appcompat.widget.SwitchCompat
    private lateinit var bubbleAccessibilitySwitch: SwitchCompat
    private lateinit var bubbleOverlaySwitch: SwitchCompat
    private lateinit var bubbleExpandSwitch: SwitchCompat
    private lateinit var bubbleLastUsedSwitch: SwitchCompat
    private lateinit var bubbleRandomStyleSwitch: SwitchCompat


    private lateinit var proTextView: AppCompatTextView

    private lateinit var overlayLayout: LinearLayout
    private lateinit var checkUpdateLayout: LinearLayout

    /**
     * These views are nullable only by declaration; onCreateView sets them and later code
     * dereferences them with !!, so nothing may touch them before the view is created.
     */
    private var timeoutEditText: AppCompatEditText? = null
    private var wordSpaceEditText: AppCompatEditText? = null
    private var pointsTextView: AppCompatTextView? = null

    private var proCard: CardView? = null
    private var rewardCard: CardView? = null
    private var moreAppsView: AppCompatTextView? = null
    private var shareView: AppCompatTextView? = null

    // Getter renamed so it does not clash with Fragment.getContext()
    @get:JvmName("getAppContext")
    lateinit var context: Context
    /**
     * Assigned in onCreateView; onResume and every listener read it, so they rely on onCreateView
     * having run first.
     */
    lateinit var preferenceDataBase: StylePreferences

    /**
     * Set by markPromptPending and cleared only by the prompt's state listener; it is not written
     * to any bundle, so a newly created fragment starts with it false.
     */
    private var promptPending = false


    /**
     * Keeps the attaching context for the click handlers; onCreateView later overwrites it with
     * the root view's context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onClick(view: View) {
        when (view.id) {

            // Purchase is handed to MainActivity, so this cast needs the stored context to be that
            // activity.
            R.id.proCard ->
                (context as MainActivity).launchProPurchase()

            // Without a network only a toast is shown and no ad is requested.
            R.id.rewardCard -> {
                if (StyleHelper.isNetworkConnected(context))
                    (context as MainActivity).showRewardedAd(object : MainActivity.DismissListener{
                        // Opening the ad adds 100 to the stored counter and closing it adds
                        // StylePreferences.defaultCounter, so if both callbacks fire, one ad
                        // raises the counter by both amounts.
                        override fun onOpen() {
                            val points = StylePreferences.init(context).counter.plus(100)
                            StylePreferences.init(context).counter = points
                            // The counter is saved through a fresh StylePreferences.init instance,
                            // and then the label is refreshed from preferenceDataBase.
                            pointsTextView!!.text =""+ preferenceDataBase.counter
                        }
                        override fun onClose() {
                            val points = StylePreferences.init(context).counter.plus(StylePreferences.defaultCounter)
                            StylePreferences.init(context).counter = points
                            pointsTextView!!.text =""+ preferenceDataBase.counter
                            StyleHelper.showToast(context, context.getString(R.string.rewarded_enjoy_time))
                        }
                    })
                else
                    StyleHelper.showToast(context, getString(R.string.enable_internet))
            }

            R.id.moreAppsView -> {
                // Opens the app's store details page in whatever activity handles ACTION_VIEW,
                // then shows a support toast.
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=in.elnetra")
                )
                context.startActivity(browserIntent)
                StyleHelper.showToast(context, context.getString(R.string.developer_support_msg))
            }

            R.id.shareView ->{
                // A plain-text ACTION_SEND intent carries the sharing message to whichever app the
                // system offers.
                val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_text_msg))
                type = "text/plain"
            }
                startActivity(sendIntent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_settings, container, false)

        // Replaces the context saved in onAttach with the inflated view's context; the
        // MainActivity casts elsewhere depend on this being that activity.
        context = rootView.context

        MobileAds.initialize(context, getString(R.string.test_unit_id))

        bubbleEnableSwitch = rootView.findViewById(R.id.bubble_Enable_Switch_)
        bubbleOverlaySwitch = rootView.findViewById(R.id.bubble_overlay_Switch_)
        bubbleAccessibilitySwitch = rootView.findViewById(R.id.bubble_accesabilty_Switch_)
        bubbleExpandSwitch = rootView.findViewById(R.id.bubble_expand_switch)
        bubbleLastUsedSwitch = rootView.findViewById(R.id.bubble_last_used_Switch)
        bubbleRandomStyleSwitch = rootView.findViewById(R.id.bubble_random_style_switch)
        overlayLayout = rootView.findViewById(R.id.overlayLayout)
        timeoutEditText = rootView.findViewById(R.id.timeOutEditText)
        wordSpaceEditText = rootView.findViewById(R.id.delayEditText)
        pointsTextView = rootView.findViewById(R.id.pointsTextView)
        proCard = rootView.findViewById(R.id.proCard)
        rewardCard = rootView.findViewById(R.id.rewardCard)
        moreAppsView = rootView.findViewById(R.id.moreAppsView)
        shareView = rootView.findViewById<AppCompatTextView>(R.id.shareView)
        checkUpdateLayout = rootView.findViewById(R.id.privacy_policy)
        proTextView = rootView.findViewById(R.id.proTv)

        proCard!!.setOnClickListener(this)
        rewardCard!!.setOnClickListener(this)
        moreAppsView!!.setOnClickListener(this)
        shareView!!.setOnClickListener(this)
        // This row opens the same store details page, but through StyleHelper.openUrl instead of a
        // raw intent.
        checkUpdateLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                StyleHelper.openUrl(
                    context,
                    "https://play.google.com/store/apps/details?id=in.elnetra"
                )
            }

        })

        // Initial states are set before any listener is attached, so this fill neither saves
        // preferences nor opens system screens.
        bubbleAccessibilitySwitch.isChecked = StyleHelper.isAccessibilityServiceEnabled(context)

        // Settings.canDrawOverlays exists only from API 23, so on older devices the overlay row is
        // hidden and its switch is never read here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overlayLayout.visibility = View.VISIBLE
            bubbleOverlaySwitch.isChecked = Settings.canDrawOverlays(context)
        } else
            overlayLayout.visibility = View.GONE

        preferenceDataBase = StylePreferences.init(context)

        bubbleEnableSwitch.isChecked = preferenceDataBase.isPopEnabled
        bubbleExpandSwitch.isChecked = preferenceDataBase.isBubbleExpanded
        bubbleLastUsedSwitch.isChecked = preferenceDataBase.isLastScreenLocation
        bubbleRandomStyleSwitch.isChecked = preferenceDataBase.isRandomStyle
        // Without a purchase the random-style option is forced off in both the switch and storage,
        // so a stored true is cleared each time the view is created.
        if(!preferenceDataBase.hasSku()) {
            bubbleRandomStyleSwitch.isChecked = false
            preferenceDataBase.isRandomStyle = false
        }

        // Each of these switches writes its new state straight to storage, with no confirmation
        // and no rollback.
        bubbleEnableSwitch.setOnCheckedChangeListener { _, isChecked -> preferenceDataBase.isPopEnabled = isChecked }
        bubbleExpandSwitch.setOnCheckedChangeListener { _, isChecked -> preferenceDataBase.isBubbleExpanded = isChecked }
        bubbleLastUsedSwitch.setOnCheckedChangeListener { _, isChecked -> preferenceDataBase.isLastScreenLocation = isChecked }
        bubbleRandomStyleSwitch.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                preferenceDataBase.isRandomStyle = isChecked
                // Turning the switch on without a purchase flips it back off and opens the
                // purchase flow through the activity's pro button. The isChecked = false call
                // re-enters this listener with isChecked false, which only saves false again.
                if(!preferenceDataBase.hasSku()) {
                    if (isChecked) {
                        bubbleRandomStyleSwitch.isChecked = false
                        preferenceDataBase.isRandomStyle = false
                        (context as MainActivity).getProButton()!!.performClick()
                    }
                }
            }
        })

        // A toggle that differs from the real state opens the system accessibility screen. The
        // switch's real state is read again in onResume, and that refill opens nothing.
        bubbleAccessibilitySwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked != StyleHelper.isAccessibilityServiceEnabled(context)) try{
                val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                startActivity(intent)}
            catch (e:Exception){
                e.printStackTrace()
            }
        }

        // Likewise, it only sends the user to the overlay permission screen, and onResume
        // re-reads the result.
        bubbleOverlaySwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isChecked != Settings.canDrawOverlays(context)) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.packageName)
                )
                context.startActivity(intent)
            }
        }

        timeoutEditText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {
                val input = text.toString()

                // Blank text, or the word null in any letter case, stores
                // StylePreferences.defaultTimer without rewriting the field. The trim drops every
                // character up to and including the space character.
                if (!input.trim { it <= ' ' }.equals("", true) && !input.trim { it <= ' ' }.equals("null", true)) {
                    var timeout = 0
                    try {
                        // toInt runs on the untrimmed text, so " 7" or "abc" fails, leaves timeout
                        // at 0, and is handled like an entered 0. A negative entry such as "-5"
                        // parses and is stored as it is.
                        timeout = input.toInt()
                    } catch (e: Exception) {
                    }

                    // A zero is replaced by the default, a toast is shown and the field is
                    // rewritten. That setText re-enters this watcher, which parses the default and
                    // saves it again.
                    if (timeout == 0) {
                        timeout = StylePreferences.defaultTimer
                        StyleHelper.showToast(context, getString(R.string.timeout_zero))
                        timeoutEditText!!.setText(timeout.toString())
                    }
                    preferenceDataBase.setTimer(timeout)
                } else
                    preferenceDataBase.setTimer(StylePreferences.defaultTimer)
            }

            override fun beforeTextChanged(
                text: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // Follows the same parsing rules as the timeout field, but a zero here becomes
        // StylePreferences.defaultSpace and no toast is shown.
        wordSpaceEditText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {
                val input = text.toString()

                if (!input.trim { it <= ' ' }.equals("", true) && !input.trim { it <= ' ' }.equals("null", true)) {
                    var space = 0
                    try {
                        space = input.toInt()
                    } catch (e: Exception) {
                    }

                    if (space == 0) {
                        space = StylePreferences.defaultSpace
                        wordSpaceEditText!!.setText(space.toString())
                    }
                    preferenceDataBase.setDefaultSpace(space)
                } else
                    preferenceDataBase.setDefaultSpace(StylePreferences.defaultSpace)
            }

            override fun beforeTextChanged(
                text: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // Users with a purchase see the already-supported text and no reward card; everyone else
        // gets the reward card.
        if (!StylePreferences.init(context).hasSku()) {
            rewardCard!!.visibility = View.VISIBLE
        } else {
            proTextView.text = context.getString(R.string.already_supported)
            rewardCard!!.visibility = View.GONE
        }

        // A separate row, handled outside the shared click switch, opens the publisher's developer
        // page in the store.
        rootView.findViewById<View>(R.id.morewaysLayout).setOnClickListener {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=ExamplePublisher")
            )
            startActivity(browserIntent)
        }


        return rootView
    }

    override fun onResume() {
        super.onResume()

        // These setText calls fire the watchers added in onCreateView, so each stored value is
        // parsed and saved again. A timer or space that reads as 0 would be swapped for its
        // default here.
        timeoutEditText!!.setText("" + preferenceDataBase.timer)
        wordSpaceEditText!!.setText("" + preferenceDataBase.space)
        pointsTextView!!.setText("" + preferenceDataBase.counter)

        // The prompt is shown on every resume while the flag is set. Only the listener seeing
        // STATE_FOCAL_PRESSED clears it.
        if(promptPending){
            // The prompt builder takes the activity, so this cast also requires the context to be
            // MainActivity.
            val activity = context as MainActivity
            MaterialTapTargetPrompt.Builder(activity)
                .setTarget(rewardCard)
                .setPrimaryText(R.string.prompt_title)
                .setSecondaryText(R.string.prompt_message)
                .setPromptStateChangeListener(object : MaterialTapTargetPrompt.PromptStateChangeListener{
                    override fun onPromptStateChanged(
                        prompt: MaterialTapTargetPrompt,
                        state: Int
                    ) {
                        // Any other state leaves the flag set, so the prompt appears again on the
                        // next resume.
                        if(state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED){
                            try{
                                promptPending = false
                            }
                            catch(e:Exception){
                                e.printStackTrace()
                            }

                        }
                    }

                })
                .show()
        }

        // Reading these again here picks up changes the user made in the system screens that the
        // two permission switches opened.
        bubbleAccessibilitySwitch.isChecked = StyleHelper.isAccessibilityServiceEnabled(context)

        // Only the overlay switch is refreshed; onCreateView already settled the row's visibility
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overlayLayout.visibility = View.VISIBLE
            bubbleOverlaySwitch.isChecked = Settings.canDrawOverlays(context)
        }

    }

    /**
     * Makes the next onResume point a prompt at the reward card. The flag stays set until the
     * prompt reports STATE_FOCAL_PRESSED.
     */
    fun markPromptPending() {
        promptPending = true
    }
}
