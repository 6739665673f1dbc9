/*
 * Lets the user build a custom letter style for a to z and save it. The 26 letters live in
 * textList, one TextData each, and their styleValue strings change in four ways: by picking a
 * character for one letter, by copying a whole style onto all letters, by picking random
 * characters, or by wrapping every letter in decorations. The changes list records the decorations
 * in order, so later character swaps and the undo button know how many characters sit before and
 * after each letter. The save dialog turns textList and the emoji and word space fields into a
 * CharacterMap and stores it. Ads gate random styles and leaving after a save unless the user has
 * a SKU.
 */
package `in`.elnetra

import android.app.ProgressDialog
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
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.gson.Gson
import `in`.elnetra.i.CharacterAdapter
import `in`.elnetra.i.CopyTextAdapter
import `in`.elnetra.i.StyleAdapter
import `in`.elnetra.i.ValueAdapter
import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.pojos.Changes
import `in`.elnetra.pojos.CharacterMap
import `in`.elnetra.pojos.Characters
import `in`.elnetra.pojos.TextData
import `in`.elnetra.repeater.appUtills.StyleTextUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Serves as the click listener for the left, center, right and undo buttons; onClick handles all
 * four.
 */
class AddStyleActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var recyclerViewSmallLetters: RecyclerView
    private lateinit var lettersMapAdapter: StyleAdapter
    private lateinit var editText: AppCompatEditText
    private lateinit var wordSpaceEdittextView: AppCompatEditText
    private lateinit var leftButton: AppCompatTextView
    private lateinit var centerButton: AppCompatTextView
    private lateinit var rightButton: AppCompatTextView
    private lateinit var undoButton: AppCompatTextView
    private lateinit var arrowBackBtn: ImageView
    private lateinit var styleTextBtn: ImageView
    private lateinit var saveBtn: AppCompatTextView
    private lateinit var randomStylesBtn: ImageView
    /**
     * Set once when the activity is created and again in the branch for users without a SKU. Ads
     * are loaded only in that branch.
     */
    private lateinit var rewardedVideoAd: RewardedVideoAd
    /**
     * Stays null when the user has a SKU, because onCreate builds and loads it only for users
     * without one.
     */
    var interstitialAdmob: InterstitialAd? = null
    var progressDialog: ProgressDialog? = null
    /**
     * The activity itself; dialogs, ads and StyleHelper calls all use it.
     */
    var context: Context = this

    private lateinit var startWordEmojiEdittext: AppCompatEditText
    private lateinit var startWordEmojisBtn: AppCompatTextView
    private lateinit var endWordEmojiEdittext: AppCompatEditText
    private lateinit var endWordEmojisBtn: AppCompatTextView
    private lateinit var centerEmojisBtn: AppCompatTextView
    /**
     * Holds exactly 26 entries, a to z in order, once onCreate has run. Every loop over 0..25
     * indexes this list, and it becomes the saved style's smallCharecterList.
     */
    private var textList: MutableList<TextData> = mutableListOf()
    /**
     * Records the decorations in the order they were applied: 1 means text added on the left, 2 on
     * both sides, 3 on the right. Each letter's styleValue is its core character with these texts
     * around it. The undo button and both style pickers rely on that layout to cut the decorations
     * off, so any code that replaces styleValue outright must clear this list.
     */
    var changes: MutableList<Changes> = mutableListOf()
    /**
     * Zero until a reward is earned or the user is found to have a SKU. After that, taps on the
     * random button skip the ad for as long as the activity lives.
     */
    var rewardCount: Int = 0
    /**
     * Filled once on first use by showTextPicker and reused by later pickers, so the symbol and
     * copy lists load only once.
     */
    val textDataList = arrayListOf<TextData>()

    companion object {
        // Starts the editor and also asks StyleHelper to update the notification from the caller's
        // context.
        fun launch(context: Context) {
            context.startActivity(Intent(context, AddStyleActivity::class.java))
            StyleHelper.updateNotification(context)
        }
    }

    /**
     * Requests a new rewarded ad with the shared ad request. The listener set in showRewardAd
     * decides whether a loaded ad is shown.
     */
    fun loadRewardedAd() {
        rewardedVideoAd.loadAd(context.getString(R.string.ad_unit_id_rewarded), StyleTextUtils.instance.buildAdRequest(context))
    }

    /**
     * Shows a six-column grid of symbols and copy texts. The chosen text is appended to the given
     * field, which is one of the two word emoji fields or the decoration field. Loading runs in
     * the background and filling the grid runs on the UI thread.
     */
    private fun showTextPicker(editText: AppCompatEditText) {
        val view = LayoutInflater.from(context).inflate(R.layout.picker, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        val progress = view.findViewById<ProgressBar>(R.id.progress)
        recyclerView.layoutManager = GridLayoutManager(context, 6)
        val dialog = AlertDialog.Builder(context)
                .create()
        dialog.setView(view)
        dialog.show()
        doAsync {
            // An empty cache means this is the first picker opened. Later pickers skip straight to
            // the adapter with the same list.
            if (textDataList.size == 0) {
                val copyTextList = StyleTextUtils.instance.loadCopyItems(context)
                var symbolList = StyleHelper.getSymbolStyles(context)
                textDataList.addAll(symbolList)
                symbolList.clear()
                for (copyItem in copyTextList) {
                    // Trims spaces and control characters from both ends so stray whitespace does
                    // not end up in the field. The first TextData argument is left empty for these
                    // entries.
                    val text = copyItem.text.trim { it <= ' ' }
                    val textData = TextData("", text)
                    textDataList.add(textData)
                }
                copyTextList.clear()
            }
            uiThread {
                progress.visibility = View.GONE
                val copyAdapter = CopyTextAdapter(textDataList, context, object : CopyTextAdapter.TextClickListener {
                    override fun onTextClick(text: TextData) {
                        // Appends rather than replaces, so several picks build up a sequence. For
                        // example, "★" followed by "♥" gives "★♥".
                        val styleText = editText.text.toString() + text.styleValue
                        editText.setText(styleText)
                        dialog.dismiss()
                    }
                })

                recyclerView.adapter = copyAdapter
            }
        }
    }

    /**
     * position is the letter's index, 0 for a up to 25 for z. It chooses which characters
     * StyleHelper offers in the four-column grid. The chosen character replaces only that letter's
     * core and keeps its decorations.
     */
    private fun showCharacterPicker(textData: TextData, position: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.picker, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        val progress = view.findViewById<ProgressBar>(R.id.progress)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        val dialog = AlertDialog.Builder(context)
                .create()
        dialog.setView(view)
        dialog.show()
        doAsync {
            val list = StyleHelper.getCharactersForStyle(context, position)
            uiThread {
                progress.visibility = View.GONE
                val characterAdapter = CharacterAdapter(list, context, object : CharacterAdapter.CharacterClickListener {
                    override fun onCharacterClick(character: Characters) {
                        dialog.dismiss()
                        doAsync {
                            if (changes.size > 0) {
                                // Skip the text prepended by left (1) and center (2) changes
                                // and the text appended by center (2) and right (3) changes
                                var length = 0
                                var rightLength = 0
                                for (change in changes) {
                                    if (change.leftRightvalue == 1 || change.leftRightvalue == 2) {
                                        length += change.text.length
                                    }
                                    if (change.leftRightvalue == 2 || change.leftRightvalue == 3) rightLength += change.text.length
                                }
                                // Example: a left "*", then a center "ab", then a right "!" turn
                                // "a" into "ab*aab!". Here length is 1 + 2 = 3 and rightLength is
                                // 2 + 1 = 3. So "ab*" + "X" + "ab!" gives "ab*Xab!".
                                var styleValue = textData.styleValue
                                // Replaces the letter's current style, whatever its length,
                                // and keeps the decorations on both sides.
                                styleValue = styleValue.substring(0, length) + character.character + styleValue.substring(
                                        styleValue.length - rightLength)
                                textData.styleValue = styleValue
                            } else {
                                // With no decorations recorded, the whole styleValue is the
                                // letter's core, so it is overwritten.
                                textData.styleValue = character.character
                            }
                            // Stored per letter; the save step later reads this flag across all
                            // letters.
                            textData.isLowerSupport = character.isLowerSupported
                            uiThread {
                                // The edit runs on a background thread, so the list redraw goes
                                // back to the UI thread.
                                lettersMapAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                })

                recyclerView.adapter = characterAdapter
            }
        }
    }

    /**
     * shouldExit is true when opened by back or the arrow, and false when opened by the save
     * button. It decides whether cancelling also leaves the screen. A successful save always
     * leaves.
     */
    private fun showSaveDialog(shouldExit: Boolean) {
        val view = LayoutInflater.from(context).inflate(R.layout.save_view, null)
        val dialog = AlertDialog.Builder(context)
                .create()
        dialog.setView(view)
        val editText = view.findViewById<EditText>(R.id.nameEt)
        val saveButton = view.findViewById<Button>(R.id.btnsave)
        val cancelButton = view.findViewById<Button>(R.id.cancel)
        saveButton.setOnClickListener {
            // Turned off while the name is checked so repeated taps are ignored. It is turned back
            // on only when validation fails.
            saveButton.isClickable = false
            var text = editText.text.toString().trim { it <= ' ' }
            // The name is measured after trimming, so "  abc  " counts as 3 characters and is
            // rejected.
            if (text.length < 5) {
                saveButton.isClickable = true
                StyleHelper.showToast(context, getString(R.string.name_with_minimum_five))
                return@setOnClickListener
            }

            // Reads the stored list before the duplicate check. It is written back only on a
            // successful save.
            val customStyles = StylePreferences.init(context).customStyleList

            // A name already in use shows a toast and keeps the dialog open. Nothing is stored.
            val hasStyle = StyleHelper.hasFancyStyle(context, text)

            if (hasStyle) {
                StyleHelper.showToast(context, getString(R.string.style_already_saved_with_this_name))
                saveButton.isClickable = true
            }

            if (!hasStyle) {
                val characterMap = CharacterMap()
                characterMap.styleName = text
                try {
                    // A word space that is blank or not a number falls back to
                    // StylePreferences.getDefaultSpace().
                    characterMap.defaultSpace = wordSpaceEdittextView.text.toString().toInt()
                } catch (e: Exception) {
                    characterMap.defaultSpace = StylePreferences.getDefaultSpace()
                }

                characterMap.startWordEmoji = startWordEmojiEdittext.text.toString().trim()
                characterMap.endWordEmoji = endWordEmojiEdittext.text.toString().trim()
                characterMap.smallCharecterList = textList


                // One letter without lower-case support marks the whole style as unsupported.
                // Otherwise the flag keeps whatever CharacterMap starts with.
                for (textData in textList) {
                    if (!textData.isLowerSupport) {
                        characterMap.isLowerSupport = false
                        break
                    }
                }
                // Inserted at index 0, so the newest custom style comes first in the stored list.
                customStyles.characterMapList.add(0, characterMap)
                val json = Gson().toJson(characterMap)
                // Stored twice: once as JSON through StyleHelper and once in the whole list in
                // preferences. After that the style list screen is told to refresh.
                StyleHelper.saveCustomStyle(json)

                StylePreferences.init(context).customStyleList = customStyles
                StyleListFragment.setNeedsRefresh(true)
                dialog.dismiss()
                // The interstitial is shown only when it exists, has loaded and the user has no
                // SKU. In that case leaving waits for the ad to close; otherwise the screen closes
                // at once.
                if (interstitialAdmob != null && interstitialAdmob!!.isLoaded && !StylePreferences.init(context).hasSku()) {
                    interstitialAdmob!!.adListener = object : AdListener() {
                        override fun onAdClosed() {
                            super.onAdClosed()
                            // Calls the base onBackPressed directly. The overridden one would open
                            // this dialog again instead of closing the screen.
                            super@AddStyleActivity.onBackPressed()
                            StyleHelper.notifyStylesChanged(context)
                        }
                    }
                    interstitialAdmob!!.show()
                } else {
                    super@AddStyleActivity.onBackPressed()
                    StyleHelper.notifyStylesChanged(context)
                }
            }

        }
        // From back or the arrow, cancelling leaves without saving. From the save button it only
        // closes the dialog.
        cancelButton.setOnClickListener {
            dialog.dismiss()
            if (shouldExit) {
                super@AddStyleActivity.onBackPressed()
                StyleHelper.notifyStylesChanged(context)
            }
        }
        dialog.show()
    }


    /**
     * Runs listener.onClose right away for users with a SKU. Without a network it shows a toast
     * and the listener is never called. Otherwise it loads a rewarded ad behind a progress dialog
     * that cannot be cancelled, and maps the ad's events onto onOpen and onClose.
     */
    private fun showRewardAd(listener: MainActivity.DismissListener) {
        if (StylePreferences.init(context).hasSku()) {
            listener.onClose()
            return
        }
        if (!StyleHelper.isNetworkConnected(context)) {
            StyleHelper.showToast(context, getString(R.string.buy_pro_version_to_style_offline))
            return
        }
        MobileAds.initialize(context, context.getString(R.string.admob_app_id))
        loadRewardedAd()
        // The progress dialog showing is what marks this load as one the user is waiting for.
        // onRewardedVideoAdLoaded shows the ad only in that case.
        progressDialog!!.show()
        rewardedVideoAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onRewardedVideoAdLeftApplication() {

            }

            // Calls onOpen when the ad closes, whether or not a reward was earned. It also loads
            // the next ad, which is not shown automatically because the progress dialog is no
            // longer up.
            override fun onRewardedVideoAdClosed() {
                listener.onOpen()
                loadRewardedAd()
            }

            // On a failed load, StyleTextUtils decides between the interstitial and the listener.
            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                StyleTextUtils.instance.showInterstitialOrContinue(context, interstitialAdmob!!, listener)
            }

            override fun onRewardedVideoAdOpened() {

            }

            // The count rises before onClose runs, so a later onOpen sees rewardCount above 0 and
            // the random button skips the ad.
            override fun onRewarded(reward: RewardItem?) {
                rewardCount++
                listener.onClose()
                StyleHelper.showToast(context, getString(R.string.rewarded_enjoy))
            }

            // Removes the waiting dialog once the video starts playing.
            override fun onRewardedVideoStarted() {
                if (progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
            }

            // Acts only if the user is still waiting, that is, if the progress dialog is up. If
            // the ad is not ready after all and the network is up, it shows the dialog again and
            // retries.
            override fun onRewardedVideoAdLoaded() {
                if (progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                    if (rewardedVideoAd.isLoaded) {
                        rewardedVideoAd.show()
                    } else if (StyleHelper.isNetworkConnected(context)) {
                        progressDialog!!.show()
                        loadRewardedAd()
                    }
                }
            }

            override fun onRewardedVideoCompleted() {
            }

        }
    }

    /**
     * Writes a random character for each of the 26 letters straight into styleValue. This drops
     * every decoration, so the undo history is cleared with it.
     */
    private fun randomizeStyles() {
        doAsync {
            // The characters are picked here; the letters and the undo history, which the UI
            // reads, change only in uiThread.
            val characters = (0..25).map { position ->
                val smallCharacters = StyleHelper.getCharactersForStyle(context, position)
                smallCharacters[(0..26).random()]
            }
            uiThread {
                // The new values have no decoration text around them, so old changes entries would
                // make undo and the pickers cut the wrong characters.
                changes.clear()
                for (position in 0..25) {
                    val textData = textList[position]
                    val character = characters[position]
                    textData.styleValue = character.character
                    textData.isLowerSupport = character.isLowerSupported
                }
                lettersMapAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Lists the custom and stock styles in one vertical list. Tapping a style copies its 26 letter
     * forms into textList position by position and keeps any decorations already applied.
     */
    private fun applyStyleToAll() {
        val view = LayoutInflater.from(context).inflate(R.layout.picker, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        val progress = view.findViewById<ProgressBar>(R.id.progress)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val dialog = AlertDialog.Builder(context)
                .create()
        dialog.setView(view)
        dialog.show()


        doAsync {
            val fontList = mutableListOf<TextData>()
            val list = StyleHelper.getCustomAndStockStyles(context)
            fontList.addAll(list)
            // The sample phrase and the list are handed to StyleHelper.convertText before the list
            // is shown.
            StyleHelper.convertText(context, "Stylish Text", fontList)

            uiThread {
                progress.visibility = View.GONE
                val valueAdapter = ValueAdapter(fontList, context, object : ValueAdapter.ValueClickListener {
                    override fun onValueClick(text: TextData) {

                        for (position in 0..25) {
                            val textData = textList[position]
                            if (changes.size > 0) {
                                // Skip the text prepended by left (1) and center (2) changes
                                // and the text appended by center (2) and right (3) changes
                                var length = 0
                                var rightLength = 0
                                for (change in changes) {
                                    if (change.leftRightvalue == 1 || change.leftRightvalue == 2) {
                                        length += change.text.length
                                    }
                                    if (change.leftRightvalue == 2 || change.leftRightvalue == 3) rightLength += change.text.length
                                }
                                var styleValue = textData.styleValue
                                // Needs text.styleList to hold at least 26 entries, one per letter
                                // a..z, and the same prefix and suffix rule as the character picker.
                                styleValue = styleValue.substring(0, length) + text.styleList[position] + styleValue.substring(
                                        styleValue.length - rightLength)
                                textData.styleValue = styleValue
                                textData.isLowerSupport = text.isLowerSupport
                            } else {
                                textData.isLowerSupport = text.isLowerSupport
                                textData.styleValue = text.styleList[position]
                            }
                        }
                        lettersMapAdapter.notifyDataSetChanged()
                        dialog.dismiss()
                    }
                })

                recyclerView.adapter = valueAdapter
            }
        }
    }

    /**
     * Back always opens the save dialog with the exit option, so leaving needs a save or a cancel.
     */
    override fun onBackPressed() {
        showSaveDialog(true)
    }

    /**
     * Builds the 26 letters, wires every button, fills the word space field and, for users without
     * a SKU, starts loading the rewarded and interstitial ads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_style)
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)
        progressDialog = ProgressDialog(context)
        progressDialog!!.setMessage(getString(R.string.load_ad))
        progressDialog!!.setCancelable(false)
        recyclerViewSmallLetters = findViewById(R.id.recyclerViewSmallLetters)
        recyclerViewSmallLetters.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Character codes 97 to 122 are 'a' to 'z'. Each entry starts with both of its values set
        // to its own letter, for example "a" and "a".
        for (code in 97..122) {
            val textData = TextData("" + code.toChar(), "" + code.toChar())
            textData.isCustom = true
            textList.add(textData)
        }
        // A tap on a letter row opens the character picker for that letter's index.
        lettersMapAdapter = StyleAdapter(textList, context, object : StyleAdapter.StyleClickListener {
            override fun onStyleClick(text: TextData, position: Int) {
                showCharacterPicker(text, position)
            }
        })
        recyclerViewSmallLetters.adapter = lettersMapAdapter
        styleTextBtn = findViewById(R.id.styleText)
        editText = findViewById(R.id.editText)
        wordSpaceEdittextView = findViewById(R.id.wordSpaceEt)
        leftButton = findViewById(R.id.left)
        centerButton = findViewById(R.id.center)
        rightButton = findViewById(R.id.right)
        undoButton = findViewById(R.id.undo)
        leftButton.setOnClickListener(this)
        rightButton.setOnClickListener(this)
        centerButton.setOnClickListener(this)
        undoButton.setOnClickListener(this)

        arrowBackBtn = findViewById(R.id.arorow_back)
        arrowBackBtn.setOnClickListener { showSaveDialog(true) }

        styleTextBtn.setOnClickListener {
            applyStyleToAll()
        }

        saveBtn = findViewById(R.id.savebtn)
        randomStylesBtn = findViewById(R.id.randomStylesBtn)
        saveBtn.setOnClickListener {
            showSaveDialog(false)
        }

        centerEmojisBtn = findViewById(R.id.leftRightdEmojiBtn)
        startWordEmojiEdittext = findViewById(R.id.startWordEmojiEt)
        startWordEmojisBtn = findViewById(R.id.startWordEmojiBtn)
        endWordEmojiEdittext = findViewById(R.id.endWordEmojiEt)
        endWordEmojisBtn = findViewById(R.id.endWordEmojiBtn)

        startWordEmojisBtn.setOnClickListener { showTextPicker(startWordEmojiEdittext) }
        endWordEmojisBtn.setOnClickListener { showTextPicker(endWordEmojiEdittext) }
        centerEmojisBtn.setOnClickListener { showTextPicker(editText) }


        wordSpaceEdittextView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val spaceString = editable.toString()
                // Blank text or the word "null" is left alone, so the user can clear the field
                // while typing.
                if (spaceString.trim { it <= ' ' }.equals("", true) || spaceString.trim { it <= ' ' }.equals("null", true)) {
                    return
                }
                // Resets to the default space when the value is zero or not a number
                var space = 0
                try {
                    space = spaceString.toInt()
                } catch (e: Exception) {
                }
                if (space == 0) {
                    space = StylePreferences.getDefaultSpace()
                    // setText runs this watcher again with the default number. That number is not
                    // zero, so the second pass changes nothing.
                    wordSpaceEdittextView.setText("$space")
                }

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // Filled from the saved space setting. The watcher above replaces a value of 0 with the
        // default.
        wordSpaceEdittextView.setText("" + StylePreferences.init(context).space)
        randomStylesBtn.setOnClickListener {
            // The first use needs a reward or a SKU. Once rewardCount is above 0, later taps go
            // straight to randomizeStyles.
            if (rewardCount == 0) {
                showRewardAd(object : MainActivity.DismissListener {
                    // Called when the rewarded ad closes. It randomizes only if onRewarded already
                    // raised rewardCount; otherwise it tells the user to finish the video.
                    override fun onOpen() {
                        if (progressDialog!!.isShowing) {
                            progressDialog!!.dismiss()
                        }
                        if (rewardCount > 0) {
                            rewardCount++
                            randomizeStyles()
                        } else {
                            StyleHelper.showToast(context, getString(R.string.you_must_complete_reward))
                        }
                    }

                    // Called after a reward is earned or right away for users with a SKU. Raising
                    // the count here unlocks later taps.
                    override fun onClose() {
                        if (progressDialog!!.isShowing) {
                            progressDialog!!.dismiss()
                        }
                        rewardCount++
                        randomizeStyles()
                    }

                })

            } else {
                // A reward was already earned, so the ad is skipped.
                if (progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                rewardCount++
                randomizeStyles()
            }
        }

        // Loads ads only for users without a SKU, which leaves interstitialAdmob null for users
        // with one.
        if (!StylePreferences.init(context).hasSku()) {
            MobileAds.initialize(context, context.getString(R.string.admob_app_id))
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)
            loadRewardedAd()
            interstitialAdmob = InterstitialAd(this)
            interstitialAdmob?.adUnitId = context.getString(R.string.ad_unit_id)
            StyleTextUtils.instance.loadInterstitial(context, interstitialAdmob!!)
        }
    }

    /**
     * Left, center and right wrap every letter's styleValue in the decoration text, record it in
     * changes, and clear the field. Undo takes away the most recent decoration. Every path except
     * an empty field redraws the list at the end.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.left -> {

                // An empty decoration is ignored, so changes never holds a zero-length entry.
                if (editText.text.toString().isEmpty()) {
                    return
                }
                val change = Changes()
                change.leftRightvalue = 1
                change.text = editText.text.toString()
                changes.add(change)

                // Prepends to all 26 letters. For example, "*" turns "ab*aab" into "*ab*aab".
                for (textData in textList) {
                    val styleValue = editText.text.toString() + textData.styleValue
                    textData.styleValue = styleValue
                }

                editText.setText("")

            }
            R.id.right -> {
                if (editText.text.toString().isEmpty()) {
                    return
                }
                val change = Changes()
                change.leftRightvalue = 3
                change.text = editText.text.toString()
                changes.add(change)

                for (textData in textList) {
                    val styleValue = textData.styleValue + editText.text.toString()
                    textData.styleValue = styleValue
                }

                editText.setText("")
            }
            R.id.center -> {
                if (editText.text.toString().isEmpty()) {
                    return
                }
                val change = Changes()
                change.leftRightvalue = 2
                change.text = editText.text.toString()
                changes.add(change)

                // Wraps each letter on both sides. For example, "ab" turns "*a" into "ab*aab".
                for (textData in textList) {
                    val styleValue = editText.text.toString() + textData.styleValue + editText.text.toString()
                    textData.styleValue = styleValue
                }

                editText.setText("")
            }
            // Only the newest decoration can be removed. Since it is always the outermost layer,
            // cutting its length from the start, the end or both restores the previous value even
            // after the letter's core was swapped.
            R.id.undo -> {
                if (changes.size > 0) {
                    val change = changes.get(changes.size - 1)
                    for (textData in textList) {
                        var styleValue = textData.styleValue
                        if (change.leftRightvalue == 1) {
                            styleValue = styleValue.substring(change.text.length)

                        } else if (change.leftRightvalue == 2) {
                            // For a center change, the first cut removes the leading copy. The
                            // length is then measured on the shorter string to remove the trailing
                            // copy, so "ab*aab" becomes "*a".
                            styleValue = styleValue.substring(change.text.length)
                            styleValue = styleValue.substring(0, styleValue.length - change.text.length)

                        } else if (change.leftRightvalue == 3) {
                            styleValue = styleValue.substring(0, styleValue.length - change.text.length)

                        }
                        textData.styleValue = styleValue
                    }
                    // Removing the entry keeps changes in step with the letters. The next undo
                    // then removes the layer beneath.
                    changes.remove(change)
                }
            }
        }
        // Redraws after any edit above. It is reached only when the method did not return early.
        lettersMapAdapter.notifyDataSetChanged()
    }
}
