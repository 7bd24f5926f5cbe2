/*
 * Looks up, off the main thread, whether a VOD stream in a category is a favourite of the current
 * user, then shows the answer on screen. On a long click it sets the adapter's add or remove label
 * text and its addOrRemoveFavorite flag. Otherwise it shows or hides the holder's favourite icon.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.View

import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MoviePosterCheckFavouriteStatus(
    private val calledFrom: String,
    private val adapter: MoviePosterAdapter,
    private val holder: MoviePosterAdapter.PosterViewHolder,
    private val streamID: String,
    private val categoryID: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Filled on the IO dispatcher, read back on the caller's dispatcher
        val checkFavourite = AtomicReference<ArrayList<*>?>(null)
        withContext(Dispatchers.IO) {
            try {
                // A failed lookup is swallowed and leaves the reference null, which the checks
                // below treat the same as an empty result, meaning not a favourite.
                checkFavourite.set(
                    adapter.liveStreamDBHandler?.checkFavourite(
                        streamID, categoryID, "vod", Common.getUserID(adapter.context)
                    )
                )
            } catch (e: Exception) {
            }
        }
        // Only the exact string "long_click" takes this branch; any other calledFrom value updates
        // the poster's icon instead.
        if (calledFrom == "long_click") {
            val favourites = checkFavourite.get()
            if (null != favourites && favourites.size > 0) {
                adapter.tv_add_to_fav?.text = adapter.context.getString(R.string.remove_fav)
                adapter.addOrRemoveFavorite = "remove"
            } else {
                adapter.tv_add_to_fav?.text = adapter.context.getString(R.string.add_fav)
                adapter.addOrRemoveFavorite = "add"
            }
        } else {
            val favourites = checkFavourite.get()
            if (null != favourites && favourites.size > 0) {
                holder.ivFavorite?.visibility = View.VISIBLE
            } else {
                holder.ivFavorite?.visibility = View.GONE
            }
        }
    }
}
