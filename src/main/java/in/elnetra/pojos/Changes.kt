/*
 * Holds an integer value and a text string, both defaulting to zero and empty.
 */
package `in`.elnetra.pojos

import androidx.annotation.Keep

@Keep
data class Changes(
    var leftRightvalue: Int = 0,
    var text: String = ""
)
