/*
 * Shows and edits the auto-play next episode setting: an Enabled/Disabled pair of radio rows plus
 * six countdown rows from 10s to 60s, each marked by a checkmark icon. onCreateView reads the
 * stored on/off flag and duration, then sets the radios. When the setting is off it dims the
 * duration block and passes it to Common.blockFocus. It then wires click and focus listeners.
 * Clicks save the flag to the host activity's shared preferences or the duration through Common,
 * redraw the checkmarks and send a label to the activity. Focus changes recolour rows and set the
 * activity's shouldNavigateBetweenScreens flag. Every path casts context to SettingsActivity, so
 * the fragment must be hosted there.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentAutoPlayNextEpisodeBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import androidx.core.content.res.ResourcesCompat

/**
 * Apart from onCreateView and the listeners it installs, the public methods here are not called
 * inside this class.
 */
class AutoPlayNextEpisodeFragment : Fragment() {
    /**
     * Filled in onCreateView. Most accesses use safe calls, so a null binding turns those calls
     * into no-ops. The few !! assertions on its views would throw instead.
     */
    var binding: FragmentAutoPlayNextEpisodeBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAutoPlayNextEpisodeBinding.inflate(inflater, container, false)

        // The cast throws ClassCastException if the host is not a SettingsActivity. The !! below
        // throws if sharedPrefs is null. Both happen outside the try block, so either failure
        // aborts view creation.
        val sharedPrefs = (context as SettingsActivity).sharedPrefs
        val autoPlayEnabled = sharedPrefs?.getBoolean(
            AppConst.LOGIN_PREF_AUTOPLAY_VIDEOS,
            AppConst.defaultAutoPlayVideos
        )!!

        // Any exception from the setup below is swallowed, leaving the rows in their layout
        // defaults.
        try {
            if (autoPlayEnabled) {
                binding?.rbEnabled?.isChecked = true
                binding?.rbDisabled?.isChecked = false
                // Full opacity plus unblocking the duration container marks the six duration rows
                // as usable while auto-play is on.
                binding?.containerDuration?.setAlpha(1.0f)
                Common.unBlockFocus(binding?.containerDuration)

                // Restores the checkmark for the saved duration. Without this call all six icons
                // keep their layout visibility.
                selectEpisodeTime()
            } else {
                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
                // Half opacity is the visual sign that durations are inactive. It is paired with
                // blockFocus on the same container.
                binding?.containerDuration?.setAlpha(0.5f)
                Common.blockFocus(binding?.containerDuration)

                // INVISIBLE rather than GONE keeps each icon's space, so the rows do not shift
                // when a checkmark appears later.
                binding?.iv10s?.visibility = View.INVISIBLE
                binding?.iv20s?.visibility = View.INVISIBLE
                binding?.iv30s?.visibility = View.INVISIBLE
                binding?.iv40s?.visibility = View.INVISIBLE
                binding?.iv50s?.visibility = View.INVISIBLE
                binding?.iv60s?.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
        }

        // Click listeners are installed before the focus listeners. The two are independent, so
        // this order does not matter.
        setupClickListener()

        // The !! is safe here only because binding was inflated a few lines above. Every row gets
        // its own listener instance, but the listener branches on the tag of the view it is
        // handed.
        binding?.containerEnabled?.onFocusChangeListener =
            OnFocusChangeAccountListener(binding?.containerEnabled!!)
        binding?.containerDisabled?.onFocusChangeListener =
            OnFocusChangeAccountListener(binding?.containerDisabled!!)


        binding?.container10s?.onFocusChangeListener =
            OnFocusChangeAccountListener(binding?.container10s!!)
        binding?.container20s?.onFocusChangeListener =
            OnFocusChangeAccountListener(binding?.container20s!!)
        binding?.container30s?.onFocusChangeListener =
            OnFocusChangeAccountListener(binding?.container30s!!)
        binding?.container40s?.onFocusChangeListener =
            OnFocusChangeAccountListener(binding?.container40s!!)
        binding?.container50s?.onFocusChangeListener =
            OnFocusChangeAccountListener(binding?.container50s!!)
        binding?.container60s?.onFocusChangeListener =
            OnFocusChangeAccountListener(binding?.container60s!!)

        return binding?.root
    }

