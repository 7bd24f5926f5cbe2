/*
 * Posts the licence form to AppConst.CLIENT_AREA_LINK off the main thread and reports the outcome
 * through a MainAsynListener, back on the calling scope's dispatcher.
 */
package com.nortaza.rafalemaxtvtvboxapp.utils

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.nortaza.rafalemaxtvtvboxapp.interfaces.MainAsynListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

object WebServices {
    /** The licence call: posts Common.getterList to the licence server and hands on its answer. */
    fun SequrityLink(listener: MainAsynListener<String>, scope: LifecycleCoroutineScope, requestCode: Int, context: Context) {
        // Form-encodes each Common.getterList entry as key=value pairs joined by &; a null value
        // is sent as an empty field, for example a=.
        val params = Common.getterList.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value ?: "", "UTF-8")
        }
        scope.launch {
            // withContext runs the request on Dispatchers.IO and resumes on the lifecycle scope's
            // dispatcher, so the listener is called there and not on the IO thread.
            val response = withContext(Dispatchers.IO) {
                try {
                    val connection = URL(AppConst.CLIENT_AREA_LINK).openConnection() as HttpURLConnection
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.connectTimeout = 15000
                    connection.readTimeout = 15000
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    // The body must be written before inputStream is read, because reading the
                    // response sends the request.
                    connection.outputStream.use { it.write(params.toByteArray()) }
                    connection.inputStream.bufferedReader().use { it.readText() }
                } catch (e: Exception) {
                    null
                }
            }
            if (response == null) listener.onPostError(requestCode) else listener.onPostSuccess(response, requestCode, true)
        }
    }
}
