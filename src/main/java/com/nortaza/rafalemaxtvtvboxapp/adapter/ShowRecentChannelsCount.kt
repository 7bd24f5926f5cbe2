/*
 * Shows the number of recently watched live channels on a category row's count view. The view is
 * hidden first, liveRecentlyWatchedCount is queried on the IO dispatcher, and then the number is
 * written back and the view shown.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShowRecentChannelsCount(
    private val holder: PlayerLiveAllDataLeftSideCategoriesAdapter.ViewHolder,
    private val adapter: PlayerLiveAllDataLeftSideCategoriesAdapter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var count = 0

        try {
            holder.tv_cat_count?.visibility = View.GONE
        } catch (e: Exception) {
        }

        // The recently watched count is read from the database off the main thread
        withContext(Dispatchers.IO) {
            try {
                // The query takes no user ID. With no handler, or on an exception, count stays 0.
                count = if (adapter.liveStreamDBHandler != null) adapter.liveStreamDBHandler!!.liveRecentlyWatchedCount() else 0
            } catch (e: Exception) {
            }
        }

        try {
            // Only non-negative counts are shown; otherwise the view stays hidden.
            if (count >= 0) {
                holder.tv_cat_count?.text = count.toString()
                holder.tv_cat_count?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }
}
