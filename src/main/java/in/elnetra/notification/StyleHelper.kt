/*
 * Supplies the text-styling logic behind the style lists. It parses stock styles from the
 * stylish.json and symbols.json assets, merges them with the custom, hidden and favorite entries
 * kept in StylePreferences, and writes styled output into each TextData's styleValue. The three
 * parsed lists are cached in the object's fields, and whichever method first finds its list null
 * loads them. The stock TextData instances in that cache are the same objects that
 * getCustomAndStockStyles hands out, so flags and styleValue written later persist between calls.
 * A typical path is to build a list with getCustomAndStockStyles or getAllStyles, then fill
 * styleValue for the current input with convertText, applyTextStyle or applyNumberStyle. The rest
 * wraps platform services: accessibility and network checks, the launcher app list, the clipboard,
 * a custom toast, URL and activity launches, and service refresh through ServiceLauncher.
 */
package `in`.elnetra.notification

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import `in`.elnetra.R

import com.google.gson.Gson

import `in`.elnetra.CopyStyleActivity
import `in`.elnetra.launcher.ServiceLauncher
import `in`.elnetra.preferences.StylePreferences
import `in`.elnetra.pojos.Characters
import `in`.elnetra.pojos.DeviceApplications
import `in`.elnetra.pojos.Numbers
import `in`.elnetra.pojos.Stylish
import `in`.elnetra.pojos.TextData

import java.io.File
import java.io.IOException
import java.nio.charset.Charset

import org.jetbrains.anko.doAsync

/**
 * This is a singleton object, so the caches below are shared by every caller in the process.
 */
object StyleHelper {

        /**
         * Holds the stock letter styles parsed from stylish.json and stays null until
         * loadStylishData runs. getCustomAndStockStyles adds these exact objects to its result, so
         * edits made to them are visible to later calls.
         */
        private var stylishTexts: MutableList<TextData>? = null
        /**
         * Holds the stock decorative strings; getAllStyles turns each one into a TextData, and
         * applyTextStyle fills those in.
         */
        private var decorativeTexts: MutableList<String>? = null
        /**
         * Holds the stock digit styles; applyNumberStyle reads each entry's numbersArray by index
         * 0 to 9, and getNumberStyles joins it into one string.
         */
        private var numbersLists: MutableList<Numbers>? = null

        /**
         * Fills all three caches from one parse of stylish.json, so a caller that finds any one of
         * them null reloads all three. Calling it again replaces the lists with fresh instances,
         * which drops any flags set on the old ones.
         */
        fun loadStylishData(context: Context) {
                val json = readAsset(context, "stylish.json")
                val stylish = Gson().fromJson(json, Stylish::class.java)
                stylishTexts = ArrayList()
                stylishTexts!!.addAll(stylish.elneTra)

                decorativeTexts = ArrayList()
                decorativeTexts!!.addAll(stylish.decorativeText)

                numbersLists = ArrayList()
                numbersLists!!.addAll(stylish.numbersList)
        }


        /**
         * Parses symbols.json on every call, with no caching. Each symbol string is wrapped in a
         * TextData that receives the string for both constructor arguments, and the file's order
         * is kept.
         */
        fun getSymbolStyles(context: Context): MutableList<TextData> {
                val symbols: List<String>
                val json = readAsset(context, "symbols.json")
                symbols = Gson().fromJson(json, Stylish::class.java).symbolsList

                val symbolList: MutableList<TextData> = ArrayList()
                symbols.forEach {
                        symbolList.add(TextData(it, it))
                }
                return symbolList
        }

        /**
         * Collects the keys of the lockedNames preference map, converted to strings, in the map's
         * iteration order.
         */
        fun getAppPackageNames(context: Context): List<String> {
                val packages = arrayListOf<String>()
                val lockedNames = StylePreferences.init(context).lockedNames
                lockedNames.entries.forEach {
                        packages.add("" + it.key)
                }
                return packages
        }


