/*
 * Shows three sort settings (live, movies, series) as buttons whose subtitles reflect the stored
 * sort code, and lets the user change any one of them through a dialog. onCreateView reads each
 * stored code through Common and maps "1" to recently added, "2" to A - Z, "3" to Z - A and
 * anything else to the default text, then wires click and focus listeners. A click opens
 * CustomDialogSorting for the matching type. The dialog loads the same stored code and checks the
 * matching row. On submit it writes the chosen code back through Common, raises the matching
 * AppConst notify flag and updates the fragment's subtitle through the shared binding. Focus
 * listeners in both the fragment and the dialog recolor views by tag, switching between white and
 * the theme's unfocused text color.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentSortingBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

/**
 * Holds the view binding and a saved context, both shared with the inner dialog and listener
 * classes, which read them directly as inner classes.
 */
class SortingFragment : Fragment() {
    /**
     * Null until onCreateView inflates it; every access uses safe calls, so listeners and
     * animations silently do nothing while it is null.
     */
    private var binding: FragmentSortingBinding? = null
    /**
     * Context saved in onAttach, with getContext() as a fallback in onCreateView; it is passed to
     * Common to read and write sort codes and is checked for SettingsActivity to toggle the dialog
     * shadow.
     */
    private var contextt: Context? = null
    /**
     * Stored live sort code, read in onCreateView; the movies and series fields below follow the
     * same "1"/"2"/"3"/other mapping.
     */
    private var liveSort: String = ""
    private var moviesSort: String = ""
    private var seriesSort: String = ""

    /**
     * Each button passes a fixed type string, which CustomDialogSorting compares against "live",
     * "movies" and "series" to pick which setting to load and save.
     */
    private fun setOnClickListeners(){
        binding?.btnLive?.setOnClickListener {
            showSortingDialog("live")
        }

        binding?.btnMovies?.setOnClickListener {
            showSortingDialog("movies")
        }

        binding?.btnSeries?.setOnClickListener {
            showSortingDialog("series")
        }
    }

    /**
     * Each button gets its own listener instance, but the listener tells the buttons apart by view
     * tag, not by instance.
     */
    private fun setupFocusChangeListener(){
        binding?.btnLive?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.btnMovies?.onFocusChangeListener = OnFocusChangeAccountListener()
        binding?.btnSeries?.onFocusChangeListener = OnFocusChangeAccountListener()
    }


