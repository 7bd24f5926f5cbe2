/*
 * Empties the shared live favourites list on the caller's context, then refills it on IO through
 * the lookup block. Each run rebuilds the list rather than adding to it.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GuideCategoriesLoadCloudLiveFavourites(
    private val list: ArrayList<String>,
    private val activity: TVGuideCategoriesActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppConst.liveFavouritesList.clear()
        withContext(
            Dispatchers.IO,
            GuideCategoriesLookUpCloudLiveFavourites(list, activity)
        )
    }
}
