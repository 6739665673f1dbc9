/*
 * Sorts TextData descending on isCustom by swapping the compareValues arguments, so true values
 * come before false ones.
 */
package `in`.elnetra

import `in`.elnetra.pojos.TextData

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class CustomComparator : Comparator<TextData> {
    override fun compare(o1: TextData, o2: TextData): Int {
        return compareValues(o2.isCustom, o1.isCustom)
    }
}
