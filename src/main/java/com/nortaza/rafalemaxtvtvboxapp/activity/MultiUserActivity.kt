package com.nortaza.rafalemaxtvtvboxapp.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.window.OnBackInvokedDispatcher

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator

import com.amazonaws.amplify.generated.graphql.GetTvProSmartersQuery
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.adapter.MultiUserAdapter
import com.nortaza.rafalemaxtvtvboxapp.callback.OnBackClickListenerFromDialog
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityMultiuserBinding
import com.nortaza.rafalemaxtvtvboxapp.model.MultiUserDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

import com.apollographql.apollo.exception.ApolloException

import com.apollographql.apollo.GraphQLCall
import com.apollographql.apollo.api.Response

import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Random
import kotlin.system.exitProcess

/**
 * Acts as the listener for the exit dialog's buttons through OnBackClickListenerFromDialog, and
 * offers the loader and shadow helpers as public methods.
 */
class MultiUserActivity : BaseActivity(), OnBackClickListenerFromDialog {

    /* Initialize views */
    var binding: ActivityMultiuserBinding? = null
    var adapterMultiUser: MultiUserAdapter? = null
    /**
     * Assigned in setMultiUserAdapter. This same list object, with the extra add entry appended,
     * is what the adapter is constructed with.
     */
    private lateinit var multiUserList: ArrayList<MultiUserDBModel>

    private lateinit var context: Context
    private var loginPreferencesSharedPref: SharedPreferences? = null
    private var settingsPreferencesSharedPref: SharedPreferences? = null
    /**
     * Holds the Android release string, a space, then a field name from Build.VERSION_CODES. It is
     * set by deviceVersion and must be ready before the adapter is built.
     */
    private var reqString: String? = null
    private var version: String? = null
    /**
     * Only the most recently created loader is kept here, so dismissProgressLoader can close only
     * that one.
     */
    var progressDialog: CustomDialogProgressLoader? = null

    var temp: Boolean = true
    var AWSRequestCount = 0

    /* Callback of the AWS AppSync query for the app URLs */
    private val todosCallback: GraphQLCall.Callback<GetTvProSmartersQuery.Data> =
        object : GraphQLCall.Callback<GetTvProSmartersQuery.Data>() {
            // The data counts as valid only when it is non-null and both seqUrl and sbpPanelUrl
            // are non-empty. In every other case the invalid-credentials message is shown.
            // Exceptions pass an empty message, which awsRequestFailed turns into the generic
            // error text.
            override fun onResponse(response: Response<GetTvProSmartersQuery.Data>) {
                try {
                    if (response.data() != null) {
                        if (!response.data()?.equals("")!!) {
                            if (!response.data()?.getTvProSmarters()?.seqUrl().isNullOrEmpty()) {
                                if (!response.data()?.getTvProSmarters()?.sbpPanelUrl().isNullOrEmpty()) {
                                    // Both URLs are saved before sequrityApi is called, so that
                                    // adapter step can read them through Common. If the adapter
                                    // has not been built yet, the URLs are stored but no call
                                    // follows.
                                    Common.setSeqURL(context, response.data()?.getTvProSmarters()?.seqUrl())
                                    Common.setClientSBPPanelURL(context, response.data()?.getTvProSmarters()?.sbpPanelUrl())
                                    if (adapterMultiUser != null) {
                                        adapterMultiUser?.sequrityApi()
                                    }
                                } else {
                                    awsRequestFailed(getString(R.string.invalid_playlist_credentials))
                                }
                            } else {
                                awsRequestFailed(getString(R.string.invalid_playlist_credentials))
                            }
                        } else {
                            awsRequestFailed(getString(R.string.invalid_playlist_credentials))
                        }
                    } else {
                        awsRequestFailed(getString(R.string.invalid_playlist_credentials))
                    }
                } catch (e: Exception) {
                    awsRequestFailed("")
                }
            }

            // A network or parse failure from Apollo also ends with the generic error toast.
            override fun onFailure(ignored: ApolloException) {
                awsRequestFailed("")
            }
        }