        /**
         * Looks for this app's accessibility service in the secure settings. It returns false when
         * the global accessibility switch is off or the setting is missing, since the value then
         * stays 0. Otherwise it returns true only if one colon-separated entry of the
         * enabled-services list equals the service's component name, ignoring case.
         */
        fun isAccessibilityServiceEnabled(context: Context): Boolean {
                var accessibilityEnabled = 0
                try {
                        accessibilityEnabled = Settings.Secure.getInt(
                                context.contentResolver,
                                Settings.Secure.ACCESSIBILITY_ENABLED)
                } catch (e: Settings.SettingNotFoundException) {
                        e.printStackTrace()
                }

                val stringColonSplitter = TextUtils.SimpleStringSplitter(':')

                //Check if the whole accessibility is ON.
                if (accessibilityEnabled == 1) {

                        val settingValue = Settings.Secure.getString(
                                context.contentResolver,
                                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)

                        // The enabled-services setting can be null even while accessibility is on;
                        // that case falls through to false.
                        if (settingValue != null) {
                                stringColonSplitter.setString(settingValue)

                                while (stringColonSplitter.hasNext()) {
                                        val accessibilityService = stringColonSplitter.next()

                                        // Entries have the form package/class, so the whole
                                        // component string is compared, not just the package.
                                        if ("in.elnetra/in.elnetra.service.MyAccessibilityService".equals(accessibilityService, ignoreCase = true)) {
                                                return true
                                        }
                                }
                        }

                } else {
                        return false
                }

                return false
        }


        /**
         * Reads a whole asset as UTF-8 text, sizing the buffer from available(). On IOException it
         * prints the stack trace and returns null, which callers pass straight to Gson.
         */
        private fun readAsset(context: Context, assetName: String): String? {
                var json: String? = null
                try {
                        val input = context.assets.open(assetName)

                        val size = input.available()
                        val buffer = ByteArray(size)
                        input.read(buffer)
                        input.close()

                        json = String(buffer, Charset.forName("UTF-8"))
                } catch (ex: IOException) {
                        ex.printStackTrace()
                        return null
                }
                return json
        }


        /**
         * Delegates to ServiceLauncher's refreshService; updateNotification below is an alias for
         * the same call.
         */
        fun notifyStylesChanged(context: Context) {
                ServiceLauncher.launcher.refreshService(context)
        }

        fun updateNotification(context: Context) {
                notifyStylesChanged(context)
        }

        fun startService(context: Context) {
                ServiceLauncher.launcher.startService(context)
        }

        /**
         * Builds picker characters for one letter position. It sorts the styles from
         * getCustomAndStockStyles so stock styles precede custom ones, then takes styleList[style]
         * in lower and upper case and keeps only the first occurrence of each resulting string.
         * Example: if a style's entry has no case, both forms are equal and only the lower one
         * survives. If the style index is out of range, the exception is thrown inside the try,
         * and the list gathered up to that point is returned without deduplication.
         */
        fun getCharactersForStyle(context: Context, style: Int): List<Characters> {
                var characterList: MutableList<Characters> = mutableListOf()
                try {

                        if (stylishTexts == null) {
                                loadStylishData(context)
                        }

                        val styles = getCustomAndStockStyles(context).sortedWith(CustomComparator())

                        styles.forEach {

                                val lowerCharacter = Characters()
                                val upperCharacter = Characters()

                                lowerCharacter.character = it.styleList[style].toLowerCase()
                                upperCharacter.character = it.styleList[style].toUpperCase()

                                lowerCharacter.isLowerSupported = it.isLowerSupport
                                upperCharacter.isLowerSupported = it.isLowerSupport

                                characterList.add(lowerCharacter)
                                characterList.add(upperCharacter)

                        }


                        // Both halves of the pair are the same string, so the set deduplicates by
                        // character text alone, while result keeps the first-seen order.
                        val hashSet = HashSet<Pair<String?, String?>>()
                        val result: MutableList<Characters> = mutableListOf()

                        characterList.forEach {

                                if (hashSet.add(Pair(it.character, it.character))) {
                                        result.add(it)
                                }
                        }

                        characterList = result


                } catch (e: Exception) {
                        e.printStackTrace()
                }



                return characterList
        }


