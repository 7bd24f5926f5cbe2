package com.nortaza.rafalemaxtvtvboxapp.fragment

import com.nortaza.rafalemaxtvtvboxapp.model.MoviesModelClass
import kotlinx.coroutines.CoroutineScope

/** Off the main thread: the movie categories, the first page of their rows and the local favourites. */
internal class LoadMovieCategoriesFromDb(
    private val fragment: MoviesFragment,
    private val tempMoviesList: ArrayList<MoviesModelClass>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null handler gives an empty list, so totalCount becomes 0.
        fragment.movieCategoryList = fragment.liveStreamDBHandlerFragment?.allMovieCategories ?: ArrayList()
        fragment.totalCount = fragment.movieCategoryList.size
        tempMoviesList.addAll(fragment.traverseDataAndReturnList())
        fragment.getFavouritesFromDB()
    }
}
