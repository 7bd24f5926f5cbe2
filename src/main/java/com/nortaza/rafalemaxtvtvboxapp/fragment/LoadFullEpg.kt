/*
 * Fetches the full EPG for one channel into shared atomic holders and reports the outcome as the
 * string "true" or "false" in isEPGAvailable.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

class LoadFullEpg(
    private val currentEpgChannelID: String?,
    private val isEPGAvailable: AtomicReference<String?>,
    private val epgList: AtomicReference<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        try {
            if (!currentEpgChannelID.isNullOrEmpty()) {
                epgList.set(Common.liveStreamDBHandler?.getEPG(currentEpgChannelID))
                isEPGAvailable.set("true")
            } else
                isEPGAvailable.set("false")

        } catch (e: Exception) {
            // A failed lookup leaves epgList unchanged and marks the EPG as unavailable.
            isEPGAvailable.set("false")
        }
    }
}
