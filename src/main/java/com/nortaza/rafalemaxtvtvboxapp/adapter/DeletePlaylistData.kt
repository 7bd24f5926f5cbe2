/*
 * Clears the stored data of one user, keyed by user ID and login type, as a suspend function run
 * in a coroutine scope. The liveStreamDBHandler calls run one after another over categories,
 * streams, EPG, parental and password data, import status and recent items, and then the user
 * entry is removed through multiUserDBHandler. An exception stops the remaining steps, and only
 * its message is printed.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.CoroutineScope

// Wipes all stored data of a playlist user; yields null when no user database handler is available
internal class DeletePlaylistData(
    private val userID: Int,
    private val currentUserLoginType: String
) : suspend (CoroutineScope) -> Unit? {

    /**
     * The try expression yields the result of the final deleteUserAPI call, or Unit from println
     * when any step throws.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return try {
            // The category and stream tables take an extra "user" argument; the later calls are
            // keyed only by ID, some also by login type.
            Common.liveStreamDBHandler?.makeEmptyLiveCategory(userID, currentUserLoginType, "user")
            Common.liveStreamDBHandler?.makeEmptyLiveStreams(userID, currentUserLoginType, "user")
            Common.liveStreamDBHandler?.makeEmptyMovieCategory(userID, currentUserLoginType, "user")
            Common.liveStreamDBHandler?.makeEmptyVODStreams(userID, currentUserLoginType, "user")
            Common.liveStreamDBHandler?.makeEmptySeriesCategories(userID, currentUserLoginType, "user")
            Common.liveStreamDBHandler?.makeEmptySeriesStreams(userID, currentUserLoginType, "user")
            Common.liveStreamDBHandler?.makeEmptyEPGWithUserID(userID, currentUserLoginType)
            Common.liveStreamDBHandler?.deleteAllEPGSources(userID, currentUserLoginType)
            Common.liveStreamDBHandler?.deleteFromParentalPasswordSkipStatus(userID)
            Common.liveStreamDBHandler?.deleteDataForUser(userID)
            Common.liveStreamDBHandler?.deletePasswordDataForUser(userID, currentUserLoginType)
            Common.liveStreamDBHandler?.deleteImportStatusForUser(userID, currentUserLoginType)
            Common.liveStreamDBHandler?.deleteFromRecentMoviesSeriesInfoTable(userID)
            Common.liveStreamDBHandler?.deleteFromRecentMoviesSeriesInfoTableOneStream(userID)
            // The user entry is deleted last, after the data keyed to its ID.
            Common.multiUserDBHandler?.deleteUserAPI(userID)
        } catch (e: java.lang.Exception) {
            println(e.message.toString())
        }
    }
}
