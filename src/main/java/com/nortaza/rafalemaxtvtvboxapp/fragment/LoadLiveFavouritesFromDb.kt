package com.nortaza.rafalemaxtvtvboxapp.fragment

import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst

/**
 * Looks up each favourite stream id in the local DB and appends it to
 * [AppConst.liveFavouritesList].
 */
internal fun LiveFragment.loadLiveFavouritesFromDb(list: ArrayList<String>) {
    if (!list.isEmpty()) {
        for (item in list) {
            item?.let {
                val model =
                    liveStreamDBHandlerFragment ?.getSingleLiveMovieInfoFromDB(item, "live")
                        ?: LiveStreamsDBModel()
                if (model.streamId == item)
                    AppConst.liveFavouritesList.add(model)
            }
        }
    }
}