        /**
         * Fills the styleValue of each decorative TextData in place and returns the same list. The
         * input is trimmed and, when empty, replaced by the placeholder Stylish Text, which
         * applyNumberStyle recognises. The typedStyle preference then recases the text before it
         * is inserted into each frame.
         */
        fun applyTextStyle(context: Context, originalString: String, texts: List<TextData>): List<TextData> {
                if (decorativeTexts == null) {
                        loadStylishData(context)
                }


                // Trimming with this predicate removes every leading and trailing char up to the
                // space code, including tabs and newlines.
                var plainText = originalString.trim { it <= ' ' }
                if (plainText.isEmpty()) {

                        plainText = "Stylish Text"

                }

                // Any value other than the names checked below, including Typed, leaves the text
                // as entered.
                val typedStyle = StylePreferences.init(context).typedStyle
                try {
                        if (!typedStyle.equals("Typed", true)) {

                                var casedText = ""

                                // Splitting on single spaces means two spaces in a row produce an
                                // empty word. In aBCd_5, that empty word makes random() on an
                                // empty range throw; the catch logs it, and the text keeps its
                                // uncased form.
                                val split = plainText.split(" ").toMutableList()
                                // Example: hELLO wORLD becomes Hello World.
                                if (typedStyle.equals("Abcd_1", true)) {
                                        split.forEach {
                                                casedText += it.toLowerCase().trim().capitalize() + " "
                                        }
                                }

                                if (typedStyle.equals("ABCD_2", true)) {
                                        // ABCD_2 and abcd_3 change plainText directly and leave
                                        // casedText empty, so the check below keeps their
                                        // result.
                                        plainText = plainText.toUpperCase()
                                }
                                if (typedStyle.equals("abcd_3", true)) {
                                        plainText = plainText.toLowerCase()
                                }
                                // Reversing around capitalize raises the last letter instead of
                                // the first, so hello becomes hellO.
                                if (typedStyle.equals("aBcD_4", true)) {
                                        split.forEach {
                                                casedText += it.toLowerCase().trim().reversed().capitalize().reversed() + " "
                                        }
                                }
                                // Picks one random position per word and uppercases every
                                // occurrence of that letter, so hello with index 2 becomes heLLo.
                                // The output can differ between calls.
                                if (typedStyle.equals("aBCd_5", true)) {
                                        split.forEach {
                                                var word = it.toLowerCase().trim()
                                                val index = (0..word.length - 1).random()
                                                word = word.replace(word[index], word[index].toUpperCase())
                                                casedText += "$word "
                                        }
                                }
                                // Only the first letter is raised and the rest keep their typed
                                // case, so hELLO becomes HELLO.
                                if (typedStyle.equals("AbCd_6", true)) {
                                        split.forEach {
                                                casedText += it.capitalize() + " "

                                        }
                                }
                                // Trimming removes the space appended after the last word.
                                casedText = casedText.trim()

                                if (casedText.isNotEmpty()) {
                                        plainText = casedText
                                }

                        }
                } catch (e: Exception) {
                        AppLogger.logger.log(e)
                }

                try {
                        // A double space in a frame's styleName marks where the text goes. A
                        // styleName of <<  >> with the text Hello yields << Hello >>, and every
                        // double space is replaced, not only the first. A name without a double
                        // space is copied to styleValue unchanged.
                        texts.indices.forEach { index ->


                                var styledText = texts[index].styleName.replace("  ", " " + plainText + " ")

                                try {
                                        texts[index].styleValue = styledText

                                } catch (e: Exception) {

                                }

                        }
                } catch (e: Exception) {
                        e.printStackTrace()
                }

                return texts
        }


