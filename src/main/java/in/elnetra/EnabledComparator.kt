/*
 * Puts TextData with isEnabledForWindow false first: for an enabled o1 and a disabled o2,
 * compareValues(true, false) returns 1.
 */
package `in`.elnetra

import `in`.elnetra.pojos.TextData

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class EnabledComparator : Comparator<TextData> {
    override fun compare(o1: TextData, o2: TextData): Int {
        return compareValues(!o2.isEnabledForWindow, !o1.isEnabledForWindow)
    }
}
