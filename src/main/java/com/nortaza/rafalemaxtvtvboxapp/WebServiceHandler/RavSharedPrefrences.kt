/*
 * Keeps the licence values as strings in one private preferences file, one key each. Setters write
 * with apply, which saves in the background, and getters answer an empty string for a key never
 * written.
 */
package com.nortaza.rafalemaxtvtvboxapp.WebServiceHandler

import android.content.Context

/** The licence call's stored values: its server URLs, client key and salt. */
object RavSharedPrefrences {
    private const val PREFS = "ravPrefs"

    /**
     * Looked up anew on each call; nothing is cached here.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun set_authurl(context: Context, value: String) = prefs(context).edit().putString("authurl", value).apply()

    fun get_authurl(context: Context): String? = prefs(context).getString("authurl", "")

    fun set_clientkey(context: Context, value: String) = prefs(context).edit().putString("clientkey", value).apply()

    fun get_clientkey(context: Context): String? = prefs(context).getString("clientkey", "")

    fun set_salt(context: Context, value: String) = prefs(context).edit().putString("salt", value).apply()

    fun get_salt(context: Context): String? = prefs(context).getString("salt", "")
}
