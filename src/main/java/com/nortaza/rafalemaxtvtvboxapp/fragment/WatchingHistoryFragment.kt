/*
 * Clears the watching history in the database and in the app's recent lists, or swaps this third
 * pane for the channels-history-limit pane. requestFocusFirstItem and hideBackNavigation fade the
 * back arrow in and out as the pane comes forward or leaves.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentWatchingHistoryBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Watching history: clear it, or open the limit of recently watched channels (ChannelsHistoryLimitFragment). */
class WatchingHistoryFragment : Fragment() {
    var binding: FragmentWatchingHistoryBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWatchingHistoryBinding.inflate(inflater, container, false)
        binding?.btnClearHistory?.setOnClickListener { clearHistory() }
        binding?.btnChannelsHistoryLimit?.setOnClickListener {
            val limit = ChannelsHistoryLimitFragment()
            // the limit pane takes focus before this one goes, so focus never falls back to the
            // Watching history row (which would put this pane back)
            parentFragmentManager.beginTransaction()
                .add(R.id.fl_third_container_fragments, limit, "fragment_channels_history_limit").commitNow()
            // commitNow has already attached the limit pane, so its views exist when it is asked
            // to take focus.
            limit.requestFocusFirstItem()
            parentFragmentManager.beginTransaction().remove(this).commitNow()
        }
        return binding?.root
    }

    private fun clearHistory() {
        // The database clear runs first on an IO thread. Only after it returns are the live, movie
        // and series lists emptied on the main thread and "0" passed to the settings. Outside
        // SettingsActivity that last step is skipped.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                Common.liveStreamDBHandler?.clearWatchingHistory(Common.getUserID(requireContext()))
            }
            AppConst.liveRecentList.clear()
            AppConst.movieRecentList.clear()
            AppConst.continueWatchingSeriesListFromFirebase.clear()
            (context as? SettingsActivity)?.updateContinueWatchingSettings("0")
        }
    }

    fun requestFocusFirstItem() {
        fadeBackArrow(binding?.ivBack, true)
        binding?.btnClearHistory?.requestFocus()
    }

    fun hideBackNavigation() = fadeBackArrow(binding?.ivBack, false)
}
