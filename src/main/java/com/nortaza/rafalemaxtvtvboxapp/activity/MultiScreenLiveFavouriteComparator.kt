/*
 * Orders Pair values ascending by their second element read as a Long; both items must be Pairs
 * whose second element is a Number.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

class MultiScreenLiveFavouriteComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return ((o1 as kotlin.Pair<*, *>).second as Number).toLong().compareTo(
            ((o2 as kotlin.Pair<*, *>).second as Number).toLong()
        )
    }
}
