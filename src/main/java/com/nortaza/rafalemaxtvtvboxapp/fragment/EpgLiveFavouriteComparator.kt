package com.nortaza.rafalemaxtvtvboxapp.fragment

// Orders pairs by their second value, read as a Long.
class EpgLiveFavouriteComparator<T> : Comparator<T> {
    /**
     * Ascending order, so the smallest time (the oldest favourite) comes first.
     */
    override fun compare(o1: T, o2: T): Int {
        // Both items must be Pairs whose second value is a Number, or the casts throw; values are
        // compared after conversion to Long, so fractions are dropped.
        return compareValues(((o1 as Pair<*, *>).second as Number).toLong(), ((o2 as Pair<*, *>).second as Number).toLong())
    }
}
