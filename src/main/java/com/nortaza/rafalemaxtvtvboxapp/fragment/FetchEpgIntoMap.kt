package com.nortaza.rafalemaxtvtvboxapp.fragment

import com.nortaza.rafalemaxtvtvboxapp.pojo.XMLTVProgrammePojo
import kotlin.jvm.internal.Ref

internal fun LiveFragment.fetchEpgIntoMap(
    map: Ref.ObjectRef<HashMap<String, XMLTVProgrammePojo>>,
    currentEpgChannelID: String
) {
    try {
        map.element = showEPGAsync(currentEpgChannelID)
    } catch (e: Exception) {
        map.element = HashMap()
    }
}
