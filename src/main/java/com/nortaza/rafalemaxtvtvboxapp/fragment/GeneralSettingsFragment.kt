/*
 * Builds the general settings list shown inside SettingsActivity. onCreateView inflates the
 * binding, then fills a DpadRecyclerView with SettingsSubOptionsModel rows, each with a title, an
 * icon, a tag string and a summary of the current value. Those summaries come from
 * SharedPreferences, from the watch-history counts and from permission checks. The fragment must
 * be hosted by SettingsActivity, because each preference read casts context to it. Rows are built
 * once per view creation, so summaries show the state at inflate time, and requestFocusFirstItem
 * lets the host move D-pad focus into the list.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.adapter.GeneralSettingsAdapter
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentGeneralSettingsBinding
import com.nortaza.rafalemaxtvtvboxapp.model.SettingsSubOptionsModel
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment

class GeneralSettingsFragment : Fragment() {

    /**
     * Set in onCreateView; every later access uses safe calls, so a call made before the view
     * exists does nothing.
     */
    var binding: FragmentGeneralSettingsBinding? = null
    /**
     * Replaced with a new adapter each time setupGeneralSettingsRecyclerview runs.
     */
    var generalSettingsAdapter: GeneralSettingsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = FragmentGeneralSettingsBinding.inflate(inflater, container, false)
        // Must come after the binding is assigned, since setup configures rvGeneralSettings
        // through it; if it ran earlier, every safe call would skip its configuration.
        setupGeneralSettingsRecyclerview()
        return this.binding?.root
    }

    /*To set focus on first recyclerview item*/
    fun requestFocusFirstItem() {
        // A null binding makes this a no-op, and any exception is swallowed, so the caller gets no
        // signal that focus failed.
        try {
            this.binding?.rvGeneralSettings?.requestFocus()
        } catch (e: Exception) {
        }
    }

    fun setupGeneralSettingsRecyclerview() {

        // Reused for the three on/off toggles below; each result is copied into its own val before
        // the next toggle overwrites it.
        var status: String
        // Read from settingsSharedPrefs, not the sharedPrefs used below; a missing key or a null
        // prefs object both give "".
        val format = (context as SettingsActivity).settingsSharedPrefs?.getString(
            AppConst.LOGIN_PREF_ALLOWED_FORMAT,
            ""
        ) ?: ""
        // Both "" and "ts" show "MPEGTS (.ts)" and "m3u8" shows "HLS (.m3u8)"; any other stored
        // value leaves the summary empty.
        val streamFormatType = when (format) {
            "" -> {
                "MPEGTS (.ts)"
            }

            "ts" -> {
                "MPEGTS (.ts)"
            }

            "m3u8" -> {
                "HLS (.m3u8)"
            }

            else -> ""
        }

        // Unlike the string reads, the !! here throws if sharedPrefs is null instead of falling
        // back.
        val isSubTitleStatusEnabled = (context as SettingsActivity).sharedPrefs?.getBoolean(
            AppConst.LOGIN_PREF_ACTIVE_SUBTITLES,
            AppConst.defaultActiveSubtitles
        )!!
        if (isSubTitleStatusEnabled) {
            status = getString(R.string.enabled)
        } else {
            status = getString(R.string.disabled)
        }
        val subtitleStatus = status

        val isAutoPlayStatusEnabled = (context as SettingsActivity).sharedPrefs?.getBoolean(
            AppConst.LOGIN_PREF_AUTOPLAY_VIDEOS,
            AppConst.defaultAutoPlayVideos
        )!!
        if (isAutoPlayStatusEnabled) {
            status = getString(R.string.enabled)
        } else {
            status = getString(R.string.disabled)
        }
        val autoplayStatus = status

        val isAutoClearStatusEnabled = (context as SettingsActivity).sharedPrefs?.getBoolean(
            AppConst.LOGIN_PREF_AUTO_CLEAR_CACHE,
            AppConst.defaultAutoClearCache
        )!!
        if (isAutoClearStatusEnabled) {
            status = getString(R.string.enabled)
        } else {
            status = getString(R.string.disabled)
        }
        val autoClearStatus = status

        // Stays 0 when the storage mode is neither Firebase nor local.
        var historyItems = 0
        if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                // Sums three in-memory lists, e.g. 2 live + 3 movies + 1 series gives 7; any
                // exception resets the count to 0.
                historyItems =
                    AppConst.liveRecentList.size + AppConst.movieRecentList.size + AppConst.continueWatchingSeriesListFromFirebase.size
            } catch (e: Exception) {
                historyItems = 0
            }
        } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
            try {
                // A null DB handler or a null result counts as 0 live streams.
                historyItems =
                    Common.liveStreamDBHandler?.allRecentlyWatchedLiveStreams?.size ?: 0
                // The inner try keeps the live count when only the continue-watching query fails;
                // the outer catch resets the whole total to 0.
                try {
                    historyItems += (Common.liveStreamDBHandler?.allStreamsFromRecentWatchForContinueWatchingAdapter
                        ?: ArrayList()).size
                } catch (e: Exception) {
                    historyItems += 0
                }

            } catch (e: Exception) {
                historyItems = 0
            }
        }

        // Any mode other than local, including an unrecognised one, is shown as "Cloud Storage".
        val storagePref =
            if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) "Local Storage" else "Cloud Storage"

        // The plural applies only above 1, so 0 and 1 both use the singular, e.g. "0 item", "1
        // item", "2 items".
        val historyWordName =
            if (historyItems.toInt() > 1) getString(R.string.items) else getString(R.string.item)

        // Falls back to AppConst.USER_AGENT when no agent has been stored.
        val userAgentName =
            (context as SettingsActivity).sharedPrefs?.getString(
                AppConst.LOGIN_PREF_USER_AGENT,
                AppConst.USER_AGENT
            ) ?: ""

        val languageName = (context as SettingsActivity).sharedPrefs?.getString(
            AppConst.LOGIN_PREF_SELECTED_LANGUAGE, AppConst.DEFAULT_LANGUAGE
        ) ?: ""

        val generalSettingsSubOptionsList: ArrayList<SettingsSubOptionsModel> = ArrayList()

        // This row is added only when Google Play services are available, so the list length and
        // the position of every later row depend on the device.
        if (Common.checkGooglePlayServicesAvailability(requireContext())) {
            // Shadows the outer status; its summary reflects the draw-over-other-apps permission.
            val status: String =
                if (Common.getDrawOverOtherAppsPermissionStatus(requireContext())) getString(
                    R.string.allowed
                ) else getString(R.string.not_allowed)

            generalSettingsSubOptionsList.add(
                SettingsSubOptionsModel(
                    getString(R.string.allow_push_notifications),
                    R.drawable.icon_push_notifications,
                    "fragment_allow_push_notifications",
                    status
                )
            )
        }

        generalSettingsSubOptionsList.add(
            SettingsSubOptionsModel(
                getString(R.string.stream_format),
                R.drawable.icon_stream_format_live,
                "fragment_stream_format",
                streamFormatType
            )
        )

        generalSettingsSubOptionsList.add(
            SettingsSubOptionsModel(
                getString(R.string.subtitle_tracks),
                R.drawable.icon_subtitles,
                "fragment_active_subtitle",
                subtitleStatus
            )
        )

        // The summary is a fixed string rather than a stored value.
        generalSettingsSubOptionsList.add(
            SettingsSubOptionsModel(
                getString(R.string.sort_by),
                R.drawable.icon_sorting,
                "fragment_sort",
                getString(R.string.live_channels_movies_series)
            )
        )

        generalSettingsSubOptionsList.add(
            SettingsSubOptionsModel(
                getString(R.string.autoplay_next_episode),
                R.drawable.icon_autoplay_next_episode,
                "fragment_autoplay_next_episode",
                autoplayStatus
            )
        )

        generalSettingsSubOptionsList.add(
            SettingsSubOptionsModel(
                getString(R.string.auto_clear_cache),
                R.drawable.icon_auto_clear_cache,
                "fragment_auto_clear_cache",
                autoClearStatus
            )
        )

        // Combines the count and the word, e.g. 7 and the plural string give "7 items".
        generalSettingsSubOptionsList.add(
            SettingsSubOptionsModel(
                getString(R.string.watching_history),
                R.drawable.icon_watching_history,
                "fragment_watching_history",
                historyItems.toString() + " " + historyWordName
            )
        )

        generalSettingsSubOptionsList.add(
            SettingsSubOptionsModel(
                getString(R.string.app_storage_preferences),
                R.drawable.icon_app_storage_preferences,
                "fragment_app_storage_preferences",
                storagePref
            )
        )

        generalSettingsSubOptionsList.add(
            SettingsSubOptionsModel(
                getString(R.string.user_agent),
                R.drawable.icon_user_agent,
                "fragment_user_agent",
                userAgentName
            )
        )

        generalSettingsSubOptionsList.add(
            SettingsSubOptionsModel(
                getString(R.string.mi_language),
                R.drawable.icon_app_language,
                "fragment_language",
                languageName
            )
        )

        // The cast only widens ArrayList to List for the adapter's parameter type.
        generalSettingsAdapter =
            GeneralSettingsAdapter(requireContext(), generalSettingsSubOptionsList as List<SettingsSubOptionsModel>)

        // Lays out extra items beyond the start edge, half the view width in pixels, and none past
        // the end edge.
        this.binding?.rvGeneralSettings?.setExtraLayoutSpaceStrategy(object :
            ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                // The !! throws if the binding or the view is null when the layout pass runs.
                return binding?.rvGeneralSettings?.width!! / 2
            }

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })

        // The fraction is 0.5 with the offset converted from 0, so the focused row aligns relative
        // to the middle of the list.
        val itemAlignment = ParentAlignment(
            ParentAlignment.Edge.MIN,
            Common.convertPixeltoDp(0, requireContext()),
            0.5f,
            true,
            false
        )
        this.binding?.rvGeneralSettings?.setParentAlignment(itemAlignment, true)

        val interpolator: Interpolator = LinearInterpolator()
        // Every D-pad smooth scroll runs at constant speed over 200 ms, whatever its distance.
        this.binding?.rvGeneralSettings?.setSmoothScrollBehavior(
            object : DpadRecyclerView.SmoothScrollByBehavior {
                override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                    return interpolator
                }

                override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                    return 200
                }
            }
        )

        // Tells RecyclerView that adapter content changes do not change the view's own size, so it
        // can skip a full relayout for them.
        this.binding?.rvGeneralSettings?.setHasFixedSize(true)

        // With both flags false, D-pad focus cannot leave the list through either its first or its
        // last item.
        this.binding?.rvGeneralSettings?.setFocusOutAllowed(false, false)
        this.binding?.rvGeneralSettings?.adapter = generalSettingsAdapter

        this.binding?.rvGeneralSettings?.addOnLayoutCompletedListener(object :
            DpadRecyclerView.OnLayoutCompletedListener {
            override fun onLayoutCompleted(state: RecyclerView.State) {
            }
        })
    }


    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {

        /**
         * Animates scaleX from the view's current value to the target over 400 ms; a new call
         * starts another animator without cancelling the previous one.
         */
        private fun performScaleXAnimation(scaleX: Float, v: View) {
            val objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(v, "scaleX", scaleX)
            objectAnimator.duration = 400
            objectAnimator.start()
        }

        /**
         * Same as the X helper for scaleY, with the same 400 ms duration, so the two axes stay in
         * step when they are started together.
         */
        private fun performScaleYAnimation(scaleY: Float, v: View) {
            val objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(v, "scaleY", scaleY)
            objectAnimator.duration = 400
            objectAnimator.start()
        }


        override fun onFocusChange(v: View, hasFocus: Boolean) {
        }

    }


}
