/*
 * Holds hidden style entries as strings, starting from an empty mutable list.
 */
package `in`.elnetra.pojos

import androidx.annotation.Keep

@Keep
data class HiddenStyle(
        var hiddenStyleList: MutableList<String> = ArrayList()
)
