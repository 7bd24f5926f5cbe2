/*
 * Marks a related movie as a favourite: runs the insert step on the IO dispatcher, then returns to
 * the caller's context to update the hosting activity and the row's icon.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.View
import com.nortaza.rafalemaxtvtvboxapp.activity.MoviesInfoActivity
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RelatedMovieAddFavourite(
    private val adapter: RelatedMoviesAdapter,
    private val streamID: String?,
    private val holder: RelatedMoviesAdapter.ViewHolder,
    private val categoryId: String,
    private val name: String,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The adapter's context must be a MoviesInfoActivity, or the casts below throw
     * ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Store the favourite in the background, then update the screen
        withContext(
            Dispatchers.IO,
            RelatedMovieInsertFavourite(categoryId, streamID, name, adapter, position)
        )
        (adapter.context as MoviesInfoActivity).addRemoveFavoriteButtonClicked(streamID.toString())
        (adapter.context as MoviesInfoActivity).updateFavoriteStatusOfCurrentMovie(true)
        // This runs only after withContext returns, so the icon appears once the insert step has
        // finished.
        holder.ivFavorite?.visibility = View.VISIBLE
        // Leaves this category ID in shared AppConst state for later readers.
        AppConst.moviesCategoryIDToNotify = categoryId
    }
}
