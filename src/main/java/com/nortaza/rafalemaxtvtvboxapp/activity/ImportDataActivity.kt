/*
 * onCreate sizes the progress bar, installs the back handling and starts importContent, one
 * coroutine on the activity's lifecycle that runs every network and database step in turn. Each
 * list comes from fetchJson, which moves to IO, lets fetch do the HTTP exchange and hands the JSON
 * array to categories, streams or series to build the database models. Failures travel as
 * AuthFailed, BadAnswer, IOException or other exceptions and end in importFailed. importFailed
 * shows one message and clears isImporting, the flag the back handlers read. The guide goes
 * through parseXmltv, a companion function that reads any stream.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Xml
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityImportDataBinding
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.SeriesDBModel
import com.nortaza.rafalemaxtvtvboxapp.pojo.XMLTVProgrammePojo
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.nortaza.rafalemaxtvtvboxapp.utils.str
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Downloads the signed-in playlist's content from the portal (live, movie and series categories
 * and streams, then the XMLTV guide), replaces that user's stored rows with it and opens the
 * dashboard. Nothing is replaced unless every list arrived; a guide that can't be had is skipped.
 */
class ImportDataActivity : BaseActivity() {

    var binding: ActivityImportDataBinding? = null
    /**
     * Set in onCreate before the import starts, so every helper that reads it runs after that.
     */
    private lateinit var context: Context
    private var loginPreferencesSharedPref: SharedPreferences? = null

    /* While true, back is ignored so a half-done import is never left behind */
    private var isImporting = true

    /* The portal refused the account (auth 0 or HTTP 401/403) */
    private class AuthFailed : Exception()