        /**
         * Maps each ASCII digit of the input through a stock number style and writes the result
         * into styleValue in place. With a negative selector, texts[i] gets number style i for
         * every cached style, so texts needs at least as many entries as numbersLists; a shorter
         * list throws inside the try after the earlier entries are already set. With a selector of
         * 0 or more, only texts[0] is styled, using number style selector, and the method returns
         * after that one pass.
         */
        fun applyNumberStyle(context: Context, plainText: String, texts: List<TextData>, selector: Int): List<TextData> {

                if (texts.isEmpty()) {
                        return texts
                }


                try {


                        // Empty input and the Stylish Text placeholder from applyTextStyle both
                        // fall back to all ten digits, so each style previews its full digit set.
                        var numberText = plainText.trim { it <= ' ' }
                        if (numberText.isEmpty()) {
                                numberText = "0123456789"
                        }

                        if (numberText == "Stylish Text") {
                                numberText = "0123456789"
                        }


                        if (numbersLists == null) {
                                loadStylishData(context)
                        }

                        numbersLists!!.forEachIndexed { index, _ ->
                                var styledText = numberText

                                var styleIndex = index
                                var text = texts[styleIndex]

                                // a selector styles only the first entry with the chosen number style
                                if (selector >= 0) {
                                        styleIndex = selector
                                        text = texts[0]
                                }


                                // Digits are replaced one at a time from 0 to 9, so a mapped value
                                // that itself contains a later ASCII digit is replaced again in a
                                // later pass. numbersArray must hold at least ten entries.
                                // styleValue is rewritten on each pass and ends with the result
                                // after 9.
                                for (i in 0 until "0123456789".length) {
                                        styledText = styledText.replace(Regex("" + ("0123456789")[i]), ("" + (numbersLists!![styleIndex].numbersArray[i])))
                                        text.styleValue = styledText
                                }


                                if (selector >= 0) {
                                        return texts

                                }
                        }


                } catch (e: Exception) {
                        e.printStackTrace()
                }

                return texts
        }


        /**
         * Scans the saved decorativeStyles names, ignoring case. Unlike hasFancyStyle, it checks
         * the whole list and logs every match before answering.
         */
        fun hasDecorativeStyle(context: Context, decorativeToSearch: String): Boolean {

                var decorativePresent = false

                var decorativeStyles = StylePreferences.init(context).decorativeStyles
                decorativeStyles.styleList.forEach {

                        if (it.equals(decorativeToSearch, true)) {
                                AppLogger.logger.log("Decorative Present: $decorativeToSearch", StyleHelper::class.java)

                                decorativePresent = true

                        }
                }

                return decorativePresent
        }


        /**
         * Returns true at the first saved custom character map whose styleName matches, ignoring
         * case. A null styleName is compared as the text null because of the string concatenation.
         */
        fun hasFancyStyle(context: Context, fancyStyleName: String): Boolean {

                var customStyleList = StylePreferences.init(context).customStyleList
                customStyleList.characterMapList.forEach {

                        if (fancyStyleName.equals("" + it.styleName, true)) {
                                AppLogger.logger.log("Fancy Present :$fancyStyleName", StyleHelper::class.java)

                                return true

                        }
                }

                return false
        }

        /**
         * Builds the decorative list: saved custom decorations first, flagged isCustom, then the
         * cached stock decorations in file order. It then marks hidden and favorite entries by
         * name, ignoring case. Every TextData here is created on this call, so flags set on an
         * earlier result don't carry over. No deduplication is done, so a custom decoration equal
         * to a stock one appears twice.
         */
        fun getAllStyles(context: Context): MutableList<TextData> {

                if (decorativeTexts == null) {
                        loadStylishData(context)
                }


                val styles: MutableList<TextData> = mutableListOf()

                val customStyles = StylePreferences.init(context).decorativeStyles

                if (customStyles.styleList.isNotEmpty()) {
                        customStyles.styleList.forEach {
                                val textData = TextData(it, it)
                                textData.isCustom = true
                                styles.add(textData)
                        }
                }


                decorativeTexts!!.forEachIndexed { index, decoration ->

                        styles.add(TextData(decoration, decoration))

                }


                val hiddenStyleList = StylePreferences.init(context).hiddenStyle

                // The inner break stops at the first matching name, because one match is enough to
                // set the flag.
                if (hiddenStyleList.hiddenStyleList.isNotEmpty()) {
                        styles.forEach {
                                for (styleName in hiddenStyleList.hiddenStyleList) {
                                        if (styleName.equals(it.styleName, true)) {
                                                it.isEnabledForWindow = false
                                                break
                                        }
                                }

                        }

                }
                val favoriteStyleList = StylePreferences.init(context).favoriteStyles

                if (favoriteStyleList.favoriteStyles.isNotEmpty()) {
                        styles.forEach {
                                for (styleName in favoriteStyleList.favoriteStyles) {
                                        if (styleName.equals(it.styleName, true)) {
                                                it.isFavorite = true
                                                break
                                        }
                                }

                        }

                }
                return styles

        }

