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
import org.json.JSONObject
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

    // ---- settings ----
    private const val PREF_STORAGE_MODE = "appStoragePrefMode"
    private const val PREF_AUTOPLAY_TIME = "autoPlayEpisodeTime"
    private const val PREF_THEME_NAME = "themeName"
    private const val PREF_THEME_STYLE = "themeStyle"

    fun getAppStoragePreferenceMode(context: Context?): String? = context?.let {
        settingsPrefs(it).getString(PREF_STORAGE_MODE, AppConst.APP_STORAGE_PREF_MODE_LOCAL)
    }

    fun checkGooglePlayServicesAvailability(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    fun getDrawOverOtherAppsPermissionStatus(context: Context): Boolean = Settings.canDrawOverlays(context)

    fun getTextSequenceFromHTML(html: String?): CharSequence = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** Slides the settings panes: the next ConstraintSet applied to the layout is animated. */
    fun animationCompleteCallback(view: View?) {
        (view as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, ChangeBounds().setDuration(300)) }
    }

    fun getAutoPlayEpisodeTime(context: Context): String? = settingsPrefs(context).getString(PREF_AUTOPLAY_TIME, "10s")

    fun setAutoPlayEpisodeTime(context: Context, time: String) {
        settingsPrefs(context).edit().putString(PREF_AUTOPLAY_TIME, time).apply()
    }

    /** Sort orders: "0" default, "1" recently added, "2" A-Z, "3" Z-A. */
    private fun getSort(context: Context?, key: String): String? = context?.let { settingsPrefs(it).getString(key, "0") } ?: "0"

    private fun setSort(value: String, context: Context?, key: String) {
        context?.let { settingsPrefs(it).edit().putString(key, value).apply() }
    }

    fun getLiveSubCatSort(context: Context?): String? = getSort(context, "liveSubCatSort")
    fun setLiveSubCatSort(value: String, context: Context?) = setSort(value, context, "liveSubCatSort")
    fun getVODSubCatSort(context: Context?): String? = getSort(context, "vodSubCatSort")
    fun setVODSubCatSort(value: String, context: Context?) = setSort(value, context, "vodSubCatSort")
    fun getSeriesSubCatSort(context: Context?): String? = getSort(context, "seriesSubCatSort")
    fun setSeriesSubCatSort(value: String, context: Context?) = setSort(value, context, "seriesSubCatSort")

    /** The colour theme: its name (as the theme list shows it) and its style, kept by resource name. */
    fun setTheme(context: Context, @StyleRes style: Int, name: String) {
        settingsPrefs(context).edit().putString(PREF_THEME_NAME, name)
            .putString(PREF_THEME_STYLE, context.resources.getResourceEntryName(style)).apply()
    }

    fun getThemeName(context: Context?): String = context?.let { settingsPrefs(it).getString(PREF_THEME_NAME, "") } ?: ""

    /** The chosen theme's style; Slate Green (the theme list's default) until one is chosen. */
    @StyleRes
    fun getThemeStyle(context: Context): Int {
        val name = settingsPrefs(context).getString(PREF_THEME_STYLE, null)
        val id = if (name == null) 0 else context.resources.getIdentifier(name, "style", context.packageName)
        return if (id != 0) id else R.style.AppTheme_SlateGreen
    }

    fun setNightMode(activity: Activity, nightMode: Boolean) {
        settingsPrefs(activity).edit().putBoolean(PREF_NIGHT_MODE, nightMode).apply()
    }
}
