package com.nortaza.rafalemaxtvtvboxapp.fragment

import com.google.firebase.database.DataSnapshot
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.MoviesModelClass
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The cloud movie favourites changed: refills AppConst.movieFavouritesList from the snapshot, refreshes
 * the category rows of removed ones, then puts the favourites row in front (or updates it) through the
 * rows adapter.
 */
internal class MoviesCloudFavouritesChanged(
    private val rootSnapshot: DataSnapshot,
    private val fragment: MoviesFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val favourites = withContext(Dispatchers.IO) {
            // Children that deserialize to null are dropped.
            rootSnapshot.children.mapNotNull { it.getValue(LiveStreamsDBModel::class.java) }
        }
        // Computed before the clear below, since afterwards the old list is gone. Entries are
        // matched by streamId.
        val removed = AppConst.movieFavouritesList.filter { old -> favourites.none { it.streamId == old?.streamId } }
        AppConst.movieFavouritesList.clear()
        AppConst.movieFavouritesList.addAll(favourites)
        // a removed favourite's poster loses its heart in its category's row
        removed.forEach { fragment.notifyRowWithCategoryID(it?.categoryId ?: return@forEach) }
        // With no favourites left, the row is removed and nothing more is built.
        if (AppConst.movieFavouritesList.isEmpty()) {
            fragment.removeFavoriteRowAndNotifyAdapter()
            return
        }
        // The flag is set before the adapter gets the row.
        AppConst.isMovieFavoritesRowShowing = true
        val favouritesRow = MoviesModelClass()
        favouritesRow.setCurrentIndexPosition(0)
        favouritesRow.setLiveStreamCategoryID("-1")
        favouritesRow.setLiveStreamCategoryName(fragment.getString(R.string.favorites_camel_case))
        favouritesRow.moviesList = AppConst.movieFavouritesList
        favouritesRow.setLiveStreamCounter(AppConst.movieFavouritesList.size)
        fragment.movieCategoriesAdapter?.addFavoritesInAdapter(favouritesRow, fragment.rowIndex, "updateFromfirebase", null, null)
    }
}
