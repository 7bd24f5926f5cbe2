package com.nortaza.rafalemaxtvtvboxapp.pojo

import java.io.Serializable

/**
 * One programme of the guide. start/stop as in XMLTV ("yyyyMMddHHmmss +zzzz"), the timestamps in
 * epoch seconds.
 */
class XMLTVProgrammePojo : Serializable {
    var title: String? = null
    var start: String? = null
    var stop: String? = null
    var desc: String? = null
    var channel: String? = null
    /**
     * Epoch seconds as a string; null until set.
     */
    var startTimeStamp: String? = null
    var endTimeStamp: String? = null
}