    /**
     * Animates ivBack's alpha from 1 to 0 over 300 ms; the animation starts at 1 whatever the
     * current alpha is.
     */
    fun hideBackNavigation(){
        val fadeOut = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 1f, 0f)
        fadeOut.duration = 300
        fadeOut.start()
    }
    /**
     * Saves the attaching context so later code, including the dialog, can reach Common and the
     * host activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            contextt = context ?: null
        }catch (e: Exception){
        }
    }

    /**
     * Inflates with attachToParent false because the fragment framework attaches the returned root
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSortingBinding.inflate(inflater, container, false)
        try {
            // Keeps the context saved in onAttach when present, otherwise takes the fragment's
            // current context, else null.
            contextt = if(contextt != null){
                contextt
            }else if(context != null){
                context
            }else{
                null
            }
        }catch (e: Exception){
        }

        // Example: a stored "2" gives the subtitle "A - Z"; an empty or unrecognised code falls
        // through to the default text.
        liveSort = Common.getLiveSubCatSort(contextt)!!
        if (liveSort == "1"){
            binding?.tvLiveSubtitle?.text = getString(R.string.recently_added)
        }else if(liveSort == "2"){
            binding?.tvLiveSubtitle?.text = "A - Z"
        }
        else if(liveSort == "3"){
            binding?.tvLiveSubtitle?.text = "Z - A"
        }else{
            binding?.tvLiveSubtitle?.text = getString(R.string.defaultt)
        }

        moviesSort = Common.getVODSubCatSort(contextt)!!
        if (moviesSort == "1"){
            binding?.tvMoviesSubtitle?.text = getString(R.string.recently_added)
        }else if(moviesSort == "2"){
            binding?.tvMoviesSubtitle?.text = "A - Z"
        }
        else if(moviesSort == "3"){
            binding?.tvMoviesSubtitle?.text = "Z - A"
        }else{
            binding?.tvMoviesSubtitle?.text = getString(R.string.defaultt)
        }

        seriesSort = Common.getSeriesSubCatSort(contextt)!!
        if (seriesSort == "1"){
            binding?.tvSeriesSubtitle?.text = getString(R.string.recently_added)
        }else if(seriesSort == "2"){
            binding?.tvSeriesSubtitle?.text = "A - Z"
        }
        else if(seriesSort == "3"){
            binding?.tvSeriesSubtitle?.text = "Z - A"
        }else{
            binding?.tvSeriesSubtitle?.text = getString(R.string.defaultt)
        }

        // Listeners are attached only after all three subtitles are set, then the root is returned
        // for display.
        setOnClickListeners()
        setupFocusChangeListener()
        return binding?.root
    }

    /**
     * Fades the back arrow in, then moves focus to the live button so focus navigation starts at
     * the first row.
     */
    fun requestFocusFirstItem(){
        showBackNavigation()
        try {
            binding?.btnLive?.requestFocus()
        }catch (e: Exception){
        }
    }

    /**
     * Mirror of hideBackNavigation: alpha goes from 0 to 1 over 300 ms, always starting at 0.
     */
    fun showBackNavigation(){
        val fadeIn = ObjectAnimator.ofFloat(binding?.ivBack, "alpha", 0f, 1f)
        fadeIn.duration = 300
        fadeIn.start()
    }
    /**
     * A focused button gets white text and the selected state; losing focus reverts the text to
     * the theme's unfocusedTextColor as resolved by Common and clears selected. The tags
     * "btn_live", "btn_movies" and "btn_series" must match the layout's tags, or no branch runs
     * and the view keeps its colors.
     */
    inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus){
                if (v?.tag == "btn_live"){
                    binding?.btnLive?.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                    binding?.btnLive?.isSelected = true
                }else if(v?.tag == "btn_movies"){
                    binding?.btnMovies?.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                    binding?.btnMovies?.isSelected = true
                }else if (v?.tag == "btn_series"){
                    binding?.btnSeries?.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                    binding?.btnSeries?.isSelected = true
                }
            }else{
                // Resolved with the fragment's current context on every focus loss, before the tag
                // is checked.
                val primaryFontColor = Common.getColorAccordingToTheme(context, R.attr.unfocusedTextColor)
                if (v?.tag == "btn_live"){
                    binding?.btnLive?.setTextColor(primaryFontColor)
                    binding?.btnLive?.isSelected = false
                }else if(v?.tag == "btn_movies"){
                    binding?.btnMovies?.setTextColor(primaryFontColor)
                    binding?.btnMovies?.isSelected = false
                }else if (v?.tag == "btn_series"){
                    binding?.btnSeries?.setTextColor(primaryFontColor)
                    binding?.btnSeries?.isSelected = false
                }
            }
        }
    }

    /**
     * The dialog is built on the hosting activity; requireActivity throws IllegalStateException if
     * the fragment is not attached.
     */
    fun showSortingDialog(type: String){
        val dialog = CustomDialogSorting(requireActivity(), type)
        dialog.setCancelable(true)
        dialog.show()
        // The shadow is shown after show(), and only when the saved context is a SettingsActivity;
        // other hosts get no shadow.
        try {
            if(contextt is SettingsActivity){
                (contextt as SettingsActivity).showDialogShadow()
            }
        }catch (e: Exception){
        }
        // Dialog.cancel ends in dismiss, so this listener runs for submit, cancel, back and
        // outside taps alike, and hides the shadow in each case.
        dialog.setOnDismissListener {
            try {
                if(contextt is SettingsActivity){
                    (contextt as SettingsActivity).hideDialogShadow()
                }
            }catch (e: Exception){
            }
        }
    }

    /**
     * Built fresh on every showSortingDialog call, so row clicks that were never submitted do not
     * carry over to the next opening.
     */
    inner class CustomDialogSorting(
        private val c: Activity,
        private val type: String,
    ) :
        Dialog(c) {
        /**
         * Views are looked up in onCreate and stay null until the dialog is first shown.
         */
        var btnSubmit: LinearLayout? = null
        var btnCancel: LinearLayout? = null
        var containerDefault: LinearLayout? = null
        var containerRecentlyAdded: LinearLayout? = null
        var containerAscending: LinearLayout? = null
        var containerDescending: LinearLayout? = null
        var rbDefault: RadioButton? = null
        var rbRecentlyAdded: RadioButton? = null
        var rbAscending: RadioButton? = null
        var rbDescending: RadioButton? = null
        var containerTitle: TextView? = null
        var tvDefault: TextView? = null
        var tvRecentlyAdded: TextView? = null
        var tvAscending: TextView? = null
        var tvDescending: TextView? = null
        /**
         * The code that submit stores: it starts from the stored value and is overwritten by each
         * row click with "0" to "3".
         */
        private var sorting = ""
        /**
         * Text copied into the fragment's subtitle for this type on submit.
         */
        private var finalSortingSubtitleTextToUpdate = ""

        /**
         * Each of the four helpers sets all four check states explicitly, so exactly one radio
         * button ends up checked.
         */
        private fun setSortingAsDefault(){
            finalSortingSubtitleTextToUpdate = getString(R.string.defaultt)
            rbDefault?.isChecked = true
            rbRecentlyAdded?.isChecked = false
            rbAscending?.isChecked = false
            rbDescending?.isChecked = false
        }

        private fun setSortingAsRecentlyAdded(){
            finalSortingSubtitleTextToUpdate = getString(R.string.recently_added)
            rbDefault?.isChecked = false
            rbRecentlyAdded?.isChecked = true
            rbAscending?.isChecked = false
            rbDescending?.isChecked = false
        }

        private fun setSortingAsAscendingOrder(){
            finalSortingSubtitleTextToUpdate = "A - Z"
            rbDefault?.isChecked = false
            rbRecentlyAdded?.isChecked = false
            rbAscending?.isChecked = true
            rbDescending?.isChecked = false
        }

        private fun setSortingAsDescendingOrder(){
            finalSortingSubtitleTextToUpdate = "Z - A"
            rbDefault?.isChecked = false
            rbRecentlyAdded?.isChecked = false
            rbAscending?.isChecked = false
            rbDescending?.isChecked = true
        }

        /**
         * Dialog.onCreate runs on the first show(), so these views and listeners exist only after
         * showSortingDialog calls show().
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.custom_layout_sorting)
            btnSubmit = findViewById(R.id.btn_submit)
            btnCancel = findViewById(R.id.btn_cancel)
            containerTitle = findViewById(R.id.container_top)
            containerDefault = findViewById(R.id.container_default)
            rbDefault = findViewById(R.id.rb_default)
            tvDefault = findViewById(R.id.tv_default)
            containerRecentlyAdded = findViewById(R.id.container_recently_added)
            rbRecentlyAdded = findViewById(R.id.rb_recently_added)
            tvRecentlyAdded = findViewById(R.id.tv_recently_added)
            containerAscending = findViewById(R.id.container_ascending)
            rbAscending = findViewById(R.id.rb_ascending)
            tvAscending = findViewById(R.id.tv_ascending)
            containerDescending = findViewById(R.id.container_descending)
            rbDescending = findViewById(R.id.rb_descending)
            tvDescending = findViewById(R.id.tv_descending)

            containerTitle?.text = getString(R.string.sort)

            // An unrecognised type leaves sorting empty, and the chain below then selects default.
            if (type == "live"){
                this.sorting = Common.getLiveSubCatSort(contextt)!!
            }
            else if(type == "movies"){
                this.sorting = Common.getVODSubCatSort(contextt)!!
            }
            else if(type == "series"){
                this.sorting = Common.getSeriesSubCatSort(contextt)!!
            }

            // Example: a stored "3" checks the descending row and sets the pending subtitle to "Z
            // - A".
            if (this.sorting == "1") {
                setSortingAsRecentlyAdded()
            }else if(this.sorting == "2"){
                setSortingAsAscendingOrder()
            }else if(this.sorting == "3"){
                setSortingAsDescendingOrder()
            }else{
                setSortingAsDefault()
            }

            // Each row gets its own listener, which tells rows apart by tag, like the fragment's
            // button listener.
            containerDefault?.onFocusChangeListener = OnFocusChangeAccountListener()
            containerRecentlyAdded?.onFocusChangeListener = OnFocusChangeAccountListener()
            containerAscending?.onFocusChangeListener = OnFocusChangeAccountListener()
            containerDescending?.onFocusChangeListener = OnFocusChangeAccountListener()


            // Default stores "0", which is read back as default like any code other than "1", "2"
            // or "3".
            containerDefault?.setOnClickListener {
                this.sorting = "0"
                setSortingAsDefault()
                this.finalSortingSubtitleTextToUpdate = getString(R.string.defaultt)
            }

            containerRecentlyAdded?.setOnClickListener {
                this.sorting = "1"
                setSortingAsRecentlyAdded()
                this.finalSortingSubtitleTextToUpdate = getString(R.string.recently_added)
            }

            containerAscending?.setOnClickListener {
                this.sorting = "2"
                setSortingAsAscendingOrder()
                this.finalSortingSubtitleTextToUpdate = "A - Z"
            }

            containerDescending?.setOnClickListener {
                this.sorting = "3"
                setSortingAsDescendingOrder()
                this.finalSortingSubtitleTextToUpdate = "Z - A"
            }

            // finalSortingSubtitleTextToUpdate is set with the checked row (at open and on each
            // click), so submitting without a click keeps the loaded sort's subtitle.
            btnSubmit?.setOnClickListener {
                try {
                    // Each branch persists the code through Common, raises the section's notify
                    // flag in AppConst, and writes the subtitle straight into the fragment's
                    // binding so the button shows the choice without reloading.
                    if (type == "live"){
                        Common.setLiveSubCatSort(this.sorting, contextt)
                        AppConst.shouldNotifyLiveSectionForSorting = true
                        binding?.tvLiveSubtitle?.text = this.finalSortingSubtitleTextToUpdate
                    }
                    else if(type == "movies"){
                        Common.setVODSubCatSort(this.sorting, contextt)
                        binding?.tvMoviesSubtitle?.text = this.finalSortingSubtitleTextToUpdate
                        AppConst.shouldNotifyMoviesSectionForSorting = true
                    }
                    else if(type == "series"){
                        Common.setSeriesSubCatSort(this.sorting, contextt)
                        AppConst.shouldNotifySeriesSectionForSorting = true
                        binding?.tvSeriesSubtitle?.text = this.finalSortingSubtitleTextToUpdate
                    }
                    // Dismissing after saving triggers the dismiss listener set in
                    // showSortingDialog, which hides the shadow.
                    this@CustomDialogSorting.dismiss()
                }catch (e: Exception){
                }
            }


            // Cancel dismisses without writing anything, so the stored code and the fragment's
            // subtitle stay as they were.
            btnCancel?.setOnClickListener {
                try {
                    this@CustomDialogSorting.dismiss()
                }catch (e: Exception){
                }
            }
        }

        /**
         * A focused row's radio tint and label turn white; losing focus reverts both to the theme
         * color. Any exception from the color lookups is caught, leaving the colors as they were.
         */
        inner class OnFocusChangeAccountListener : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                try {
                    if (hasFocus) {
                        if (v?.tag == "container_default") {
                            rbDefault?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    R.color.white,
                                    null
                                )
                            )
                            tvDefault?.setTextColor(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    R.color.white,
                                    null
                                )
                            )
                        } else if (v?.tag == "container_recently_added") {
                            rbRecentlyAdded?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    R.color.white,
                                    null
                                )
                            )
                            tvRecentlyAdded?.setTextColor(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    R.color.white,
                                    null
                                )
                            )
                        }  else if (v?.tag == "container_ascending") {
                            rbAscending?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    R.color.white,
                                    null
                                )
                            )
                            tvAscending?.setTextColor(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    R.color.white,
                                    null
                                )
                            )
                        }  else if (v?.tag == "container_descending") {
                            rbDescending?.buttonTintList = ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    R.color.white,
                                    null
                                )
                            )
                            tvDescending?.setTextColor(
                                ResourcesCompat.getColor(
                                    contextt!!.resources,
                                    R.color.white,
                                    null
                                )
                            )
                        }
                    } else {
                        // Resolved from the saved fragment context, not from the dialog's own
                        // context.
                        val themeColor = Common.getColorAccordingToTheme(
                            contextt,
                            R.attr.unfocusedTextColor
                        )
                        if (v?.tag == "container_default") {
                            rbDefault?.buttonTintList = ColorStateList.valueOf(themeColor)
                            tvDefault?.setTextColor(themeColor)
                        } else if (v?.tag == "container_recently_added") {
                            rbRecentlyAdded?.buttonTintList = ColorStateList.valueOf(themeColor)
                            tvRecentlyAdded?.setTextColor(themeColor)
                        }  else if (v?.tag == "container_ascending") {
                            rbAscending?.buttonTintList = ColorStateList.valueOf(themeColor)
                            tvAscending?.setTextColor(themeColor)
                        } else if (v?.tag == "container_descending") {
                            rbDescending?.buttonTintList = ColorStateList.valueOf(themeColor)
                            tvDescending?.setTextColor(themeColor)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }

    }



}
