package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment

/** The TV guide of one live category (first cut: the members TVGuideActivity calls). */
class EpgFragment : Fragment() {
    var currentlySelectedEPGDaysFilterIndex = 0
    var currentlySelectedEPGTimeOfDayFilterIndex = 0
    var programGuideSelectedDate = ""
    var programGuideSelectedTimeOfDay = ""
    var programGuideGrid: View? = null

    fun checkSidebarIsOpen(): Boolean = false
    fun hideOptionsSidebar(requestFocus: Boolean) {}
    fun shouldResetFocusToTop(): Boolean = false
    fun resetFocusToTop() {}
    fun autoScrollToBestProgramme() {}
    fun checkLoaderisVisible(): Boolean = false
    fun isPlayerInFullScreen(): Boolean = false
    fun userChangedCategory(categoryId: String?, categoryName: String?) {}
    fun hideShadowBehindDialog() {}
    fun showShadowBehindDialog() {}
    fun onBackPress() {}
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false
    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = false
    fun showEPGDaysDialog() {}
    fun showEPGTimeOfDayDialog() {}

    companion object {
        fun newInstance(categoryId: String?, categoryName: String?): EpgFragment = EpgFragment().apply {
            arguments = Bundle().apply {
                putString("category_id", categoryId)
                putString("category_name", categoryName)
            }
        }
    }
}
