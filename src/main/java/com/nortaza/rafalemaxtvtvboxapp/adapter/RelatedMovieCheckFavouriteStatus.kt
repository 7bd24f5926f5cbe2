/*
 * Checks whether a VOD stream is a favourite of the current user and shows the answer in the
 * related-movies UI. The lookup runs on the IO dispatcher. The UI writes happen after withContext
 * returns, on the caller's dispatcher. The long-click path also sets adapter.addOrRemoveFavorite,
 * so the adapter's add/remove mode matches the popup label.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.View
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reads the favourite state on the IO dispatcher, then updates either the popup label or the heart icon.
internal class RelatedMovieCheckFavouriteStatus(
    private val calledFrom: String,
    private val adapter: RelatedMoviesAdapter,
    private val holder: RelatedMoviesAdapter.ViewHolder,
    private val streamID: String,
    private val categoryID: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Stays null if the lookup throws or the DB handler is null, and both branches treat that
        // as not a favourite.
        var checkFavourite: ArrayList<*>? = null
        withContext(Dispatchers.IO) {
            try {
                checkFavourite =
                    Common.liveStreamDBHandler?.checkFavourite(streamID, categoryID, "vod", Common.getUserID(adapter.context))
            } catch (ignored: Exception) {

            }
        }
        // Any other calledFrom value takes the heart-icon branch.
        if (calledFrom == "long_click") {
            if (checkFavourite != null && checkFavourite!!.isNotEmpty()) {
                adapter.tv_add_to_fav?.text = adapter.context.getString(R.string.remove_fav)
                adapter.addOrRemoveFavorite = "remove"
            } else {
                adapter.tv_add_to_fav?.text = adapter.context.getString(R.string.add_fav)
                adapter.addOrRemoveFavorite = "add"
            }
        } else {
            if (checkFavourite != null && checkFavourite!!.isNotEmpty()) {
                holder.ivFavorite?.visibility = View.VISIBLE
            } else {
                holder.ivFavorite?.visibility = View.GONE
            }
        }
    }
}
