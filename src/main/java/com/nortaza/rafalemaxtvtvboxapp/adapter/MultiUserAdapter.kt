/*
 * Lists the stored playlists and signs in the one that is chosen. A click stores the playlist in
 * selectedUser, shows the loader and calls the activity's callAWS. sequrityApi sends the licence
 * request for selectedUser with this adapter as the listener, and onPostSuccess checks the
 * answer's status and signature before asking LoginPresenter to validate the account, which for
 * OneStream playlists goes through an auth token first. A successful answer reaches signedIn,
 * which saves the credentials and opens the import; failures go through onFailed to the activity's
 * awsRequestFailed. Deleting a playlist removes its data on the IO dispatcher and then drops its
 * row.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.WebServiceHandler.RavSharedPrefrences
import com.nortaza.rafalemaxtvtvboxapp.activity.ImportDataActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.LoginActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.MultiUserActivity
import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallback
import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallbackOneStream
import com.nortaza.rafalemaxtvtvboxapp.callback.LoginCallbackOneStreamAuthToken
import com.nortaza.rafalemaxtvtvboxapp.interfaces.LoginInterface
import com.nortaza.rafalemaxtvtvboxapp.interfaces.MainAsynListener
import com.nortaza.rafalemaxtvtvboxapp.model.MultiUserDBModel
import com.nortaza.rafalemaxtvtvboxapp.presenter.LoginPresenter
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.nortaza.rafalemaxtvtvboxapp.utils.WebServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The stored playlists and, last, the add-playlist tile. Choosing a playlist signs it in: the
 * maker's backend (AppSync, then the licence call) must pass, then the portal's account check,
 * before its content is imported.
 * A long press on a playlist offers to delete it with all its content.
 */