        /**
         * The stock entries added below are the cached instances, so their hidden and favorite
         * flags are reset and then set again from the stored lists on every call.
         */
        fun getCustomAndStockStyles(context: Context): MutableList<TextData> {
                if (stylishTexts == null) {
                        loadStylishData(context)
                }


                var styles: MutableList<TextData> = mutableListOf()


                // Custom styles are built fresh on each call from the stored character maps. They
                // take the map's defaultSpace as wordSpace, along with its isLowerSupport flag and
                // word emojis.
                val customStyles = StylePreferences.init(context).customStyleList
                if (customStyles.characterMapList.isNotEmpty()) {
                        for (i in customStyles.characterMapList.indices) {
                                val map = customStyles.characterMapList[i]
                                // Only maps with exactly 26 smallCharecterList entries become
                                // styles, because convertText reads styleList by letter index 0 to
                                // 25; any other map is skipped without notice.
                                if (map.smallCharecterList.size == 26) {
                                        val textData = TextData(("" + map.styleName), ("" + map.styleName))
                                        textData.isCustom = true
                                        textData.wordSpace = map.defaultSpace
                                        textData.isLowerSupport = map.isLowerSupport

                                        textData.startWordEmoji = map.startWordEmoji
                                        textData.endWordEmoji = map.endWordEmoji
                                        map.smallCharecterList.forEach {
                                                textData.styleList.add(it.styleValue)
                                        }
                                        styles.add(textData)
                                }
                        }


                }

                AppLogger.logger.log("list custom:${Gson().toJson(styles)}",StyleHelper::class.java)

                // From here the list mixes freshly built custom objects with the shared cached
                // stock objects, so the hidden and favorite passes below also write into the
                // cache.
                styles.addAll(stylishTexts!!)
                // This reset must run before the hidden and favorite passes below; moving it after
                // them would clear the flags they set.
                stylishTexts!!.forEach { it.isEnabledForWindow = true; it.isFavorite = false }


                val hiddenStyleList = StylePreferences.init(context).hiddenStyle

                if (hiddenStyleList.hiddenStyleList.isNotEmpty()) {
                        styles.forEach {
                                for (styleName in hiddenStyleList.hiddenStyleList) {
                                        if (styleName.equals(it.styleName, true)) {
                                                it.isEnabledForWindow = false
                                                break
                                        }
                                }

                        }

                }

                val favoriteStyleList = StylePreferences.init(context).favoriteStyles

                if (favoriteStyleList.favoriteStyles.isNotEmpty()) {
                        styles.forEach {
                                for (styleName in favoriteStyleList.favoriteStyles) {
                                        if (styleName.equals(it.styleName, true)) {
                                                it.isFavorite = true
                                                break
                                        }
                                }

                        }

                }

                // Styles with isLowerSupport false are collected first so that they can be removed
                // below Android M (API 23).
                val noLowerSupportStyles: MutableList<TextData> = mutableListOf()
                styles.forEach {
                        if (!it.isLowerSupport) {
                                noLowerSupportStyles.add(it)
                        }
                }

                val osLevel = Build.VERSION.SDK_INT
                // Below API 23 those styles are dropped entirely. From API 23 they are kept, but
                // moved after the isLowerSupport ones, because the negated flag sorts false first.
                if (osLevel < Build.VERSION_CODES.M) {
                        styles.removeAll(noLowerSupportStyles)
                } else {
                        styles = styles
                                .sortedWith(LowerSupportFirstComparator())
                                .toMutableList()
                }

                // sortedWith is stable, so moving custom styles to the front keeps the
                // isLowerSupport order within each group. Example on API 23 and later: [stock
                // without isLowerSupport, custom with it, stock with it] becomes [custom, stock
                // with it, stock without it].
                styles = styles
                        .sortedWith(CustomFirstComparator())
                        .toMutableList()


                return styles

        }


