package com.nortaza.rafalemaxtvtvboxapp.activity

import kotlinx.coroutines.CoroutineScope

internal class GuideCategoriesLoadCategoriesFromDb(
    private val activity: TVGuideCategoriesActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // With no context nothing is reloaded.
        if (activity.context != null) {
            // After a load both fields refer to one list, so clearing here empties liveListDetail
            // too. On a null result that emptied list stays.
            activity.liveListDetailAvailable?.clear()
            // "All" and "Favourites" ahead of the database categories; both fields then refer to the same list
            activity.liveListDetail = guideLiveCategories(activity.context!!) ?: return
            activity.liveListDetailAvailable = activity.liveListDetail
        }
    }
}
