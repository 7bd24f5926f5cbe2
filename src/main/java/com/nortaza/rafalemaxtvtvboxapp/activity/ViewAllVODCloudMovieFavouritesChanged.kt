/*
 * Rebuilds AppConst.movieFavouritesList from a snapshot of the cloud movie favourites node, then
 * rebinds the activity's grid so the favourite stars follow the list. A child whose value is a
 * Long is read as a timestamp. Any other child counts as a plain id, and that is what
 * MoviePosterAdapter produces when it stores a whole movie under its stream id. The ids are
 * ordered, the list is cleared and refilled by database lookups on the Default dispatcher, and the
 * adapter is notified afterwards.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import com.google.firebase.database.DataSnapshot
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.MoviesModelClass
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ViewAllVODCloudMovieFavouritesChanged(
    private val rootSnapshot: DataSnapshot,
    private val activity: ViewAllVODActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val firebaseFavoriteIds = ArrayList<String?>()
        val movieFavoriteIdsWithTimestamp: HashMap<String?, Long> = HashMap()

        for (snapshot in rootSnapshot.children.iterator()) {
            if (snapshot.value != null && snapshot.value is Long) {
                movieFavoriteIdsWithTimestamp[snapshot.key] = snapshot.value as Long
            } else {
                if (!firebaseFavoriteIds.contains(snapshot.key)) {
                    firebaseFavoriteIds.add(snapshot.key)
                }
            }
        }

        //now check for timeStamp

        //now we have to reverse sort the map
        if (movieFavoriteIdsWithTimestamp.isNotEmpty()) {
            // Timestamped ids are sorted in ascending order and appended after the plain ids, then
            // the whole list is reversed. For example, plain a with b=5 and c=9 gives [a, b, c]
            // and then [c, b, a]: newest timestamp first, plain ids last.
            val sortedDescList: List<Pair<String?, Long>> =
                movieFavoriteIdsWithTimestamp.toList().sortedBy { (_, value) -> value }
            //now add these to firebaseFavoriteIds list
            for (entry in sortedDescList.toMap()) {
                firebaseFavoriteIds.add(entry.key)
            }
            firebaseFavoriteIds.reverse()
        }

        AppConst.movieFavouritesList.clear()

        // Resolve the favorite ids against the local database off the calling thread
        withContext(Dispatchers.Default) {
            if (firebaseFavoriteIds.isNotEmpty()) {
                firebaseFavoriteIds.forEach { id ->
                    val movie: LiveStreamsDBModel? =
                        Common.liveStreamDBHandler?.getSingleLiveMovieInfoFromDB(
                            id,
                            "movie"
                        )
                    // A looked-up movie is kept only when its streamId equals the favourite id.
                    if (movie!!.streamId == id) {
                        AppConst.movieFavouritesList.add(movie)
                    }
                }
            }
        }
        if (AppConst.movieFavouritesList.isNotEmpty()) {
            AppConst.isMovieFavoritesRowShowing = true
            val moviesModelClass = MoviesModelClass()
            moviesModelClass.currentIndexPosition = 0
            moviesModelClass.liveStreamCategoryID = "-1"
            moviesModelClass.liveStreamCategoryName = activity.getString(R.string.favorites_camel_case)
            // Skips null entries and keeps the first of each streamId, so [a, b, a] gives [a, b].
            val newFavouritesMoviesList = ArrayList<LiveStreamsDBModel?>()
            for (moviesModel in AppConst.movieFavouritesList) {
                if (moviesModel != null) {
                    var contains = false
                    for (currentFavModel in newFavouritesMoviesList) {
                        if (currentFavModel != null && currentFavModel.streamId == moviesModel.streamId) {
                            contains = true
                        }
                    }
                    if (!contains) {
                        newFavouritesMoviesList.add(moviesModel)
                    }
                }
            }
            moviesModelClass.moviesList.addAll(newFavouritesMoviesList)
            // The adapter is notified in both branches, so an emptied list also hides the stars
            // when the posters rebind.
            activity.allMoviesAdapter?.notifyDataSetChanged()
        } else {
            activity.allMoviesAdapter?.notifyDataSetChanged()
        }
    }
}
