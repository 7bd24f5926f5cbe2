/*
 * Shared helpers and a few global fields that the app's screens read and write. Most settings live
 * in two SharedPreferences files, login and settings, reached through loginPrefs and
 * settingsPrefs; the getters supply defaults when a key is absent. Announcements flow from
 * retrofitObjectFirebase into fetchAnnouncements, which signs the request and stores the answer as
 * JSON. getAnnouncementsList reads that stored list back for updateAnnouncementDot. Portal access
 * builds on portalBaseUrl: portalUrl adds encoded credentials, playPortalStream adds a stream
 * path, and portalPlayerApi does a blocking HTTP GET and parses JSON. The str extension reads
 * portal JSON fields loosely.
 */
package com.nortaza.rafalemaxtvtvboxapp.utils

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.text.HtmlCompat
import android.provider.Settings
import android.transition.ChangeBounds
import android.transition.TransitionManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import coil.load
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.callback.OnBackClickListenerFromDialog
import com.nortaza.rafalemaxtvtvboxapp.database.LiveStreamDBHandler
import com.nortaza.rafalemaxtvtvboxapp.database.MultiUserDBHandler
import com.nortaza.rafalemaxtvtvboxapp.model.ParamsGetter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.math.BigInteger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Helpers and shared state used across the app's screens. */
object Common {
    private const val PREF_CURRENT_APP_TYPE = "currentAppType"
    private const val PREF_USER_ID = "loggedInUserID"
    private const val PREF_ONESTREAM_TOKEN = "oneStreamToken"
    private const val PREF_SEQ_URL = "seqURL"
    private const val PREF_SBP_PANEL_URL = "clientSBPPanelURL"
    private const val PREF_NIGHT_MODE = "nightMode"

    var jsonObj: JSONObject? = null
    /**
     * Filled by GetRandomNumber; fetchAnnouncements sends it as the r value and folds it into the
     * signature.
     */
    var randomNumber: String = ""
    var getterList: ArrayList<ParamsGetter> = ArrayList()
    var multiUserDBHandler: MultiUserDBHandler? = null
    /**
     * Built once by initializeAWSAppSyncClient; getAwsAppSyncClientBuilder returns null until
     * then.
     */
    private var awsAppSyncClient: AWSAppSyncClient? = null

    /**
     * Leaves out the manufacturer when the model already starts with it: maker "Maker" with model
     * "Maker T1" gives "Maker T1", and with model "T1" also gives "Maker T1".
     */
    val deviceName: String
        get() = if (Build.MODEL.startsWith(Build.MANUFACTURER)) Build.MODEL else Build.MANUFACTURER + " " + Build.MODEL