        /**
         * Turns each stock number style into one TextData named by its numbersArray entries joined
         * in order. Hidden names are matched against that joined string, ignoring case.
         */
        fun getNumberStyles(context: Context): MutableList<TextData> {

                if (numbersLists == null) {
                        loadStylishData(context)
                }


                val styles: MutableList<TextData> = mutableListOf()


                for (numberStyle in numbersLists!!) {

                        var number = ""

                        for (digit in numberStyle.numbersArray) {
                                number += "$digit"
                        }

                        styles.add(TextData(number, number))

                }

                val hiddenStyleList = StylePreferences.init(context).hiddenStyle

                if (hiddenStyleList.hiddenStyleList.isNotEmpty()) {
                        styles.forEach {
                                for (styleName in hiddenStyleList.hiddenStyleList) {
                                        if (styleName.equals(it.styleName, true)) {
                                                it.isEnabledForWindow = false
                                                break
                                        }
                                }

                        }

                }


                return styles
        }

        fun openUrl(context: Context, url: String) {
                var url = url
                if (!url.startsWith("http")) {
                        url = "http://$url"
                }

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
        }


        /**
         * Renders the input in each letter style of texts, writing styleValue in place and
         * returning the same list; an empty list is returned at once. The steps are: trim and
         * apply the placeholder, recase by typedStyle as applyTextStyle does, map letters, then
         * add word emojis and word spacing. A failure in the recasing step is logged and the raw
         * text is used. If the logging itself fails, texts is returned without any styling.
         */
        fun convertText(context: Context, plainText: String, texts: List<TextData>): List<TextData> {
                if (texts.isEmpty()) {
                        return texts
                }

                // On API 24 and later, the raw text and its chars are logged before processing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val charArray = plainText.toCharArray()
                        AppLogger.logger.log("Orignal Text  :${plainText}", StyleHelper::class.java)
                        AppLogger.logger.log("String aray  :${Gson().toJson(listOf(charArray))}", StyleHelper::class.java)

                }

