/*
 * Runs the login screen: it builds the playlist, username and password fields in code, cycles an
 * image slider, and on submit checks the fields and asks an AppSync query for two URLs.
 * authenticateUser then either uses AppConst.HARDCODED_URL or calls sequrityApi, whose signed
 * request answers in onPostSuccess, where the reply hash is checked and a comma list of servers is
 * split. LoginPresenter, created on each submit, tries the servers one by one through the
 * LoginInterface callbacks. On success the account goes to SharedPreferences and the multi-user
 * database and ImportDataActivity starts; the username, password, playlist name and serverUrl
 * fields carry state between these asynchronous steps.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import com.apollographql.apollo.api.Response as ApolloResponse
import com.apollographql.apollo.GraphQLCall
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.amazonaws.amplify.generated.graphql.GetTvProSmartersQuery
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.WebServiceHandler.RavSharedPrefrences
import com.nortaza.rafalemaxtvtvboxapp.adapter.SliderAdapterExample
import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallback
import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallbackOneStream
import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallbackOneStreamAuthToken
import com.nortaza.rafalemaxtvtvboxapp.callback.OnBackClickListenerFromDialog
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityLoginBinding
import com.nortaza.rafalemaxtvtvboxapp.interfaces.LoginInterface
import com.nortaza.rafalemaxtvtvboxapp.interfaces.MainAsynListener
import com.nortaza.rafalemaxtvtvboxapp.model.MultiUserDBModel
import com.nortaza.rafalemaxtvtvboxapp.model.ParamsGetter
import com.nortaza.rafalemaxtvtvboxapp.model.SliderItem
import com.nortaza.rafalemaxtvtvboxapp.presenter.LoginPresenter
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.nortaza.rafalemaxtvtvboxapp.utils.WebServices
import com.apollographql.apollo.exception.ApolloException
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.io.IOException
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.Random
import kotlin.system.exitProcess
import org.json.JSONObject

/**
 * The activity passes itself as the listener in three places: LoginPresenter receives it as its
 * LoginInterface in submit, WebServices.SequrityLink receives it as its MainAsynListener in
 * sequrityApi, and Common.showAppExitDialog receives it as its OnBackClickListenerFromDialog.
 * Every callback below therefore runs against this one instance, and it reads the fields that
 * submit filled in.
 */
