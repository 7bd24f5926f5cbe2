package com.nortaza.rafalemaxtvtvboxapp.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityLoginWithMobileBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import java.security.SecureRandom
import java.util.Locale

/**
 * Pairing screen: shows a random code and its QR image and publishes the code in the Firebase
 * Realtime Database under PAIRING_PATH/<code>. The maker's sign-in page writes the account
 * (name, username, password, url) to PAIRING_PATH/<code>/answer; the account is then stored as
 * a playlist, or the "already exists" dialog shows. A new code replaces the old one every
 * CODE_REFRESH_INTERVAL ms, with a blink.
 */
class LoginWithMobileActivity : BaseActivity() {

    // Read by field access from BlinkEffectListener
    @JvmField
    var binding: ActivityLoginWithMobileBinding? = null
    /**
     * The six-digit code now published. It is empty before the first one, so the first do/while
     * pass always ends, because every generated code has six digits.
     */
    @JvmField
    var randomFirebase: String = ""
    @JvmField
    var recentlyGeneratedQRCode: Bitmap? = null

    private val handler = Handler(Looper.getMainLooper())
    private var pairingReference: DatabaseReference? = null
    private val refreshCode = Runnable { updateCode(true) }
    private val answerListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            // Firebase also calls this once on registration, before any answer exists. A missing
            // or non-map value is ignored, and the code stays live.
            val answer = snapshot.value as? Map<*, *> ?: return
            val username = answer["username"]?.toString() ?: ""
            val password = answer["password"]?.toString() ?: ""
            val url = answer["url"]?.toString() ?: ""
            // A missing or empty name falls back to the username.
            val playlistName = answer["name"]?.toString().takeUnless { it.isNullOrEmpty() } ?: username
            // The password may be empty. A missing username or url leaves pairing running.
            if (username.isEmpty() || url.isEmpty()) {
                return
            }
            // Stopping first removes the listener and the published code, so this answer can't be
            // handled twice.
            stopPairing()
            addPlaylist(playlistName, username, password, url)
        }

        override fun onCancelled(error: DatabaseError) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginWithMobileBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        updateCode(false)
    }

    /**
     * Withdraws the published code so it doesn't outlive the screen, and cancels the pending
     * refresh.
     */
    override fun onDestroy() {
        stopPairing()
        super.onDestroy()
    }

    /* Make a new code and QR image, show them (with a blink after the first), publish and listen */
    private fun updateCode(blink: Boolean) {
        // The previous code, its listener and its timer go first, so only one code is live and one
        // refresh is pending.
        stopPairing()
        var code: String
        // Repeat until the code differs from the current one, so a refresh always shows a new
        // value. %06d keeps leading zeros, so 4821 becomes 004821.
        do {
            code = String.format(Locale.US, "%06d", SecureRandom().nextInt(1_000_000))
        } while (code == randomFirebase)
        randomFirebase = code
        // Both fields are set before the blink starts, since the blink reads them when it swaps
        // the value.
        recentlyGeneratedQRCode = generateQRCode(code)
        if (blink) {
            blinkEffectAndUpdateValue(binding!!.tvYourCode)
            blinkEffectAndUpdateValue(binding!!.ivQrCode)
        } else {
            binding?.tvYourCode?.text = randomFirebase
            binding?.ivQrCode?.setImageBitmap(recentlyGeneratedQRCode)
        }
        // The record holds only the device name and creation time. The answer child is written by
        // the sign-in page.
        pairingReference = FirebaseDatabase.getInstance().reference.child(PAIRING_PATH).child(code)
        pairingReference?.setValue(
            mapOf("device" to Common.deviceName, "created" to System.currentTimeMillis())
        )
        pairingReference?.child("answer")?.addValueEventListener(answerListener)
        // The code is replaced after 60 s unless stopPairing runs first.
        handler.postDelayed(refreshCode, CODE_REFRESH_INTERVAL)
    }

    /* Stop the refresh timer and withdraw the published code */
    private fun stopPairing() {
        handler.removeCallbacks(refreshCode)
        pairingReference?.child("answer")?.removeEventListener(answerListener)
        pairingReference?.removeValue()
        pairingReference = null
    }

    private fun generateQRCode(text: String): Bitmap {
        // 512x512 is requested. The loop reads the matrix's own width and height rather than
        // assuming them.
        val bitMatrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE)
        val pixels = IntArray(bitMatrix.width * bitMatrix.height)
        for (y in 0 until bitMatrix.height) {
            for (x in 0 until bitMatrix.width) {
                // Row-major layout: pixel (x, y) sits at y * width + x. Set modules are black and
                // all others white.
                pixels[y * bitMatrix.width + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
    }

    /* Fade the view out, swap in the current code or QR image, fade it back in */
    fun blinkEffectAndUpdateValue(view: View) {
        // Each half takes BLINK_DURATION, so a blink lasts 600 ms in all.
        val alpha0 = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
        alpha0.duration = BLINK_DURATION
        val alpha1 = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
        alpha1.duration = BLINK_DURATION
        alpha0.addListener(BlinkEffectListener(view, this, alpha1))
        alpha0.start()
    }

    /* Store the paired account as LoginActivity stores a new one, unless it is stored already */
    private fun addPlaylist(playlistName: String, username: String, password: String, url: String) {
        // A null handler counts as not stored yet.
        val authenticateExistOrNot = Common.multiUserDBHandler?.checkregistration(
            playlistName, username, password, AppConst.SERVER_URL_FOR_MULTI_USER,
            AppConst.TYPE_API, url
        ) ?: false
        if (authenticateExistOrNot) {
            showUserAlreadyExists()
            return
        }
        Common.multiUserDBHandler?.addmultiusers(
            playlistName, username, password,
            AppConst.SERVER_URL_FOR_MULTI_USER, url, AppConst.TYPE_API, "1"
        )
        Common.showToast(this, getString(R.string.user_added))
        // The stored playlists' screen signs in through the same checks as the login screen
        startActivity(Intent(this, MultiUserActivity::class.java))
        // Closes this screen and the ones below it in the task, so back doesn't return to the
        // login flow.
        finishAffinity()
    }

    fun showUserAlreadyExists() {
        try {
            binding?.viewDialogShadow?.visibility = View.VISIBLE
            val cdd = LoginActivity.CustomDialogUserAlreadyExists(this)
            cdd.setCancelable(false)
            cdd.setCanceledOnTouchOutside(false)
            cdd.show()
            cdd.setOnDismissListener {
                binding?.viewDialogShadow?.visibility = View.GONE
                // A refused account gets a fresh code, because the old one was withdrawn by
                // stopPairing before the dialog showed.
                updateCode(true)
            }
            cdd.setOnKeyListener(UserAlreadyExistsKeyListener())
        } catch (ex: Exception) {
        }
    }

    companion object {
        const val PAIRING_PATH = "login_with_mobile"
        const val CODE_REFRESH_INTERVAL = 60_000L
        const val BLINK_DURATION = 300L
        const val QR_CODE_SIZE = 512
    }
}
