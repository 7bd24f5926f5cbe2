/*
 * Shows a start screen with three connection options, fades them in, and sends a click on one of
 * them to the login screen. The options begin unfocusable and only become focusable when the
 * fade-in ends. The fade-in starts either at the end of the shared-element enter transition or,
 * when no activity transition is running, from a post on the decor view. Focus changes recolour
 * and scale each option and update the bottom caption. Back opens an exit dialog over a shadow
 * view, and the dialog's callbacks either end the process or hide the shadow again.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Fade
import android.transition.Transition
import android.view.View
import android.widget.Toast
import android.window.OnBackInvokedDispatcher

import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat

import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.callback.OnBackClickListenerFromDialog
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityRoutingBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common


class RoutingActivity : BaseActivity(), View.OnClickListener, OnBackClickListenerFromDialog {
    /**
     * Set in onCreate and read through safe calls everywhere, except in onClick, which returns
     * early when it is null.
     */
    private var binding: ActivityRoutingBinding? = null

    private var dialog: Dialog? = null

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityRoutingBinding.inflate(this.layoutInflater)
        setContentView(binding?.root)

        // Options stay unfocusable until the fade-in animation has finished
        binding?.clOneStream?.isFocusable = false
        binding?.clStalkerPortal?.isFocusable = false
        binding?.clXcApi?.isFocusable = false

        // Listeners are attached now so they are already in place when fadeInScreen makes the
        // options focusable and requests focus.
        initializeFocusChangeListners()
        initializeOnClickListners()

        val fade = Fade()
        window.enterTransition = fade
        window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionCancel(transition: Transition) {
            }

            // With a shared-element enter transition, the fade-in and focus unlocking wait for its end.
            override fun onTransitionEnd(transition: Transition) {
                // call fade in animation here
                fadeInScreen()
            }

            override fun onTransitionPause(transition: Transition) {
            }

            override fun onTransitionResume(transition: Transition) {
            }

            override fun onTransitionStart(transition: Transition) {
            }
        })
        // Started without a shared-element transition, the options fade in once the screen is up.
        window.decorView.post { if (!isActivityTransitionRunning) fadeInScreen() }

        handleBackPress()
        // Runs after the UI and back handling are set up, so a delayed push dialog opens on a
        // fully built screen.
        checkIntentDataAndShow()
    }

    /**
     * Shows a push-notification dialog only when both the title and message extras are present and
     * non-empty, for example title "A" with message "" shows nothing. A null extra becomes "", and
     * so does a missing img extra. The dialog is posted 500 ms later on the main looper, and any
     * exception here is swallowed.
     */
    private fun checkIntentDataAndShow() {
        try {
            if ((intent != null)) {
                if (intent.hasExtra("title") && intent.hasExtra("message")) {
                    val title = intent.getStringExtra("title") ?: ""
                    val message = intent.getStringExtra("message") ?: ""

                    var imageUrl = ""
                    if (intent.hasExtra("img")) {
                        imageUrl = intent.getStringExtra("img") ?: ""
                    }
                    if (title.length > 0 && message.length > 0) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            Common.showPushNotificationDataDialog(
                                this,
                                title,
                                message,
                                imageUrl
                            )
                        }, 500)

                    }
                }
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Plays alpha 0 to 1 on all three option containers together over 500 ms. When it ends, the
     * options become focusable and the XC API option takes focus. That focus fires
     * OnFocusChangeAccountListener, which highlights the option and sets the caption. Exceptions
     * are swallowed, which leaves the options unfocusable.
     */
    private fun fadeInScreen() {
        try {
            val animationSet = AnimatorSet()
            animationSet.playTogether(
                ObjectAnimator.ofFloat(binding?.clOneStream, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(binding?.clXcApi, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(binding?.clStalkerPortal, "alpha", 0f, 1f)
            )
            animationSet.setDuration(500)
            animationSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding?.clOneStream?.isFocusable = true
                    binding?.clStalkerPortal?.isFocusable = true
                    binding?.clXcApi?.isFocusable = true
                    binding?.clXcApi?.requestFocus()
                }
            })
            animationSet.start()
        } catch (ex: Exception) {
        }
    }

    /**
     * On API 33 and above the platform OnBackInvokedDispatcher is used, and below that the
     * AndroidX dispatcher tied to this activity's lifecycle. Both paths only open the exit dialog
     * and never finish the activity directly.
     */
    private fun handleBackPress() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                showAppExitDialog()
            }
        } else {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showAppExitDialog()
                }
            })

        }
    }

    private fun initializeFocusChangeListners() {
        try {
            // Each option gets its own listener instance, and the listener holds no state of its
            // own.
            binding?.clOneStream?.onFocusChangeListener = OnFocusChangeAccountListener()
            binding?.clXcApi?.onFocusChangeListener = OnFocusChangeAccountListener()
            binding?.clStalkerPortal?.onFocusChangeListener = OnFocusChangeAccountListener()
        } catch (ex: java.lang.Exception) {

        }
    }

    private fun initializeOnClickListners() {
        try {
            binding?.clOneStream?.setOnClickListener(this)
            binding?.clXcApi?.setOnClickListener(this)
            binding?.clStalkerPortal?.setOnClickListener(this)
        } catch (ex: java.lang.Exception) {

        }
    }

    /**
     * The connection type goes in the "login_type" extra. This activity is not finished, so back
     * from the login screen returns here.
     */
    private fun proceedToLogin(connectionType: String) {
        val loginActivity = Intent(this, LoginActivity::class.java)
        loginActivity.putExtra("login_type", connectionType)
        startActivity(loginActivity)
    }

    /**
     * Inner so it can reach the activity's binding and resources.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // On gaining focus, the option's text turns white and the caption is replaced. Stalker
            // shows the coming-soon text, while the other two options share the login text. The
            // caption then fades in from alpha 0 over 300 ms, so it restarts each time focus
            // moves.
            if (hasFocus) {
                if (v.id == R.id.cl_xc_api) {
                    binding?.tvXcApi?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    binding?.tvBottomText?.text =
                        resources.getString(R.string.login_with_text_routing_page)

                    val fadeIn = ObjectAnimator.ofFloat(binding?.tvBottomText, "alpha", 0f, 1f)
                    fadeIn.setDuration(300)
                    fadeIn.start()

                } else if (v.id == R.id.cl_one_stream) {
                    binding?.tvOneStream?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    binding?.tvBottomText?.text =
                        resources.getString(R.string.login_with_text_routing_page)

                    val fadeIn = ObjectAnimator.ofFloat(binding?.tvBottomText, "alpha", 0f, 1f)
                    fadeIn.setDuration(300)
                    fadeIn.start()

                } else if (v.id == R.id.cl_stalker_portal) {
                    binding?.tvStalker?.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.white,
                            null
                        )
                    )
                    binding?.tvBottomText?.text =
                        resources.getString(R.string.coming_soon)

                    val fadeIn = ObjectAnimator.ofFloat(binding?.tvBottomText, "alpha", 0f, 1f)
                    fadeIn.setDuration(300)
                    fadeIn.start()
                }
                // The focused option grows to 115% in both axes. The unfocused branch below
                // returns it to 100%.
                performScaleXAnimation(1.15f, v)
                performScaleYAnimation(1.15f, v)
            } else {
                // On losing focus, the text takes the theme's unfocusedTextColor attribute. The
                // caption is left unchanged, because the next focused option overwrites it.
                if (v.id == R.id.cl_one_stream) {
                    binding?.tvOneStream?.setTextColor(
                        Common.getColorAccordingToTheme(
                            this@RoutingActivity,
                            R.attr.unfocusedTextColor
                        )
                    )
                } else if (v.id == R.id.cl_xc_api) {
                    binding?.tvXcApi?.setTextColor(
                        Common.getColorAccordingToTheme(
                            this@RoutingActivity,
                            R.attr.unfocusedTextColor
                        )
                    )
                } else if (v.id == R.id.cl_stalker_portal) {
                    binding?.tvStalker?.setTextColor(
                        Common.getColorAccordingToTheme(
                            this@RoutingActivity,
                            R.attr.unfocusedTextColor
                        )
                    )
                }
                performScaleXAnimation(1.0f, v)
                performScaleYAnimation(1.0f, v)
            }
        }

        /**
         * ofFloat with a single value animates from the view's current scale. A focus change
         * during a running animation therefore continues from where the scale is, rather than
         * jumping.
         */
        private fun performScaleXAnimation(scale: Float, view: View) {
            val animation = ObjectAnimator.ofFloat(view, "scaleX", scale)
            animation.setDuration(300)
            animation.start()
        }

        private fun performScaleYAnimation(scale: Float, view: View) {
            val animation = ObjectAnimator.ofFloat(view, "scaleY", scale)
            animation.setDuration(300)
            animation.start()
        }
    }

    /**
     * The early return on a null binding keeps the !! calls below from throwing. Only XC API and
     * one-stream open the login screen, and Stalker just shows a toast.
     */
    override fun onClick(view: View) {
        if (binding == null) return

        if (view.getId() == binding!!.clXcApi.id) {
            proceedToLogin(AppConst.TYPE_API)
        } else if (view.getId() == binding!!.clOneStream.id) {
            proceedToLogin(AppConst.TYPE_ONESTREAM_API)
        } else if (view.getId() == binding!!.clStalkerPortal.id) {
            Toast.makeText(this, "Coming Soon!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The shadow is shown before the dialog opens. This activity is passed as both the context and
     * the callback, and the callback's cancel path hides the shadow again.
     */
    private fun showAppExitDialog() {
        binding?.viewDialogShadow?.visibility = View.VISIBLE
        Common.showAppExitDialog(this, this)
    }

    /**
     * finishAffinity closes this task's activities with the same affinity, then System.exit(0)
     * ends the process.
     */
    override fun onPositiveButtonClickedFromDialog() {
        finishAffinity()
        System.exit(0)
    }

    /**
     * Undoes the shadow shown by showAppExitDialog, so the screen returns to its normal state.
     */
    override fun onCancelButtonClickedFromDialog() {
        binding?.viewDialogShadow?.visibility = View.GONE
    }

    /**
     * Toggles the same shadow view that the exit-dialog flow uses.
     */
    fun showShadowBehindDialog() {
        binding?.viewDialogShadow?.visibility = View.VISIBLE
    }

    fun hideShadowBehindDialog() {
        binding?.viewDialogShadow?.visibility = View.GONE
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onResume() {
        super.onResume()
    }
}