                try {

                        var plainText = plainText.trim { it <= ' ' }

                        if (plainText.isEmpty()) {

                                plainText = "Stylish Text"

                        }

                        val typedStyle = StylePreferences.init(context).typedStyle

                        if (!typedStyle.equals("Typed", true)) {
                                try {

                                        var casedText = ""

                                        val split = plainText.split(" ").toMutableList()

                                        if (typedStyle.equals("Abcd_1", true)) {
                                                split.forEach {
                                                        casedText += it.toLowerCase().trim().capitalize() + " "
                                                }
                                        }

                                        if (typedStyle.equals("ABCD_2", true)) {
                                                plainText = plainText.toUpperCase()
                                        }
                                        if (typedStyle.equals("abcd_3", true)) {
                                                plainText = plainText.toLowerCase()
                                        }
                                        if (typedStyle.equals("aBcD_4", true)) {
                                                split.forEach {
                                                        casedText += it.toLowerCase().trim().reversed().capitalize().reversed() + " "
                                                }
                                        }
                                        if (typedStyle.equals("aBCd_5", true)) {
                                                split.forEach {
                                                        var word = it.toLowerCase().trim()
                                                        val index = (0..word.length - 1).random()
                                                        word = word.replace(word[index], word[index].toUpperCase())
                                                        casedText += "$word "
                                                }
                                        }
                                        if (typedStyle.equals("AbCd_6", true)) {
                                                split.forEach {
                                                        casedText += it.capitalize() + " "

                                                }
                                        }
                                        casedText = casedText.trim()

                                        if (casedText.isNotEmpty()) {
                                                plainText = casedText
                                        }

                                } catch (e: Exception) {
                                        try {
                                                AppLogger.logger.log(e)
                                        } catch (e: Exception) {
                                                e.printStackTrace()
                                                return texts
                                        }


                                }
                        }


                        // Loads only the stock letter cache if it is still null; the loop below
                        // works on texts, not on this cache.
                        if (stylishTexts == null) {
                                stylishTexts = arrayListOf()
                                val json = readAsset(context, "stylish.json")
                                val stylish = Gson().fromJson(json, Stylish::class.java)
                                stylishTexts!!.clear()
                                stylishTexts!!.addAll(stylish.elneTra)
                        }

                        texts.forEach {

                                var styledText = plainText

                                // Each pass replaces one lowercase letter with styleList[i] and
                                // its uppercase letter with that entry upper-cased, so styleList
                                // needs 26 entries. Passes run from a to z, so mapped output that
                                // contains a later ASCII letter is mapped again. Example: with
                                // styleList[0] set to @, Aa becomes @@, since @ has no case.
                                for (i in 0 until "abcdefghijklmnopqrstuvwxyz".length) {
                                        styledText = styledText.replace("" + ("abcdefghijklmnopqrstuvwxyz")[i], it.styleList[i])
                                        styledText = styledText.replace("" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"[i], it.styleList[i].toUpperCase())
                                        it.styleValue = styledText.trim()
                                }

                                // A missing emoji and the literal text null both count as no
                                // emoji.
                                if (it.startWordEmoji == null || it.startWordEmoji == "null") {

                                        it.startWordEmoji = ""
                                }
                                if (it.endWordEmoji == null || it.endWordEmoji == "null") {

                                        it.endWordEmoji = ""
                                }

                                // Emojis already present in the text are stripped first, so the
                                // wrapping below doesn't double them.
                                it.styleValue = it.styleValue.replace(it.startWordEmoji, "")
                                it.styleValue = it.styleValue.replace(it.endWordEmoji, "")

                                it.styleValue = it.styleValue.trim()


                                // Runs of whitespace collapse to one space, so each gap marks
                                // exactly one word boundary for the wrapping below.
                                it.styleValue = it.styleValue.replace("\\s+".toRegex(), " ")

                                // Wrapping the whole value and then each space wraps every word.
                                // Example: with start [ and end ], ab cd becomes [ab cd] and then
                                // [ab] [cd].
                                it.styleValue = "${it.startWordEmoji}${it.styleValue}${it.endWordEmoji}"
                                it.styleValue = it.styleValue.replace(
                                        "\u0020",
                                        it.endWordEmoji + "\u0020" + it.startWordEmoji)


                                val spaceChars = "\u0020"

                                val wordSpace = it.wordSpace
                                var spaces = ""

                                // A style's wordSpace of 0 falls back to the global
                                // StylePreferences.space count, and a count of 0 or less joins the
                                // words with no space. Example: a wordSpace of 3 turns [ab] [cd]
                                // into [ab]   [cd].
                                if (wordSpace == 0) {
                                        for (c in 0 until StylePreferences.space) {
                                                spaces += spaceChars
                                        }
                                } else {
                                        for (c in 0 until wordSpace) {
                                                spaces += spaceChars
                                        }
                                }

                                it.styleValue = it.styleValue.replace("\u0020", spaces)


                        }


                } catch (e: Exception) {
                        e.printStackTrace()
                }

                return texts
        }


