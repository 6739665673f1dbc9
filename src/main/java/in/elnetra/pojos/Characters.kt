/*
 * Pairs a single character string with a lower-case support flag, true by default.
 */
package `in`.elnetra.pojos

import androidx.annotation.Keep

@Keep
data class Characters(
    var character: String = "",
    var isLowerSupported: Boolean = true
)
