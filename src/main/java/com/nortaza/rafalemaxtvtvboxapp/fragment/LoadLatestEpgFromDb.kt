package com.nortaza.rafalemaxtvtvboxapp.fragment

import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.joda.time.LocalDateTime

/**
 * Loads the EPG entries for the current (time-shifted) time from the local DB
 * into [AppConst.ePGList].
 */
internal fun LiveFragment.loadLatestEpgFromDb() {
    try {
        AppConst.ePGList.clear()
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone(Common.getTimeZoneName(requireContext()))
        val dateInString =
            sdf.format(LocalDateTime.now().toDateTime().millis + Common.getTimeShiftMilliSeconds(contextt))

        val epg = liveStreamDBHandlerFragment?.getEPGTestingForLiveFragmentOnly(dateInString)


        if (epg != null) {
            AppConst.ePGList = epg
        } else
            AppConst.ePGList = HashMap()

    } catch (ignored: Exception) {
    }
}