        /**
         * Lists one entry per launcher activity, so a package with two launcher activities appears
         * twice. Version, size and the system flag each have their own try, so a failure there
         * leaves only that field unset. The list is sorted by lower-cased label; if anything
         * outside those tries throws, the list built so far is returned unsorted.
         */
        fun getLaunchableApps(context: Context): List<DeviceApplications> {

                val appList = arrayListOf<DeviceApplications>()
                val lockedNames = StylePreferences.init(context).lockedNames
                try {


                        val pm = context.packageManager
                        val mainIntent = Intent(Intent.ACTION_MAIN, null)
                        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                        val pkgAppsList = context.packageManager.queryIntentActivities(mainIntent, 0)
                        for (resolveInfo in pkgAppsList) {

                                val info = DeviceApplications()
                                try {
                                        val packageInfo = pm.getPackageInfo(resolveInfo.activityInfo.packageName, 0)
                                        info.appVersion = "" + packageInfo.versionCode
                                } catch (e: Exception) {
                                        e.printStackTrace()
                                }
                                try {
                                        // The size is the length of the public APK file alone,
                                        // formatted for display.
                                        info.apkSize = Formatter.formatFileSize(context, File(resolveInfo.activityInfo.applicationInfo.publicSourceDir).length())
                                } catch (e: Exception) {
                                        e.printStackTrace()

                                }
                                info.appName = resolveInfo.loadLabel(pm).toString()
                                info.appIcon = resolveInfo.loadIcon(pm)
                                AppLogger.logger.log("" + resolveInfo.activityInfo.packageName, javaClass)
                                info.packageName = "" + resolveInfo.activityInfo.packageName
                                info.publicSourceDirectory = resolveInfo.activityInfo.applicationInfo.publicSourceDir

                                try {
                                        // Infix and binds tighter than !=, so each mask is tested
                                        // on its own; updated system apps are also counted as
                                        // system apps.
                                        if (resolveInfo.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0 || resolveInfo.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) {
                                                info.isSystemApplication = true
                                        }
                                } catch (e: Exception) {
                                        e.printStackTrace()
                                }
                                // The locked state comes from whether the package name is a key of
                                // the lockedNames preference, the same map that getAppPackageNames
                                // reads.
                                if (lockedNames.containsKey(info.packageName)) {

                                        info.isAppLocked = 1
                                }


                                appList.add(info)
                        }

                        appList.sortWith(AppNameComparator())
                } catch (e: Exception) {
                        AppLogger.logger.log(e)

                }

                return appList
        }

        /**
         * Replaces the primary clip with a plain-text clip of plainText labelled copiedtText, then
         * shows the copied message through showToast.
         */
        fun copyToClipboard(plainText: String, styledText: String, context: Context) {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("copiedtText", plainText)
                clipboard.primaryClip = clip
                val text = context.getString(R.string.text_copied_to_clipboard)
                showToast(context, text)

        }

        /**
         * Inflates custom_toast with no parent, puts message into its text view and shows it for
         * the long duration. The layout must contain an AppCompatTextView with id text, or the
         * cast fails.
         */
        fun showToast(context: Context, message: String) {
                val inflater = context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                val layout = inflater.inflate(R.layout.custom_toast, null)

                val textView = layout
                        .findViewById<View>(R.id.text) as AppCompatTextView
                textView.text = message

                val toast = Toast(context)
                toast.duration = Toast.LENGTH_LONG
                toast.view = layout
                toast.show()
        }

        /**
         * Returns true when ConnectivityManager reports an active network.
         */
        fun isNetworkConnected(context: Context): Boolean {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                return (cm.activeNetworkInfo != null)
        }


        /**
         * Swaps every # back to a double quote, the reverse of the swap in saveCustomStyle, so #a#
         * becomes "a". If an exception is caught, an empty string is returned.
         */
        fun decryptCustomStyle(style: String): String {
                var string = ""
                try {
                        string = style.replace("#", "\"")
                        AppLogger.logger.log("custom style Decrypted:$string",StylePreferences::class.java)
                } catch (e: Exception) {

                        AppLogger.logger.log(e)

                }
                return string


        }

      /**
       * Logs the style, then on a background thread through Anko's doAsync swaps each double quote
       * for # and passes the result through decryptCustomStyle.
       */
      fun  saveCustomStyle(customStyle: String)  {
            AppLogger.logger.log("custom style:$customStyle",StylePreferences::class.java)

            doAsync {
                    try {
                            val customStyleEncrypted = customStyle.replace("\"","#")
                            AppLogger.logger.log("custom style Encryped:$customStyleEncrypted",StylePreferences::class.java)

                            decryptCustomStyle(customStyleEncrypted)

                    } catch (e: Exception) {

                            AppLogger.logger.log(e)

                    }
            }
    }

    /**
     * Forwards to CopyStyleActivity.start, which takes the context as its first argument.
     */
    fun startCopyStyleActivity(isLower: Boolean, text: String, fontStyle: String, context: Context) {
                CopyStyleActivity.start(context, isLower, text, fontStyle)


        }




}
