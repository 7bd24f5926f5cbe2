package com.nortaza.rafalemaxtvtvboxapp.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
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
    var randomNumber: String = ""
    var getterList: ArrayList<ParamsGetter> = ArrayList()
    var multiUserDBHandler: MultiUserDBHandler? = null
    private var awsAppSyncClient: AWSAppSyncClient? = null

    val deviceName: String
        get() = if (Build.MODEL.startsWith(Build.MANUFACTURER)) Build.MODEL else Build.MANUFACTURER + " " + Build.MODEL

    private fun loginPrefs(context: Context) =
        context.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)

    private fun settingsPrefs(context: Context) =
        context.getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, Context.MODE_PRIVATE)

    fun md5(text: String): String? {
        return try {
            val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
            String.format("%032x", BigInteger(1, digest))
        } catch (e: Exception) {
            null
        }
    }

    fun P(key: String, value: String?): ParamsGetter = ParamsGetter(key, value)

    fun getCurrentAPPType(context: Context): String =
        loginPrefs(context).getString(PREF_CURRENT_APP_TYPE, AppConst.LOGIN_TYPE) ?: AppConst.LOGIN_TYPE

    fun setCurrentAPPType(type: String, context: Context) {
        loginPrefs(context).edit().putString(PREF_CURRENT_APP_TYPE, type).apply()
    }

    fun getUserID(context: Context): Int = loginPrefs(context).getInt(PREF_USER_ID, -1)

    fun setUserID(userID: Int, context: Context) {
        loginPrefs(context).edit().putInt(PREF_USER_ID, userID).apply()
    }

    fun setOneStreamToken(token: String, context: Context) {
        loginPrefs(context).edit().putString(PREF_ONESTREAM_TOKEN, token).apply()
    }

    fun convertOneStreamDateTimeStringToHumanReadableDate(dateTime: String?): Date? {
        if (dateTime.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(dateTime)
        } catch (e: Exception) {
            null
        }
    }

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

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
        if (awsAppSyncClient == null) awsAppSyncClient = AWSAppSyncClient.builder().context(context.applicationContext).build()
    }

    fun getAwsAppSyncClientBuilder(): AWSAppSyncClient? = awsAppSyncClient

    fun getColorAccordingToTheme(context: Context?, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (context == null || !context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    fun isSelectedLocaleRTL(context: Context?): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    fun convertPixeltoDp(value: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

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
                findViewById<LinearLayout>(R.id.btn_exit)!!.setOnClickListener {
                    dismiss()
                    listener.onPositiveButtonClickedFromDialog()
                }
                findViewById<LinearLayout>(R.id.btn_cancel)!!.setOnClickListener {
                    dismiss()
                    listener.onCancelButtonClickedFromDialog()
                }
                findViewById<LinearLayout>(R.id.btn_cancel)!!.requestFocus()
            }
        }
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

    fun parseIntZero(value: String): Int = value.trim().toIntOrNull() ?: 0

    /** Where favourites are kept: AppConst.APP_STORAGE_PREF_MODE_LOCAL (this device) or _FIREBASE (cloud). */
    fun getAppStoragePreferenceMode(context: Context?): String? = context?.let {
        settingsPrefs(it).getString(AppConst.APP_STORAGE_PREF_MODE, AppConst.APP_STORAGE_PREF_MODE_LOCAL)
    } ?: AppConst.APP_STORAGE_PREF_MODE_LOCAL

    /** The signed-in playlist's node in the cloud store: its server, username and password (md5-hashed if asked). */
    fun getFirebaseRootNodeAddress(context: Context?, useMD5: Boolean): String {
        val prefs = loginPrefs(context ?: return "")
        val key = prefs.getString(AppConst.LOGIN_PREF_SERVER_URL, "") + "_" + prefs.getString(AppConst.LOGIN_PREF_USERNAME, "") +
            "_" + prefs.getString(AppConst.LOGIN_PREF_PASSWORD, "")
        return if (useMD5) md5(key) ?: "" else key.replace(Regex("[.#$\\[\\]/]"), "_")
    }

    /** Ends the running layout transitions of a layout before a ConstraintSet changes it again. */
    fun animationCompleteCallback(layout: View?) {
        layout?.clearAnimation()
        (layout as? ViewGroup)?.layoutTransition = null
    }

    fun setDefaultThemeBackgroundColor(view: View) {
        view.background = null
    }

    /** One player_api.php call of the signed-in playlist (e.g. "get_vod_info&vod_id=1"); null when it fails. */
    fun portalPlayerApi(context: Context, actionAndArgs: String): JsonObject? = try {
        val prefs = loginPrefs(context)
        var server = prefs.getString(AppConst.LOGIN_PREF_SERVER_URL, "")!!.trim().trimEnd('/')
        if (!server.startsWith("http")) server = "http://$server"
        val url = server + "/player_api.php?username=" + URLEncoder.encode(prefs.getString(AppConst.LOGIN_PREF_USERNAME, ""), "UTF-8") +
            "&password=" + URLEncoder.encode(prefs.getString(AppConst.LOGIN_PREF_PASSWORD, ""), "UTF-8") + "&action=" + actionAndArgs
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        try {
            connection.inputStream.reader().use { JsonParser.parseReader(it) }.asJsonObject
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        null
    }
}