    private fun loginPrefs(context: Context) =
        context.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)

    private fun settingsPrefs(context: Context) =
        context.getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, Context.MODE_PRIVATE)

    /**
     * UTF-8 bytes hashed, then printed as 32 lowercase hex digits; %032x zero-pads, so a digest
     * with leading zero bytes keeps its full length. Null if hashing fails.
     */
    fun md5(text: String): String? {
        return try {
            val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
            String.format("%032x", BigInteger(1, digest))
        } catch (e: Exception) {
            null
        }
    }

    fun P(key: String, value: String?): ParamsGetter = ParamsGetter(key, value)

    /**
     * Falls back to AppConst.LOGIN_TYPE when nothing is stored.
     */
    fun getCurrentAPPType(context: Context): String =
        loginPrefs(context).getString(PREF_CURRENT_APP_TYPE, AppConst.LOGIN_TYPE) ?: AppConst.LOGIN_TYPE

    fun setCurrentAPPType(type: String, context: Context) {
        loginPrefs(context).edit().putString(PREF_CURRENT_APP_TYPE, type).apply()
    }

    /**
     * -1 when no user id is stored.
     */
    fun getUserID(context: Context): Int = loginPrefs(context).getInt(PREF_USER_ID, -1)

    fun setUserID(userID: Int, context: Context) {
        loginPrefs(context).edit().putInt(PREF_USER_ID, userID).apply()
    }

    fun setOneStreamToken(token: String, context: Context) {
        loginPrefs(context).edit().putString(PREF_ONESTREAM_TOKEN, token).apply()
    }

    /**
     * The text has no zone, so it is read in the device's default zone; null for empty or
     * unreadable text.
     */
    fun convertOneStreamDateTimeStringToHumanReadableDate(dateTime: String?): Date? {
        if (dateTime.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(dateTime)
        } catch (e: Exception) {
            null
        }
    }

    /** OneStream's expire_at as the seconds since the epoch that My account reads; as it comes when unreadable. */
    fun oneStreamExpiryInSeconds(expireAt: String?): String? =
        convertOneStreamDateTimeStringToHumanReadableDate(expireAt)?.let { (it.time / 1000).toString() } ?: expireAt

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Night mode is on until it is set otherwise.
     */
    fun getNightMode(context: Context): Boolean = settingsPrefs(context).getBoolean(PREF_NIGHT_MODE, true)

    fun getSeqURL(context: Context): String? = loginPrefs(context).getString(PREF_SEQ_URL, "")

    fun setSeqURL(context: Context, url: String?) {
        loginPrefs(context).edit().putString(PREF_SEQ_URL, url).apply()
    }

    fun getClientSBPPanelURL(context: Context): String? = loginPrefs(context).getString(PREF_SBP_PANEL_URL, "")

    fun setClientSBPPanelURL(context: Context, url: String?) {
        loginPrefs(context).edit().putString(PREF_SBP_PANEL_URL, url).apply()
    }

    fun initializeAWSAppSyncClient(context: Context) {
        // Keeps the application context, so the single client holds no Activity.
        if (awsAppSyncClient == null) awsAppSyncClient = AWSAppSyncClient.builder().context(context.applicationContext).build()
    }

    fun getAwsAppSyncClientBuilder(): AWSAppSyncClient? = awsAppSyncClient

    /**
     * When the attribute points to a colour resource, that colour is loaded; otherwise the raw
     * value is used as a colour. Returns 0 when the context is null or the attribute doesn't
     * resolve.
     */
    fun getColorAccordingToTheme(context: Context?, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (context == null || !context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    /**
     * Ignores context and goes by the default locale only.
     */
    fun isSelectedLocaleRTL(context: Context?): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /**
     * Turns dp into pixels and truncates: 5 at density 1.5 gives 7.
     */
    fun convertPixeltoDp(value: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    /**
     * Also stops the view itself from taking focus; unBlockFocus restores only its descendants and
     * leaves isFocusable false.
     */
    fun blockFocus(view: View?) {
        (view as? ViewGroup)?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        view?.isFocusable = false
    }

    fun unBlockFocus(view: View?) {
        (view as? ViewGroup)?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    /** The message of a push notification: its title, text and image. */
    fun showPushNotificationDataDialog(activity: Activity, title: String, message: String, imageUrl: String) {
        val builder = AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
        // The image view is added only for a non-empty URL; Coil loads the image after the dialog
        // is shown.
        if (imageUrl.isNotEmpty()) {
            val image = ImageView(activity)
            image.adjustViewBounds = true
            image.load(imageUrl)
            builder.setView(image)
        }
        builder.show()
    }

    fun showAppExitDialog(activity: Activity, listener: OnBackClickListenerFromDialog) {
        val dialog = object : Dialog(activity) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.custom_layout_exit_app)
                // The !! throws if the layout lacks these ids.
                findViewById<LinearLayout>(R.id.btn_exit)!!.setOnClickListener {
                    dismiss()
                    listener.onPositiveButtonClickedFromDialog()
                }
                findViewById<LinearLayout>(R.id.btn_cancel)!!.setOnClickListener {
                    dismiss()
                    listener.onCancelButtonClickedFromDialog()
                }
                // Focus starts on Cancel.
                findViewById<LinearLayout>(R.id.btn_cancel)!!.requestFocus()
            }
        }
        // Acts on the key's release but returns true for both press and release of BACK, so the
        // dialog's default back handling never runs and the listener's cancel is the only effect.
        dialog.setOnKeyListener { d, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                d.dismiss()
                listener.onCancelButtonClickedFromDialog()
            }
            keyCode == KeyEvent.KEYCODE_BACK
        }
        dialog.show()
    }

    /** The imported content and the users' own data; opened by BaseActivity. */
    var liveStreamDBHandler: LiveStreamDBHandler? = null

    /** Streams per row on the dashboard (the rest behind a "view all" tile). */
    var moviesLimit = 20

    /**
     * Trims first; anything that isn't a whole number gives 0 (" 12 " gives 12, "1.5" gives 0).
     */
    fun parseIntZero(value: String): Int = value.trim().toIntOrNull() ?: 0

    /** TV guide: channels read per step when it lists only the channels that have EPG. */
    var chunkSize = 10

    /** Where favourites are kept: AppConst.APP_STORAGE_PREF_MODE_LOCAL (the default) or _FIREBASE. */
    fun getAppStoragePreferenceMode(context: Context?): String? = context?.let {
        // Null only when the context is null.
        settingsPrefs(it).getString(AppConst.APP_STORAGE_PREF_MODE, AppConst.APP_STORAGE_PREF_MODE_LOCAL)
    }

    /** The signed-in playlist's node in the cloud database (its username and server). */
    fun getFirebaseRootNodeAddress(context: Context?, useMD5: Boolean): String {
        // Empty when the context is null.
        val prefs = loginPrefs(context ?: return "")
        // A missing username or server leaves that side empty, as in "@host".
        val node = prefs.getString(AppConst.LOGIN_PREF_USERNAME, "") + "@" + prefs.getString(AppConst.LOGIN_PREF_SERVER_URL, "")
        return if (useMD5) md5(node) ?: "" else node.replace(Regex("[.#$\\[\\]/]"), "_")
    }

    /** The portal's time zone, in which the guide's times are written. */
    fun getTimeZoneName(context: Context): String =
        loginPrefs(context).getString(AppConst.LOGIN_PREF_SERVER_TIME_ZONE, null).takeUnless { it.isNullOrEmpty() }
            ?: java.util.TimeZone.getDefault().id

    /** Shift of the guide against the clock; no screen of the app sets one. */
    fun getTimeShiftMilliSeconds(context: Context?): Long = 0L

    /** The live screen's categories as last loaded. */
    var liveCategoriesList = ArrayList<com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamCategoryIdDBModel>()
    /**
     * Gives a value from 10000 to 8388599 inclusive and replaces the previous one.
     */
    fun GetRandomNumber() {
        randomNumber = (java.security.SecureRandom().nextInt(8378600) + 10000).toString()
    }

    /** This installation's id, made once; the announcements panel keeps read marks per device. */
    fun getDeviceUUID(context: Context): String {
        // A random UUID is made and stored on the first call, then reused until the app's data is
        // cleared.
        val prefs = settingsPrefs(context)
        return prefs.getString("deviceUUID", null)
            ?: java.util.UUID.randomUUID().toString().also { prefs.edit().putString("deviceUUID", it).apply() }
    }

    /**
     * The announcements panel's API at AppConst.SBP_PANEL_BASE_URL (else the stored panel URL); null
     * without a valid address. Answers come on the main thread.
     */
    fun retrofitObjectFirebase(context: Context): retrofit2.Retrofit? {
        // The AppConst address wins; the stored panel URL is used only when it is empty.
        val url = AppConst.SBP_PANEL_BASE_URL.ifEmpty { getClientSBPPanelURL(context) ?: "" }
        return try {
            // Retrofit needs a base URL ending in "/", so one is added. An empty or malformed URL
            // makes the builder throw, which gives null.
            retrofit2.Retrofit.Builder().baseUrl(if (url.endsWith("/")) url else "$url/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(context)).build()
        } catch (e: Exception) {
            null
        }
    }

    /** The announcements last fetched from the panel (kept in the settings preferences). */
    fun getAnnouncementsList(context: Context?): ArrayList<com.nortaza.rafalemaxtvtvboxapp.callback.GetAnnouncementsSBPPanelCallback.GetAnnouncementsSBPPanelPojo> {
        // An empty list when the context is null, nothing is stored, or the stored JSON can't be
        // parsed.
        val json = context?.let { settingsPrefs(it).getString("announcementsList", null) } ?: return ArrayList()
        return try {
            com.google.gson.Gson().fromJson(json, object : com.google.gson.reflect.TypeToken<ArrayList<com.nortaza.rafalemaxtvtvboxapp.callback.GetAnnouncementsSBPPanelCallback.GetAnnouncementsSBPPanelPojo>>() {}.type)
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun setAnnouncementsList(context: Context, list: ArrayList<com.nortaza.rafalemaxtvtvboxapp.callback.GetAnnouncementsSBPPanelCallback.GetAnnouncementsSBPPanelPojo>) {
        // Stored as JSON, which getAnnouncementsList reads back.
        settingsPrefs(context).edit().putString("announcementsList", com.google.gson.Gson().toJson(list)).apply()
    }

    /**
     * Null becomes empty text; the result is trimmed of surrounding whitespace.
     */
    fun getTextSequenceFromHTML(html: String?): CharSequence =
        androidx.core.text.HtmlCompat.fromHtml(html ?: "", androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY).trim()

    /**
     * Asks the announcements panel for this device's announcements (signed as the read request is),
     * stores them, then runs onDone on the main thread; on failure the stored list stays.
     */
    fun fetchAnnouncements(context: Context, onDone: () -> Unit) {
        // With no API, onDone runs at once, so a caller waiting on it (like the popup's shimmer)
        // still finishes.
        val post = retrofitObjectFirebase(context)?.create(com.nortaza.rafalemaxtvtvboxapp.webrequest.RetrofitPost::class.java) ?: return onDone()
        // The year and month from the device clock, in the default zone.
        val month = SimpleDateFormat("yyyy-MM", Locale.US).format(Date())
        // A new random value for each request.
        GetRandomNumber()
        val params = com.google.gson.JsonObject()
        params.addProperty("a", AppConst.SBP_PANEL_API_USERNAME)
        params.addProperty("s", AppConst.SBP_PANEL_API_PASSWORD)
        params.addProperty("r", randomNumber)
        params.addProperty("d", month)
        // The signature is the MD5 of username*salt*random*month. The random value and month are
        // also sent as plain values.
        params.addProperty("sc", md5(AppConst.SBP_PANEL_API_USERNAME + "*" + AppConst.SBP_PANEL_SALT + "*" + randomNumber + "*" + month))
        params.addProperty("action", AppConst.SBP_PANEL_ACTION_GET_ANNOUNCEMENTS)
        params.addProperty("deviceid", getDeviceUUID(context))
        post.getAnnouncementsSBPPanel(params).enqueue(object : retrofit2.Callback<com.nortaza.rafalemaxtvtvboxapp.callback.GetAnnouncementsSBPPanelCallback> {
            override fun onResponse(call: retrofit2.Call<com.nortaza.rafalemaxtvtvboxapp.callback.GetAnnouncementsSBPPanelCallback>, response: retrofit2.Response<com.nortaza.rafalemaxtvtvboxapp.callback.GetAnnouncementsSBPPanelCallback>) {
                val data = response.body()?.data
                // The stored list is replaced only on an HTTP success whose result is "success"
                // with data; otherwise the old list stays. onDone runs in every case.
                if (response.isSuccessful && response.body()?.result == "success" && data != null) setAnnouncementsList(context, ArrayList(data))
                onDone()
            }

            override fun onFailure(call: retrofit2.Call<com.nortaza.rafalemaxtvtvboxapp.callback.GetAnnouncementsSBPPanelCallback>, t: Throwable) {
                SmartersLog.e("anouncement", "announcements request failure - " + t.message)
                onDone()
            }
        })
    }

    /** The dashboard's announcement dot: shown while a stored announcement is unread. */
    fun updateAnnouncementDot(context: Context?, dot: View?) {
        // Reads the stored list on each call; an entry with seen 0 counts as unread.
        dot?.visibility = if (getAnnouncementsList(context).any { it?.seen == 0 }) View.VISIBLE else View.GONE
    }

    /** The dashboard's announcements popup: the first four the panel lists (newest first); "View all" opens the whole list. */
    fun showAnnouncementsPopup(activity: Activity) {
        val binding = com.nortaza.rafalemaxtvtvboxapp.databinding.CustomLayoutAnnouncementsPopupBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        // 560 by 480 dp.
        dialog.setContentView(binding.root, ViewGroup.LayoutParams(convertPixeltoDp(560, activity), convertPixeltoDp(480, activity)))
        binding.shimmerLayout.startShimmer()
        binding.btnViewAll.setOnClickListener {
            dialog.dismiss()
            activity.startActivity(android.content.Intent(activity, com.nortaza.rafalemaxtvtvboxapp.activity.AllAnnouncementsSBPPanelActivity::class.java))
        }
        // The dialog shows a shimmer until the fetch completes; the list is filled in the
        // callback.
        dialog.show()
        fetchAnnouncements(activity) {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
            val adapter = com.nortaza.rafalemaxtvtvboxapp.adapter.AnnouncementsAdapter(activity, "popup")
            binding.rvAnnouncements.adapter = adapter
            // With nothing to show, focus goes to View all; otherwise it goes to the list.
            binding.emptyAnnouncements.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            (if (adapter.itemCount == 0) binding.btnViewAll else binding.rvAnnouncements).requestFocus()
        }
    }

    fun setDefaultThemeBackgroundColor(view: View) {
        view.background = null
    }

    /** The signed-in playlist's portal address, with the scheme and port of the login preferences. */
    fun portalBaseUrl(context: Context): String {
        // Uses the MAG URL only when the main server URL is empty.
        val prefs = loginPrefs(context)
        var server = prefs.getString(AppConst.LOGIN_PREF_SERVER_URL, "")?.trim() ?: ""
        if (server.isEmpty()) server = prefs.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "")?.trim() ?: ""
        // Trailing slashes are removed so the paths added later start with one "/".
        server = server.trimEnd('/')
        // Without a scheme, the stored protocol is put in front, with http when none is stored.
        if (!server.startsWith("http://") && !server.startsWith("https://")) {
            val protocol = prefs.getString(AppConst.LOGIN_PREF_SERVER_PROTOCOL, "")
            server = (if (protocol.isNullOrEmpty()) "http" else protocol) + "://" + server
        }
        val port = prefs.getString(AppConst.LOGIN_PREF_SERVER_PORT, "") ?: ""
        return if (port.isNotEmpty() && !server.substringAfter("://").contains(':')) "$server:$port" else server
    }

    /** Hands the portal stream <portal>/<kind>/<user>/<password>/<rest> to a player app, or says there is none. */
    fun playPortalStream(context: Context, kind: String, rest: String, title: String?) {
        val prefs = loginPrefs(context)
        // Username and password go into the path as stored.
        val url = portalBaseUrl(context) + "/$kind/" + prefs.getString(AppConst.LOGIN_PREF_USERNAME, "") + "/" +
            prefs.getString(AppConst.LOGIN_PREF_PASSWORD, "") + "/" + rest
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*").putExtra(Intent.EXTRA_TITLE, title))
        } catch (e: ActivityNotFoundException) {
            showToast(context, context.getString(R.string.no_player_found))
        }
    }

    /** A portal request of the signed-in playlist: its address, a path and the credentials. */
    fun portalUrl(context: Context, path: String, action: String?): String {
        val prefs = loginPrefs(context)
        // Credentials are URL-encoded; action is appended as given, so it can carry extra
        // arguments after its value.
        val username = URLEncoder.encode(prefs.getString(AppConst.LOGIN_PREF_USERNAME, "") ?: "", "UTF-8")
        val password = URLEncoder.encode(prefs.getString(AppConst.LOGIN_PREF_PASSWORD, "") ?: "", "UTF-8")
        return portalBaseUrl(context) + "/$path?username=$username&password=$password" + (if (action != null) "&action=$action" else "")
    }

    /** One player_api.php call of the signed-in playlist (e.g. "get_vod_info&vod_id=1"); null when it fails. */
    fun portalPlayerApi(context: Context, actionAndArgs: String): JsonObject? = try {
        // The blocking network call must run off the main thread, where Android throws.
        val url = portalUrl(context, "player_api.php", actionAndArgs)
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        try {
            // Any error, including an answer that isn't a JSON object, ends in the null below. The
            // connection is closed either way.
            connection.inputStream.reader().use { JsonParser.parseReader(it) }.asJsonObject
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        null
    }

    // ---- settings ----
    private const val PREF_AUTOPLAY_TIME = "autoPlayEpisodeTime"
    private const val PREF_THEME_NAME = "themeName"
    private const val PREF_THEME_STYLE = "themeStyle"

    /**
     * True only when Play services report SUCCESS.
     */
    fun checkGooglePlayServicesAvailability(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    fun getDrawOverOtherAppsPermissionStatus(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** Slides the settings panes: the next ConstraintSet applied to the layout is animated. */
    fun animationCompleteCallback(view: View?) {
        (view as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, ChangeBounds().setDuration(300)) }
    }

    /**
     * Defaults to "10s".
     */
    fun getAutoPlayEpisodeTime(context: Context): String? = settingsPrefs(context).getString(PREF_AUTOPLAY_TIME, "10s")

    fun setAutoPlayEpisodeTime(context: Context, time: String) {
        settingsPrefs(context).edit().putString(PREF_AUTOPLAY_TIME, time).apply()
    }

    /** Sort orders: "0" default, "1" recently added, "2" A-Z, "3" Z-A. */
    private fun getSort(context: Context?, key: String): String? = context?.let { settingsPrefs(it).getString(key, "0") } ?: "0"

    /**
     * Does nothing when the context is null.
     */
    private fun setSort(value: String, context: Context?, key: String) {
        context?.let { settingsPrefs(it).edit().putString(key, value).apply() }
    }

    /**
     * Each section keeps its own sort key in the settings preferences.
     */
    fun getLiveSubCatSort(context: Context?): String? = getSort(context, "liveSubCatSort")
    fun setLiveSubCatSort(value: String, context: Context?) = setSort(value, context, "liveSubCatSort")
    fun getVODSubCatSort(context: Context?): String? = getSort(context, "vodSubCatSort")
    fun setVODSubCatSort(value: String, context: Context?) = setSort(value, context, "vodSubCatSort")
    fun getSeriesSubCatSort(context: Context?): String? = getSort(context, "seriesSubCatSort")
    fun setSeriesSubCatSort(value: String, context: Context?) = setSort(value, context, "seriesSubCatSort")

    /** The colour theme: its name (as the theme list shows it) and its style, kept by resource name. */
    fun setTheme(context: Context, @StyleRes style: Int, name: String) {
        // The style is kept by resource entry name, since numeric resource ids can change between
        // builds.
        settingsPrefs(context).edit().putString(PREF_THEME_NAME, name)
            .putString(PREF_THEME_STYLE, context.resources.getResourceEntryName(style)).apply()
    }

    fun getThemeName(context: Context?): String = context?.let { settingsPrefs(it).getString(PREF_THEME_NAME, "") } ?: ""

    /** The chosen theme's style; Slate Green (the theme list's default) until one is chosen. */
    @StyleRes
    fun getThemeStyle(context: Context): Int {
        val name = settingsPrefs(context).getString(PREF_THEME_STYLE, null)
        // A missing or no-longer-existing name gives 0, which falls back below.
        val id = if (name == null) 0 else context.resources.getIdentifier(name, "style", context.packageName)
        return if (id != 0) id else R.style.AppTheme_SlateGreen
    }

    fun setNightMode(activity: Activity, nightMode: Boolean) {
        settingsPrefs(activity).edit().putBoolean(PREF_NIGHT_MODE, nightMode).apply()
    }
}

/** A field of a portal answer as text: "" when absent or null, an array's first value. */
fun JsonObject?.str(key: String): String {
    // {"a":["x","y"]} gives "x", {"a":5} gives "5", and an object value gives "".
    val value = this?.get(key)
    return when {
        value == null || value.isJsonNull -> ""
        value.isJsonArray -> value.asJsonArray.firstOrNull()?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        value.isJsonPrimitive -> value.asString
        else -> ""
    }
}
