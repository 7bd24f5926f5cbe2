/*
 * Rebuilds the shared live-favourites list from a list of stream IDs. It first empties
 * AppConst.liveFavouritesList on the caller's context. Then, on the IO dispatcher, it looks up
 * each ID as a "live" record and adds a record only when its streamId equals the requested ID.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpgLoadCloudLiveFavourites(private val list: ArrayList<String>) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // The list is cleared before the switch to IO, so readers see it empty until the lookups
        // finish.
        AppConst.liveFavouritesList.clear()

        withContext(Dispatchers.IO) {
            if (list.isNotEmpty()) {
                for (`val` in list) {
                    if (`val` != null) {
                        val df = Common.liveStreamDBHandler?.getSingleLiveMovieInfoFromDB(
                            `val`,
                            "live"
                        )
                        if (df!!.streamId == `val`) {
                            AppConst.liveFavouritesList.add(df)
                        }
                    }
                }
            }
        }
    }
}
