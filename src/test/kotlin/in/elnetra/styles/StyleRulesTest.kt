/*
 * Checks StyleHelper's conversion and listing rules directly over stored preferences, without any
 * screen. These are letter mapping, word spacing and word emoji in convertText, the case options
 * of applyTextStyle, number styles, and how custom, hidden and favourite entries merge with the
 * stock lists. Each test writes preferences first, so StyleHelper's results follow from those
 * writes. The helpers build styles whose values are easy to spot, letters in brackets.
 */
package `in`.elnetra.styles

import android.content.Context
import `in`.elnetra.notification.StyleHelper
import `in`.elnetra.pojos.CharacterMap
import `in`.elnetra.pojos.DecorativeStyles
import `in`.elnetra.pojos.FavoriteStyles
import `in`.elnetra.pojos.HiddenStyle
import `in`.elnetra.pojos.TextData
import `in`.elnetra.preferences.StylePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the style lists, the editors and the bubble rest on (StyleHelper over the preferences). */
@RunWith(RobolectricTestRunner::class)
class StyleRulesTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val preferences = StylePreferences.init(context)

    /**
     * Maps the first letters of the alphabet to "[x]". Fewer than 26 letters makes an incomplete
     * style, which the listing drops.
     */
    private fun custom(name: String, letters: Int = 26) = CharacterMap(styleName = name, defaultSpace = 0).apply {
        smallCharecterList = ('a'..'z').take(letters).map { TextData("$it", "[$it]") }
    }

    /**
     * styleList holds one string per letter, index 0 for 'a' through 25 for 'z'.
     */
    private fun letters(value: (Char) -> String) = TextData("plain", "").apply { styleList = ('a'..'z').map(value).toMutableList() }

    @Test
    fun convertTextMapsLettersSpacesAndWordEmoji() {
        val style = letters { "[$it]" }
        // Outer spaces are dropped, and the capital H yields its mapped string in capitals, "[H]".
        assertEquals("[H][i]", StyleHelper.convertText(context, " Hi ", listOf(style))[0].styleValue)
        // Blank text becomes the placeholder; a style's own word space wins over the stored one.
        style.wordSpace = 3
        // Three spaces come from the style's wordSpace of 3.
        assertEquals("[S][t][y][l][i][s][h]   [T][e][x][t]", StyleHelper.convertText(context, "  ", listOf(style))[0].styleValue)
        style.wordSpace = 0
        preferences.setDefaultSpace(2)
        style.startWordEmoji = "<"
        style.endWordEmoji = ">"
        // With word space 0 on the style, the stored 2 applies. The three spaces in "ab   c"
        // become one gap of two spaces, and each word is wrapped in "<" and ">".
        assertEquals("<[a][b]>  <[c]>", StyleHelper.convertText(context, "ab   c", listOf(style))[0].styleValue)
    }

    @Test
    fun typedCaseOptionsShapeDecoratedText() {
        // The frame "*  *" takes the text in its two-space gap.
        val frame = listOf(TextData("*  *", ""))
        fun decorate(option: String, text: String): String {
            preferences.typedStyle = option
            return StyleHelper.applyTextStyle(context, text, frame)[0].styleValue
        }
        // "Typed" keeps the input as written. The others give title case, all capitals, all lower
        // case, the last letter of each word capitalised (aBcD_4), and the first letter
        // capitalised with the rest as typed (AbCd_6).
        assertEquals("* hELLo wOrld *", decorate("Typed", "hELLo wOrld"))
        assertEquals("* Hello World *", decorate("Abcd_1", "hELLo wOrld"))
        assertEquals("* HELLO WORLD *", decorate("ABCD_2", "hELLo wOrld"))
        assertEquals("* hello world *", decorate("abcd_3", "hELLo wOrld"))
        assertEquals("* hellO worlD *", decorate("aBcD_4", "hELLo wOrld"))
        assertEquals("* HELLo WOrld *", decorate("AbCd_6", "hELLo wOrld"))
        // aBCd_5 is random, so only the letters and exactly one capital per word are checked.
        val random = decorate("aBCd_5", "abc def").removeSurrounding("* ", " *")
        assertEquals("abc def", random.lowercase())
        assertTrue(random.split(" ").all { word -> word.count { it.isUpperCase() } == 1 })
        assertEquals("* Stylish Text *", decorate("Typed", " "))
    }

    @Test
    fun numberStylesStyleAllOrOnlyTheChosenOne() {
        val all = StyleHelper.getNumberStyles(context)
        // Index -1 styles every entry. With "Stylish Text" as input, each number style's value
        // equals its name.
        StyleHelper.applyNumberStyle(context, "Stylish Text", all, -1)
        all.forEach { assertEquals(it.styleName, it.styleValue) }

        val chosen = mutableListOf(TextData("", ""), TextData("", ""))
        // Index 2 applies only style 2, and writes the result to the first entry. "a1 20" maps 1,
        // 2 and 0 through that style's digits, while "a" and the space stay.
        StyleHelper.applyNumberStyle(context, "a1 20", chosen, 2)
        // The digits are split by code point, since styled digits may lie outside the Basic
        // Multilingual Plane.
        val digits = all[2].styleName.codePoints().toArray().map { String(Character.toChars(it)) }
        assertEquals("a${digits[1]} ${digits[2]}${digits[0]}", chosen[0].styleValue)
        assertEquals("", chosen[1].styleValue)
    }

    @Test
    fun customStylesComeFirstWithTheirFlags() {
        val map = CharacterMap()
        map.characterMapList = mutableListOf(custom("Mine"), custom("Short", 25))
        preferences.customStyleList = map
        // "mine" and "MINE" still match "Mine", so hiding and favouriting ignore case.
        preferences.hiddenStyle = HiddenStyle(mutableListOf("mine"))
        preferences.favoriteStyles = FavoriteStyles(mutableListOf("MINE"))
        preferences.decorativeStyles = DecorativeStyles(mutableListOf("#  #"))

        val fancy = StyleHelper.getCustomAndStockStyles(context)
        assertEquals("Mine", fancy[0].styleName)
        // A hidden style comes back with isEnabledForWindow false.
        assertTrue(fancy[0].isCustom && fancy[0].isFavorite && !fancy[0].isEnabledForWindow)
        // "Short" lacks one letter and is left out, so only one custom style is listed.
        assertFalse(fancy.any { it.styleName == "Short" })
        assertEquals(1, fancy.count { it.isCustom })
        assertEquals("[s][t][y] [a]", StyleHelper.convertText(context, "sty a", fancy.take(1))[0].styleValue)

        // the shared stock entries take their flags from the stored lists on every load
        val stock = fancy.first { !it.isCustom }.styleName
        // Stock entries take their flags from the stored lists on each load, and both ways are
        // checked.
        preferences.hiddenStyle = HiddenStyle(mutableListOf(stock))
        preferences.favoriteStyles = FavoriteStyles(mutableListOf(stock))
        assertTrue(StyleHelper.getCustomAndStockStyles(context).first { it.styleName == stock }.let { it.isFavorite && !it.isEnabledForWindow })
        preferences.hiddenStyle = HiddenStyle()
        preferences.favoriteStyles = FavoriteStyles()
        assertTrue(StyleHelper.getCustomAndStockStyles(context).first { it.styleName == stock }.let { !it.isFavorite && it.isEnabledForWindow })

        val decorative = StyleHelper.getAllStyles(context)
        // The custom decorative frame comes first and is flagged custom.
        assertEquals("#  #", decorative[0].styleName)
        assertTrue(decorative[0].isCustom)
        // Style lookups ignore case: "MINE" finds "Mine", while "Short1" matches nothing.
        assertTrue(StyleHelper.hasDecorativeStyle(context, "#  #") && StyleHelper.hasFancyStyle(context, "MINE"))
        assertFalse(StyleHelper.hasFancyStyle(context, "Short1"))
    }
}
