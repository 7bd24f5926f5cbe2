package com.nortaza.rafalemaxtvtvboxapp.fragment

import com.nortaza.rafalemaxtvtvboxapp.model.MoviesModelClass
import kotlinx.coroutines.CoroutineScope

/** Off the main thread: the next page of category rows. */
internal class FetchMoreMoviesFromDb(
    private val list: ArrayList<MoviesModelClass>,
    private val fragment: MoviesFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Appends instead of replacing, so the pages loaded earlier stay in the list.
        list.addAll(fragment.traverseDataAndReturnList())
    }
}
