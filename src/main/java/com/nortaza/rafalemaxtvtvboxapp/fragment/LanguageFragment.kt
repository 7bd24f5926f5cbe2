/*
 * Lists the app languages with a tick on the stored one. Picking an entry saves its name in the
 * hosting SettingsActivity's shared preferences. It then updates the language row's subtitle when
 * the general settings list is in the second container.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.adapter.OptionsTickAdapter
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentSettingsOptionsBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst

/** The app language: the choice is stored under LOGIN_PREF_SELECTED_LANGUAGE and shown in its row. */
class LanguageFragment : Fragment() {
    private var binding: FragmentSettingsOptionsBinding? = null
    private var adapter: OptionsTickAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingsOptionsBinding.inflate(inflater, container, false)
        // The host must be SettingsActivity, or the cast throws.
        val settings = context as SettingsActivity
        val current = settings.sharedPrefs?.getString(AppConst.LOGIN_PREF_SELECTED_LANGUAGE, AppConst.DEFAULT_LANGUAGE)
        // A stored name not in LANGUAGES gives -1, so no row is ticked; requestFocusFirstItem
        // clamps that to row 0.
        adapter = OptionsTickAdapter(LANGUAGES, LANGUAGES.indexOf(current)) { position ->
            settings.sharedPrefs?.edit()?.putString(AppConst.LOGIN_PREF_SELECTED_LANGUAGE, LANGUAGES[position])?.apply()
            val general = settings.supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            (general as? GeneralSettingsFragment)?.generalSettingsAdapter?.updateSubtitle("fragment_language", LANGUAGES[position])
        }
        binding?.rvOptions?.adapter = adapter
        return binding?.root
    }

    fun requestFocusFirstItem() {
        fadeBackArrow(binding?.ivBack, true)
        binding?.rvOptions?.setSelectedPosition(maxOf(adapter?.selected ?: 0, 0))
        binding?.rvOptions?.requestFocus()
    }

    fun hideBackNavigation() = fadeBackArrow(binding?.ivBack, false)

    companion object {
        // The stored value is the name exactly as written here; a stored name that no longer
        // appears in this list matches no row.
        private val LANGUAGES = listOf("English", "Français", "Español", "Deutsch", "Italiano", "Português", "Türkçe", "العربية")
    }
}
