/*
 * Loads guide data for one date and hands it to the EPG fragment. It can first show the loading
 * state. On the IO dispatcher it loads channels when none are held yet. It then fetches either
 * all-channel EPG for the date or conditional batches staged in tempMap. Back on the caller's
 * context, staged batches are merged into map before setupResults runs, and tempMap is emptied
 * afterward.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import com.nortaza.rafalemaxtvtvboxapp.tvGuideFiles.ProgramGuideFragment
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate

class LoadAndSetupEpgInAdapter(
    private val shouldShowLoadingIndicator: Boolean,
    private val epgFragment: EpgFragment,
    private val localDate: LocalDate,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (shouldShowLoadingIndicator) {
            (epgFragment as ProgramGuideFragment).setState(ProgramGuideFragment.State.Loading)
        }

        withContext(Dispatchers.IO) {
            // Any exception in loading is swallowed, so setupResults below still runs with
            // whatever was loaded.
            try {
                if (epgFragment.liveListDetailAvailable.isEmpty()) {
                    epgFragment.loadChannelsFromDB()
                }

                if (epgFragment.loadChannelsWithCondition == AppConst.Default_EPG_TIMELINE_OPTION) {
                    epgFragment.loadEPGFromDBAllChannels(localDate)
                } else {
                    // Keep loading EPG data until at least one chunk has been collected
                    while (epgFragment.isMoreEPGDataAvailable) {
                        epgFragment.tempMap.putAll(epgFragment.loadEPGFromDBWithCondition())
                        if(epgFragment.tempMap.isNotEmpty())
                        {
                            // With a chunkSize of 50 and batches of 20, the loop stops after the
                            // third batch, at 60 entries; it also ends when no more data is
                            // available.
                            if(epgFragment.tempMap.size >= Common.chunkSize) break
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }

        if (epgFragment.loadChannelsWithCondition == AppConst.Default_EPG_TIMELINE_OPTION) {
            if (!epgFragment.isMoreEPGDataAvailable) {
                ProgramGuideFragment.shouldListenToFocusChangeEvent = true
            }
            epgFragment.setupResults(localDate, shouldShowLoadingIndicator)
        } else {
            if (epgFragment.tempMap.isNotEmpty()) {
                epgFragment.map.putAll(epgFragment.tempMap)
            }
            epgFragment.setupResults(localDate, shouldShowLoadingIndicator)
            // This runs only after setupResults, so the next call starts with an empty staging
            // map.
            epgFragment.tempMap.clear()
        }
    }
}
