/*
 * Settings screen for choosing how many recently watched live channels are kept: 5, 10, 20, 30, 40
 * or 50. onCreateView reads the saved limit from the hosting SettingsActivity's sharedPrefs, ticks
 * the matching row and attaches a click listener and a focus listener to each of the six rows. A
 * click clears every tick, shows the clicked row's tick, saves the number to preferences and to
 * recentlyWatchedLimitLive, then passes it to the activity as a string. Focus changes recolour a
 * row's icon and label, and requestFocusFirstItem moves focus to the row that matches the saved
 * limit.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.animation.ObjectAnimator
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentChannelsHistoryLimitBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import androidx.core.content.res.ResourcesCompat

class ChannelsHistoryLimitFragment : Fragment() {

    /**
     * Set in onCreateView. Every later access goes through ?., so methods called while it is null
     * do nothing instead of throwing, except where !! is used.
     */
    var binding: FragmentChannelsHistoryLimitBinding? = null
    /**
     * Holds the current limit: 0 until onCreateView loads it, then updated by each click. A value
     * outside the six choices gets no tick, and requestFocusFirstItem focuses the 5 row for it.
     */
    private var recentlyWatchedLimitLive: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the root is returned from this method and the fragment
        // framework attaches it.
        binding = FragmentChannelsHistoryLimitBinding.inflate(inflater, container, false)

        val sharedPrefs = (context as SettingsActivity).sharedPrefs
        // The saved limit is loaded here and kept in this field (each click updates it too), so
        // requestFocusFirstItem focuses the current value. The !! throws when the activity has no
        // sharedPrefs.
        recentlyWatchedLimitLive = sharedPrefs?.getInt(AppConst.LOGIN_PREF_RECENTLY_WATCHED_LIMIT_LIVE, AppConst.recentlyWatchedLimitLive)!!
        // Any exception while setting the initial tick is swallowed, so the screen still gets its
        // listeners.
        try {
            selectHistoryLimit()
        }catch (e: Exception){}
        setupClickListener()
        // Each row gets its own listener. The listener picks which icon and label to recolour from
        // the tag of the view it is given, not from the view passed to its constructor.
        binding?.container5?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.container5!!)
        binding?.container10?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.container10!!)
        binding?.container20?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.container20!!)
        binding?.container30?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.container30!!)
        binding?.container40?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.container40!!)
        binding?.container50?.onFocusChangeListener = OnFocusChangeAccountListener(binding?.container50!!)

        return binding?.root
    }

    /**
     * Inner, so it can reach the fragment's binding, resources and context.
     */
    inner class OnFocusChangeAccountListener(
        private val view: View
    )  :  View.OnFocusChangeListener {
        /**
         * Gaining focus turns the row white. Losing focus turns it back to the theme's unfocused
         * colour.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                try {
                    // This parses as (v?.tag ?: null) == "container_5", so a null view or tag
                    // matches no branch and nothing is recoloured. Example: a view tagged
                    // "container_20" skips the first two checks and whitens iv20 and tv20.
                    if (v?.tag ?: null == "container_5") {
                        // SRC_IN replaces the icon's pixels with white while keeping its alpha
                        // shape, so only the visible outline changes colour.
                        binding?.iv5?.setColorFilter(
                            ResourcesCompat.getColor(getResources(), R.color.white, null),
                            PorterDuff.Mode.SRC_IN
                        )
                        binding?.tv5?.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null))
                    } else if (v?.tag ?: null == "container_10") {
                        binding?.iv10?.setColorFilter(
                            ResourcesCompat.getColor(getResources(), R.color.white, null),
                            PorterDuff.Mode.SRC_IN
                        )
                        binding?.tv10?.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null))
                    } else if (v?.tag ?: null == "container_20") {
                        binding?.iv20?.setColorFilter(
                            ResourcesCompat.getColor(getResources(), R.color.white, null),
                            PorterDuff.Mode.SRC_IN
                        )
                        binding?.tv20?.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null))
                    } else if (v?.tag ?: null == "container_30") {
                        binding?.iv30?.setColorFilter(
                            ResourcesCompat.getColor(getResources(), R.color.white, null),
                            PorterDuff.Mode.SRC_IN
                        )
                        binding?.tv30?.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null))
                    } else if (v?.tag ?: null == "container_40") {
                        binding?.iv40?.setColorFilter(
                            ResourcesCompat.getColor(getResources(), R.color.white, null),
                            PorterDuff.Mode.SRC_IN
                        )
                        binding?.tv40?.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null))
                    } else if (v?.tag ?: null == "container_50") {
                        binding?.iv50?.setColorFilter(
                            ResourcesCompat.getColor(getResources(), R.color.white, null),
                            PorterDuff.Mode.SRC_IN
                        )
                        binding?.tv50?.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null))
                    }
                } catch (e: Exception) {
                }
            } else {
                // The unfocused colour is resolved from the theme attribute once, before the tag
                // checks, and is used for both icon and text. setColorFilter(int) uses ImageView's
                // default SRC_ATOP mode, not the SRC_IN used on focus.
                val color: Int = Common.getColorAccordingToTheme(context, R.attr.unfocusedTextColor)
                try {
                    if (v?.tag ?: null == "container_5") {
                        binding?.iv5?.setColorFilter(color)
                        binding?.tv5?.setTextColor(color)
                    } else if (v?.tag ?: null == "container_10") {
                        binding?.iv10?.setColorFilter(color)
                        binding?.tv10?.setTextColor(color)
                    } else if (v?.tag ?: null == "container_20") {
                        binding?.iv20?.setColorFilter(color)
                        binding?.tv20?.setTextColor(color)
                    } else if (v?.tag ?: null == "container_30") {
                        binding?.iv30?.setColorFilter(color)
                        binding?.tv30?.setTextColor(color)
                    } else if (v?.tag ?: null == "container_40") {
                        binding?.iv40?.setColorFilter(color)
                        binding?.tv40?.setTextColor(color)
                    } else if (v?.tag ?: null == "container_50") {
                        binding?.iv50?.setColorFilter(color)
                        binding?.tv50?.setTextColor(color)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Each selectHistoryLimitN shows only the tick for N and hides the other five, so exactly one
     * row appears selected.
     */
    fun selectHistoryLimit5(){
        binding?.iv5?.visibility = View.VISIBLE
        binding?.iv10?.visibility = View.INVISIBLE
        binding?.iv20?.visibility = View.INVISIBLE
        binding?.iv30?.visibility = View.INVISIBLE
        binding?.iv40?.visibility = View.INVISIBLE
        binding?.iv50?.visibility = View.INVISIBLE
    }

    fun selectHistoryLimit10(){
        binding?.iv5?.visibility = View.INVISIBLE
        binding?.iv10?.visibility = View.VISIBLE
        binding?.iv20?.visibility = View.INVISIBLE
        binding?.iv30?.visibility = View.INVISIBLE
        binding?.iv40?.visibility = View.INVISIBLE
        binding?.iv50?.visibility = View.INVISIBLE
    }

    fun selectHistoryLimit20(){

        binding?.iv5?.visibility = View.INVISIBLE
        binding?.iv10?.visibility = View.INVISIBLE
        binding?.iv20?.visibility = View.VISIBLE
        binding?.iv30?.visibility = View.INVISIBLE
        binding?.iv40?.visibility = View.INVISIBLE
        binding?.iv50?.visibility = View.INVISIBLE
    }

    fun selectHistoryLimit30(){
        binding?.iv5?.visibility = View.INVISIBLE
        binding?.iv10?.visibility = View.INVISIBLE
        binding?.iv20?.visibility = View.INVISIBLE
        binding?.iv30?.visibility = View.VISIBLE
        binding?.iv40?.visibility = View.INVISIBLE
        binding?.iv50?.visibility = View.INVISIBLE
    }

    fun selectHistoryLimit40(){

        binding?.iv5?.visibility = View.INVISIBLE
        binding?.iv10?.visibility = View.INVISIBLE
        binding?.iv20?.visibility = View.INVISIBLE
        binding?.iv30?.visibility = View.INVISIBLE
        binding?.iv40?.visibility = View.VISIBLE
        binding?.iv50?.visibility = View.INVISIBLE
    }

    fun selectHistoryLimit50(){

        binding?.iv5?.visibility = View.INVISIBLE
        binding?.iv10?.visibility = View.INVISIBLE
        binding?.iv20?.visibility = View.INVISIBLE
        binding?.iv30?.visibility = View.INVISIBLE
        binding?.iv40?.visibility = View.INVISIBLE
        binding?.iv50?.visibility = View.VISIBLE
    }

    /**
     * Hides all six ticks. Each click handler calls this first and then shows only its own tick,
     * so at most one tick is visible.
     */
    fun unselectAllHistoryLimits(){
        binding?.iv5?.visibility = View.INVISIBLE
        binding?.iv10?.visibility = View.INVISIBLE
        binding?.iv20?.visibility = View.INVISIBLE
        binding?.iv30?.visibility = View.INVISIBLE
        binding?.iv40?.visibility = View.INVISIBLE
        binding?.iv50?.visibility = View.INVISIBLE
    }

    /**
     * Maps the saved number to its tick. A value such as 15 or 0 matches no branch and leaves the
     * ticks as the layout defines them.
     */
    private fun selectHistoryLimit(){
        if (recentlyWatchedLimitLive == 5) {
            selectHistoryLimit5()
        }else if (recentlyWatchedLimitLive == 10) {
            selectHistoryLimit10()
        }else if (recentlyWatchedLimitLive == 20) {
            selectHistoryLimit20()
        }else if (recentlyWatchedLimitLive == 30) {
            selectHistoryLimit30()
        }else if (recentlyWatchedLimitLive == 40) {
            selectHistoryLimit40()
        }else if (recentlyWatchedLimitLive == 50) {
            selectHistoryLimit50()
        }
    }

    /**
     * apply() saves asynchronously. The !! throws when sharedPrefs is null, because the whole
     * chain is then null. The field is updated only after the save call, so that throw leaves
     * recentlyWatchedLimitLive unchanged.
     */
    private fun updateChannelHistoryPrefs(recentlyWatchedLimit: Int){
        val sharedPrefs = (context as SettingsActivity).sharedPrefs
        sharedPrefs?.edit()?.putInt(AppConst.LOGIN_PREF_RECENTLY_WATCHED_LIMIT_LIVE, recentlyWatchedLimit)?.apply()!!
        recentlyWatchedLimitLive = recentlyWatchedLimit
    }

    fun setupClickListener(){
        // Each row click runs the same steps: clear ticks, show this tick, save the number, then
        // tell the activity. The order matters because the save reads context as SettingsActivity.
        binding?.container5?.setOnClickListener {
            unselectAllHistoryLimits()
            binding?.iv5?.visibility = View.VISIBLE

            updateChannelHistoryPrefs(5)

            // The activity receives the limit as text, for example "5" here, while preferences
            // store the Int 5.
            if (context is SettingsActivity) {
                (context as SettingsActivity).updateChannelsHistoryLimitSettings("5")
            }
        }

        // Same sequence for 10: the saved Int becomes 10 and the activity gets "10".
        binding?.container10?.setOnClickListener {
            unselectAllHistoryLimits()
            binding?.iv10?.visibility = View.VISIBLE

            updateChannelHistoryPrefs(10)

            if (context is SettingsActivity){
                (context as SettingsActivity).updateChannelsHistoryLimitSettings("10")
            }
        }

        // Same sequence for 20.
        binding?.container20?.setOnClickListener {
            unselectAllHistoryLimits()
            binding?.iv20?.visibility = View.VISIBLE

            updateChannelHistoryPrefs(20)

            if (context is SettingsActivity){
                (context as SettingsActivity).updateChannelsHistoryLimitSettings("20")
            }
        }

        // Same sequence for 30.
        binding?.container30?.setOnClickListener {
            unselectAllHistoryLimits()
            binding?.iv30?.visibility = View.VISIBLE

            updateChannelHistoryPrefs(30)

            if (context is SettingsActivity){
                (context as SettingsActivity).updateChannelsHistoryLimitSettings("30")
            }
        }

        // Same sequence for 40.
        binding?.container40?.setOnClickListener {
            unselectAllHistoryLimits()
            binding?.iv40?.visibility = View.VISIBLE

            updateChannelHistoryPrefs(40)

            if (context is SettingsActivity){
                (context as SettingsActivity).updateChannelsHistoryLimitSettings("40")
            }
        }

        // Same sequence for 50, the largest choice offered.
        binding?.container50?.setOnClickListener {
            unselectAllHistoryLimits()
            binding?.iv50?.visibility = View.VISIBLE

            updateChannelHistoryPrefs(50)

            if (context is SettingsActivity){
                (context as SettingsActivity).updateChannelsHistoryLimitSettings("50")
            }
        }
    }

    /**
     * Fades the back arrow from alpha 1 to 0 over 300 ms. The animation always starts at 1, so
     * calling it while the arrow is already hidden makes it flash visible before fading out.
     */
    fun hideBackNavigation(){
        val animation = ObjectAnimator.ofFloat(
            binding?.ivBack,
            "alpha",
            1f, 0f
        )
        animation.duration = 300
        animation.start()
    }

    /**
     * The reverse fade, from 0 to 1 over 300 ms. It always starts at 0, so an arrow that is
     * already visible blinks out first.
     */
    fun showBackNavigation(){
        val animation = ObjectAnimator.ofFloat(
            binding?.ivBack,
            "alpha",
            0f, 1f
        )
        animation.duration = 300
        animation.start()
    }

    /**
     * Fades the back arrow in, then focuses the row for the saved limit. For example, a limit of
     * 30 focuses container30, whose focus listener then whitens iv30 and tv30.
     */
    fun requestFocusFirstItem(){
        showBackNavigation()

        try {
            if (recentlyWatchedLimitLive == 5) {
                // requestFocus returns a non-null Boolean, so "?: return" only exits when the
                // binding or the container is null.
                binding?.container5?.requestFocus() ?: return
            }else if (recentlyWatchedLimitLive == 10) {
                binding?.container10?.requestFocus() ?: return
            }else if (recentlyWatchedLimitLive == 20) {
                binding?.container20?.requestFocus() ?: return
            }else if (recentlyWatchedLimitLive == 30) {
                binding?.container30?.requestFocus() ?: return
            }else if (recentlyWatchedLimitLive == 40) {
                binding?.container40?.requestFocus() ?: return
            }else if (recentlyWatchedLimitLive == 50) {
                binding?.container50?.requestFocus() ?: return
            }else{
                // Any limit that is not one of the six choices, including the initial 0, falls
                // back to focusing the 5 row.
                binding?.container5?.requestFocus() ?: return
            }
        }catch (e: Exception){

        }
    }
}
