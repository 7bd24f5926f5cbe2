/*
 * Coroutine block that runs MoviesFragment.getFavouritesFromDB once each time it is invoked,
 * ignoring the scope passed in.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import kotlinx.coroutines.CoroutineScope

internal class ReloadLocalMovieFavourites(
    private val fragment: MoviesFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getFavouritesFromDB()
    }
}
