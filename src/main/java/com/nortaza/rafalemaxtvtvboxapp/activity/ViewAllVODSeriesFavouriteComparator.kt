/*
 * Both arguments are cast to Pair and their second values to Number, so any other element type
 * throws ClassCastException; a Long timestamp is compared as itself.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import java.util.Comparator

// Orders (id, timestamp) pairs by ascending timestamp
class ViewAllVODSeriesFavouriteComparator<T> :
    Comparator<T> {
    override fun compare(
        mapEntry: T,
        mapEntry1: T
    ): Int {
        return compareValues(
            ((mapEntry as Pair<*, *>).second as Number).toLong(),
            ((mapEntry1 as Pair<*, *>).second as Number).toLong()
        )
    }
}
