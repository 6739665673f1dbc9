/*
 * Groups TextData styles, decorative strings, Numbers groups and symbols, each of which defaults
 * to empty.
 */
package `in`.elnetra.pojos

import androidx.annotation.Keep

@Keep
data class Stylish(
    var elneTra: List<TextData> = ArrayList(),
    var decorativeText: List<String> = ArrayList(),
    var numbersList: List<Numbers> = ArrayList(),
    var symbolsList: List<String> = ArrayList()
)
