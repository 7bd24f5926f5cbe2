/*
 * Splash screen that decides where the user goes after a logo delay or a splash video. onCreate
 * first checks that the device is a TV, using the leanback feature and then the UI mode. On a
 * phone it shows a blocking dialog; on a TV it reads notification extras and starts the splash.
 * When the splash ends, stored users from Common.multiUserDBHandler send the user to login, to the
 * multi-user picker, or to silent re-login of the first stored user. That re-login either calls
 * LoginPresenter directly or first runs the sequrityApi request, whose reply in onPostSuccess must
 * match an md5 check. Presenter callbacks save the account to preferences and open
 * DashboardTVActivity; every failure shows a toast and opens LoginActivity.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.WebServiceHandler.RavSharedPrefrences
import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallback
import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallbackOneStream
import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallbackOneStreamAuthToken
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivitySplashBinding
import com.nortaza.rafalemaxtvtvboxapp.interfaces.LoginInterface
import com.nortaza.rafalemaxtvtvboxapp.interfaces.MainAsynListener
import com.nortaza.rafalemaxtvtvboxapp.model.MultiUserDBModel
import com.nortaza.rafalemaxtvtvboxapp.presenter.LoginPresenter
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.nortaza.rafalemaxtvtvboxapp.utils.SmartersLog
import com.nortaza.rafalemaxtvtvboxapp.utils.WebServices
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.security.SecureRandom
import org.json.JSONObject

/**
 * Acts as the listener for two sources: LoginPresenter results arrive through the LoginInterface
 * overrides, and the WebServices reply started by sequrityApi arrives through the MainAsynListener
 * overrides.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity(), LoginInterface, MainAsynListener<String> {
    /**
     * Nullable view binding; every view access goes through ?. so a call before inflation does
     * nothing instead of throwing.
     */
    private var binding: ActivitySplashBinding? = null
    private lateinit var context: Context
    private var password: String? = null
    /**
     * Seek position for the splash video. The prepared listener starts playback only when it is 0;
     * any other value pauses the video and starts the routing timer instead. Nothing in this class
     * changes it from 0.
     */
    var position = 0
    /**
     * md5 value sent as the "sc" parameter of the sequrityApi request.
     */
    private var firstMdkey: String? = null
    private var loginPreferencesSharedPref: SharedPreferences? = null
    private var loginPresenter: LoginPresenter? = null
    /**
     * "<release> <VERSION_CODES field name>" string built in deviceVersion, used both in
     * firstMdkey and as the "do" parameter.
     */
    private var reqString: String? = null
    /**
     * Value that the reply's "sc" field must equal (case-insensitive) before any login request is
     * made.
     */
    private var secondMdkey: String? = null
    private var settingsPreferencesSharedPref: SharedPreferences? = null
    private var username: String? = null
    private var serverURL: String? = null
    private var version: String? = null
    /**
     * Comma-separated server list taken from the reply's "su" field and split by storeServerUrls.
     */
    private var urls = ""
    private var nextDueDate = ""
    /**
     * Stays -1 until a reply with status "true" arrives, then holds the device clock in
     * milliseconds.
     */
    private var currentDate: Long = -1
    /**
     * Delay in milliseconds used by initcontrol. It is 1700 for the logo path and is set to 0 when
     * the video completes, so routing follows the video immediately.
     */
    private var SPLASH_DISPLAY_LENGTH = 1700
    /**
     * False while the video is showing, so authorizeLastLoggedInUser keeps the "authorizing"
     * container hidden over the video.
     */
    private var shouldDisplayPlayListAuthorizingMessage = true
    /**
     * Remaining fallback servers. Each retry stores element 0 as the server URL and removes it, so
     * the list shrinks by one per attempt.
     */
    private var serverList = ArrayList<String>()
    private lateinit var allUsers: ArrayList<MultiUserDBModel>
    /**
     * Starts true and is overwritten in onCreate by the leanback and UI-mode checks.
     */
    private var isDeviceTypeTV = true

    //EXTRAS
    private var loggedInUserID = -1
    /**
     * Notification title, message and image read from the launch intent. They are forwarded
     * unchanged as extras to whichever screen comes next; each is "" when absent.
     */
    private var intentTitle = ""
    private var intentMessage = ""
    private var intentImageUrl = ""

    //FIREBASE
    private var mAuth: FirebaseAuth? = null

    /**
     * Handles the reply to the request sent by sequrityApi. Only request code 1 with a non-empty
     * body is processed; any other code or an empty body leaves the screen unchanged. success ==
     * false goes to the login screen with "could not connect".
     */
    override fun onPostSuccess(response: String?, code: Int, success: Boolean) {
        if (success) {
            try {
                if (code == 1) {
                    if (response != null && !response.isEmpty()) {
                        // The parsed reply is kept in the shared Common.jsonObj, so other code
                        // reading it sees this response.
                        Common.jsonObj = JSONObject(response)
                        val statusIs = Common.jsonObj?.getString("status") ?: ""
                        if (statusIs.equals("true", ignoreCase = true)) {
                            urls = Common.jsonObj?.getString("su") ?: ""
                            nextDueDate = Common.jsonObj?.getString("ndd") ?: ""
                            currentDate = System.currentTimeMillis()
                            RavSharedPrefrences.set_authurl(this, Common.jsonObj?.optString("su") ?: "")
                            // The expected code is md5(su + "*" + salt + "*" +
                            // Common.randomNumber). It uses the same random number that was sent
                            // in the request, so Common.randomNumber must not change between
                            // sequrityApi and this reply.
                            secondMdkey = Common.md5(
                                Common.jsonObj
                                    ?.optString("su") + "*" + RavSharedPrefrences.get_salt(this) + "*" + Common.randomNumber
                            )
                            val serverCode = Common.jsonObj?.getString("sc")
                            // A mismatch, or a status other than "true", sends the user to the
                            // login screen with an error toast and makes no login request.
                            if (serverCode.equals(secondMdkey, ignoreCase = true)) {
                                // The authorized URL is stored as the MAG server URL before either
                                // login path runs, because the presenter requests that follow use
                                // it.
                                loginPreferencesSharedPref?.edit()
                                    ?.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, RavSharedPrefrences.get_authurl(this))
                                    ?.apply()
                                val apiType: String = Common.getCurrentAPPType(context)
                                // The stored app type picks the path. OneStream requests an auth
                                // token directly; the standard API first splits "su" into a server
                                // list and tries the servers one by one. Any other type does
                                // nothing further.
                                if (apiType == AppConst.TYPE_ONESTREAM_API) {
                                    loginPresenter?.validateAndGetAuthTokenOneStream(username, password)
                                } else if (Common.getCurrentAPPType(context) == AppConst.TYPE_API) {
                                    storeServerUrls(urls)
                                }
                            } else {
                                onFinish()
                                onFailed(resources.getString(R.string.could_not_connect))
                            }
                        } else {
                            onFinish()
                            onFailed(resources.getString(R.string.status_suspend))
                        }
                    }
                }
            } catch (e: Exception) {
            }
        } else {
            onFinish()
            onFailed(resources.getString(R.string.could_not_connect))
        }
    }


    /**
     * Extras are taken only when both "title" and "message" are present; "img" is optional and
     * stays "" when missing.
     */
    private fun checkIntentData() {
        try {
            if (intent != null && intent.hasExtra("title") && intent.hasExtra("message")) {
                intentTitle = intent.getStringExtra("title") ?: ""
                intentMessage = intent.getStringExtra("message") ?: ""
                if (intent.hasExtra("img"))
                    intentImageUrl = intent.getStringExtra("img") ?: ""
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on every onStart. It signs in anonymously when there is no current Firebase user or
     * when getting the instance throws; an existing session is left alone.
     */
    private fun checkSignIn() {
        try {
            mAuth = FirebaseAuth.getInstance()
            val currentUser = mAuth!!.currentUser
            if (currentUser == null) {
                signInAnonymously()
            }
        } catch (e: Exception) {
            signInAnonymously()
        }
    }

    /**
     * Silently re-authenticates a stored user. It records the user's database auto id, which is -1
     * if the handler is null, for Common.setUserID on success. It copies credentials and portal
     * into fields that later callbacks read, then starts login 250 ms later on the main looper.
     */
    private fun authorizeLastLoggedInUser(user: MultiUserDBModel?) {
        loginPresenter = LoginPresenter(this, context)
        loggedInUserID = Common.multiUserDBHandler?.getAutoIdLoggedInUser(
            user?.getName(),
            user?.username,
            user?.password,
            user?.magportal,
            user?.loggedInUsing,
            user?.magportal2
        ) ?: -1
        val userName = user?.username ?: ""
        val userPassword = user?.password ?: ""
        // A stored user missing either username or password cannot be re-authenticated, so the
        // normal login screen opens instead.
        if (userName.isEmpty() || userPassword.isEmpty()) {
            proceedToLoginScreen()
        } else {
            if (shouldDisplayPlayListAuthorizingMessage)
                binding?.containerCheckAuthorization?.visibility = View.VISIBLE

            username = userName
            password = userPassword
            serverURL = user?.magportal
            // The user's portal is saved as the MAG server URL before the delayed request, which
            // takes its server from preferences.
            loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverURL)?.apply()
            Handler(Looper.getMainLooper()).postDelayed({
                // With AppConst.HARDCODED set, AppConst.LOGIN_TYPE chooses the login call
                // directly; otherwise sequrityApi runs first and login continues from
                // onPostSuccess.
                if (AppConst.HARDCODED) {
                    if (AppConst.LOGIN_TYPE == AppConst.TYPE_API) {
                        loginPresenter?.validateLogin(
                            username, password
                        )
                    } else if (AppConst.LOGIN_TYPE == AppConst.TYPE_ONESTREAM_API) {
                        loginPresenter?.validateAndGetAuthTokenOneStream(username, password)
                    }
                } else sequrityApi()
            }, 250)

        }
    }

    /**
     * Routing order: no stored users opens login; multi-user mode opens the picker; otherwise only
     * allUsers[0] is re-authenticated.
     */
    private fun checkUserLoginStatus() {
        try {
            allUsers = Common.multiUserDBHandler?.getAllUsers() ?: ArrayList()
            if (allUsers.isEmpty()) {
                proceedToLoginScreen()
            } else if (AppConst.MULTIUSER_ACTIVE) {
                proceedToMultiUserScreen()
            } else {
                authorizeLastLoggedInUser(allUsers[0])
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Both branches consume back. API 33+ registers an empty OnBackInvokedCallback, and older
     * versions add an always-enabled OnBackPressedCallback, so back cannot leave the splash
     * screen.
     */
    private fun handleBackPress() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) { }
        } else {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                // Back navigation is ignored on the splash screen
                override fun handleOnBackPressed() {
                }
            })
        }
    }

    /**
     * Schedules the routing step on the main looper after SPLASH_DISPLAY_LENGTH ms; with 0 it
     * still runs on a later loop pass, not inline.
     */
    private fun initcontrol() {
        Handler(Looper.getMainLooper()).postDelayed(
            { checkUserLoginStatus() }, SPLASH_DISPLAY_LENGTH.toLong()
        )
    }

    /**
     * Preferences must be opened before any login path runs. proceedUserAhead calls this before
     * initcontrol, and every callback writes through these fields with ?., so a write made before
     * this runs is lost silently.
     */
    private fun initializePrefs() {
        binding?.containerCheckAuthorization?.visibility = View.GONE
        loginPreferencesSharedPref =
            getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, MODE_PRIVATE)
        settingsPreferencesSharedPref =
            getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, MODE_PRIVATE)
    }

    /**
     * Common failure exit for every error callback. Work is posted to the main looper so the toast
     * and view change run on the main thread. An empty message skips the toast but still opens the
     * login screen.
     */
    private fun loginFailedOnSuccessRsponse(message: String) {
        Handler(Looper.getMainLooper()).post {
            try {
                if (!message.isEmpty()) {
                    Common.showToast(context, message)
                    binding?.containerCheckAuthorization?.visibility = View.GONE
                }
                proceedToLoginScreen()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * onFinish is empty here, so this simply opens the dashboard with the notification extras and
     * finishes the splash, keeping it off the back stack.
     */
    private fun proceedToDashboard() {
        onFinish()
        startActivity(Intent(this, DashboardTVActivity::class.java).putExtra(AppConst.INTENT_TITLE, intentTitle).putExtra(AppConst.INTENT_MESSAGE, intentMessage).putExtra(AppConst.INTENT_IMAGE, intentImageUrl))
        finish()
    }

    private fun proceedToLoginScreen() {
        startActivity(Intent(context, LoginActivity::class.java).putExtra(AppConst.INTENT_TITLE, intentTitle).putExtra(AppConst.INTENT_MESSAGE, intentMessage).putExtra(AppConst.INTENT_IMAGE, intentImageUrl))
        finish()
    }

    private fun proceedToMultiUserScreen() {
        startActivity(Intent(context, MultiUserActivity::class.java).putExtra(AppConst.INTENT_TITLE, intentTitle).putExtra(AppConst.INTENT_MESSAGE, intentMessage).putExtra(AppConst.INTENT_IMAGE, intentImageUrl))
        finish()
    }

    /**
     * Shows the splash. With AppConst.SPLASH_SCREEN_VIDEO the raw "splash" video plays and routing
     * starts when it completes; if setting the video throws, it falls back to the logo with a 1700
     * ms timer. Without the flag, the logo timer starts at once.
     */
    private fun proceedUserAhead() {
        binding?.llTagline?.visibility = View.GONE
        initializePrefs()
        if (AppConst.SPLASH_SCREEN_VIDEO) {
            try {
                videoLayoutVisible()
                @Suppress("DEPRECATION") val uri =
                    Uri.parse("android.resource://" + packageName + "/" + R.raw.splash)
                binding?.videoSplash?.setVideoURI(uri)
            } catch (e: Exception) {
                videoLayoutHide()
                SPLASH_DISPLAY_LENGTH = 1700
                initcontrol()
            }
            // Completion sets the delay to 0 so the user is routed as soon as the video ends.
            binding?.videoSplash?.setOnCompletionListener {
                SPLASH_DISPLAY_LENGTH = 0
                initcontrol()
            }
            // Playback starts only after preparation. A non-zero position resumes paused at that
            // point and starts the timer, since no completion event would come.
            binding?.videoSplash?.setOnPreparedListener { _: MediaPlayer? ->
                binding?.videoSplash?.seekTo(position)
                if (position == 0) {
                    binding?.videoSplash?.start()
                } else {
                    binding?.videoSplash?.pause()
                    initcontrol()
                }
            }
        } else {
            videoLayoutHide()
            initcontrol()
        }
        // Client key and salt are saved here and later read by sequrityApi and onPostSuccess. The
        // routing timer or video always runs first, so they are stored before any request.
        RavSharedPrefrences.set_clientkey(this, AppConst.CLIENT_KEY)
        RavSharedPrefrences.set_salt(this, AppConst.SALT)
    }

    /**
     * Both the generic failure and stopLoader end on the login screen with the given message, or
     * with no toast when it is null.
     */
    override fun onFailed(message: String?) {
        loginFailedOnSuccessRsponse(message ?: "")
    }

    override fun stopLoader(message: String?) {
        loginFailedOnSuccessRsponse(message ?: "")
    }

    /**
     * Multi-DNS loader stop is ignored; multi-DNS fallback is handled in validateloginMultiDNS and
     * magFailedtoLoginMultiDNS.
     */
    override fun stopLoaderMultiDNS(serverList: ArrayList<String>?, message: String?) {}

    /**
     * Success needs user and server info, auth == 1 and status exactly "Active" (case-sensitive).
     * The account and server details are then saved to login preferences, the user id and TYPE_API
     * app type are recorded, and the dashboard opens. If auth is not 1 and action is not
     * VALIDATE_LOGIN, nothing happens and the splash stays.
     */
    override fun validateLogin(callback: LoginCallback?, action: String?) {
        if (callback?.userLoginInfo != null && callback.serverInfo != null) {
            if (callback.userLoginInfo != null) {
                if (callback.userLoginInfo?.auth != null && callback.userLoginInfo?.auth == 1) {
                    if (callback.userLoginInfo?.status == "Active") {
                        val userName = callback.userLoginInfo?.username
                        val password = callback.userLoginInfo?.password ?: ""
                        val port = callback.serverInfo?.port
                        val url = callback.serverInfo?.url
                        val expDate = callback.userLoginInfo?.expDate
                        val isTrial = callback.userLoginInfo?.isTrial
                        val activeCons = callback.userLoginInfo?.activeCons
                        val createdAt = callback.userLoginInfo?.createdAt
                        val maxConnections = callback.userLoginInfo?.maxConnections
                        callback.userLoginInfo?.allowedOutputFormats
                        val serverProtocol = callback.serverInfo?.serverProtocal
                        val httpsPort = callback.serverInfo?.httpsPort
                        val rtmpPort = callback.serverInfo?.rtmpPort
                        val timezone = callback.serverInfo?.timezone
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_USERNAME, userName)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_PASSWORD, password)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_PORT, port)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_URL, url)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_EXP_DATE, expDate)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_IS_TRIAL, isTrial)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_ACTIVE_CONS, activeCons)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_CREATE_AT, createdAt)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_MAX_CONNECTIONS, maxConnections)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_PROTOCOL, serverProtocol)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_HTTPS_PORT, httpsPort)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_RTMP_PORT, rtmpPort)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_TIME_ZONE, timezone)?.apply()
                        // Allowed format becomes "ts" only when it is missing or empty. For time
                        // format, getString already defaults to defaultTimeFormat, so only an
                        // explicitly stored "" is replaced.
                        if (settingsPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "") == "") settingsPreferencesSharedPref?.edit()
                            ?.putString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "ts")?.apply()
                        if (settingsPreferencesSharedPref?.getString(
                                AppConst.LOGIN_PREF_TIME_FORMAT, AppConst.defaultTimeFormat
                            ) == ""
                        ) settingsPreferencesSharedPref?.edit()
                            ?.putString(AppConst.LOGIN_PREF_TIME_FORMAT, AppConst.defaultTimeFormat)?.apply()
                        // loggedInUserID comes from authorizeLastLoggedInUser and may be -1 when
                        // the user was not found in the database.
                        Common.setUserID(loggedInUserID, context)
                        Common.setCurrentAPPType(AppConst.TYPE_API, context)
                        proceedToDashboard()
                    } else loginFailedOnSuccessRsponse(getString(R.string.your_account_is_invalid_or_has_expired))
                } else if (action == AppConst.VALIDATE_LOGIN) {
                    loginFailedOnSuccessRsponse(getString(R.string.invalid_details))
                }
            } else loginFailedOnSuccessRsponse(getString(R.string.invalid_server_response))
        } else loginFailedOnSuccessRsponse(getString(R.string.invalid_server_response))
    }

    /**
     * Single-server OneStream token failure goes straight to the login screen with the message.
     */
    override fun validateOneStreamAuthTokenFailed(message: String?) {
        loginFailedOnSuccessRsponse(message!!)
    }

    /**
     * Walks the fallback list. Each failure stores the next server as the MAG URL, drops it, and
     * retries with the rest. For example, ["a","b"] tries a with ["b"], then b with [], then shows
     * the message on the login screen. A null message makes message!! throw, and the catch returns
     * with no navigation.
     */
    override fun validateOneStreamAuthTokenFailed(message: String?, serverList: ArrayList<String>?) {
        try {
            if (!serverList.isNullOrEmpty()) {
                loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverList[0].trim())?.apply()
                serverList.removeAt(0)
                loginPresenter?.validateAndGetAuthTokenOneStream(username, password, serverList)
            } else {
                loginFailedOnSuccessRsponse(message!!)
            }
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Success handling matches validateLogin. The difference is a callback without user or server
     * info: then the next server in serverList is tried, and only an empty or null list shows the
     * fixed English expiry message on the login screen.
     */
    override fun validateloginMultiDNS(callback: LoginCallback?, action: String?, serverList: ArrayList<String>?) {
        if (callback?.userLoginInfo != null && callback.serverInfo != null) {
            if (callback.userLoginInfo != null) {
                if (callback.userLoginInfo?.auth != null && callback.userLoginInfo?.auth == 1) {
                    if (callback.userLoginInfo?.status == "Active") {
                        val userName = callback.userLoginInfo?.username
                        val password = callback.userLoginInfo?.password ?: ""
                        val port = callback.serverInfo?.port
                        val url = callback.serverInfo?.url
                        val expDate = callback.userLoginInfo?.expDate
                        val isTrial = callback.userLoginInfo?.isTrial
                        val activeCons = callback.userLoginInfo?.activeCons
                        val createdAt = callback.userLoginInfo?.createdAt
                        val maxConnections = callback.userLoginInfo?.maxConnections
                        callback.userLoginInfo?.allowedOutputFormats
                        val serverProtocol = callback.serverInfo?.serverProtocal
                        val httpsPort = callback.serverInfo?.httpsPort
                        val rtmpPort = callback.serverInfo?.rtmpPort
                        val timezone = callback.serverInfo?.timezone
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_USERNAME, userName)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_PASSWORD, password)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_PORT, port)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_URL, url)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_EXP_DATE, expDate)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_IS_TRIAL, isTrial)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_ACTIVE_CONS, activeCons)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_CREATE_AT, createdAt)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_MAX_CONNECTIONS, maxConnections)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_PROTOCOL, serverProtocol)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_HTTPS_PORT, httpsPort)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_RTMP_PORT, rtmpPort)?.apply()
                        loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_TIME_ZONE, timezone)?.apply()
                        if (settingsPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "") == "") settingsPreferencesSharedPref?.edit()
                            ?.putString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "ts")?.apply()
                        if (settingsPreferencesSharedPref?.getString(
                                AppConst.LOGIN_PREF_TIME_FORMAT, AppConst.defaultTimeFormat
                            ) == ""
                        ) settingsPreferencesSharedPref?.edit()
                            ?.putString(AppConst.LOGIN_PREF_TIME_FORMAT, AppConst.defaultTimeFormat)?.apply()
                        Common.setUserID(loggedInUserID, context)
                        Common.setCurrentAPPType(AppConst.TYPE_API, context)
                        proceedToDashboard()
                    } else loginFailedOnSuccessRsponse(getString(R.string.your_account_is_invalid_or_has_expired))
                } else if (action == AppConst.VALIDATE_LOGIN) {
                    loginFailedOnSuccessRsponse(getString(R.string.invalid_details))
                }
            } else loginFailedOnSuccessRsponse(getString(R.string.invalid_server_response))
        } else if (serverList != null && serverList.size > 0) {
            try {
                loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverList[0].trim())?.apply()
                serverList.removeAt(0)
                // The presenter receives the already-shortened list, so each server is tried at
                // most once per chain.
                loginPresenter?.validateLoginMultiDns(username, password, serverList)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            onFinish()
            onFailed("Your Account is invalid or has expired !")
        }
    }

    /**
     * Step two of OneStream login: a non-empty token is saved via Common.setOneStreamToken and
     * then used for the actual login. A null or empty token ends on the login screen.
     */
    override fun validateOneStreamAuthTokenSuccess(model: LoginCallbackOneStreamAuthToken?) {
        try {
            val tokenURL = model?.authTokenOneStream
            if (tokenURL == null || tokenURL.isEmpty()) onFailed("Your Account is invalid or has expired !")
            else {
                Common.setOneStreamToken(tokenURL, context)
                loginPresenter?.validateLoginOneStream(tokenURL)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * OneStream success needs user and server info, auth == 1 and status "Active". Username comes
     * from the reply, but password and server URL come from the fields set in
     * authorizeLastLoggedInUser, because this callback carries neither.
     */
    override fun validateLoginOneStreamAPI(callback: LoginCallbackOneStream?) {
        if (callback?.userInfo != null && callback.serverInfo != null) {
            if (callback.userInfo?.auth != null && callback.userInfo?.auth == 1) {
                if (callback.userInfo?.status == "Active") {
                    val userName = callback.userInfo?.username
                    // Expiry is converted by Common.oneStreamExpiryInSeconds before storing,
                    // unlike the standard API path, which stores the reply's value as is.
                    val expDate = Common.oneStreamExpiryInSeconds(callback.userInfo?.expireAt)
                    val activeCons = callback.userInfo?.activeConnections
                    val createdAt1 = callback.userInfo?.createdAt
                    val maxConnections = callback.userInfo?.maxConnections
                    val timezoneOneStream = callback.serverInfo?.timeZone
                    val createdAt = Common.convertOneStreamDateTimeStringToHumanReadableDate(createdAt1)
                    // Creation date is shown as full month name, two-digit day and four-digit
                    // year. When Common cannot convert the raw value, the raw string is stored
                    // instead.
                    val newDateFormat: DateFormat = SimpleDateFormat("MMMM dd, yyyy")
                    val createdAtText = if (createdAt == null) createdAt1 else newDateFormat.format(createdAt).toString()
                    loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_USERNAME, userName)?.apply()
                    loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_PASSWORD, password)?.apply()
                    loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_URL, serverURL)?.apply()
                    loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_EXP_DATE, expDate)?.apply()
                    loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_ACTIVE_CONS, activeCons)?.apply()
                    loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_CREATE_AT, createdAtText)?.apply()
                    loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_MAX_CONNECTIONS, maxConnections)?.apply()
                    loginPreferencesSharedPref?.edit()
                        ?.putString(AppConst.LOGIN_PREF_SERVER_TIME_ZONE, timezoneOneStream)?.apply()
                    if (settingsPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "") == "") settingsPreferencesSharedPref?.edit()
                        ?.putString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, "ts")?.apply()
                    if (settingsPreferencesSharedPref?.getString(
                            AppConst.LOGIN_PREF_TIME_FORMAT, AppConst.defaultTimeFormat
                        ) == ""
                    ) settingsPreferencesSharedPref?.edit()
                        ?.putString(AppConst.LOGIN_PREF_TIME_FORMAT, AppConst.defaultTimeFormat)?.apply()
                    // Trial status is stored as "N/A" because this reply supplies no trial flag.
                    loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_IS_TRIAL, "N/A")?.apply()
                    // Cached poster lists are cleared so the dashboard does not show content
                    // loaded for a previous account.
                    AppConst.homeFragmentPosterList.clear()
                    AppConst.moviesFragmentPosterList.clear()
                    AppConst.seriesFragmentPosterList.clear()
                    Common.setUserID(loggedInUserID, context)
                    Common.setCurrentAPPType(AppConst.TYPE_ONESTREAM_API, context)
                    proceedToDashboard()
                } else {
                    onFinish()
                    loginFailedOnSuccessRsponse(getString(R.string.your_account_is_invalid_or_has_expired))
                }
            } else {
                onFinish()
                onFailed(getString(R.string.invalid_playlist_credentials))
            }
        } else {
            onFinish()
            onFailed(resources.getString(R.string.invalid_server_response))
        }
    }

    /**
     * Single-server MAG failure always ends on the login screen.
     */
    override fun magFailedtoLogin(message: String?) {
        loginFailedOnSuccessRsponse(message ?: "")
    }

    /**
     * Same walk as validateOneStreamAuthTokenFailed, but it retries through validateLoginMultiDns.
     * An empty or null list ends on the login screen with the message.
     */
    override fun magFailedtoLoginMultiDNS(model: ArrayList<String>?, message: String?) {
        try {
            if (!model.isNullOrEmpty()) {
                try {
                    loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, model[0].trim())?.apply()
                    model.removeAt(0)
                    loginPresenter?.validateLoginMultiDns(username, password, model)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                loginFailedOnSuccessRsponse(message ?: "")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Start hook is a no-op here.
     */
    override fun atStart() {

    }

    /**
     * Empty on purpose in this class, so the many onFinish calls before navigation have no effect
     * of their own.
     */
    override fun onFinish() {
    }

    /**
     * Listeners are registered with this activity, so the Tasks API removes them when the activity
     * stops. Both are empty, so the result of sign-in is not used here.
     */
    private fun signInAnonymously() {
        mAuth?.signInAnonymously()?.addOnSuccessListener(
            this
        ) {}?.addOnFailureListener(
            this
        ) {}
    }

    /**
     * Splits on commas and drops trailing empties, so "a.com,b.com," gives ["a.com","b.com"]. A
     * null or empty url keeps the previous serverList, and an empty list fails with "please check
     * portal". Otherwise the first trimmed server is stored and the rest are passed on as
     * fallbacks.
     */
    private fun storeServerUrls(url: String?) {
        if (url != null && url.isNotEmpty()) serverList = ArrayList(Arrays.asList(*url.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))
        if (serverList.size == 0) {
            onFinish()
            onFailed(resources.getString(R.string.please_check_portal))
        } else {
            try {
                loginPreferencesSharedPref?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, serverList[0].trim())?.apply()
                serverList.removeAt(0)
                val apiType: String = Common.getCurrentAPPType(context)
                // Each of the two app types starts its own multi-server chain; the callbacks above
                // keep consuming the same shrinking list.
                if (apiType == AppConst.TYPE_API) loginPresenter?.validateLoginMultiDns(username, password, serverList)
                else if (Common.getCurrentAPPType(context) == AppConst.TYPE_ONESTREAM_API) loginPresenter?.validateAndGetAuthTokenOneStream(username, password, serverList)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Subscribes every launch to the "all" topic; failure is only logged and does not affect
     * routing.
     */
    private fun subscribeFCMPushNotificationToTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                SmartersLog.e("SplashActivity", task.toString())
            }
        }
    }

    /**
     * nextInt(8378600) returns 0..8378599, so the stored value ranges from 10000 to 8388599. It is
     * called once in onCreate, and both md5 checks depend on it staying fixed afterwards.
     */
    fun GetRandomNumber() {
        val ran = SecureRandom()
        val stringRandom = ran.nextInt(8378600) + 10000
        Common.randomNumber = stringRandom.toString()
    }

    /**
     * Shown on non-TV devices instead of the splash flow. It cannot be cancelled by touch or back;
     * pressing back closes every activity in the task. The key listener returns true for every key
     * event.
     */
    fun alertUserOnMobileDevice(activity: Activity?) {
        val md = CustomDialogAlertUserAboutMobileDevice(activity!!)
        md.setCancelable(false)
        md.setCanceledOnTouchOutside(false)
        md.show()
        md.setOnKeyListener { _: DialogInterface?, keyCode: Int, _: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finishAffinity()
            }
            true
        }
    }

    /**
     * Reuses the alert layout with the exit button hidden, so the only action is the cancel
     * button, relabelled "exit", which dismisses the dialog and closes the task. Focus goes to
     * that button so a D-pad can reach it.
     */
    inner class CustomDialogAlertUserAboutMobileDevice(private val c: Activity) : Dialog(c) {
        var tvPositiveButton: TextView? = null
        var tvNegativeButton: TextView? = null
        var tvTitle: TextView? = null
        var tvMessage: TextView? = null
        var btnExit: LinearLayout? = null
        var btnCancel: LinearLayout? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.custom_layout_show_alert_dialog_mobile)
            btnExit = findViewById(R.id.btn_exit)
            btnCancel = findViewById(R.id.btn_cancel)
            tvPositiveButton = findViewById(R.id.tv_positive_button)
            tvNegativeButton = findViewById(R.id.tv_negative_button)
            tvTitle = findViewById(R.id.container_top)
            tvMessage = findViewById(R.id.title_exit_app)
            tvTitle?.text = c.getString(R.string.alert)
            tvMessage?.text = c.getString(R.string.app_designed_for_tv, c.getString(R.string.app_name))
            tvNegativeButton?.text = c.getString(R.string.exit)
            btnExit?.visibility = View.GONE
            btnCancel?.requestFocus()
            btnExit?.setOnClickListener { dismiss() }
            btnCancel?.setOnClickListener {
                dismiss()
                c.finishAffinity()
            }
        }
    }

    /**
     * Order matters here. Version, device string and random number are set before any path that
     * may call sequrityApi. TV detection then chooses between the mobile dialog and the splash
     * flow. Back handling and topic subscription run in both cases.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        context = this@SplashActivity
        try {
            // Night mode shows logo_splash and day mode logo_splash_dark; a failure in the check
            // leaves the layout's default image.
            if (Common.getNightMode(this)) {
                binding?.ivLogo?.setImageResource(R.drawable.logo_splash)
            } else {
                binding?.ivLogo?.setImageResource(R.drawable.logo_splash_dark)
            }
        } catch (e: java.lang.Exception) {
        }
        if (AppConst.useCustomAppBackgrounds) binding?.background?.setBackgroundResource(R.drawable.custom_bg)
        appVersionName()
        deviceVersion()
        Common.deviceName
        GetRandomNumber()
        try {
            // Leanback support marks a TV. When that is false, or the check throws and leaves the
            // previous value, UI mode TELEVISION is used as a second test.
            isDeviceTypeTV = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        } catch (e: Exception) {

        }
        if (!isDeviceTypeTV) {
            val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
            isDeviceTypeTV = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        }
        if (!isDeviceTypeTV) {
            alertUserOnMobileDevice(this)
        } else {
            checkIntentData()
            proceedUserAhead()
        }
        handleBackPress()
        subscribeFCMPushNotificationToTopic()
    }

    /**
     * Logo mode allows the "authorizing" container to appear during silent login.
     */
    fun videoLayoutHide() {
        shouldDisplayPlayListAuthorizingMessage = true
        binding?.videoSplash?.visibility = View.GONE
        binding?.ivLogo?.visibility = View.VISIBLE
    }

    /**
     * Video mode hides the logo and suppresses the "authorizing" container so it does not cover
     * the video.
     */
    fun videoLayoutVisible() {
        shouldDisplayPlayListAuthorizingMessage = false
        binding?.videoSplash?.visibility = View.VISIBLE
        binding?.ivLogo?.visibility = View.GONE
    }

    /**
     * Re-validation callbacks are not used by the splash flow.
     */
    override fun reValidateLogin(
        callback: LoginCallback?,
        action: String?,
        code: Int,
        serverList: ArrayList<String>?
    ) {
    }

    /**
     * Any request error from WebServices ends on the login screen with "could not connect".
     */
    override fun onPostError(errorCode: Int) {
        onFinish()
        onFailed(resources.getString(R.string.could_not_connect))
    }

    override fun validateLoginActivation(message: String?, LoginType: String?) {}
    override fun validateLoginActivationFailed(message: String?) {}

    /**
     * Sign-in check runs on each start, including a return to this screen, not only on creation.
     */
    override fun onStart() {
        super.onStart()
        checkSignIn()
    }

    /**
     * Stored client-area and panel URLs replace the AppConst defaults only when present and
     * non-empty.
     */
    override fun onResume() {
        super.onResume()
        if (!Common.getSeqURL(context).isNullOrEmpty()) AppConst.CLIENT_AREA_LINK = Common.getSeqURL(context) ?: ""
        if (!Common.getClientSBPPanelURL(context).isNullOrEmpty()) AppConst.SBP_PANEL_BASE_URL = Common.getClientSBPPanelURL(context) ?: ""
    }

    /**
     * Version name used in firstMdkey and the "av" parameter; it stays null if the package lookup
     * fails.
     */
    fun appVersionName() {
        try {
            version = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Reflects Build.VERSION_CODES and takes the field at index SDK_INT, giving "<release> <field
     * name>". The same string is hashed into firstMdkey and sent as "do".
     */
    fun deviceVersion() {
        val release = Build.VERSION.RELEASE
        val fieldsSdk = Build.VERSION_CODES::class.java.fields[Build.VERSION.SDK_INT]
        val osName = fieldsSdk.name
        reqString = "$release $osName"
    }

    /**
     * Builds the request whose reply goes to onPostSuccess. The md5 joins client key and salt with
     * "*", then username, random number, version, "unknown", device name and reqString with "-".
     * M3U app types hash AppConst.M3U_USER_NAME in place of the username, but "u" still sends the
     * username.
     */
    fun sequrityApi() {
        val apiType: String = Common.getCurrentAPPType(context)
        if (apiType.contains(AppConst.TYPE_M3U)) {
            firstMdkey = Common.md5(
                RavSharedPrefrences.get_clientkey(this) + "*" + RavSharedPrefrences.get_salt(this) + "-" + AppConst.M3U_USER_NAME + "-" + Common.randomNumber + "-" + version + "-unknown-" + Common.deviceName + "-" + reqString
            )
        } else {
            firstMdkey = Common.md5(
                RavSharedPrefrences.get_clientkey(this) + "*" + RavSharedPrefrences.get_salt(this) + "-" + username + "-" + Common.randomNumber + "-" + version + "-unknown-" + Common.deviceName + "-" + reqString
            )
        }
        // Common.getterList is replaced with a new list each call, so parameters from an earlier
        // request are never resent.
        Common.getterList = ArrayList()
        Common.getterList.add(Common.P("m", "gu"))
        Common.getterList.add(Common.P("k", RavSharedPrefrences.get_clientkey(this)))
        Common.getterList.add(Common.P("sc", firstMdkey))
        Common.getterList.add(Common.P("u", username))
        Common.getterList.add(Common.P("pw", "no_password"))
        Common.getterList.add(Common.P("r", Common.randomNumber))
        Common.getterList.add(Common.P("av", version))
        Common.getterList.add(Common.P("dt", "unknown"))
        Common.getterList.add(Common.P("d", Common.deviceName))
        Common.getterList.add(Common.P("do", reqString))
        // Passes this activity as the listener with request code 1, the only code onPostSuccess
        // processes.
        WebServices.SequrityLink(this, lifecycleScope, 1, context)
    }
}
