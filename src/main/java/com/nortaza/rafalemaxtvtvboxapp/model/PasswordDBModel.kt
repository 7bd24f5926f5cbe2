package com.nortaza.rafalemaxtvtvboxapp.model

/** A parental-control password of a user. */
class PasswordDBModel {
    /**
     * Non-null and starts empty; the password and the status start null.
     */
    var userDetail: String = ""
    var userPassword: String? = null
    var passwordStatus: String? = null
}