    /* Handle the back button event of the system */
    private fun handleBackPress() {
        // On API 33 and above, the platform back-invoked dispatcher is used. Below that, the
        // androidx dispatcher is tied to this activity's lifecycle. Either way, back opens the
        // exit dialog instead of closing the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                showAppExitDialog()
            }
        } else {
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(
                    true // default to enabled
                ) {
                    override fun handleOnBackPressed() {
                        showAppExitDialog()
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated here because every later step reads its views through
        // binding.
        binding = ActivityMultiuserBinding.inflate(layoutInflater)
        setContentView(binding?.root)


        /*App Context*/
        this.context = this@MultiUserActivity

        try {
            if (Common.getNightMode(this)) {
                binding?.ivLogo?.setImageResource(R.drawable.logo_multi_user_import_screen)
            } else {
                binding?.ivLogo?.setImageResource(R.drawable.logo_multi_user_import_screen_dark)
            }
        } catch (ex: java.lang.Exception) {
        }
        if (!AppConst.useCustomAppBackgrounds) {
            // Use default background
        } else {
            binding?.clMainContainer?.setBackgroundResource(R.drawable.custom_bg)
        }
        if (!AppConst.useColorPickerEffect) {
            binding?.backgroundOverlay?.visibility = View.GONE
        } else {
            // Keep Color Picker Overlay
        }
        // These calls must come after context is assigned, since appVersionName reads
        // context.packageManager and a lateinit read before assignment throws. They also run
        // before setMultiUserAdapter, which passes version and reqString into the adapter.
        appVersionName()
        deviceVersion()
        Common.deviceName
        GetRandomNumber()
        // Turning off nested scrolling lets the grid move together with its parent layout instead
        // of capturing scroll gestures itself.
        binding?.rvMultiuser?.isNestedScrollingEnabled = false

        /*-----------Get Shared preference-----------*/loginPreferencesSharedPref =
        this.getSharedPreferences(
            AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE
        )
        settingsPreferencesSharedPref = this.getSharedPreferences(
            AppConst.SETTINGS_SHARED_PREFERENCE, Context.MODE_PRIVATE
        )

        /*-----------Set Multi User adapter-----------*/setMultiUserAdapter()

        /*-----------Handle back press event-----------*/handleBackPress()

        /*-----------Handle Push Notification click-----------*/
        checkIntentDataAndShow()

        /*-----------Initialise AWSAppSyncClient-----------*/Common.initializeAWSAppSyncClient(
            context
        )
    }

    override fun onResume() {
        super.onResume()
    }

    /* Handle Push Notification click event*/
    private fun checkIntentDataAndShow() {
        try {
            // A notification dialog is shown only when both title and message extras exist and are
            // non-empty. The image extra is optional and defaults to an empty string.
            if (intent != null && intent.hasExtra("title") && intent.hasExtra("message")) {
                val title = intent.getStringExtra("title") ?: ""
                val message = intent.getStringExtra("message") ?: ""
                var imgUrl = ""
                if (intent.hasExtra("img")) {
                    imgUrl = intent.getStringExtra("img") ?: ""
                }
                if (title.isNotEmpty() && message.isNotEmpty()) {
                    // The dialog is posted to the main looper and opens 500 ms later, not
                    // synchronously inside onCreate.
                    Handler(Looper.getMainLooper()).postDelayed({
                        Common.showPushNotificationDataDialog(this, title, message, imgUrl)
                    }, 500)
                }
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    /* Set multi user activity adapter */
    private fun setMultiUserAdapter() {
        //Get all user from database table
        multiUserList = Common.multiUserDBHandler?.allUsers!!

        //Add Multiuser Model
        val multiUserDBModel: MultiUserDBModel = if (multiUserList.isNotEmpty()) {
            MultiUserDBModel("", "", "", "", "add_playlist", "", "", "", "box_add_playlist")
        } else {
            MultiUserDBModel("", "", "", "", "add_playlist", "", "", "", "box_add_playlist")
        }
        // An extra entry is appended whose fields are empty except the add_playlist and
        // box_add_playlist markers. The list therefore holds at least one item even when the
        // database returns none; for example, 3 stored users give 4 items. The !! throws if the
        // handler or its user list is null.
        multiUserList.add(multiUserDBModel)

        // The activity itself, the root container and logo views, both preference files,
        // lifecycleScope and the version strings all go to the adapter. This is why the
        // preferences and version info must be set first.
        adapterMultiUser = MultiUserAdapter(
            this,
            multiUserList,
            binding?.clMainContainer!!,
            binding?.ivLogo,
            loginPreferencesSharedPref, settingsPreferencesSharedPref, lifecycleScope, reqString, version
        )

        // Configure the flexbox layout options of the user grid
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        // The grid fills rows left to right and wraps to a new line when a row is full, with items
        // centered on both axes.
        flexboxLayoutManager.justifyContent = JustifyContent.CENTER
        flexboxLayoutManager.alignItems = AlignItems.CENTER
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        binding?.rvMultiuser?.layoutManager = flexboxLayoutManager
        binding?.rvMultiuser?.itemAnimator = DefaultItemAnimator()
        binding?.rvMultiuser?.adapter = adapterMultiUser
    }

    /* Show app exit dialog */
    private fun showAppExitDialog() {
        // The shadow is shown first. Whichever dialog button is pressed then calls back into this
        // activity through the listener passed as the second argument.
        showShadowBehindDialog()
        Common.showAppExitDialog(this, this)
    }

    /* Show dialog cancel button click listener */
    override fun onCancelButtonClickedFromDialog() {
        hideShadowBehindDialog()
    }

    /* Show dialog ok button click listener */
    override fun onPositiveButtonClickedFromDialog() {
        // finishAffinity closes every activity in this task below this one, then exitProcess(0)
        // ends the whole process.
        finishAffinity()
        exitProcess(0)
    }

    /* Hide background shadow of dialog */
    fun hideShadowBehindDialog() {
        binding?.viewDialogShadow?.visibility = View.GONE
    }

    /* Show background shadow of dialog */
    fun showShadowBehindDialog() {
        binding?.viewDialogShadow?.visibility = View.VISIBLE
    }

    /* Set device version */
    fun deviceVersion() {
        val fields: Array<Field> = Build.VERSION_CODES::class.java.fields
        // The code name is the name of the VERSION_CODES field found at index SDK_INT in the
        // reflected fields array. For example, SDK_INT 33 uses the name of fields[33].
        val codeName = fields[Build.VERSION.SDK_INT].name
        reqString = Build.VERSION.RELEASE + " " + codeName
    }

    /* Generate and store a random number */
    fun GetRandomNumber() {
        val rand = Random()
        // nextInt gives 0 to 8378599, so adding 10000 gives a value from 10000 to 8388599. It is
        // stored as a decimal string.
        val i = rand.nextInt(8378600) + 10000
        Common.randomNumber = i.toString()
    }

    fun appVersionName() {
        try {
            // If the package lookup fails, version stays null and that null is what the adapter
            // receives.
            val pInfo =
                context.packageManager.getPackageInfo(
                    packageName,
                    0
                )
            version = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    /* Query AWS AppSync for the sequence and panel URLs */
    fun callAWS() {
        try {
            // The query always bypasses the cache through NETWORK_ONLY. If no client exists, the
            // loader is closed and a toast is shown instead.
            if (Common.getAwsAppSyncClientBuilder() != null) {
                Common.getAwsAppSyncClientBuilder()
                    ?.query(
                        GetTvProSmartersQuery.builder().appId("YOUR_APP_ID").build()
                    )
                    ?.responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)?.enqueue(todosCallback)
            } else {
                dismissProgressLoader()
                Common.showToast(context, "Something went wrong!")
            }
        } catch (e: Exception) {
        }
    }

    /* Handle if aws request failed */
    fun awsRequestFailed(message: String) {
        // The work is posted to the main looper so the view and dialog changes run on the UI
        // thread, whichever thread the callback arrives on.
        Handler(Looper.getMainLooper()).post {
            try {
                hideShadowBehindDialog()
                dismissProgressLoader()
                if (message.isEmpty()) {
                    Common.showToast(context, getString(R.string.something_wrong))
                } else {
                    Common.showToast(context, message)
                }
            } catch (ex: java.lang.Exception) {

            }
        }
    }

    /* Show progress loader dialog */
    fun showProgressLoader(activity: Activity, message: String) {
        try {
            progressDialog = CustomDialogProgressLoader(activity, message)
            progressDialog?.setCancelable(false)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.show()
            // The listener returns true only for the back key, which consumes it so the loader
            // cannot be dismissed with back. Other keys return false and are handled normally.
            progressDialog?.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }
        } catch (e: java.lang.Exception) {
        }
    }

    /* Dismiss progress loader dialog */
    fun dismissProgressLoader() {
        try {
            // Nothing happens if no loader was created or it is already closed.
            if (progressDialog != null) {
                if (progressDialog?.isShowing == true) {
                    progressDialog?.dismiss()
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * A plain dialog that inflates custom_progress_loader when it is first shown.
     */
    class CustomDialogProgressLoader(activity: Activity, val message: String) :
        Dialog(activity) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.custom_progress_loader)
            val progressMessage: TextView = findViewById(R.id.progress_message)
            // An empty message leaves the text already defined in the layout unchanged.
            if (message.isNotEmpty() || message != "") {
                progressMessage.text = message
            }
        }
    }
}
