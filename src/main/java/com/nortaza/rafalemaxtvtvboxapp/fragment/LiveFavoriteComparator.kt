package com.nortaza.rafalemaxtvtvboxapp.fragment

/**
 * Comparator that orders pairs by the numeric value of their second element;
 * used when sorting the live favourites.
 */
class LiveFavoriteComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return ((a as Pair<*, *>).second as Number).toLong()
            .compareTo(((b as Pair<*, *>).second as Number).toLong())
    }
}