class MultiUserAdapter(
    private val activity: MultiUserActivity,
    private val users: ArrayList<MultiUserDBModel>,
    private val mainContainer: ConstraintLayout,
    private val ivLogo: ImageView?,
    private val loginPreferences: SharedPreferences?,
    private val settingsPreferences: SharedPreferences?,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val reqString: String?,
    private val version: String?
) : RecyclerView.Adapter<MultiUserAdapter.ViewHolder>(), MainAsynListener<String>, LoginInterface {
    /**
     * The playlist being signed in. Every later step reads it, and a later click replaces it.
     */
    private var selectedUser: MultiUserDBModel? = null
    /**
     * Built with this adapter as its LoginInterface, so the presenter's answers come back to the
     * overrides below.
     */
    private val loginPresenter = LoginPresenter(this, activity)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_multi_user_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = users[position]
        // Both loggedInUsing and icon must match for the add-playlist tile; a playlist that
        // matches only one of them is shown as an ordinary playlist.
        if (isAddPlaylistTile(user)) {
            holder.tvPlaylistName.text = activity.getString(R.string.add_playlist)
            holder.ivPlaylistIcon.setImageResource(R.drawable.switch_add_playlist_icon)
        } else {
            holder.tvPlaylistName.text = user.name
            holder.ivPlaylistIcon.setImageResource(R.drawable.icon_playlist)
        }
        holder.clMultiUser.setOnClickListener {
            if (isAddPlaylistTile(user)) {
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            } else {
                selectedUser = user
                activity.showProgressLoader(activity, "")
                activity.callAWS()
            }
        }
        holder.clMultiUser.setOnLongClickListener {
            if (!isAddPlaylistTile(user)) showDeletePlaylistDialog(user)
            true
        }
        // Each bind of position 0 takes focus, including a rebind when the row scrolls back into
        // view.
        if (position == 0) holder.clMultiUser.requestFocus()
    }

    override fun getItemCount(): Int = users.size

    private fun isAddPlaylistTile(user: MultiUserDBModel) =
        user.loggedInUsing == "add_playlist" && user.icon == "box_add_playlist"

    /** Asks before deleting a stored playlist; Yes removes its row and all its content rows. */
    private fun showDeletePlaylistDialog(user: MultiUserDBModel) {
        // The views are looked up in the dialog's onCreate, which runs on the first show(), right
        // after setContentView.
        val dialog = object : Dialog(activity) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.custom_layout_exit_app)
                findViewById<TextView>(R.id.container_top)!!.text = activity.getString(R.string.delete_playlist)
                findViewById<TextView>(R.id.title_exit_app)!!.text =
                    activity.getString(R.string.delete_playlist_message, user.name)
                // btn_exit acts as Yes: the dialog closes first, and then the playlist is deleted.
                findViewById<LinearLayout>(R.id.btn_exit)!!.setOnClickListener {
                    dismiss()
                    deletePlaylist(user)
                }
                findViewById<LinearLayout>(R.id.btn_cancel)!!.setOnClickListener { dismiss() }
                findViewById<LinearLayout>(R.id.btn_cancel)!!.requestFocus()
            }
        }
        dialog.setOnDismissListener { activity.hideShadowBehindDialog() }
        // Back is consumed on both key down and key up but dismisses only on key up, so one press
        // closes the dialog once.
        dialog.setOnKeyListener { d, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) d.dismiss()
            keyCode == KeyEvent.KEYCODE_BACK
        }
        // The shadow shown here is hidden by the dismiss listener whichever way the dialog closes:
        // Yes, Cancel or back.
        activity.showShadowBehindDialog()
        dialog.show()
    }

    private fun deletePlaylist(user: MultiUserDBModel) {
        lifecycleScope.launch {
            // Deletion runs on the IO dispatcher. The position is looked up afterwards with
            // indexOf, since the list may have changed in the meantime, and -1 removes nothing.
            withContext(Dispatchers.IO, DeletePlaylistData(user.id.toInt(), user.loggedInUsing))
            val position = users.indexOf(user)
            if (position >= 0) {
                users.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }

    /** The licence call for the chosen playlist, as the login screen makes it. */
    fun sequrityApi() {
        // Nothing is sent when no playlist has been chosen.
        val user = selectedUser ?: return
        // The sc key is the MD5 of the client key, "*", the salt, and then the username, random
        // number, app version, "unknown", device name and reqString joined by "-". The same values
        // are sent as the fields below.
        val firstMdkey = Common.md5(
            RavSharedPrefrences.get_clientkey(activity) + "*" + RavSharedPrefrences.get_salt(activity) + "-" + user.username + "-" + Common.randomNumber + "-" + version + "-unknown-" + Common.deviceName + "-" + reqString
        )
        // Common.getterList is shared global state; a fresh list is created each time and filled
        // in this order before SequrityLink is called.
        Common.getterList = ArrayList()
        Common.getterList.add(Common.P("m", "gu"))
        Common.getterList.add(Common.P("k", RavSharedPrefrences.get_clientkey(activity)))
        Common.getterList.add(Common.P("sc", firstMdkey))
        Common.getterList.add(Common.P("u", user.username))
        Common.getterList.add(Common.P("pw", "no_password"))
        Common.getterList.add(Common.P("r", Common.randomNumber))
        Common.getterList.add(Common.P("av", version))
        Common.getterList.add(Common.P("dt", "unknown"))
        Common.getterList.add(Common.P("d", Common.deviceName))
        Common.getterList.add(Common.P("do", reqString))
        // Request code 1. This adapter is the listener, so the answer arrives in onPostSuccess or
        // onPostError.
        WebServices.SequrityLink(this, lifecycleScope, 1, activity)
    }

    override fun onPostSuccess(response: String?, requestCode: Int, success: Boolean) {
        val user = selectedUser
        // A null or unparsable response becomes null and is refused below with the
        // suspended-status message.
        val json = try {
            JSONObject(response ?: "")
        } catch (e: Exception) {
            null
        }
        // The expected signature is the MD5 of the returned su, "*", the salt, "*", and the same
        // Common.randomNumber used in the request, so that number must not change between the two
        // calls.
        val secondMdkey = Common.md5(json?.optString("su") + "*" + RavSharedPrefrences.get_salt(activity) + "*" + Common.randomNumber)
        // The status must be "true" in any letter case; a missing playlist or an unparsable JSON
        // answer also fails here.
        if (user == null || json == null || !json.optString("status").equals("true", ignoreCase = true)) {
            activity.awsRequestFailed(activity.getString(R.string.status_suspend))
        } else if (!json.optString("sc").equals(secondMdkey, ignoreCase = true)) {
            activity.awsRequestFailed(activity.getString(R.string.could_not_connect))
        } else {
            // as the splash does after its licence call: the portal checks the account first
            loginPreferences?.edit()?.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, json.optString("su").split(",")[0].trim())?.apply()
            // The MAG URL saved just above is the first comma-separated entry of su, trimmed, so
            // "x, y" saves "x". OneStream playlists first fetch an auth token; the others are
            // validated directly.
            if (user.loggedInUsing == AppConst.TYPE_ONESTREAM_API) loginPresenter.validateAndGetAuthTokenOneStream(user.username, user.password)
            else loginPresenter.validateLogin(user.username, user.password)
        }
    }

    /** The portal's answer for the chosen playlist: an active account is imported, any other is refused. */
    private fun signedIn(auth: Int?, status: String?) {
        val user = selectedUser ?: return
        // auth must be exactly 1 and status exactly "Active", which is case sensitive; a null in
        // either one fails.
        if (auth != 1) {
            onFailed(activity.getString(R.string.invalid_playlist_credentials))
        } else if (status != "Active") {
            onFailed(activity.getString(R.string.your_account_is_invalid_or_has_expired))
        } else {
            activity.dismissProgressLoader()
            // The server URL and the MAG URL are both set to the playlist's magportal2, replacing
            // the value saved from su in onPostSuccess.
            loginPreferences?.edit()
                ?.putString(AppConst.LOGIN_PREF_USERNAME, user.username)
                ?.putString(AppConst.LOGIN_PREF_PASSWORD, user.password)
                ?.putString(AppConst.LOGIN_PREF_SERVER_URL, user.magportal2)
                ?.putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, user.magportal2)
                ?.putString(AppConst.LOGIN_PREF_PLAYLIST_NAME, user.name)
                ?.apply()
            // The user id and app type are stored before ImportDataActivity starts, and finishing
            // takes this screen off the back stack.
            Common.setUserID(user.id.toInt(), activity)
            Common.setCurrentAPPType(user.loggedInUsing, activity)
            activity.startActivity(Intent(activity, ImportDataActivity::class.java))
            activity.finish()
        }
    }

    override fun onPostError(requestCode: Int) {
        activity.awsRequestFailed(activity.getString(R.string.could_not_connect))
    }

    override fun validateLogin(callback: LoginCallback?, action: String?) =
        signedIn(callback?.userLoginInfo?.auth, callback?.userLoginInfo?.status)

    override fun validateOneStreamAuthTokenSuccess(model: LoginCallbackOneStreamAuthToken?) {
        val token = model?.authTokenOneStream
        // A null or empty token fails. Otherwise the token is saved and a second call is made,
        // whose answer reaches validateLoginOneStreamAPI and then signedIn.
        if (token.isNullOrEmpty()) return onFailed(activity.getString(R.string.your_account_is_invalid_or_has_expired))
        Common.setOneStreamToken(token, activity)
        loginPresenter.validateLoginOneStream(token)
    }

    override fun validateLoginOneStreamAPI(callback: LoginCallbackOneStream?) =
        signedIn(callback?.userInfo?.auth, callback?.userInfo?.status)

    /**
     * A null message is shown as an empty string; the four failure callbacks below all share this
     * path.
     */
    override fun onFailed(message: String?) = activity.awsRequestFailed(message ?: "")
    override fun stopLoader(message: String?) = onFailed(message)
    override fun magFailedtoLogin(message: String?) = onFailed(message)
    override fun validateOneStreamAuthTokenFailed(message: String?) = onFailed(message)
    override fun atStart() {}
    override fun onFinish() {}

    // the multi-DNS and activation calls are not made here
    override fun stopLoaderMultiDNS(serverList: ArrayList<String>?, message: String?) {}
    override fun validateloginMultiDNS(callback: LoginCallback?, action: String?, serverList: ArrayList<String>?) {}
    override fun validateOneStreamAuthTokenFailed(message: String?, serverList: ArrayList<String>?) {}
    override fun magFailedtoLoginMultiDNS(serverList: ArrayList<String>?, message: String?) {}
    override fun reValidateLogin(callback: LoginCallback?, message: String?, status: Int, serverList: ArrayList<String>?) {}
    override fun validateLoginActivation(isAccessDeviceExceeds: String?, macId: String?) {}
    override fun validateLoginActivationFailed(message: String?) {}

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val clMultiUser: LinearLayout = itemView.findViewById(R.id.cl_multi_user)
        val ivPlaylistIcon: ImageView = itemView.findViewById(R.id.iv_playlist_icon)
        val tvPlaylistName: TextView = itemView.findViewById(R.id.tv_playlist_name)
    }
}
