package com.nortaza.rafalemaxtvtvboxapp.model

/** An EPG source of a user: a name and the address of its XMLTV file. */
class EPGSourcesModel {
    var name: String? = null
    /**
     * Address of the XMLTV file; null until set.
     */
    var epgUrl: String? = null
}
