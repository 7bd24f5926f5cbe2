/*
 * Forwards each tag and message unchanged to the same-named android.util.Log level and returns
 * Log's int result.
 */
package com.nortaza.rafalemaxtvtvboxapp.utils

import android.util.Log

object SmartersLog {
    fun e(tag: String, message: String) = Log.e(tag, message)

    fun v(tag: String, message: String) = Log.v(tag, message)

    fun d(tag: String, message: String) = Log.d(tag, message)

    fun i(tag: String, message: String) = Log.i(tag, message)
}
