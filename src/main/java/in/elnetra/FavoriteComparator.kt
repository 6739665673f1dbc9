/*
 * Sorts TextData descending on isFavorite by swapping the compareValues arguments, so favorites
 * come first.
 */
package `in`.elnetra

import `in`.elnetra.pojos.TextData

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class FavoriteComparator : Comparator<TextData> {
    override fun compare(o1: TextData, o2: TextData): Int {
        return compareValues(o2.isFavorite, o1.isFavorite)
    }
}
