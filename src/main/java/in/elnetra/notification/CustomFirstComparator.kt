/*
 * Orders TextData with custom entries first by comparing the negated isCustom flag, because false
 * sorts before true.
 */
package `in`.elnetra.notification

import `in`.elnetra.pojos.TextData

import java.util.Comparator

class CustomFirstComparator<T> : Comparator<T> {

    override fun compare(p0: T, p1: T): Int {
        return compareValues(!(p0 as TextData).isCustom,
                !(p1 as TextData).isCustom)
    }
}
