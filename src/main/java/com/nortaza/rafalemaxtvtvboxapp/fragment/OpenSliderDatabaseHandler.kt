package com.nortaza.rafalemaxtvtvboxapp.fragment

import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler
import kotlinx.coroutines.CoroutineScope

/** Off the main thread before the slider is built: the fragment's database handler, made if missing. */
internal class OpenSliderDatabaseHandler(private val fragment: MoviesFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Creates the handler only once. Later calls keep the existing one.
        if (fragment.liveStreamDBHandlerFragment == null) {
            fragment.liveStreamDBHandlerFragment = LiveStreamDBHandler(fragment.contextt)
        }
    }
}
