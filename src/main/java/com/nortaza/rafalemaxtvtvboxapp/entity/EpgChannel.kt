/*
 * Maps each getter to a field of the wrapped stream, turning a missing id or name into an empty
 * value.
 */
package com.nortaza.rafalemaxtvtvboxapp.entity

import android.text.SpannedString
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel

/** A live channel as a row of the TV guide. */
class EpgChannel(val stream: LiveStreamsDBModel) : ProgramGuideChannel {
    override fun getId(): String = stream.streamId ?: ""
    override fun getName() = SpannedString(stream.name ?: "")
    override fun getImageUrl(): String? = stream.streamIcon
    /**
     * "12" gives 12; a null or non-numeric num gives null.
     */
    override fun getIndex(): Int? = stream.num?.toIntOrNull()
    override fun getHasTVArchive(): String? = stream.tvArchive
}
