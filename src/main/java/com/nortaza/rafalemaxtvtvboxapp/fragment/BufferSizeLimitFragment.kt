/*
 * Builds an OptionsTickAdapter over SIZES, passing the index of the stored size. A pick writes
 * that size to prefs and passes it, as text, to SettingsActivity. requestFocusFirstItem later
 * moves focus to the adapter's selected row.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.adapter.OptionsTickAdapter
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentSettingsOptionsBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst

/** The player's buffer size: stored as an Int under LOGIN_PREF_BUFFER_SIZE and shown in its row. */
class BufferSizeLimitFragment : Fragment() {
    private var binding: FragmentSettingsOptionsBinding? = null
    private var adapter: OptionsTickAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingsOptionsBinding.inflate(inflater, container, false)
        // Hard cast: the fragment must be hosted by SettingsActivity.
        val sharedPrefs = (context as SettingsActivity).sharedPrefs
        val current = sharedPrefs?.getInt(AppConst.LOGIN_PREF_BUFFER_SIZE, AppConst.defaultBufferSize)
        // indexOf gives -1 when the stored size is not in SIZES (for example, a stored 25) or when
        // prefs are null, so current is null.
        adapter = OptionsTickAdapter(SIZES.map { it.toString() }, SIZES.indexOf(current)) { position ->
            sharedPrefs?.edit()?.putInt(AppConst.LOGIN_PREF_BUFFER_SIZE, SIZES[position])?.apply()
            (context as? SettingsActivity)?.updateBufferSizeLimitSettings(SIZES[position].toString())
        }
        binding?.rvOptions?.adapter = adapter
        return binding?.root
    }

    fun requestFocusFirstItem() {
        fadeBackArrow(binding?.ivBack, true)
        // maxOf clamps a negative selected index to row 0, so setSelectedPosition always gets a
        // valid row.
        binding?.rvOptions?.setSelectedPosition(maxOf(adapter?.selected ?: 0, 0))
        binding?.rvOptions?.requestFocus()
    }

    fun hideBackNavigation() = fadeBackArrow(binding?.ivBack, false)

    companion object {
        // Rows follow this order, so a clicked position maps straight back to SIZES[position].
        private val SIZES = listOf(0, 5, 10, 15, 20, 30, 60)
    }
}
