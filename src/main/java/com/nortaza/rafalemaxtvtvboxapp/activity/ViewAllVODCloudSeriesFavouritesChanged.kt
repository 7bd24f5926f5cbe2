/*
 * Does for series what ViewAllVODCloudMovieFavouritesChanged does for movies, launched from the
 * activity's series listener on the main thread. Untimestamped ids come first. The comparator
 * sorts the timestamped ones in ascending order, and the reverse puts the newest first. The list
 * is cleared before the IO lookup appends to it, so entries from an earlier snapshot do not
 * remain.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import com.google.firebase.database.DataSnapshot
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The cloud series favourites changed: their ids (timestamped ones newest first), resolved again from the database. */
internal class ViewAllVODCloudSeriesFavouritesChanged(
    private val rootSnapshot: DataSnapshot,
    private val activity: ViewAllVODActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ids = ArrayList<String?>()
        val timestamped = ArrayList<Pair<String?, Long>>()
        for (snapshot in rootSnapshot.children) {
            val value = snapshot.value
            if (value is Long) timestamped.add(Pair(snapshot.key, value)) else if (!ids.contains(snapshot.key)) ids.add(snapshot.key)
        }
        if (timestamped.isNotEmpty()) {
            timestamped.sortedWith(ViewAllVODSeriesFavouriteComparator())
                .forEach { ids.add(it.first) }
            ids.reverse()
        }
        // 1x1x1 only appends
        AppConst.seriesFavouritesList.clear()
        withContext(Dispatchers.IO, ViewAllVODLookUpCloudSeriesFavourites(ids))
        activity.allMoviesAdapter?.notifyDataSetChanged()
    }
}
