/*
 * Orders TextData with isLowerSupport entries first by comparing the negated flag, because false
 * sorts before true.
 */
package `in`.elnetra.notification

import `in`.elnetra.pojos.TextData

import java.util.Comparator

class LowerSupportFirstComparator<T> : Comparator<T> {

    override fun compare(p0: T, p1: T): Int {
        return compareValues(!(p0 as TextData).isLowerSupport,
                !(p1 as TextData).isLowerSupport)
    }
}
