/*
 * Describes one text style: optional name, start and end emoji strings, a lower-case flag,
 * spacing, nested maps and TextData entries.
 */
package `in`.elnetra.pojos

import androidx.annotation.Keep
import `in`.elnetra.preferences.StylePreferences

/**
 * defaultSpace is fetched from StylePreferences at each construction that omits it, so instances
 * can differ.
 */
@Keep
data class CharacterMap(
    var styleName: String? = null,
    var startWordEmoji: String = "",
    var endWordEmoji: String = "",
    var isLowerSupport: Boolean = true,
    var defaultSpace: Int = StylePreferences.getDefaultSpace(),
    var characterMapList: MutableList<CharacterMap> = ArrayList(),
    var smallCharecterList: List<TextData> = ArrayList()
)
