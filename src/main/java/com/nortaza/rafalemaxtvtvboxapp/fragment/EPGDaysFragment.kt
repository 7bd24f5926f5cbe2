/*
 * Seeds an InputSectionSnapperViewModel with the label, MAX_DAYS and the stored day count, and
 * binds it to the snapper layout. Each change of model.valuePercent is written to
 * LOGIN_PREF_EPG_DAYS. Entering the screen puts focus on the seek bar.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import com.nortaza.rafalemaxtvtvboxapp.BR
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentEPGDaysBinding
import com.nortaza.rafalemaxtvtvboxapp.databinding.InputSectionSnapperBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.viewmodel.InputSectionSnapperViewModel

/** How many days of guide to keep: a number field and a slider (input_section_snapper), stored as it changes. */
class EPGDaysFragment : Fragment() {
    private var binding: FragmentEPGDaysBinding? = null
    private var days: InputSectionSnapperBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEPGDaysBinding.inflate(inflater, container, false)
        // The snapper is found by R.id.snapper_epg_days in the inflated tree and bound on its own.
        days = InputSectionSnapperBinding.bind(binding!!.root.findViewById(R.id.snapper_epg_days))
        val sharedPrefs = (context as SettingsActivity).sharedPrefs
        // Falls back to AppConst.defaultEPGDays both when the key is unset and when prefs are
        // null.
        val model = InputSectionSnapperViewModel(
            getString(R.string.epg_days), MAX_DAYS,
            sharedPrefs?.getInt(AppConst.LOGIN_PREF_EPG_DAYS, AppConst.defaultEPGDays) ?: AppConst.defaultEPGDays
        )
        model.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Only valuePercent changes are stored; any other property id is ignored.
                if (propertyId == BR.valuePercent) sharedPrefs?.edit()?.putInt(AppConst.LOGIN_PREF_EPG_DAYS, model.valuePercent)?.apply()
            }
        })
        days?.setInput(model)
        // Runs pending bindings now, so the views show the model before the first frame.
        days?.executePendingBindings()
        return binding?.root
    }

    fun requestFocusFirstItem() {
        fadeBackArrow(binding?.ivBack, true)
        days?.seekBar?.requestFocus()
    }

    fun hideBackNavigation() = fadeBackArrow(binding?.ivBack, false)

    companion object {
        private const val MAX_DAYS = 14
    }
}
