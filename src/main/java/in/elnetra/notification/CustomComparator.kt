/*
 * Orders TextData by isCustom, so stock entries (false) come before custom ones (true); other
 * types fail the cast.
 */
package `in`.elnetra.notification

import `in`.elnetra.pojos.TextData

import java.util.Comparator

class CustomComparator<T> : Comparator<T> {

    override fun compare(p0: T, p1: T): Int {
        return compareValues((p0 as TextData).isCustom,
            (p1 as TextData).isCustom)
    }
}
