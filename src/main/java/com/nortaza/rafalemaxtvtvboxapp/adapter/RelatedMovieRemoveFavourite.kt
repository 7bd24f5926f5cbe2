/*
 * Removes a related movie from the user's "vod" favourites, then updates the hosting
 * MoviesInfoActivity, hides the row's heart icon and records the category. The database work runs
 * on the IO dispatcher. The activity and view steps follow on the caller's dispatcher once
 * withContext returns.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.View
import com.nortaza.rafalemaxtvtvboxapp.activity.MoviesInfoActivity
import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RelatedMovieRemoveFavourite(private val adapter: RelatedMoviesAdapter,
    private val streamID: String, private val holder: RelatedMoviesAdapter.ViewHolder, private val categoryId: String, private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // The model is filled from the list item at position, so position must still index the
            // related list or these lookups throw.
            val model = FavouriteDBModel()
            model.categoryID = adapter.relatedMoviesList[position].getCategoryId()
            model.streamID = streamID
            model.name = adapter.relatedMoviesList[position].getName()
            model.num = adapter.relatedMoviesList[position].getNum()
            model.userID = Common.getUserID(adapter.context)
            // Deletes by stream, type and user, so every category entry for this movie is removed.
            Common.liveStreamDBHandler?.deleteFavourite(streamID, "vod", Common.getUserID(adapter.context))
        }
        (adapter.context as MoviesInfoActivity).addRemoveFavoriteButtonClicked(streamID.toString())
        (adapter.context as MoviesInfoActivity).updateFavoriteStatusOfCurrentMovie(false)
        holder.ivFavorite?.visibility = View.GONE
        // Stores the constructor's categoryId, not the one read from the list item.
        AppConst.moviesCategoryIDToNotify = categoryId
    }
}
