/*
 * Holds favourite style entries as strings, starting from an empty mutable list.
 */
package `in`.elnetra.pojos

import androidx.annotation.Keep

@Keep
data class FavoriteStyles(
        var favoriteStyles: MutableList<String> = ArrayList()
)
