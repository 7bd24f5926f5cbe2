/*
 * Deletes a VOD favourite for the current user on the IO dispatcher and then refreshes the
 * dashboard. When the adapter is row 0 and the movie favourites row is showing, the item is
 * removed from moviesList and the adapter is notified. Otherwise only the poster's favourite icon
 * is hidden. In both cases a DashboardTVActivity context is asked to refresh its top picks,
 * continue-watching and favourites data. The code after withContext touches views and the adapter,
 * so it runs on the caller's dispatcher.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.View

import com.nortaza.rafalemaxtvtvboxapp.activity.DashboardTVActivity
import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MoviePosterRemoveFavourite(
    private val adapter: MoviePosterAdapter,
    private val position: Int,
    private val categoryID: String?,
    private val streamID: String,
    private val holder: MoviePosterAdapter.PosterViewHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The model is filled here, but only streamID, its type and the user ID are passed to the
        // delete call.
        withContext(Dispatchers.IO) {
            val favouriteDBModel = FavouriteDBModel()
            favouriteDBModel.categoryID = adapter.moviesList?.get(position)?.categoryId
            favouriteDBModel.streamID = streamID
            favouriteDBModel.name = adapter.moviesList?.get(position)?.name
            favouriteDBModel.num = adapter.moviesList?.get(position)?.num
            favouriteDBModel.userID = Common.getUserID(adapter.context)
            adapter.liveStreamDBHandler?.deleteFavourite(
                streamID, "vod", Common.getUserID(adapter.context)
            )
        }
        // Only this case removes the entry from the list; in the other case the entry stays and
        // only its icon is hidden.
        if (adapter.rowIndex == 0 && AppConst.isMovieFavoritesRowShowing) {
            // An exception in the list update or in the activity calls is swallowed, and the
            // remaining calls are skipped.
            try {
                adapter.moviesList?.removeAt(position)
                val parentContext = adapter.context
                // Checked after removeAt. If items remain, the adapter is notified in place. If
                // the last one is gone, the activity is told instead, with position 0, and its
                // focus is reset.
                if (null != adapter.moviesList && adapter.moviesList!!.isNotEmpty()) {
                    adapter.notifyItemRemoved(position)
                    // Rebinds from position onward, so holders after the removed item, which still
                    // hold their old positions, are bound again.
                    adapter.notifyItemRangeChanged(position, adapter.itemCount)

                    if (parentContext is DashboardTVActivity) {
                        parentContext.notifyFavoriteRowTitleMovies(adapter.moviesList!!.size)
                        parentContext.notifyMoviesRowWithCategoryID(categoryID!!)
                        parentContext.notifyTopPicksAdapter()
                        parentContext.notifyContinueWatchingMoviesAdapterAfterResume(arrayListOf())
                    }
                } else {
                    if (parentContext is DashboardTVActivity) {
                        parentContext.notifyMoviesRowWithCategoryID(categoryID!!)
                        parentContext.notifyTopPicksAdapter()
                        parentContext.notifyContinueWatchingMoviesAdapterAfterResume(arrayListOf())
                        parentContext.updateMovieFavoritesInAdapterFromLocalDB(
                            categoryID, streamID, "", 0
                        )
                        parentContext.resetFocusOnFavoritesRowRemovalMovies()
                    }
                }
            } catch (_: Exception) {
            }
        } else {
            holder.ivFavorite?.visibility = View.GONE
            val parentContext = adapter.context
            if (parentContext is DashboardTVActivity) {
                parentContext.notifyTopPicksAdapter()
                parentContext.notifyContinueWatchingMoviesAdapterAfterResume(arrayListOf())
                parentContext.updateMovieFavoritesInAdapterFromLocalDB(
                    categoryID, streamID, "", position
                )
            }
        }
    }
}
