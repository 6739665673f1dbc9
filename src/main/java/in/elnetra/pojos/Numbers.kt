/*
 * Wraps a read-only list of strings, which is empty when no argument is given.
 */
package `in`.elnetra.pojos

import androidx.annotation.Keep

@Keep
data class Numbers(
    var numbersArray: List<String> = ArrayList()
)