    /**
     * Always animates from 0 to 1, so calling it while the arrow is already visible makes it blink
     * out and fade back in over 300 ms.
     */
    fun showBackNavigation() {
        val fadeInAnimator =
            ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f)
        fadeInAnimator.duration = 300
        fadeInAnimator.start()
    }

    /**
     * Mirror of showBackNavigation, fading from 1 to 0 regardless of the current alpha.
     */
    fun hideBackNavigation() {
        val fadeInAnimator =
            ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f)
        fadeInAnimator.duration = 300
        fadeInAnimator.start()
    }

    private fun selectEpisodeTime() {
        // The !! throws if Common returns null. From onCreateView that is caught by the
        // surrounding try, but from the Enabled click listener it is not.
        val seekTime = Common.getAutoPlayEpisodeTime(requireContext())!!

        // Only the six exact strings written by the duration click listeners are recognised. Any
        // other stored value falls through and leaves the checkmarks untouched.
        when (seekTime) {
            "10s" -> {
                selectEpisodeTime10s()
            }

            "20s" -> {
                selectEpisodeTime20s()
            }

            "30s" -> {
                selectEpisodeTime30s()
            }

            "40s" -> {
                selectEpisodeTime40s()
            }

            "50s" -> {
                selectEpisodeTime50s()
            }

            "60s" -> {
                selectEpisodeTime60s()
            }
        }
    }


    // Paints the focused option white and restores the theme colour when it loses focus.
    inner class OnFocusChangeAccountListener(private val view: View) :
        View.OnFocusChangeListener {
        /**
         * The parameter view shadows the constructor's view. Dispatch uses view?.tag, so each
         * container's tag in the layout must equal one of the strings below, and an unmatched tag
         * changes nothing.
         */
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                try {
                    // Focusing the Enabled row sets screen navigation to true and focusing the
                    // Disabled row sets it to false; the duration rows set it to true.
                    if (view?.tag == "container_enable") {
                        (context as SettingsActivity).shouldNavigateBetweenScreens = true
                        // Radio buttons are recoloured through their button tint list, while the
                        // checkmark icons further down use a colour filter.
                        binding?.rbEnabled?.buttonTintList =
                            ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    resources,
                                    R.color.white,
                                    null
                                )
                            )

                        binding?.tvEnabled?.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.white,
                                null
                            )
                        )
                    } else if (view?.tag == "container_disable") {
                        (context as SettingsActivity).shouldNavigateBetweenScreens = false
                        binding?.rbDisabled?.buttonTintList =
                            ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    resources,
                                    R.color.white,
                                    null
                                )
                            )

                        binding?.tvDisabled?.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.white,
                                null
                            )
                        )
                    } else if (view?.tag == "container_10s") {
                        (context as SettingsActivity).shouldNavigateBetweenScreens = true
                        // SRC_IN replaces every opaque pixel of the icon with white, keeping only
                        // its shape.
                        binding?.iv10s?.setColorFilter(
                            ResourcesCompat.getColor(resources, R.color.white, null),
                            PorterDuff.Mode.SRC_IN
                        )

                        binding?.tv10s?.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.white,
                                null
                            )
                        )
                    } else if (view?.tag == "container_20s") {
                        (context as SettingsActivity).shouldNavigateBetweenScreens = true
                        binding?.iv20s?.setColorFilter(
                            ResourcesCompat.getColor(resources, R.color.white, null),
                            PorterDuff.Mode.SRC_IN
                        )

                        binding?.tv20s?.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.white,
                                null
                            )
                        )
                    } else if (view?.tag == "container_30s") {
                        (context as SettingsActivity).shouldNavigateBetweenScreens = true
                        binding?.iv30s?.setColorFilter(
                            ResourcesCompat.getColor(resources, R.color.white, null),
                            PorterDuff.Mode.SRC_IN
                        )

                        binding?.tv30s?.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.white,
                                null
                            )
                        )
                    } else if (view?.tag == "container_40s") {
                        (context as SettingsActivity).shouldNavigateBetweenScreens = true
                        binding?.iv40s?.setColorFilter(
                            ResourcesCompat.getColor(resources, R.color.white, null),
                            PorterDuff.Mode.SRC_IN
                        )

                        binding?.tv40s?.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.white,
                                null
                            )
                        )
                    } else if (view?.tag == "container_50s") {
                        (context as SettingsActivity).shouldNavigateBetweenScreens = true
                        binding?.iv50s?.setColorFilter(
                            ResourcesCompat.getColor(resources, R.color.white, null),
                            PorterDuff.Mode.SRC_IN
                        )

                        binding?.tv50s?.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.white,
                                null
                            )
                        )
                    } else if (view?.tag == "container_60s") {
                        (context as SettingsActivity).shouldNavigateBetweenScreens = true
                        binding?.iv60s?.setColorFilter(
                            ResourcesCompat.getColor(resources, R.color.white, null),
                            PorterDuff.Mode.SRC_IN
                        )

                        binding?.tv60s?.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.white,
                                null
                            )
                        )
                    }

                } catch (e: Exception) {
                }
            } else {
                // Resolved from the current theme's unfocusedTextColor attribute, so unfocused
                // rows follow light or dark themes rather than a fixed colour. This call sits
                // outside the try, so a failure here is not swallowed.
                val colorToSet = Common.getColorAccordingToTheme(context, R.attr.unfocusedTextColor)

                try {
                    if (view?.tag == "container_enable") {
                        binding?.rbEnabled?.buttonTintList =
                            ColorStateList.valueOf(colorToSet)

                        binding?.tvEnabled?.setTextColor(colorToSet)
                    } else if (view?.tag == "container_disable") {
                        binding?.rbDisabled?.buttonTintList =
                            ColorStateList.valueOf(colorToSet)

                        binding?.tvDisabled?.setTextColor(colorToSet)
                    } else if (view?.tag == "container_10s") {
                        // The one-argument ImageView.setColorFilter uses SRC_ATOP, not the SRC_IN
                        // used when focusing. Both modes give the same flat tint on an opaque icon
                        // shape.
                        binding?.iv10s?.setColorFilter(colorToSet)

                        binding?.tv10s?.setTextColor(colorToSet)
                    } else if (view?.tag == "container_20s") {
                        binding?.iv20s?.setColorFilter(colorToSet)

                        binding?.tv20s?.setTextColor(colorToSet)
                    } else if (view?.tag == "container_30s") {
                        binding?.iv30s?.setColorFilter(colorToSet)

                        binding?.tv30s?.setTextColor(colorToSet)
                    } else if (view?.tag == "container_40s") {
                        binding?.iv40s?.setColorFilter(colorToSet)

                        binding?.tv40s?.setTextColor(colorToSet)
                    } else if (view?.tag == "container_50s") {
                        binding?.iv50s?.setColorFilter(colorToSet)

                        binding?.tv50s?.setTextColor(colorToSet)
                    } else if (view?.tag == "container_60s") {
                        binding?.iv60s?.setColorFilter(colorToSet)

                        binding?.tv60s?.setTextColor(colorToSet)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }


    /**
     * Entry point for moving focus into this screen. The back arrow fades in first, and the stored
     * flag is then re-read so the radios match preferences even if they changed since
     * onCreateView.
     */
    fun requestFocusFirstItem() {
        showBackNavigation()

        try {
            val sharedPrefs = (context as SettingsActivity).sharedPrefs
            val autoPlayEnabled = sharedPrefs?.getBoolean(
                AppConst.LOGIN_PREF_AUTOPLAY_VIDEOS,
                AppConst.defaultAutoPlayVideos
            )!!

            if (autoPlayEnabled) {
                binding?.rbEnabled?.isChecked = true
                binding?.rbDisabled?.isChecked = false
                // Focus always lands on the Enabled row, whichever option is stored.
                binding?.containerEnabled?.requestFocus()

                // With auto-play on, pressing down from either radio row jumps straight to the 10s
                // row.
                binding?.containerEnabled?.setNextFocusDownId(binding?.container10s?.id!!)
                binding?.containerDisabled?.setNextFocusDownId(binding?.container10s?.id!!)
            } else {
                binding?.rbEnabled?.isChecked = false
                binding?.rbDisabled?.isChecked = true
                binding?.containerEnabled?.requestFocus()

                // With auto-play off, each radio row's down target is itself, so D-pad down cannot
                // leave the radio pair for the dimmed durations.
                binding?.containerEnabled?.setNextFocusDownId(binding?.containerEnabled?.id!!)
                binding?.containerDisabled?.setNextFocusDownId(binding?.containerDisabled?.id!!)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows exactly one checkmark. The same pattern repeats for each duration below, so at most
     * one icon is ever VISIBLE after any select call.
     */
    fun selectEpisodeTime10s() {
        binding?.iv10s?.visibility = View.VISIBLE

        binding?.iv20s?.visibility = View.INVISIBLE
        binding?.iv30s?.visibility = View.INVISIBLE
        binding?.iv40s?.visibility = View.INVISIBLE
        binding?.iv50s?.visibility = View.INVISIBLE
        binding?.iv60s?.visibility = View.INVISIBLE
    }

    fun selectEpisodeTime20s() {
        binding?.iv20s?.visibility = View.VISIBLE

        binding?.iv10s?.visibility = View.INVISIBLE
        binding?.iv30s?.visibility = View.INVISIBLE
        binding?.iv40s?.visibility = View.INVISIBLE
        binding?.iv50s?.visibility = View.INVISIBLE
        binding?.iv60s?.visibility = View.INVISIBLE
    }

    fun selectEpisodeTime30s() {
        binding?.iv30s?.visibility = View.VISIBLE

        binding?.iv10s?.visibility = View.INVISIBLE
        binding?.iv20s?.visibility = View.INVISIBLE
        binding?.iv40s?.visibility = View.INVISIBLE
        binding?.iv50s?.visibility = View.INVISIBLE
        binding?.iv60s?.visibility = View.INVISIBLE
    }

    fun selectEpisodeTime40s() {
        binding?.iv40s?.visibility = View.VISIBLE

        binding?.iv10s?.visibility = View.INVISIBLE
        binding?.iv20s?.visibility = View.INVISIBLE
        binding?.iv30s?.visibility = View.INVISIBLE
        binding?.iv50s?.visibility = View.INVISIBLE
        binding?.iv60s?.visibility = View.INVISIBLE
    }

    fun selectEpisodeTime50s() {
        binding?.iv50s?.visibility = View.VISIBLE

        binding?.iv10s?.visibility = View.INVISIBLE
        binding?.iv20s?.visibility = View.INVISIBLE
        binding?.iv30s?.visibility = View.INVISIBLE
        binding?.iv40s?.visibility = View.INVISIBLE
        binding?.iv60s?.visibility = View.INVISIBLE
    }

    fun selectEpisodeTime60s() {
        binding?.iv60s?.visibility = View.VISIBLE

        binding?.iv10s?.visibility = View.INVISIBLE
        binding?.iv20s?.visibility = View.INVISIBLE
        binding?.iv30s?.visibility = View.INVISIBLE
        binding?.iv40s?.visibility = View.INVISIBLE
        binding?.iv50s?.visibility = View.INVISIBLE
    }

    /**
     * Used before showing a single new checkmark, and when auto-play is turned off so that no
     * duration appears selected.
     */
    fun unselectAllEpisodeTime() {
        binding?.iv10s?.visibility = View.INVISIBLE
        binding?.iv20s?.visibility = View.INVISIBLE
        binding?.iv30s?.visibility = View.INVISIBLE
        binding?.iv40s?.visibility = View.INVISIBLE
        binding?.iv50s?.visibility = View.INVISIBLE
        binding?.iv60s?.visibility = View.INVISIBLE
    }

    /**
     * Each listener updates the UI first, then saves to preferences, then notifies
     * SettingsActivity. Because of this order, the activity sees the new value already stored when
     * it is called.
     */
    fun setupClickListener() {
        binding?.containerEnabled?.setOnClickListener {
            binding?.rbEnabled?.isChecked = true
            binding?.rbDisabled?.isChecked = false
            binding?.containerDuration?.setAlpha(1.0f)
            Common.unBlockFocus(binding?.containerDuration)

            try {
                // Routes D-pad down from both radio rows back to the 10s row, undoing the
                // self-targets that requestFocusFirstItem sets while auto-play is off.
                binding?.containerEnabled?.setNextFocusDownId(binding?.container10s?.id!!)
                binding?.containerDisabled?.setNextFocusDownId(binding?.container10s?.id!!)
            } catch (e: Exception) {
            }

            // Re-reads the saved duration so its checkmark reappears. The earlier Disabled click
            // had hidden all of them without clearing the stored value.
            selectEpisodeTime()

            val sharedPrefs = (context as SettingsActivity).sharedPrefs
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after this sees true.
            sharedPrefs?.edit()?.putBoolean(AppConst.LOGIN_PREF_AUTOPLAY_VIDEOS, true)?.apply()

            // The second argument is false only on this Enabled click, where focus should stay on
            // this screen. The Disabled and duration clicks pass true.
            if (context is SettingsActivity) {
                (context as SettingsActivity).updateAutoPLayNextEpisodeSettings(
                    getString(R.string.enabled),
                    false
                );
            }
        }

        binding?.containerDisabled?.setOnClickListener {
            binding?.rbEnabled?.isChecked = false
            binding?.rbDisabled?.isChecked = true
            binding?.containerDuration?.setAlpha(0.5f)
            // Blocks focus on the duration container but leaves the radio rows' down targets as
            // they were. Only requestFocusFirstItem points them back at themselves.
            Common.blockFocus(binding?.containerDuration)

            // Hides every checkmark but keeps the stored duration, so re-enabling restores it
            // through selectEpisodeTime.
            unselectAllEpisodeTime()

            val sharedPrefs = (context as SettingsActivity).sharedPrefs
            // Only the boolean is cleared. The duration string stays saved for the next time
            // auto-play is enabled.
            sharedPrefs?.edit()?.putBoolean(AppConst.LOGIN_PREF_AUTOPLAY_VIDEOS, false)?.apply()

            (context as SettingsActivity).shouldNavigateBetweenScreens = true

            if (context is SettingsActivity) {
                (context as SettingsActivity).updateAutoPLayNextEpisodeSettings(
                    getString(R.string.disabled),
                    true
                );
            }
        }

        // Duration rows save only the time string and never touch the on/off flag. They are
        // reachable only while the container is unblocked, which happens when auto-play is on.
        binding?.container10s?.setOnClickListener {
            unselectAllEpisodeTime()
            binding?.iv10s?.visibility = View.VISIBLE

            (context as SettingsActivity).shouldNavigateBetweenScreens = true
            // The "10s" literal must stay identical to the case in selectEpisodeTime, or the
            // checkmark will not be restored on the next load.
            Common.setAutoPlayEpisodeTime(requireContext(), "10s")

            if (context is SettingsActivity) {
                (context as SettingsActivity).updateAutoPLayNextEpisodeSettings(
                    getString(R.string.enabled),
                    true
                );
            }
        }


        // Same steps as the 10s row: clear all checkmarks, show this one, save "20s" and report
        // Enabled with screen navigation allowed.
        binding?.container20s?.setOnClickListener {
            unselectAllEpisodeTime()

            binding?.iv20s?.visibility = View.VISIBLE

            (context as SettingsActivity).shouldNavigateBetweenScreens = true
            Common.setAutoPlayEpisodeTime(requireContext(), "20s")

            if (context is SettingsActivity) {
                (context as SettingsActivity).updateAutoPLayNextEpisodeSettings(
                    getString(R.string.enabled),
                    true
                );
            }
        }


        // Same steps as the 10s row, saving "30s".
        binding?.container30s?.setOnClickListener {
            unselectAllEpisodeTime()

            binding?.iv30s?.visibility = View.VISIBLE

            (context as SettingsActivity).shouldNavigateBetweenScreens = true
            Common.setAutoPlayEpisodeTime(requireContext(), "30s")

            if (context is SettingsActivity) {
                (context as SettingsActivity).updateAutoPLayNextEpisodeSettings(
                    getString(R.string.enabled),
                    true
                );
            }
        }


        // Same steps as the 10s row, saving "40s".
        binding?.container40s?.setOnClickListener {
            unselectAllEpisodeTime()

            binding?.iv40s?.visibility = View.VISIBLE

            (context as SettingsActivity).shouldNavigateBetweenScreens = true
            Common.setAutoPlayEpisodeTime(requireContext(), "40s")

            if (context is SettingsActivity) {
                (context as SettingsActivity).updateAutoPLayNextEpisodeSettings(
                    getString(R.string.enabled),
                    true
                );
            }
        }


        // Same steps as the 10s row, saving "50s".
        binding?.container50s?.setOnClickListener {
            unselectAllEpisodeTime()

            binding?.iv50s?.visibility = View.VISIBLE

            (context as SettingsActivity).shouldNavigateBetweenScreens = true
            Common.setAutoPlayEpisodeTime(requireContext(), "50s")

            if (context is SettingsActivity) {
                (context as SettingsActivity).updateAutoPLayNextEpisodeSettings(
                    getString(R.string.enabled),
                    true
                );
            }
        }


        // Same steps as the 10s row, saving "60s", the longest option offered.
        binding?.container60s?.setOnClickListener {
            unselectAllEpisodeTime()

            binding?.iv60s?.visibility = View.VISIBLE

            (context as SettingsActivity).shouldNavigateBetweenScreens = true
            Common.setAutoPlayEpisodeTime(requireContext(), "60s")

            if (context is SettingsActivity) {
                (context as SettingsActivity).updateAutoPLayNextEpisodeSettings(
                    getString(R.string.enabled),
                    true
                );
            }
        }
    }
}