class LoginActivity : BaseActivity(), View.OnClickListener, LoginInterface,
    MainAsynListener<String>, OnBackClickListenerFromDialog {

    /**
     * Set to the activity itself in onCreate before createLayout runs; createLayout and the
     * AppSync callback read it, so any use before onCreate would throw because the property is
     * lateinit.
     */
    private lateinit var context: Context
    private lateinit var adapter: SliderAdapterExample
    /**
     * Created anew by every submit, so all presenter callbacks and every retry below call the
     * presenter of the latest press; the !! calls on it assume submit has already run.
     */
    private var loginPresenter: LoginPresenter? = null
    private var loginPreferencesSharedPref: SharedPreferences? = null
    private var settingsPreferencesSharedPref: SharedPreferences? = null
    private var zoom_in: Animation? = null
    private var zoom_out: Animation? = null
    private var etUsername: EditText? = null
    private var etPassword: EditText? = null
    private var etPlaylistName: EditText? = null
    private val sliderItem = ArrayList<SliderItem>()
    /**
     * Password visibility state for the eye button: -1 means masked and 0 means shown; each click
     * moves it between these two values only.
     */
    private var click = -1
    /**
     * Holds only the most recent loader, because showProgressLoader replaces it on every call;
     * dismissProgressLoader can only close the dialog referenced here.
     */
    var progressDialog: CustomDialogProgressLoader? = null
    private var binding: ActivityLoginBinding? = null
    /**
     * Filled by deviceVersion in onCreate and sent both inside firstMdkey and as the "do"
     * parameter of the security request.
     */
    private var reqString: String? = null
    /**
     * The package versionName read in onCreate, used in the firstMdkey hash input and sent as the
     * "av" parameter.
     */
    private var version: String? = null
    /**
     * firstMdkey is sent to the server as "sc"; secondMdkey is computed locally from the reply and
     * must equal the "sc" value the server sends back before any login goes ahead.
     */
    private var firstMdkey: String? = null
    private var secondMdkey: String? = null
    /**
     * Copied from the input fields in submit and read later by the asynchronous callbacks, so they
     * hold what the user typed when the request started; onPostSuccess overwrites the first two
     * with trimmed copies.
     */
    private var username: String = ""
    private var passwordGlobal: String = ""
    private var playlistName: String = ""
    /**
     * Assigned inside showPlaylistStatusDialog just before show(); the close button reads it only
     * after a click, by which time the assignment has happened.
     */
    private lateinit var playlistStatusDialog: AlertDialog
    /**
     * The server currently in use; storeServerUrls and authenticateUser set it, and
     * validateOneStreamAuthTokenSuccess reloads it from preferences so validateLoginOneStreamAPI
     * stores and registers the account under that server.
     */
    private var serverUrl = ""
    /**
     * The raw "su" string from the security reply, a comma-separated server list that
     * storeServerUrls splits after lower-casing.
     */
    private var urls = ""
    private var nextDueDate = ""
    private var currentDate: Long = -1
    /**
     * Filled by arrangePlaylistImagesArray with the strings "0" to "10";
     * getPlaylistIconForCurrentUser picks its entries by index.
     */
    private var playlistImagesList: ArrayList<String> = ArrayList()
    /**
     * Servers still to try; storeServerUrls fills it, takes the first entry as the active one and
     * hands the rest to the presenter as fallbacks.
     */
    private var serverList: ArrayList<String> = ArrayList()
    /**
     * Receives the AppSync query that submit enqueues; only when both returned URLs are non-empty
     * does the login continue into authenticateUser, and every other outcome ends in a toast with
     * the loader dismissed.
     */
    private val todosCallback =
        object : GraphQLCall.Callback<GetTvProSmartersQuery.Data>() {
            // Network or parse failure of the query: the toast and loader dismissal are posted to
            // the main looper, since the dialog and toast are UI work.
            override fun onFailure(ignored: ApolloException) {
                Handler(Looper.getMainLooper()).post {
                    try {
                        Common.showToast(context, getString(R.string.something_wrong))
                        dismissProgressLoader()
                    } catch (ex: Exception) {
                    }
                }
            }

            // Three outcomes: no data, data missing either URL, or both URLs present. The first
            // two post the same error toast and close the loader; the third stores both URLs
            // through Common and continues with authenticateUser directly in this callback.
            override fun onResponse(response: ApolloResponse<GetTvProSmartersQuery.Data>) {
                try {
                    if (response.data() == null || response.data()!!.equals("")) {
                        Handler(Looper.getMainLooper()).post {
                            try {
                                Common.showToast(context, getString(R.string.something_wrong))
                                dismissProgressLoader()
                            } catch (ex: Exception) {
                            }
                        }
                    } else {
                        // Both URLs are required; if either seqUrl or sbpPanelUrl is null or empty
                        // the login stops here.
                        if (response.data()?.getTvProSmarters()?.seqUrl().isNullOrEmpty() || response.data()?.getTvProSmarters()?.sbpPanelUrl()
                                .isNullOrEmpty()
                        ) {
                            Handler(Looper.getMainLooper()).post {
                                try {
                                    Common.showToast(context, getString(R.string.something_wrong))
                                    dismissProgressLoader()
                                } catch (ex: Exception) {
                                }
                            }
                        } else {
                            // The URLs are saved through Common before authenticateUser is called,
                            // so whatever reads them during the login already sees the new values.
                            Common.setSeqURL(context, response.data()?.getTvProSmarters()?.seqUrl())
                            Common.setClientSBPPanelURL(context, response.data()?.getTvProSmarters()?.sbpPanelUrl())
                            authenticateUser()
                        }

                    }
                } catch (ex: Exception) {

                }
            }
        }

    /**
     * Setup order matters: binding and context must exist before anything touches views;
     * initializeSharedPrefs, arrangePlaylistImagesArray and the values from appVersionName,
     * deviceVersion and GetRandomNumber must be ready before any login callback;
     * setLayoutForSingleMultiUser runs after createLayout so its focus request wins; and the
     * AppSync client is initialised before any submit can query it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        context = this
        try {
            // With night mode off the dark logo variant is shown, otherwise the regular one; any
            // error leaves whatever image the layout already set.
            if (!Common.getNightMode(this)) {
                binding!!.ivLogo!!.setImageResource(R.drawable.logo_login_dark)
            } else {
                binding!!.ivLogo!!.setImageResource(R.drawable.logo_login)
            }
        } catch (ex: Exception) {
        }

        if (AppConst.useCustomAppBackgrounds == true) {
            binding!!.background?.setBackgroundResource(R.drawable.custom_bg)
        }

        appVersionName()
        deviceVersion()
        Common.deviceName
        // Generates Common.randomNumber once per screen creation; the same value must still be in
        // place when onPostSuccess rebuilds the reply hash.
        GetRandomNumber()
        initializeSharedPrefs()
        setupSlider()
        createLayout()
        setLayoutForSingleMultiUser()
        Common.blockFocus(binding!!.clSliderContainer!!)
        Common.blockFocus(binding!!.clBottomContainer!!)
        setupClickListeners()
        arrangePlaylistImagesArray()
        handleBackPress()
        // Locales read right to left load the _rtl variants of the zoom animations; others load
        // the plain ones.
        if (Common.isSelectedLocaleRTL(context)) {
            zoom_in = AnimationUtils.loadAnimation(this, R.anim.zoom_in_text_login_screen_rtl)
            zoom_out = AnimationUtils.loadAnimation(this, R.anim.zoom_out_text_login_screen_rtl)
        } else {
            zoom_in = AnimationUtils.loadAnimation(this, R.anim.zoom_in_text_login_screen)
            zoom_out = AnimationUtils.loadAnimation(this, R.anim.zoom_out_text_login_screen)
        }
        checkIntentDataAndShow()

        Common.initializeAWSAppSyncClient(context)

    }

    private fun clearAWSCallbackMutationConnection() {}

    /**
     * Runs after the AppSync URLs are stored. In hardcoded mode the fixed URL is saved as the MAG
     * server URL and used directly: multi-user mode splits it like a server list, a single-user
     * API login validates at once, and a OneStream login first fetches an auth token. Any other
     * setup goes through sequrityApi and waits for onPostSuccess.
     */
    private fun authenticateUser() {
        if (AppConst.HARDCODED) {
            loginPreferencesSharedPref!!.edit()
                .putString(
                    AppConst.LOGIN_PREF_SERVER_URL_MAG,
                    AppConst.HARDCODED_URL
                )
                .apply()

            if (AppConst.MULTIUSER_ACTIVE) {
                storeServerUrls(AppConst.HARDCODED_URL)
            } else {
                if (AppConst.LOGIN_TYPE == AppConst.TYPE_API) {
                    loginPresenter!!.validateLogin(
                        username,
                        passwordGlobal
                    )
                } else if (AppConst.LOGIN_TYPE == AppConst.TYPE_ONESTREAM_API) {
                    // serverUrl is set here because the token success path and the OneStream
                    // result store and register the account under it.
                    serverUrl = AppConst.HARDCODED_URL
                    loginPresenter!!.validateAndGetAuthTokenOneStream(
                        username,
                        passwordGlobal
                    )
                }
            }
        } else {
            sequrityApi()
        }
    }

    /**
     * Shows a push notification dialog when the launching intent carries a non-empty "title" and
     * "message"; "img" is optional and defaults to an empty string. Missing extras, empty values
     * or any exception leave the screen unchanged.
     */
    private fun checkIntentDataAndShow() {
        try {
            if (intent != null) {
                if (intent.hasExtra("title") && intent.hasExtra("message")) {
                    val title = intent.getStringExtra("title") ?: ""
                    val message = intent.getStringExtra("message") ?: ""
                    var imgURL = ""
                    if (intent.hasExtra("img")) {
                        imgURL = intent.getStringExtra("img") ?: ""
                    }
                    if (title.length > 0 && message.length > 0) {
                        Common.showPushNotificationDataDialog(this, title, message, imgURL)
                    }
                }
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Builds the three input fields in code and places them in their child containers. Each gets
     * the same styling: hint and text colours resolved from theme attributes, 14sp text, the login
     * field selector as background, and a leading padding on the start side, which is the right
     * edge in RTL locales.
     */
    @SuppressLint("ResourceType")
    private fun createLayout() {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        etPlaylistName = EditText(this).apply {
            // The fixed ids 101, 102 and 103 are what the nextFocus links below refer to, so they
            // must stay distinct from each other and from other ids used for focus in this layout.
            id = 101
        }
        etPlaylistName!!.layoutParams = layoutParams
        etPlaylistName!!.hint =
            this.getString(R.string.playlist_name)
        val hintColor = TypedValue()
        theme.resolveAttribute(R.attr.loginHintTextColor, hintColor, true)
        val textColor = TypedValue()
        theme.resolveAttribute(R.attr.loginTextColor, textColor, true)
        etPlaylistName!!.setHintTextColor(hintColor.data)
        etPlaylistName!!.setTextColor(textColor.data)
        etPlaylistName!!.textSize = 14f

        etPlaylistName!!.tag = "et_playlist_name"
        etPlaylistName!!.setBackgroundResource(R.drawable.selector_login_fields)
        etPlaylistName!!.isFocusable = true

        // Pointing left and right focus at the field itself keeps D-pad left and right presses
        // inside the field instead of jumping to a neighbouring view.
        etPlaylistName!!.nextFocusRightId = etPlaylistName!!.id
        etPlaylistName!!.nextFocusLeftId = etPlaylistName!!.id

        // The padding is 5 * 8 = 40 passed through Common.convertPixeltoDp; the same calculation
        // is repeated for the username and password fields so all three line up.
        val padding = Common.convertPixeltoDp(5 * 8, this)
        if (Common.isSelectedLocaleRTL(
                context
            )
        ) {
            etPlaylistName!!.setPadding(0, 0, padding, 0)
        } else etPlaylistName!!.setPadding(padding, 0, 0, 0)
        // Plain single-line text with the web edit variation; the username field below uses the
        // same type, while the password field uses the password variation.
        etPlaylistName!!.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
        etPlaylistName!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        etPlaylistName!!.textDirection = View.TEXT_DIRECTION_LOCALE
        binding!!.clPlaylistNameChild!!.addView(this.etPlaylistName)
        etUsername = EditText(this).apply {
            id = 102
        }
        etUsername!!.layoutParams = layoutParams
        etUsername!!.hint =
            this.getString(R.string.username)

        val hintColor2 = TypedValue()
        theme.resolveAttribute(R.attr.loginHintTextColor, hintColor2, true)
        val textColor2 = TypedValue()
        theme.resolveAttribute(R.attr.loginTextColor, textColor2, true)
        etUsername!!.setHintTextColor(hintColor2.data)
        etUsername!!.setTextColor(textColor2.data)
        etUsername!!.textSize = 14f

        etUsername!!.tag = "et_username"
        etUsername!!.setBackgroundResource(R.drawable.selector_login_fields)
        etUsername!!.isFocusable = true

        etUsername!!.nextFocusRightId = etUsername!!.id
        etUsername!!.nextFocusLeftId = etUsername!!.id

        val padding2 = Common.convertPixeltoDp(5 * 8, this)
        if (Common.isSelectedLocaleRTL(
                context
            )
        ) {
            etUsername!!.setPadding(0, 0, padding2, 0)
        } else etUsername!!.setPadding(padding2, 0, 0, 0)
        etUsername!!.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
        etUsername!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        etUsername!!.textDirection = View.TEXT_DIRECTION_LOCALE
        binding!!.clUsernameChild!!.addView(this.etUsername)

        etPassword = EditText(this).apply {
            id = 103
        }
        etPassword!!.layoutParams = layoutParams
        etPassword!!.hint =
            this.getString(R.string.password)

        val hintColor3 = TypedValue()
        theme.resolveAttribute(R.attr.loginHintTextColor, hintColor3, true)
        val textColor3 = TypedValue()
        theme.resolveAttribute(R.attr.loginTextColor, textColor3, true)
        etPassword!!.setHintTextColor(hintColor3.data)
        etPassword!!.setTextColor(textColor3.data)
        etPassword!!.textSize = 14f

        etPassword!!.tag = "et_password"
        etPassword!!.setBackgroundResource(R.drawable.selector_login_fields)
        etPassword!!.isFocusable = true

        val padding1 = Common.convertPixeltoDp(5 * 8, this)
        if (Common.isSelectedLocaleRTL(
                context
            )
        ) {
            etPassword!!.setPadding(0, 0, padding1, 0)
        } else etPassword!!.setPadding(padding1, 0, 0, 0)
        // Starts masked; the eye button below swaps between this type and the visible password
        // variation.
        etPassword!!.inputType =
            (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        etPassword!!.textDirection = View.TEXT_DIRECTION_LOCALE
        etPassword!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        etPassword!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        binding!!.clPasswordChild!!.addView(this.etPassword)
        // Toggles masking: with click at -1 the text is shown and the open eye is drawn, and click
        // becomes 0; otherwise click returns to -1 and the text is masked again. Padding and
        // gravity are set again after each switch so the text keeps the same indent and alignment
        // in both states.
        binding!!.clEye.setOnClickListener {
            if (click == -1) {
                etPassword!!.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or
                        InputType.TYPE_CLASS_TEXT
                binding!!.ivEye.setImageResource(R.drawable.eye1_open)
                click += 1
            } else {
                click -= 1
                etPassword!!.inputType =
                    (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                binding!!.ivEye.setImageResource(R.drawable.eye1_closed)
            }
            if (Common.isSelectedLocaleRTL(
                    context
                )
            ) {
                etPassword!!.setPadding(0, 0, padding1, 0)
            } else etPassword!!.setPadding(padding1, 0, 0, 0)
            etPassword!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        etPlaylistName!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL

        // One listener instance serves all three buttons; it tells them apart by the view tag, so
        // a button without one of the expected tags gets no focus effect.
        val reqFocus = OnFocusChangeAccountListener()
        binding!!.clLoginButton!!.onFocusChangeListener = reqFocus
        binding!!.clLoginWithMobileButton!!.onFocusChangeListener = reqFocus
        binding!!.clSwitchPlaylistButton!!.onFocusChangeListener = reqFocus
        // This focus request is later replaced by setLayoutForSingleMultiUser, which runs after
        // createLayout in onCreate and focuses the container suited to the current mode.
        binding!!.clPlaylistName!!.requestFocus()
        // D-pad down or forward from the username goes to the password, and down from the password
        // goes to the login button, giving a top-to-bottom path through the form.
        etUsername!!.nextFocusForwardId = etPassword!!.id
        etUsername!!.nextFocusDownId = etPassword!!.id
        try {
            if (AppConst.MULTIUSER_ACTIVE) {
                etPassword!!.nextFocusDownId = R.id.cl_login_button
            }
            etPassword!!.nextFocusDownId = R.id.cl_login_button
        } catch (ex: Exception) {

        }
    }

    /**
     * Focus feedback for the three action buttons: gaining focus scales the button to 1.05 on both
     * axes and marks its label selected, losing focus scales it back to 1.0 and clears the
     * selection. Buttons are recognised by the tags "cl_login_button", "cl_switch_playlist_button"
     * and "cl_login_with_mobile_button".
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            // Starts as an empty string so that a null view matches none of the tag comparisons
            // below.
            var tag = "" as Any?
            if (view != null) {
                tag = view.tag
            }
            if (hasFocus) {
                if (tag != null && tag == "cl_login_button") {
                    performScaleXAnimation(
                        1.05f,
                        binding!!.clLoginButton!!
                    )
                    performScaleYAnimation(
                        1.05f,
                        binding!!.clLoginButton!!
                    )
                    // The same local is reused to hold the button's label view; if the binding has
                    // no such label the listener returns before setting the selected state.
                    tag = binding!!.tvLoginButton ?: return
                    tag.isSelected = true
                } else if (tag != null && tag == "cl_switch_playlist_button") {
                    performScaleXAnimation(
                        1.05f,
                        binding!!.clSwitchPlaylistButton!!
                    )
                    performScaleYAnimation(
                        1.05f,
                        binding!!.clSwitchPlaylistButton!!
                    )
                    tag = binding!!.tvSwitchPlaylistButton ?: return
                    tag.isSelected = true
                } else if (tag != null && tag == "cl_login_with_mobile_button") {
                    performScaleXAnimation(
                        1.05f,
                        binding!!.clLoginWithMobileButton!!
                    )
                    performScaleYAnimation(
                        1.05f,
                        binding!!.clLoginWithMobileButton!!
                    )
                    tag = binding!!.tvLoginWithMobileButton ?: return
                    tag.isSelected = true
                }
            } else {
                if (tag != null && tag == "cl_login_button") {
                    performScaleXAnimation(
                        1.0f,
                        binding?.clLoginButton
                    )
                    performScaleYAnimation(
                        1.0f,
                        binding?.clLoginButton
                    )
                    tag = binding!!.tvLoginButton ?: return
                    tag.isSelected = false
                } else if (tag != null && tag == "cl_switch_playlist_button") {
                    performScaleXAnimation(
                        1.0f,
                        binding!!.clSwitchPlaylistButton!!
                    )
                    performScaleYAnimation(
                        1.0f,
                        binding!!.clSwitchPlaylistButton!!
                    )
                    tag = binding!!.tvSwitchPlaylistButton ?: return
                    tag.isSelected = false
                } else if (tag != null && tag == "cl_login_with_mobile_button") {
                    performScaleXAnimation(
                        1.0f,
                        binding!!.clLoginWithMobileButton!!
                    )
                    performScaleYAnimation(
                        1.0f,
                        binding!!.clLoginWithMobileButton!!
                    )
                    tag = binding!!.tvLoginWithMobileButton ?: return
                    tag.isSelected = false
                }
            }
        }

        /**
         * With a single target value the animator starts from the view's current scale, so quick
         * focus changes animate from wherever the previous animation had reached, over 300 ms.
         */
        private fun performScaleXAnimation(scaleXSize: Float, view: View?) {
            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", scaleXSize)
            scaleX.duration = 300L
            scaleX.start()
        }

        private fun performScaleYAnimation(scaleYSize: Float, view: View?) {
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", scaleYSize)
            scaleY.duration = 300L
            scaleY.start()
        }
    }

    /**
     * Opens the login and settings preference files in private mode; every login callback
     * dereferences these with !!, so this must run in onCreate before any request can complete.
     */
    private fun initializeSharedPrefs() {
        loginPreferencesSharedPref = this.getSharedPreferences(
            AppConst.LOGIN_SHARED_PREFERENCE,
            Context.MODE_PRIVATE
        )
        settingsPreferencesSharedPref = this.getSharedPreferences(
            AppConst.SETTINGS_SHARED_PREFERENCE,
            Context.MODE_PRIVATE
        )
    }

    /**
     * Fills three slides, then creates one indicator per slide before attaching the adapter. The
     * slider advances every 3 seconds, and each page change checks the indicator whose child index
     * equals the page number.
     */
    private fun setupSlider() {
        sliderItem.add(
            SliderItem(
                R.drawable.one,
                getString(R.string.experience_your_favorite_content_anytime_anywhere)
            )
        )
        sliderItem.add(
            SliderItem(
                R.drawable.two,
                getString(R.string.username_password_and_url_are_supplied_by_tv_service_provider)
            )
        )
        sliderItem.add(
            SliderItem(
                R.drawable.three,
                getString(R.string.the_application_does_not_include_any_media_content)
            )
        )
        setupIndicators()
        adapter = SliderAdapterExample(this, sliderItem)
        binding!!.imageSlider!!.setSliderAdapter(adapter)
        binding!!.imageSlider!!.setIndicatorEnabled(false)
        binding!!.imageSlider!!.setScrollTimeInSec(3)
        binding!!.imageSlider!!.startAutoCycle()
        // Indicator child index and page number must match one to one, which holds because
        // setupIndicators adds exactly one radio button per slide; a page without a matching child
        // would make getChildAt return null.
        binding!!.imageSlider!!.setCurrentPageListener { pageNumber ->
            binding!!.indicatorGroup!!.check(binding!!.indicatorGroup!!.getChildAt(pageNumber).id)
            if (pageNumber == 0) {
                binding!!.imageSlider!!.setCurrentPagePosition(0)
            }
        }
    }

    /**
     * Produces the eleven strings "0" through "10" in order; clearing first keeps repeated calls
     * from growing the list.
     */
    private fun arrangePlaylistImagesArray() {
        playlistImagesList.clear()
        var j = 0
        while (j <= 10) {
            playlistImagesList.add(j.toString())
            j++
        }
    }

    /**
     * Keeps a running counter under "playlist_icon_index" and maps it to an icon key. A stored
     * value is incremented and saved again; when none is stored yet the counter is seeded from the
     * number of users in the multi-user database and saved. Every call writes the preference, so
     * each successful login moves the counter on.
     */
    private fun getPlaylistIconForCurrentUser(): String {
        val sharedIcon =
            getSharedPreferences(AppConst.PLAYLIST_ICON_PREFERENCES, Context.MODE_PRIVATE)
        var playlistUsersCount = 0
        val savedIconIndex = sharedIcon?.getInt("playlist_icon_index", -1)
        var userModelList: ArrayList<MultiUserDBModel> = ArrayList()
        // getInt returns -1 only when the key is absent, so this branch covers every call after
        // the first; for example a stored 22 becomes 23 and 23 is written back.
        if (savedIconIndex == null || savedIconIndex != -1) {
            playlistUsersCount = (sharedIcon?.getInt("playlist_icon_index", -1) ?: -1) + 1
            sharedIcon?.edit()?.putInt("playlist_icon_index", playlistUsersCount)?.apply()
        } else {
            userModelList =
                Common.multiUserDBHandler?.getAllUsers() as ArrayList<MultiUserDBModel>
            if (!userModelList.isEmpty()) {
                playlistUsersCount = userModelList.size
            }
            sharedIcon?.edit()?.putInt("playlist_icon_index", playlistUsersCount)?.apply()
        }

        // Counts below 100 with two digits use their second digit as the index, one-digit counts
        // index directly, and 100 or more give "1". Traces: 23 takes '3' and returns "3"; 7
        // returns "7"; 10 takes '0' and returns "0"; 150 returns "1".
        val iconUrl = if (playlistUsersCount < 100) {
            if (playlistUsersCount.toString().length > 1) {
                playlistImagesList[playlistUsersCount.toString().toCharArray()[1].digitToInt()]
            } else {
                playlistImagesList[playlistUsersCount]
            }
        } else {
            "1"
        }

        return iconUrl
    }

    /**
     * Multi-user mode shows the playlist name field and the switch button, links the login and
     * switch buttons to each other for left and right, and makes each end point at itself so focus
     * stops there. Single-user mode hides both and pins the login button's left and right to
     * itself. The starting focus is the playlist name container or the username container
     * accordingly.
     */
    private fun setLayoutForSingleMultiUser() {
        if (AppConst.MULTIUSER_ACTIVE) {
            binding!!.clSwitchPlaylistButton!!.visibility = View.VISIBLE
            binding!!.clPlaylistName!!.visibility = View.VISIBLE
            binding!!.clLoginButton!!.nextFocusRightId = R.id.cl_switch_playlist_button
            binding!!.clLoginButton!!.nextFocusLeftId = R.id.cl_login_button
            binding!!.clSwitchPlaylistButton!!.nextFocusLeftId = R.id.cl_login_button
            binding!!.clSwitchPlaylistButton!!.nextFocusRightId = R.id.cl_switch_playlist_button
            // The downward link to the mobile login button is added only when that button exists
            // and is visible in the inflated layout.
            if (binding!!.clLoginWithMobileButton != null && binding!!.clLoginWithMobileButton!!.visibility == View.VISIBLE) {
                binding!!.clSwitchPlaylistButton!!.nextFocusDownId = R.id.cl_login_with_mobile_button
                binding!!.clLoginButton!!.nextFocusDownId = R.id.cl_login_with_mobile_button
            }
            binding!!.clPlaylistName!!.requestFocus()
        } else {
            binding!!.clSwitchPlaylistButton!!.visibility = View.GONE
            binding!!.clPlaylistName!!.visibility = View.GONE
            binding!!.clLoginButton!!.nextFocusRightId = R.id.cl_login_button
            binding!!.clLoginButton!!.nextFocusLeftId = R.id.cl_login_button
            if (binding!!.clLoginWithMobileButton != null && binding!!.clLoginWithMobileButton!!.visibility == View.VISIBLE) {
                binding!!.clLoginButton!!.nextFocusDownId = R.id.cl_login_with_mobile_button
            }
            binding!!.clUsername!!.requestFocus()
        }
        // When visible, the mobile login button can only pass focus up to the login button; its
        // other three directions point at itself.
        if (binding!!.clLoginWithMobileButton != null && binding!!.clLoginWithMobileButton!!.visibility == View.VISIBLE) {
            binding!!.clLoginWithMobileButton!!.nextFocusUpId = R.id.cl_login_button
            binding!!.clLoginWithMobileButton!!.nextFocusDownId = R.id.cl_login_with_mobile_button
            binding!!.clLoginWithMobileButton!!.nextFocusRightId =
                R.id.cl_login_with_mobile_button
            binding!!.clLoginWithMobileButton!!.nextFocusLeftId = R.id.cl_login_with_mobile_button
        }
    }

    /**
     * The login button runs submit. The mobile button stops the slider and opens
     * LoginWithMobileActivity, leaving this screen in the back stack. The switch button stops the
     * slider, opens MultiUserActivity and calls finishAffinity, which closes this activity and
     * those below it in the task.
     */
    private fun setupClickListeners() {
        binding!!.clLoginButton!!.setOnClickListener { v: View? -> submit() }
        binding!!.clLoginWithMobileButton!!.setOnClickListener(View.OnClickListener { v: View? ->
            try {
                clearAWSCallbackMutationConnection()
                binding!!.imageSlider!!.stopAutoCycle()
            } catch (ex: Exception) {

            }
            startActivity(Intent(this, LoginWithMobileActivity::class.java))
        })
        binding!!.clSwitchPlaylistButton!!.setOnClickListener(View.OnClickListener { v: View? ->
            try {
                clearAWSCallbackMutationConnection()
                binding!!.imageSlider!!.stopAutoCycle()
                startActivity(
                    Intent(
                        this,
                        MultiUserActivity::class.java
                    )
                )
                finishAffinity()
            } catch (ex: java.lang.Exception) {

            }
        })
    }

    /**
     * Adds one square radio button per slide, sized from slider_indicator_size with an equal end
     * margin, and uses the slide index as its id, so the ids run 0, 1, 2. The first indicator is
     * checked at once, matching the slider's first page.
     */
    private fun setupIndicators() {
        val indicatorSize =
            resources.getDimensionPixelSize(R.dimen.slider_indicator_size)

        val indicatorMargin = indicatorSize
        for (i in 0 until sliderItem.size) {
            val indicator = RadioButton(this)
            val params = RadioGroup.LayoutParams(indicatorSize, indicatorSize)
            params.marginEnd = indicatorMargin
            indicator.layoutParams = params
            indicator.id = i
            indicator.tag = "tag$i"
            indicator.gravity = Gravity.CENTER
            indicator.setButtonDrawable(R.drawable.selector_custom_radio_slider_login)
            binding!!.indicatorGroup!!.addView(indicator)
        }
        binding!!.indicatorGroup!!.check(binding!!.indicatorGroup!!.getChildAt(0).id)
    }

    private fun handleBackPress() {
        // Android 13 and later deliver back through OnBackInvokedDispatcher, older versions
        // through the AndroidX dispatcher; both paths do the same thing. A visible keyboard is
        // hidden first, and only a back press without the keyboard opens the exit dialog, so back
        // never closes this screen directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                if (isKeyBoardVisible()) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding!!.root.windowToken, 0)
                } else {
                    showAppExitDialog()
                }
            }
        } else {
            this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isKeyBoardVisible()) {
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(binding!!.root.windowToken, 0)
                    } else {
                        showAppExitDialog()
                    }
                }
            })
        }
    }

    /**
     * Reads the IME visibility from the root view's window insets; if the insets are not available
     * yet, for example before the view is attached, it reports false.
     */
    fun isKeyBoardVisible(): Boolean {
        return ViewCompat.getRootWindowInsets(binding?.root!!)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
    }

    /**
     * The shadow view is shown before the dialog and hidden again by
     * onCancelButtonClickedFromDialog, the callback Common.showAppExitDialog reaches through the
     * listener passed here.
     */
    private fun showAppExitDialog() {
        binding!!.viewDialogShadow!!.visibility = View.VISIBLE
        Common.showAppExitDialog(this, this)
    }

    public override fun onResume() {
        super.onResume()
    }

    /**
     * Confirming exit closes every activity in this task and then ends the process with status 0.
     */
    override fun onPositiveButtonClickedFromDialog() {
        finishAffinity()
        exitProcess(0)
    }

    override fun onCancelButtonClickedFromDialog() {
        binding!!.viewDialogShadow!!.visibility = View.GONE
    }

    /**
     * Checks the fields top to bottom, playlist name only in multi-user mode, then username, then
     * password; the first empty one gets focus and an error with the icon, and the method returns
     * false at once. A value made only of spaces passes, because isEmpty is used.
     */
    fun checkFields(): Boolean {
        val res = this.resources
        val Error = ResourcesCompat.getDrawable(res, R.drawable.baseline_error_24, null)
        if (Error != null) {
            // The icon is given bounds before it is passed to setError, which draws the icon using
            // the bounds it already has.
            Error.setBounds(0, 0, Error.intrinsicWidth, Error.intrinsicHeight)
        }
        if (AppConst.MULTIUSER_ACTIVE) {
            if (etPlaylistName!!.text.toString().isEmpty()) {
                etPlaylistName!!.requestFocus()
                etPlaylistName!!.setError(res.getString(R.string.enter_playlist_name), Error)
                return false
            }
        }
        if (etUsername!!.text.toString().isEmpty()) {
            etUsername!!.requestFocus()
            etUsername!!.setError(res.getString(R.string.enter_username_error), Error)
            return false
        }
        if (etPassword!!.text.toString().isEmpty()) {
            etPassword!!.requestFocus()
            etPassword!!.setError(res.getString(R.string.enter_password_error), Error)
            return false
        }
        return true
    }

    private fun submit() {
        username = etUsername!!.text.toString()
        passwordGlobal = etPassword!!.text.toString()
        if (AppConst.MULTIUSER_ACTIVE) {
            playlistName = etPlaylistName!!.text.toString()
        }
        loginPresenter = LoginPresenter(this, context)
        if (checkFields()) {
            try {
                showProgressLoader(this, "")
            } catch (ex: Exception) {
            }
            try {


                // Without an AppSync client the loader is closed and a fixed English message is
                // shown; initializeAWSAppSyncClient in onCreate is what normally provides the
                // client.
                if (Common.getAwsAppSyncClientBuilder() != null) {
                    Common.getAwsAppSyncClientBuilder()
                        ?.query(
                            GetTvProSmartersQuery.builder()
                                .appId("YOUR_APP_ID").build()
                        )
                        ?.responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
                        ?.enqueue(todosCallback)
                } else {
                    dismissProgressLoader()
                    Common.showToast(context, "Something went wrong!")
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Stores the installed versionName; if the package lookup fails the stack trace is printed and
     * version keeps its previous value.
     */
    fun appVersionName() {
        try {
            val pInfo = this.packageManager.getPackageInfo(this.packageName, 0)
            version = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }


    /**
     * Builds the release string, a space, then the name of the public Build.VERSION_CODES field
     * whose position in the reflected field array equals SDK_INT; for a release of "13" the result
     * is "13 " followed by that field name.
     */
    fun deviceVersion() {
        val builder = StringBuilder()
        builder.append("")
        val fieldName: String =
            Build.VERSION_CODES::class.java.fields[Build.VERSION.SDK_INT].name

        reqString = builder.append(Build.VERSION.RELEASE).append(" ").append(fieldName)
            .toString()
    }

    /**
     * nextInt(8378600) gives 0 to 8378599, so after adding 10000 the value lies from 10000 to
     * 8388599 inclusive; it is stored as a string in Common.randomNumber.
     */
    fun GetRandomNumber() {
        val rand = SecureRandom()
        val randomNumber: Int = rand.nextInt(8378600) + 10000
        Common.randomNumber = randomNumber.toString()
    }

    /**
     * Builds the signed security request. firstMdkey is the MD5 of
     * clientkey*salt-user-random-version-unknown-deviceName-reqString, where the user part is
     * AppConst.M3U_USER_NAME when the current app type contains TYPE_M3U and the typed username
     * otherwise. The parameters go into a fresh Common.getterList just before SequrityLink is
     * called; the 1 passed there is the value onPostSuccess compares result against.
     */
    fun sequrityApi() {
        val currentAPPType: String = Common.getCurrentAPPType(context)
        if (currentAPPType.contains(AppConst.TYPE_M3U)) {
            firstMdkey = Common.md5(
                RavSharedPrefrences.get_clientkey(this@LoginActivity) + "*" + RavSharedPrefrences.get_salt(
                    this@LoginActivity
                ) + "-" + AppConst.M3U_USER_NAME + "-" + Common.randomNumber + "-" + version + "-" + "unknown" + "-" + Common.deviceName + "-" + reqString
            )
        } else {
            firstMdkey = Common.md5(
                RavSharedPrefrences.get_clientkey(this@LoginActivity) + "*" + RavSharedPrefrences.get_salt(
                    this@LoginActivity
                ) + "-" + username + "-" + Common.randomNumber + "-" + version + "-" + "unknown" + "-" + Common.deviceName + "-" + reqString
            )
        }
        Common.getterList = ArrayList()
        val list: ArrayList<ParamsGetter> = Common.getterList
        list.add(Common.P("m", "gu"))
        list.add(
            Common.P(
                "k",
                RavSharedPrefrences.get_clientkey(this@LoginActivity)
            )
        )
        list.add(Common.P("sc", firstMdkey))
        // The "u" parameter always carries the typed username, even in the M3U branch where the
        // hash used AppConst.M3U_USER_NAME.
        list.add(Common.P("u", username))
        list.add(Common.P("pw", "no_password"))
        list.add(Common.P("r", Common.randomNumber))
        list.add(Common.P("av", version))
        list.add(Common.P("dt", "unknown"))
        list.add(Common.P("d", Common.deviceName))
        list.add(Common.P("do", this.reqString))
        WebServices.SequrityLink(
            this@LoginActivity,
            lifecycleScope,
            1,
            this.context
        )
    }


    override fun atStart() {}

    /**
     * A failed security request closes the loader and shows the could_not_connect message.
     */
    override fun onPostError(url: Int) {
        onFinish()
        onFailed(resources.getString(R.string.could_not_connect))
    }

    /**
     * Handles the security reply. A failed call gives could_not_connect. For result 1 with a
     * non-empty body the JSON goes into Common.jsonObj; "status" other than "true" (any case)
     * gives status_suspend. Otherwise "su" is stored as the auth URL and secondMdkey is rebuilt
     * from it, and only when it equals the reply's "sc" does the login go on.
     */
    override fun onPostSuccess(server_response: String?, result: Int, isSuccess: Boolean) {
        if (isSuccess) { // check server response
            try {
                if (result == 1) {
                    if (server_response != null) {
                        if (server_response.isNotEmpty()) {
                            try {
                                Common.jsonObj = JSONObject(server_response)
                                if (Common.jsonObj!!.getString("status")
                                        .equals("true", ignoreCase = true)
                                ) {
                                    this.urls =
                                        if (Common.jsonObj!!.getString("su") != null) Common.jsonObj!!
                                            .getString("su")!! else ""
                                    nextDueDate =
                                        if (Common.jsonObj!!.getString("ndd") != null) Common.jsonObj!!
                                            .getString("ndd")!! else ""
                                    currentDate = java.lang.System.currentTimeMillis()
                                    // The typed values are read again here and trimmed, so from
                                    // this point username and passwordGlobal carry no leading or
                                    // trailing spaces.
                                    username = etUsername!!.text.toString().trim()
                                    passwordGlobal = etPassword!!.text.toString().trim()
                                    RavSharedPrefrences.set_authurl(
                                        this@LoginActivity,
                                        if (Common.jsonObj!!
                                                .optString("su") != null
                                        ) Common.jsonObj!!
                                            .optString("su")!!
                                        else ""
                                    )
                                    var urlAuthValue: String
                                    // The expected hash is MD5 of su*salt*randomNumber; with su
                                    // "a,b", a salt S and random 123456 the input is
                                    // "a,b*S*123456". The comparison ignores case, so upper- and
                                    // lower-case hex digests both match.
                                    secondMdkey = Common.md5(
                                        (Common.jsonObj!!.optString("su")
                                            .toString() + "*" + RavSharedPrefrences.get_salt(
                                            this@LoginActivity
                                        ) + "*" + Common.randomNumber)
                                    )
                                    if (Common.jsonObj?.getString("sc")
                                            .equals(secondMdkey, ignoreCase = true)
                                    ) {
                                        loginPreferencesSharedPref!!.edit().putString(
                                            AppConst.LOGIN_PREF_SERVER_URL_MAG,
                                            RavSharedPrefrences.get_authurl(
                                                this@LoginActivity
                                            )
                                        ).apply()
                                        // Multi-user, multi-DNS and plain API logins split the
                                        // lower-cased list and try its servers in order; any other
                                        // single-user login goes straight to the OneStream token
                                        // request without a fallback list.
                                        if (AppConst.MULTIUSER_ACTIVE ||
                                            AppConst.MULTIDNS_ACTIVE
                                        ) {
                                            urlAuthValue = urls.lowercase(Locale.getDefault())
                                            storeServerUrls(urlAuthValue)
                                        } else {
                                            if (AppConst.LOGIN_TYPE == AppConst.TYPE_API) {
                                                urlAuthValue = urls.lowercase(Locale.getDefault())
                                                storeServerUrls(urlAuthValue)
                                            } else {
                                                loginPresenter!!.validateAndGetAuthTokenOneStream(
                                                    username,
                                                    passwordGlobal
                                                )
                                            }
                                        }
                                    } else {
                                        onFinish()
                                        onFailed(resources.getString(R.string.could_not_connect))
                                    }
                                } else {
                                    onFinish()
                                    onFailed(resources.getString(R.string.status_suspend))
                                }
                            } catch (ex: java.lang.Exception) {
                            }
                        }
                    }
                }
            } catch (ex: java.lang.Exception) {
            }
        } else {
            onFinish()
            onFailed(resources.getString(R.string.could_not_connect))
        }
    }


    private fun storeServerUrls(urlAuthValue: String?) {
        if (!urlAuthValue.isNullOrEmpty()) serverList = ArrayList(
            urlAuthValue.split(",".toRegex()).dropLastWhile { it.isEmpty() })
        if (serverList.size == 0) {
            onFinish()
            onFailed(resources.getString(R.string.please_check_portal))
        } else {
            try {
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_URL_MAG,
                    serverList[0]?.trim()).apply()
                serverUrl = serverList[0] ?: ""
                serverList.removeAt(0)
                if (AppConst.LOGIN_TYPE == AppConst.TYPE_API) {
                    loginPresenter!!.validateLoginMultiDns(
                        username, passwordGlobal,
                        serverList
                    )
                } else if (AppConst.LOGIN_TYPE == AppConst.TYPE_ONESTREAM_API) {
                    loginPresenter!!.validateAndGetAuthTokenOneStream(
                        username, passwordGlobal, serverList
                    )
                }
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * Presenter failures that come without a retry list end in loginFailed, which closes the
     * loader and shows msg, or the invalid credentials text when msg is empty.
     */
    override fun stopLoader(msg: String?) {
        loginFailed(msg!!)

    }

    override fun stopLoaderMultiDNS(remainingServers: ArrayList<String>?, msg: String?) {
        loginFailed(msg!!)
    }

    override fun magFailedtoLogin(msg: String?) {
        loginFailed(msg!!)

    }

    override fun validateOneStreamAuthTokenFailed(msg: String?) {
        loginFailed(msg!!)
    }

    /**
     * A non-empty token is saved and the active server is reloaded from the MAG preference, which
     * the path that requested the token had just written, before the OneStream login is validated
     * with that token. A missing or empty token closes the loader and shows a fixed English
     * message.
     */
    override fun validateOneStreamAuthTokenSuccess(loginCallbackOneStreamAuthToken: LoginCallbackOneStreamAuthToken?) {
        try {
            val authToken = loginCallbackOneStreamAuthToken?.getAuthTokenOneStream()
            if (!authToken.isNullOrEmpty()) {
                Common.setOneStreamToken(authToken, context)
                // the server that gave the token, whichever path set it: stored with the account
                serverUrl = loginPreferencesSharedPref!!.getString(AppConst.LOGIN_PREF_SERVER_URL_MAG, "") ?: ""
                loginPresenter!!.validateLoginOneStream(authToken)
            } else {
                Handler(Looper.getMainLooper()).post {
                    try {
                        dismissProgressLoader()
                        Common.showToast(context, "Your Account is invalid or has expired !")
                    } catch (ex: Exception) {
                    }
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * OneStream failover: while servers remain, the first is saved as the MAG server URL, removed
     * from the list, and the token request repeats with the shorter list. With [b, c] the calls
     * try b with [c] left, then c with [] left, and the next failure reaches loginFailed with msg.
     */
    override fun validateOneStreamAuthTokenFailed(
        msg: String?,
        remainingServers: ArrayList<String>?
    ) {
        try {
            if (remainingServers != null && remainingServers.isNotEmpty()) {
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_URL_MAG,
                    remainingServers[0]?.trim()
                ).apply()
                remainingServers.removeAt(0)
                loginPresenter!!.validateAndGetAuthTokenOneStream(
                    username, passwordGlobal, remainingServers
                )
            } else {
                loginFailed(msg!!)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * API failover with the same shape as the OneStream version: save the next server, remove it,
     * retry with the remainder. Once the list is empty or null the loader closes and a fixed
     * English message is shown instead of msg.
     */
    override fun magFailedtoLoginMultiDNS(remainingServers: ArrayList<String>?, msg: String?) {
        try {
            if (remainingServers != null && remainingServers.isNotEmpty()) {
                try {
                    loginPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_SERVER_URL_MAG,
                        remainingServers[0]?.trim()
                    ).apply()
                    remainingServers.removeAt(0)
                    loginPresenter!!.validateLoginMultiDns(
                        username, passwordGlobal, remainingServers
                    )
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            } else {
                onFinish()
                onFailed("Your Account is invalid or has expired !")
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Result of a single-server API login. Missing user or server info ends in loginFailed with an
     * empty message, which shows invalid credentials. With auth 1 and status "Active" the account
     * is persisted and registered; any other status opens the status dialog, and any other auth
     * value shows invalid credentials.
     */
    @SuppressLint("SimpleDateFormat")
    override fun validateLogin(loginResponse: LoginCallback?, isAccountExpire: String?) {
        if (loginResponse?.getUserLoginInfo() == null || loginResponse.getServerInfo() == null) {
            loginFailed("")
            return
        }
        if (loginResponse.getUserLoginInfo() == null) {
            onFinish()
            onFailed(resources.getString(R.string.invalid_server_response))
            return
        }
        if (loginResponse.getUserLoginInfo()!!.getAuth() != null && loginResponse.getUserLoginInfo()!!
                .getAuth() == 1
        ) {
            if (loginResponse.getUserLoginInfo()!!.getStatus() == "Active") {
                // These locals shadow the username field with the server's values, so everything
                // stored and registered below uses what the server returned, not what was typed.
                val username = loginResponse.getUserLoginInfo()!!.getUsername()
                // The server's password is kept only for TYPE_API logins; other login types store
                // an empty string here.
                val password =
                    if (AppConst.LOGIN_TYPE == AppConst.TYPE_API) (loginResponse.getUserLoginInfo()!!
                        .getPassword() ?: "") else ""
                val port = loginResponse.getServerInfo()!!.getPort()
                val url = loginResponse.getServerInfo()!!.getUrl()
                val expDate = loginResponse.getUserLoginInfo()!!.getExpDate()
                val isTrial = loginResponse.getUserLoginInfo()!!.getIsTrial()
                val activeCons = loginResponse.getUserLoginInfo()!!.getActiveCons()
                val createdAt = loginResponse.getUserLoginInfo()!!.getCreatedAt()
                val maxConnections = loginResponse.getUserLoginInfo()!!.getMaxConnections()
                val allowedOutputFormats = loginResponse.getUserLoginInfo()!!
                    .getAllowedOutputFormats()
                val serverProtocol = loginResponse.getServerInfo()!!.getServerProtocal()
                val sslPort = loginResponse.getServerInfo()!!.getHttpsPort()
                val rtmpPort = loginResponse.getServerInfo()!!.getRtmpPort()

                val timeZone = loginResponse.getServerInfo()!!.getTimezone()
                // Each value uses its own edit and apply; apply updates the in-memory preferences
                // at once, so later reads in this method already see the new values.
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_USERNAME,
                    username
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_PASSWORD,
                    password
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_PORT,
                    port
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_URL,
                    url
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_EXP_DATE,
                    expDate
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_IS_TRIAL,
                    isTrial
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_ACTIVE_CONS,
                    activeCons
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_CREATE_AT,
                    createdAt
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_MAX_CONNECTIONS,
                    maxConnections
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_PROTOCOL,
                    serverProtocol
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_HTTPS_PORT,
                    sslPort
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_RTMP_PORT,
                    rtmpPort
                ).apply()

                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_TIME_ZONE,
                    timeZone
                ).apply()
                // Settings are only filled when missing: the output format defaults to "ts" when
                // nothing is stored, and the time format is reset to AppConst.defaultTimeFormat
                // when it was stored as an empty string.
                var allowedFormat = settingsPreferencesSharedPref!!.getString(
                    AppConst.LOGIN_PREF_ALLOWED_FORMAT,
                    ""
                )
                if (allowedFormat == "") {
                    allowedFormat = "ts"
                    settingsPreferencesSharedPref!!.edit()
                        .putString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, allowedFormat).apply()
                }
                var timeFormat = settingsPreferencesSharedPref!!.getString(
                    AppConst.LOGIN_PREF_TIME_FORMAT,
                    AppConst.defaultTimeFormat
                )
                if (timeFormat == "") {
                    timeFormat = AppConst.defaultTimeFormat
                    settingsPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_TIME_FORMAT,
                        timeFormat
                    ).apply()
                }

                // The icon counter is advanced here, before the duplicate check, so a login that
                // turns out to be a duplicate still consumes an icon index.
                val iconURL = getPlaylistIconForCurrentUser()

                // The shared poster lists in AppConst are emptied before the new account becomes
                // the current one.
                AppConst.homeFragmentPosterList.clear()
                AppConst.moviesFragmentPosterList.clear()
                AppConst.seriesFragmentPosterList.clear()
                Common.setCurrentAPPType(AppConst.TYPE_API, context)
                // A match on playlist name, username, password, the multi-user server constant,
                // type and URL counts as an existing account and only shows the already-exists
                // dialog. Note that addmultiusers takes the URL before the type, while
                // checkregistration and getAutoIdLoggedInUser take the type first.
                val authenticateExistOrNot = Common.multiUserDBHandler?.checkregistration(
                    playlistName, username, password, AppConst.SERVER_URL_FOR_MULTI_USER,
                    AppConst.TYPE_API, url
                )
                if (!authenticateExistOrNot!!) {
                    Common.multiUserDBHandler?.addmultiusers(
                        playlistName, username, password,
                        AppConst.SERVER_URL_FOR_MULTI_USER, url, AppConst.TYPE_API, iconURL
                    )
                    val iscagrId = Common.multiUserDBHandler?.getAutoIdLoggedInUser(
                        playlistName, username, password,
                        AppConst.SERVER_URL_FOR_MULTI_USER, AppConst.TYPE_API, url
                    )
                    loginPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_PASSWORD,
                        password
                    ).apply()
                    // The database id of the newly added row becomes the current user id; the !!
                    // makes a missing id throw here, before anything is written to the preferences
                    // below.
                    Common.setUserID(iscagrId!!, context)
                    loginPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_PLAYLIST_NAME,
                        playlistName
                    ).apply()
                    loginPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_USERNAME,
                        username
                    ).apply()
                    loginPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_PLAYLIST_ICON,
                        iconURL
                    ).apply()

                    Handler(Looper.getMainLooper()).post {
                        try {
                            Common.showToast(context, getString(R.string.user_added))
                        } catch (ex: java.lang.Exception) {
                        }
                    }
                    try {
                        clearAWSCallbackMutationConnection()
                        binding!!.imageSlider!!.stopAutoCycle()
                    } catch (ex: java.lang.Exception) {

                    }

                    // The loader is dismissed through onFinish before ImportDataActivity starts,
                    // and finish removes this screen so back from the import screen does not
                    // return to the login form.
                    onFinish()
                    startActivity(
                        Intent(
                            this,
                            ImportDataActivity::class.java
                        )
                    )
                    finish()
                    return
                } else {
                    onFinish()
                    showUserAlreadyExists()
                }
            } else {
                onFinish()
                showPlaylistStatusDialog(loginResponse.getUserLoginInfo()!!.getStatus().toString())
            }
        } else {
            onFinish()
            onFailed(resources.getString(R.string.invalid_playlist_credentials))
        }
    }

    /**
     * Result of the OneStream login. Missing user or server info ends with
     * invalid_server_response. The account is then persisted under serverUrl with the
     * passwordGlobal typed by the user rather than a value from the reply, and registered with
     * TYPE_ONESTREAM_API; status and auth handling match validateLogin.
     */
    @SuppressLint("SimpleDateFormat")
    override fun validateLoginOneStreamAPI(userLoginServerDetails: LoginCallbackOneStream?) {
        if (userLoginServerDetails?.getUserInfo() == null || userLoginServerDetails.getServerInfo() == null) {
            onFinish()
            onFailed(resources.getString(R.string.invalid_server_response))
            return
        }
        val authValue = userLoginServerDetails.getUserInfo()?.getAuth()
        // The auth value may arrive as a number or as text: 1, 1.0 and "1" all become 1, while
        // text that is not an integer throws NumberFormatException, which nothing in this method
        // catches.
        val auth = if (authValue is Number) authValue.toInt() else authValue.toString().toInt()
        if (auth == 1) {
            if (userLoginServerDetails.getUserInfo()!!.getStatus() == "Active") {
                val username = userLoginServerDetails.getUserInfo()!!.getUsername()
                val password = userLoginServerDetails.getUserInfo()!!.getMessage()
                // The expiry is converted by Common.oneStreamExpiryInSeconds before storage,
                // unlike the API paths, which store the server's expiry value unchanged.
                val expDate = Common.oneStreamExpiryInSeconds(userLoginServerDetails.getUserInfo()!!.getExpireAt())
                val activeCons = userLoginServerDetails.getUserInfo()!!.getActiveConnections()
                var createdAt = userLoginServerDetails.getUserInfo()!!.getCreatedAt()
                val maxConnections = userLoginServerDetails.getUserInfo()!!.getMaxConnections()
                val allowedOutputFormats = userLoginServerDetails.getUserInfo()!!
                    .getAllowedOutputFormats()
                val timeZone = userLoginServerDetails.getServerInfo()!!.getTimeZone()

                // createdAt is rewritten as the full month name, a two-digit day and a four-digit
                // year; if the conversion returns null the raw value from the server is stored
                // instead.
                val createdDate = Common.convertOneStreamDateTimeStringToHumanReadableDate(createdAt)

                val simpleDateFormat = SimpleDateFormat("MMMM dd, yyyy")

                if (createdDate != null) {
                    createdAt = simpleDateFormat.format(createdDate).toString()
                }
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_USERNAME,
                    username
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_PASSWORD,
                    passwordGlobal
                ).apply()

                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_URL,
                    serverUrl
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_EXP_DATE,
                    expDate
                ).apply()

                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_ACTIVE_CONS,
                    activeCons
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_CREATE_AT,
                    createdAt
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_MAX_CONNECTIONS,
                    maxConnections
                ).apply()

                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_TIME_ZONE,
                    timeZone
                ).apply()

                // OneStream replies carry no trial flag in this code, so "N/A" is stored to fill
                // the key the API paths write.
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_IS_TRIAL,
                    "N/A"
                ).apply()

                var allowedFormat = settingsPreferencesSharedPref!!.getString(
                    AppConst.LOGIN_PREF_ALLOWED_FORMAT,
                    ""
                )
                if (allowedFormat == "") {
                    allowedFormat = "ts"
                    settingsPreferencesSharedPref!!.edit()
                        .putString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, allowedFormat).apply()
                }
                var timeFormat = settingsPreferencesSharedPref!!.getString(
                    AppConst.LOGIN_PREF_TIME_FORMAT,
                    AppConst.defaultTimeFormat
                )
                if (timeFormat == "") {
                    timeFormat = AppConst.defaultTimeFormat
                    settingsPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_TIME_FORMAT,
                        timeFormat
                    ).apply()
                }

                val iconURL = getPlaylistIconForCurrentUser()

                AppConst.homeFragmentPosterList.clear()
                AppConst.moviesFragmentPosterList.clear()
                AppConst.seriesFragmentPosterList.clear()
                Common.setCurrentAPPType(AppConst.TYPE_ONESTREAM_API, context)

                // serverUrl fills both server arguments, so a OneStream account is matched and
                // stored by the server it actually logged in to rather than by the multi-user
                // constant.
                val authenticateExistOrNot = Common.multiUserDBHandler?.checkregistration(
                    playlistName, username, passwordGlobal, serverUrl,
                    AppConst.TYPE_ONESTREAM_API, serverUrl
                )
                if (!authenticateExistOrNot!!) {

                    Common.multiUserDBHandler?.addmultiusers(
                        playlistName, username, passwordGlobal,
                        serverUrl, serverUrl, AppConst.TYPE_ONESTREAM_API, iconURL
                    )
                    val iscagrId = Common.multiUserDBHandler?.getAutoIdLoggedInUser(
                        playlistName, username, passwordGlobal,
                        serverUrl, AppConst.TYPE_ONESTREAM_API, serverUrl
                    )

                    Common.setUserID(iscagrId!!, context)
                    loginPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_PLAYLIST_NAME,
                        playlistName
                    ).apply()

                    loginPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_USERNAME,
                        username
                    ).apply()
                    loginPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_PASSWORD,
                        passwordGlobal
                    ).apply()
                    loginPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_PLAYLIST_ICON,
                        iconURL
                    ).apply()

                    Handler(Looper.getMainLooper()).post {
                        try {
                            Common.showToast(context, getString(R.string.user_added))
                        } catch (ex: java.lang.Exception) {
                        }
                    }
                    try {
                        clearAWSCallbackMutationConnection()
                        binding!!.imageSlider!!.stopAutoCycle()
                    } catch (ex: java.lang.Exception) {

                    }

                    onFinish()
                    startActivity(
                        Intent(
                            this,
                            ImportDataActivity::class.java
                        )
                    )
                    finish()
                    return
                } else {
                    onFinish()
                    showUserAlreadyExists()
                }
            } else {
                onFinish()
                showPlaylistStatusDialog(userLoginServerDetails.getUserInfo()!!.getStatus().toString())
            }
        } else {
            onFinish()
            onFailed(getString(R.string.invalid_playlist_credentials))
        }
    }

    /**
     * Result of a multi-server API login. A reply without user or server info is treated as this
     * server failing: the next server is saved and tried, and an exhausted list ends with a fixed
     * English message. A complete reply follows the same persist-and-register path as
     * validateLogin.
     */
    override fun validateloginMultiDNS(
        loginResponse: LoginCallback?, isAccountExpire: String?,
        remainingServerList: ArrayList<String>?
    ) {
        if (loginResponse?.getUserLoginInfo() == null || loginResponse.getServerInfo() == null) {
            if (remainingServerList != null && remainingServerList.size > 0) {
                try {
                    loginPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_SERVER_URL_MAG,
                        remainingServerList[0]?.trim()).apply()
                    remainingServerList.removeAt(0)
                    loginPresenter!!.validateLoginMultiDns(
                        username, passwordGlobal, remainingServerList
                    )
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            } else {
                onFinish()
                onFailed("Your Account is invalid or has expired !")
            }
            return
        }
        if (loginResponse.getUserLoginInfo() == null) {
            onFinish()
            onFailed(resources.getString(R.string.invalid_server_response))
            return
        }
        // The two else branches at the end belong to different conditions: the first runs when
        // auth is not 1, the second when auth is null; both show invalid credentials.
        if (loginResponse.getUserLoginInfo()!!.getAuth() != null) if (loginResponse.getUserLoginInfo()!!
                .getAuth() == 1
        ) {
            if (loginResponse.getUserLoginInfo()!!.getStatus() == "Active") {
                val username = loginResponse.getUserLoginInfo()!!.getUsername()
                val password =
                    if (AppConst.LOGIN_TYPE == AppConst.TYPE_API) (loginResponse.getUserLoginInfo()!!
                        .getPassword() ?: "") else ""
                val port = loginResponse.getServerInfo()!!.getPort()
                val url = loginResponse.getServerInfo()!!.getUrl()
                val expDate = loginResponse.getUserLoginInfo()!!.getExpDate()
                val isTrial = loginResponse.getUserLoginInfo()!!.getIsTrial()
                val activeCons = loginResponse.getUserLoginInfo()!!.getActiveCons()
                val createdAt = loginResponse.getUserLoginInfo()!!.getCreatedAt()
                val maxConnections = loginResponse.getUserLoginInfo()!!.getMaxConnections()
                val allowedOutputFormats = loginResponse.getUserLoginInfo()!!
                    .getAllowedOutputFormats()
                val serverProtocol = loginResponse.getServerInfo()!!.getServerProtocal()
                val sslPort = loginResponse.getServerInfo()!!.getHttpsPort()
                val rtmpPort = loginResponse.getServerInfo()!!.getRtmpPort()

                val timeZone = loginResponse.getServerInfo()!!.getTimezone()

                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_USERNAME,
                    username
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_PASSWORD,
                    password
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_PORT,
                    port
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_URL,
                    url
                ).apply()

                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_EXP_DATE,
                    expDate
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_IS_TRIAL,
                    isTrial
                ).apply()

                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_ACTIVE_CONS,
                    activeCons
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_CREATE_AT,
                    createdAt
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_MAX_CONNECTIONS,
                    maxConnections
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_PROTOCOL,
                    serverProtocol
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_HTTPS_PORT,
                    sslPort
                ).apply()
                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_RTMP_PORT,
                    rtmpPort
                ).apply()

                loginPreferencesSharedPref!!.edit().putString(
                    AppConst.LOGIN_PREF_SERVER_TIME_ZONE,
                    timeZone
                ).apply()

                var allowedFormat = settingsPreferencesSharedPref!!.getString(
                    AppConst.LOGIN_PREF_ALLOWED_FORMAT,
                    ""
                )
                if (allowedFormat == "") {
                    allowedFormat = "ts"
                    settingsPreferencesSharedPref!!.edit()
                        .putString(AppConst.LOGIN_PREF_ALLOWED_FORMAT, allowedFormat).apply()
                }
                var timeFormat = settingsPreferencesSharedPref!!.getString(
                    AppConst.LOGIN_PREF_TIME_FORMAT,
                    AppConst.defaultTimeFormat
                )
                if (timeFormat == "") {
                    timeFormat = AppConst.defaultTimeFormat
                    settingsPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_TIME_FORMAT,
                        timeFormat
                    ).apply()
                }

                val iconURL = getPlaylistIconForCurrentUser()

                AppConst.homeFragmentPosterList.clear()
                AppConst.moviesFragmentPosterList.clear()
                AppConst.seriesFragmentPosterList.clear()
                Common.setCurrentAPPType(AppConst.TYPE_API, context)

                val authenticateExistOrNot = Common.multiUserDBHandler?.checkregistration(
                    playlistName, username, password, AppConst.SERVER_URL_FOR_MULTI_USER,
                    AppConst.TYPE_API, url
                )
                if (!authenticateExistOrNot!!) {

                    Common.multiUserDBHandler?.addmultiusers(
                        playlistName, username, password,
                        AppConst.SERVER_URL_FOR_MULTI_USER, url, AppConst.TYPE_API, iconURL
                    )
                    val iscagrId = Common.multiUserDBHandler?.getAutoIdLoggedInUser(
                        playlistName, username, password,
                        AppConst.SERVER_URL_FOR_MULTI_USER, AppConst.TYPE_API, url
                    )

                    loginPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_PASSWORD,
                        password
                    ).apply()
                    Common.setUserID(iscagrId!!, context)
                    loginPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_PLAYLIST_NAME,
                        playlistName
                    ).apply()
                    loginPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_USERNAME,
                        username
                    ).apply()
                    loginPreferencesSharedPref!!.edit().putString(
                        AppConst.LOGIN_PREF_PLAYLIST_ICON,
                        iconURL
                    ).apply()

                    Handler(Looper.getMainLooper()).post {
                        try {
                            Common.showToast(context, getString(R.string.user_added))
                        } catch (ex: java.lang.Exception) {
                        }
                    }
                    try {
                        clearAWSCallbackMutationConnection()
                        binding!!.imageSlider!!.stopAutoCycle()
                    } catch (ex: java.lang.Exception) {

                    }

                    onFinish()
                    startActivity(
                        Intent(
                            this,
                            ImportDataActivity::class.java
                        )
                    )
                    finish()
                    return
                } else {
                    onFinish()
                    showUserAlreadyExists()
                }
            } else {
                onFinish()
                showPlaylistStatusDialog(loginResponse.getUserLoginInfo()!!.getStatus().toString())
            }
        } else {
            onFinish()
            onFailed(getString(R.string.invalid_playlist_credentials))
        }
        else {
            onFinish()
            onFailed(getString(R.string.invalid_playlist_credentials))
        }
    }

    override fun validateLoginActivation(
        isAccessDeviceExceds: String?,
        mache_id: String?
    ) {
    }

    override fun validateLoginActivationFailed(message: String?) {
    }

    override fun reValidateLogin(
        loginResponse: LoginCallback?,
        message: String?,
        status: Int,
        remainingServerList: ArrayList<String>?
    ) {
    }

    /**
     * Posted to the main looper so presenter callbacks can call it from any thread; it closes the
     * loader and shows s, or the invalid credentials text when s is empty.
     */
    private fun loginFailed(s: String) {
        Handler(Looper.getMainLooper()).post {
            try {
                dismissProgressLoader()
                if (s.isEmpty()) {
                    Common.showToast(context, getString(R.string.invalid_playlist_credentials))
                } else {
                    Common.showToast(context, s)
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Built and shown on the main looper. The status is formatted into you_account_status_is only
     * when it is non-empty; the dialog cannot be cancelled, so the close button, which gets focus
     * first, is the way out.
     */
    private fun showPlaylistStatusDialog(status: String) {
        Handler(Looper.getMainLooper()).post {
            try {
                // Inside this posted lambda, this is still the activity, so the layout inflater
                // and dialog builder use the activity's themed context.
                val context = this
                val inflater = LayoutInflater.from(context)
                val dialogView: View =
                    inflater.inflate(R.layout.custom_view_playlist_status, null)

                val playlistStatusText: TextView? =
                    dialogView.findViewById(R.id.playlist_status)

                val closeDialog: ConstraintLayout? = dialogView.findViewById(R.id.btn_close_dialog)

                if (status.isNotEmpty() && playlistStatusText != null)
                    playlistStatusText.text =
                        resources.getString(R.string.you_account_status_is, status)

                closeDialog?.setOnClickListener {
                    if (playlistStatusDialog.isShowing) {
                        playlistStatusDialog.dismiss()
                    }
                }

                closeDialog?.requestFocus()
                // Build the dialog using AlertDialog.Builder
                val builder = AlertDialog.Builder(context)
                builder.setCancelable(false)

                // Set the custom view as the content of the dialog
                builder.setView(dialogView)

                // Create and show the dialog
                playlistStatusDialog = builder.create()
                playlistStatusDialog.show()
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Shows the shadow behind a non-cancellable dialog. The key listener reports KEYCODE_BACK as
     * consumed, so back cannot close it; the dismiss listener hides the shadow again whichever way
     * the dialog closes.
     */
    private fun showUserAlreadyExists() {
        Handler(Looper.getMainLooper()).post {
            try {
                binding!!.viewDialogShadow!!.visibility = View.VISIBLE
                val cdd = CustomDialogUserAlreadyExists(this)
                cdd.setCancelable(false)
                cdd.setCanceledOnTouchOutside(false)
                cdd.show()
                cdd.setOnDismissListener {
                    binding!!.viewDialogShadow!!.visibility = View.GONE
                }
                cdd.setOnKeyListener(object : DialogInterface.OnKeyListener {
                    override fun onKey(
                        dialog: DialogInterface?,
                        keyCode: Int,
                        event: KeyEvent?
                    ): Boolean {
                        return keyCode == KeyEvent.KEYCODE_BACK
                    }
                })
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Reuses the exit dialog layout with new texts: the exit button becomes a single OK button and
     * the cancel button is hidden. Clicking OK hides LoginActivity's shadow, when shown from that
     * activity, and dismisses the dialog.
     */
    class CustomDialogUserAlreadyExists(private val c: Activity) : Dialog(c) {
        var btnRefresh: LinearLayout? = null
        var btnCancel: LinearLayout? = null
        var tvTitle: TextView? = null
        var tvMessage: TextView? = null
        var tvPositiveButton: TextView? = null

        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.custom_layout_exit_app)
            btnRefresh = findViewById(R.id.btn_exit)
            btnCancel = findViewById(R.id.btn_cancel)
            tvTitle = findViewById(R.id.container_top)
            tvMessage = findViewById(R.id.title_exit_app)
            tvPositiveButton = findViewById(R.id.tv_positive_button)
            tvTitle?.text = c.getString(R.string.already_exists)
            tvMessage?.text = c.getString(R.string.playlist_already_exists_with_same_credentials_please_try_with_different_playlist)
            tvPositiveButton?.text = c.getString(R.string.ok)
            tvPositiveButton?.setTextColor(
                ResourcesCompat.getColor(
                    context.resources, R.color.white, null
                )
            )

            btnRefresh?.requestFocus()
            btnCancel?.visibility = View.GONE
            // The safe cast means the dialog can be shown from another activity without touching
            // any shadow view; shown from this screen, the dismiss listener set in
            // showUserAlreadyExists also hides the shadow.
            btnRefresh?.setOnClickListener { v: View? ->
                (c as? LoginActivity)?.binding?.viewDialogShadow?.visibility = View.GONE
                dismiss()
            }
        }
    }

    /**
     * Every call creates a new loader and replaces progressDialog, and the back key is consumed so
     * the user cannot close it during a request; only the paths that dismiss it end the wait.
     */
    fun showProgressLoader(activity: Activity, message: String) {
        try {
            progressDialog = CustomDialogProgressLoader(activity, message)
            progressDialog!!.setCancelable(false)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.show()
            progressDialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(
                    dialog: DialogInterface?,
                    keyCode: Int,
                    event: KeyEvent?
                ): Boolean {
                    return keyCode == KeyEvent.KEYCODE_BACK
                }
            })
        } catch (ex: Exception) {
        }
    }

    /**
     * Closes only the loader currently held in progressDialog; when none exists or it is already
     * hidden, nothing happens.
     */
    fun dismissProgressLoader() {
        try {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
            }
        } catch (ex: Exception) {

        }
    }

    fun showShadowBehindDialog() {
        binding?.viewDialogShadow?.visibility = View.VISIBLE
    }

    fun hideShadowBehindDialog() {
        binding?.viewDialogShadow?.visibility = View.GONE
    }

    override fun onClick(view: View) {
    }

    /**
     * Posts a toast of msg to the main looper; an empty message shows nothing.
     */
    override fun onFailed(msg: String?) {
        Handler(Looper.getMainLooper()).post {
            try {
                if (msg.toString().isNotEmpty()) {
                    Common.showToast(this, "" + msg)
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Posts the loader dismissal to the main looper, so login callbacks can call it from any
     * thread.
     */
    override fun onFinish() {
        Handler(Looper.getMainLooper()).post {
            try {
                dismissProgressLoader()
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * A loader dialog with the custom_progress_loader layout; the message replaces the layout's
     * text only when it is non-empty, so submit's empty message keeps the layout's default text.
     */
    class CustomDialogProgressLoader(
        c: Activity,
        val message: String
    ) : Dialog(c) {
        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.custom_progress_loader)
            val progressMessage: TextView = findViewById(R.id.progress_message)
            if (message.isNotEmpty() || message != "") {
                progressMessage.text = message
            }
        }
    }
}
