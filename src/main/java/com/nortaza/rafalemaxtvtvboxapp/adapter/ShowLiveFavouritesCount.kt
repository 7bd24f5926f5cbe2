/*
 * Refreshes the live favourites count badge of a category row in
 * PlayerLiveAllDataLeftSideCategoriesAdapter. The badge is hidden first, and the count is read
 * from liveStreamDBHandler on the IO dispatcher. Once withContext returns, the text is set and the
 * badge is shown again. A missing handler or a failed query leaves count at 0, so the badge reads
 * "0".
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.View
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShowLiveFavouritesCount(
    private val holder: PlayerLiveAllDataLeftSideCategoriesAdapter.ViewHolder,
    private val adapter: PlayerLiveAllDataLeftSideCategoriesAdapter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var count = 0

        try {
            holder.tv_cat_count?.visibility = View.GONE
        } catch (e: Exception) {
        }

        // The favourite count is read from the database off the main thread
        withContext(Dispatchers.IO) {
            try {
                count = if (adapter.liveStreamDBHandler != null) {
                    // Favourites are filtered by the "live" type and by the current user's ID,
                    // taken from the adapter's context.
                    adapter.liveStreamDBHandler!!.getFavouriteCount("live", Common.getUserID(adapter.context!!))
                } else {
                    0
                }
            } catch (e: Exception) {
            }
        }

        try {
            // A negative count keeps the badge hidden from the first step.
            if (count >= 0) {
                holder.tv_cat_count?.text = count.toString()
                holder.tv_cat_count?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }
}
