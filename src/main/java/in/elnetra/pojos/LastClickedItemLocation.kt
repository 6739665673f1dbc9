/*
 * Stores one string per category, and each one stays empty until it is assigned.
 */
package `in`.elnetra.pojos

import androidx.annotation.Keep

@Keep
data class LastClickedItemLocation(
        var fancy: String = "",
        var decorativeStyles: String = "",
        var number: String = "",
        var emoticons: String = ""
)