    /* The portal answered with something other than the expected JSON */
    private class BadAnswer : Exception()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImportDataBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        this.context = this@ImportDataActivity
        loginPreferencesSharedPref = getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)
        /**
         * Steps go 0, 2, 4, 6, 7 and finally 8, so with a maximum of 8 the bar is half full when
         * series start.
         */
        binding?.pbImport?.max = IMPORT_STEPS
        handleBackPress()
        importContent()
    }

    /* Back does nothing during the import; after a failure it closes the screen */
    private fun handleBackPress() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ImportDataBackDispatch.getBackDispatcher(this).registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                // While importing, the callback still takes the gesture, so back does nothing
                // rather than leaving.
                if (!isImporting) finish()
            }
        } else {
            // Tied to this activity's lifecycle, so it is removed when the activity is destroyed.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!isImporting) finish()
                }
            })
        }
    }

    private fun showProgress(@StringRes message: Int, step: Int) {
        binding?.tvImportStatus?.text = getString(message)
        binding?.pbImport?.progress = step
    }

    private fun importContent() {
        lifecycleScope.launch {
            try {
                showProgress(R.string.importing_live_tv, 0)
                // The six lists are fetched one after another, each on IO while this coroutine
                // waits on the main thread. An exception in any of them jumps straight to the
                // catches below.
                val liveCategories = categories(fetchJson("get_live_categories"))
                val liveStreams = streams(fetchJson("get_live_streams"), "live")
                showProgress(R.string.importing_movies, 2)
                val movieCategories = categories(fetchJson("get_vod_categories"))
                val movies = streams(fetchJson("get_vod_streams"), "movie")
                showProgress(R.string.importing_series, 4)
                val seriesCategories = categories(fetchJson("get_series_categories"))
                val series = series(fetchJson("get_series"))
                showProgress(R.string.importing_tv_guide, 6)
                // Any guide failure, whether network, HTTP or parse, becomes null here instead of
                // reaching the outer catches.
                val epg = try {
                    withContext(Dispatchers.IO) { fetch(portalUrl("xmltv.php", null)) { parseXmltv(it) } }
                } catch (e: Exception) {
                    null
                }
                showProgress(R.string.saving_content, 7)
                // All six tables for this user and login type are emptied before any new rows go
                // in. A missing handler throws at the !! and ends in the invalid answer message.
                withContext(Dispatchers.IO) {
                    val db = Common.liveStreamDBHandler!!
                    val userID = Common.getUserID(context)
                    val loginType = Common.getCurrentAPPType(context)
                    db.makeEmptyLiveCategory(userID, loginType, "user")
                    db.makeEmptyLiveStreams(userID, loginType, "user")
                    db.makeEmptyMovieCategory(userID, loginType, "user")
                    db.makeEmptyVODStreams(userID, loginType, "user")
                    db.makeEmptySeriesCategories(userID, loginType, "user")
                    db.makeEmptySeriesStreams(userID, loginType, "user")
                    db.addLiveCategories(liveCategories)
                    db.addLiveStreams(liveStreams)
                    db.addMovieCategories(movieCategories)
                    // Movies use the same insert as live channels; the streamType set in streams
                    // is what differs between their rows.
                    db.addLiveStreams(movies)
                    db.addSeriesCategories(seriesCategories)
                    db.addSeriesStreams(series)
                    db.updateImportStatus("live", "1")
                    db.updateImportStatus("movies", "1")
                    db.updateImportStatus("series", "1")
                    // Without a new guide the stored one stays as it was, since its table is
                    // emptied only here.
                    if (epg != null) {
                        db.makeEmptyEPGWithUserID(userID, loginType)
                        db.addEPG(epg)
                        db.updateImportStatus("epg", "1")
                    }
                }
                binding?.pbImport?.progress = IMPORT_STEPS
                // The dashboard opens only after every write is done; finish drops this screen
                // from the back stack.
                startActivity(Intent(context, DashboardTVActivity::class.java))
                finish()
            } catch (e: AuthFailed) {
                importFailed(getString(R.string.your_account_is_invalid_or_has_expired))
            } catch (e: IOException) {
                importFailed(getString(R.string.could_not_connect))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                importFailed(getString(R.string.invalid_server_response))
            }
        }
    }

    private fun importFailed(message: String) {
        // Cleared first so back now closes the screen.
        isImporting = false
        binding?.tvImportStatus?.text = message
        binding?.pbImport?.visibility = View.GONE
        Common.showToast(context, message)
    }

    private fun portalUrl(path: String, action: String?): String = Common.portalUrl(context, path, action)

    /**
     * Each action here expects a list, so only an array at the top level is returned.
     */
    private suspend fun fetchJson(action: String): JsonArray = withContext(Dispatchers.IO) {
        val answer: JsonElement = fetch(portalUrl("player_api.php", action)) {
            try {
                JsonParser.parseReader(it.reader())
            } catch (e: Exception) {
                // Any parse failure becomes BadAnswer, so malformed text shows the invalid answer
                // message rather than a connection error.
                throw BadAnswer()
            }
        }
        if (answer.isJsonArray) return@withContext answer.asJsonArray
        // An object whose user_info.auth is "0", as in {"user_info":{"auth":"0"}}, means refusal;
        // any other object or value is BadAnswer.
        val userInfo = if (answer.isJsonObject) answer.asJsonObject.getAsJsonObject("user_info") else null
        if (userInfo != null && userInfo.get("auth")?.asString == "0") throw AuthFailed()
        throw BadAnswer()
    }

    /**
     * Blocking; both callers run it on Dispatchers.IO. finally disconnects whether read returns or
     * throws.
     */
    private fun <T> fetch(url: String, read: (InputStream) -> T): T {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            // Reading responseCode sends the request; a timeout or unreachable host throws
            // IOException here.
            val code = connection.responseCode
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN) throw AuthFailed()
            // 401 and 403 are checked first so they mean refusal; any other code outside 200–299,
            // such as 404 or 500, is a bad answer.
            if (code !in 200..299) throw BadAnswer()
            // use closes the stream after read, even when read throws.
            return connection.inputStream.use(read)
        } finally {
            connection.disconnect()
        }
    }

    private fun categories(array: JsonArray): ArrayList<LiveStreamCategoryIdDBModel> {
        val list = ArrayList<LiveStreamCategoryIdDBModel>()
        for (element in array) {
            // An element that isn't an object throws IllegalStateException, which importContent's
            // generic catch reports as an invalid answer.
            val item = element.asJsonObject
            val category = LiveStreamCategoryIdDBModel()
            category.liveStreamCategoryID = item.str("category_id")
            category.liveStreamCategoryName = item.str("category_name")
            list.add(category)
        }
        return list
    }

    /* Live channels (type "live") or movies ("movie") */
    private fun streams(array: JsonArray, type: String): ArrayList<LiveStreamsDBModel> {
        val list = ArrayList<LiveStreamsDBModel>()
        for (element in array) {
            val item = element.asJsonObject
            val stream = LiveStreamsDBModel()
            stream.num = item.str("num")
            stream.name = item.str("name")
            // The type isn't in the JSON; it comes from which action was fetched.
            stream.streamType = type
            stream.streamId = item.str("stream_id")
            stream.streamIcon = item.str("stream_icon")
            stream.epgChannelId = item.str("epg_channel_id")
            stream.added = item.str("added")
            stream.categoryId = item.str("category_id")
            stream.customSid = item.str("custom_sid")
            stream.tvArchive = item.str("tv_archive")
            stream.directSource = item.str("direct_source")
            stream.tvArchiveDuration = item.str("tv_archive_duration")
            stream.rating = item.str("rating")
            stream.ratingFromFive = item.str("rating_5based")
            stream.containerExtension = item.str("container_extension")
            list.add(stream)
        }
        return list
    }

    private fun series(array: JsonArray): ArrayList<SeriesDBModel> {
        val list = ArrayList<SeriesDBModel>()
        for (element in array) {
            val item = element.asJsonObject
            val series = SeriesDBModel()
            series.num = item.str("num")
            series.name = item.str("name")
            series.seriesID = item.str("series_id")
            series.cover = item.str("cover")
            series.plot = item.str("plot")
            series.cast = item.str("cast")
            series.director = item.str("director")
            series.genre = item.str("genre")
            series.releaseDate = item.str("releaseDate")
            series.lastModified = item.str("last_modified")
            series.rating = item.str("rating")
            series.ratingFromFive = item.str("rating_5based")
            series.backdropPath = item.str("backdrop_path")
            series.youtubeTrailer = item.str("youtube_trailer")
            series.episodeRunTime = item.str("episode_run_time")
            series.categoryId = item.str("category_id")
            list.add(series)
        }
        return list
    }

    companion object {
        /** The programmes of an XMLTV document (the portal's xmltv.php, an EPG source); timestamps in epoch seconds. */
        fun parseXmltv(input: InputStream): ArrayList<XMLTVProgrammePojo> {
            val list = ArrayList<XMLTVProgrammePojo>()
            // A new formatter is made on each call, since SimpleDateFormat isn't thread-safe. The
            // pattern reads 14 digits of time, a space and a zone offset such as +0000.
            val format = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US)
            val parser = Xml.newPullParser()
            parser.setInput(input, null)
            var programme: XMLTVProgrammePojo? = null
            // title and desc are read only while a programme is open; outside one, nextText isn't
            // even called, so those tags are passed over.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG) {
                    when (parser.name) {
                        "programme" -> programme = XMLTVProgrammePojo().apply {
                            start = parser.getAttributeValue(null, "start")
                            stop = parser.getAttributeValue(null, "stop")
                            channel = parser.getAttributeValue(null, "channel")
                            // parse throws on an empty or malformed value, so a programme without
                            // start or stop ends the whole parse and importContent keeps the old
                            // guide. Milliseconds divide down to seconds: 1500 ms gives "1".
                            startTimeStamp = format.parse(start ?: "")?.time?.div(1000)?.toString()
                            endTimeStamp = format.parse(stop ?: "")?.time?.div(1000)?.toString()
                        }
                        "title" -> programme?.title = parser.nextText()
                        "desc" -> programme?.desc = parser.nextText()
                    }
                } else if (parser.eventType == XmlPullParser.END_TAG && parser.name == "programme") {
                    // A programme is kept only at its end tag; one still open when the document
                    // ends is dropped.
                    programme?.let { list.add(it) }
                    programme = null
                }
            }
            return list
        }

        /**
         * The bar's maximum; importContent sets it once everything is saved.
         */
        private const val IMPORT_STEPS = 8
        /**
         * 15 seconds to connect and 15 seconds per wait for data, for each request.
         */
        private const val TIMEOUT_MS = 15000
    }
}
