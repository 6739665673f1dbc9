/*
 * Wraps a mutable list of style strings that starts out empty.
 */
package `in`.elnetra.pojos

import androidx.annotation.Keep

@Keep
data class DecorativeStyles(
    var styleList: MutableList<String> = ArrayList()
)
