/*
 * Shows one live category's programme grid for a chosen day, with day and time-of-day filters, an
 * options sidebar, a channel's full guide and a favourite toggle. A load starts in
 * loadAndSetupEPGInAdapter. It waits for the previous load job and, on a full load, resets the
 * shared paging state. It then hands control to LoadAndSetupEpgInAdapter, which draws on
 * loadChannelsFromDB, the two loadEPGFromDB methods and setupResults. The day's guide is queried
 * once into dayEPG and reused by later chunks, while channelOffset and isMoreEPGDataAvailable let
 * onRowFocused page in more channels. Favourite changes go to the local database or to a Firebase
 * node whose listener refills the shared favourites list.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import coil.load
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.TVGuideActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.TVGuideCategoriesActivity
import com.nortaza.rafalemaxtvtvboxapp.adapter.TextListAdapter
import com.nortaza.rafalemaxtvtvboxapp.databinding.CustomDialogLayoutEpgDaysBinding
import com.nortaza.rafalemaxtvtvboxapp.entity.EpgChannel
import com.nortaza.rafalemaxtvtvboxapp.entity.ProgramGuideChannel
import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel
import com.nortaza.rafalemaxtvtvboxapp.pojo.XMLTVProgrammePojo
import com.nortaza.rafalemaxtvtvboxapp.tvGuideFiles.ProgramGuideFragment
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * The TV guide of one live category ("0" all channels, "-1" favourites): a day's programme grid
 * with day and time-of-day filters, the options sidebar, a channel's full EPG and its favourite.
 */
class EpgFragment : ProgramGuideFragment() {
    /**
     * Read from the arguments in onViewCreated and replaced by userChangedCategory; "-1" sends
     * channel loading through the favourites path and makes a local favourite toggle reload the
     * grid.
     */
    private var categoryId: String? = null
    private var categoryName: String? = null
    /**
     * Set in onViewCreated, so any method that reads it before the view exists throws, as for any
     * unset lateinit property.
     */
    private lateinit var appContext: Context

    /** The category's channels, loaded once per category. */
    var liveListDetailAvailable = ArrayList<EpgChannel>()
    /** The EPG-timeline setting: all channels (AppConst.Default_EPG_TIMELINE_OPTION) or only those with EPG. */
    var loadChannelsWithCondition: String? = null
    /**
     * Set back to true by each full load; set to false once the last channel has been read, or at
     * once by the all-channels load, which stops onRowFocused from asking for more.
     */
    var isMoreEPGDataAvailable = true
    var tempMap: MutableMap<EpgChannel, ArrayList<XMLTVProgrammePojo>> = LinkedHashMap()
    /**
     * Channel to that day's programmes, kept in channel order by the LinkedHashMap; setupResults
     * turns its entries into grid rows, so appended chunks leave earlier rows at the same
     * positions.
     */
    var map: MutableMap<EpgChannel, ArrayList<XMLTVProgrammePojo>> = LinkedHashMap()
    /**
     * The selected day's guide keyed by EPG channel id, filled by the first epgOfDay call and set
     * back to null by each full load, so every chunk of one load reuses a single database query.
     */
    private var dayEPG: HashMap<String, ArrayList<XMLTVProgrammePojo>>? = null
    /**
     * Index in liveListDetailAvailable of the first channel that loadEPGFromDBWithCondition has
     * not yet read; 0 after a full load.
     */
    private var channelOffset = 0
    private var selectedDate: LocalDate = LocalDate.now()
    /**
     * The running load; a new load cancels it and waits for it to end, and onRowFocused starts no
     * chunk while it is active.
     */
    private var loadJob: Job? = null

    /**
     * Index into the day filter counted from yesterday, so index 3 is two days ahead.
     */
    var currentlySelectedEPGDaysFilterIndex = TODAY_INDEX
    /**
     * Index into TIME_OF_DAY_HOURS and TIME_OF_DAY_NAMES; 0 is the current time.
     */
    var currentlySelectedEPGTimeOfDayFilterIndex = 0
    /**
     * Both labels are rebuilt by updateLabels before it checks for a view, so they are current
     * even while no view exists.
     */
    var programGuideSelectedDate = ""
    var programGuideSelectedTimeOfDay = ""

    private var progressLoader: Dialog? = null
    /**
     * Made once on the first start in cloud mode and kept; onStart attaches it and onStop detaches
     * it.
     */
    private var liveFavoriteValueEventListener: ValueEventListener? = null

    /**
     * The category picker's answer. On RESULT_OK with data, the chosen id and name go to the
     * hosting TVGuideActivity. A cancelled pick, missing data or another host leaves the guide as
     * it is.
     */
    private val categoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            (activity as? TVGuideActivity)?.handleCategoryClick(
                data.getStringExtra(TVGuideActivity.SELECTED_CATEGORY_ID),
                data.getStringExtra(TVGuideActivity.SELECTED_CATEGORY_NAME)
            )
        }
    }

    companion object {
        private const val ARG_CATEGORY_ID = "category_id"
        private const val ARG_CATEGORY_NAME = "category_name"
        /** The day filter runs from yesterday (index 0) to five days ahead. */
        private const val TODAY_INDEX = 1
        /**
         * Entries in the day filter: indices 0 to 6, yesterday through five days ahead.
         */
        private const val DAYS = 7
        /** Hours of the time-of-day filter; -1 = the current time. */
        private val TIME_OF_DAY_HOURS = intArrayOf(-1, 6, 12, 18, 21)
        /**
         * One name per entry of TIME_OF_DAY_HOURS, by position; the two arrays must keep the same
         * length and order.
         */
        private val TIME_OF_DAY_NAMES = intArrayOf(R.string.now, R.string.morning, R.string.afternoon, R.string.evening, R.string.night)

        /**
         * The category travels in the arguments bundle, which the system restores when it
         * recreates the fragment; onViewCreated reads it back.
         */
        fun newInstance(categoryId: String?, categoryName: String?): EpgFragment = EpgFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CATEGORY_ID, categoryId)
                putString(ARG_CATEGORY_NAME, categoryName)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appContext = requireContext().applicationContext
        categoryId = arguments?.getString(ARG_CATEGORY_ID)
        categoryName = arguments?.getString(ARG_CATEGORY_NAME)
        // A missing setting counts as AppConst.Default_EPG_TIMELINE_OPTION; it is read again on
        // each view creation.
        loadChannelsWithCondition = appContext.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)
            .getString(AppConst.LOGIN_PREF_EPG_TIMELINE_OPTION, AppConst.Default_EPG_TIMELINE_OPTION)
        view.findViewById<TextView>(R.id.programguide_category).setOnClickListener {
            // The picker is given the current category id; its result arrives in categoryLauncher.
            categoryLauncher.launch(
                Intent(requireContext(), TVGuideCategoriesActivity::class.java).putExtra(TVGuideActivity.SELECTED_CATEGORY_ID, categoryId)
            )
        }
        view.findViewById<View>(R.id.programguide_day_filter).setOnClickListener { showEPGDaysDialog() }
        view.findViewById<View>(R.id.programguide_time_of_day_filter).setOnClickListener { showEPGTimeOfDayDialog() }
        view.findViewById<View>(R.id.programguide_options).setOnClickListener { showOptionsSidebar() }
        // Labels come first, then a full load, which also resets the maps, the cached day and the
        // paging state.
        updateLabels()
        loadAndSetupEPGInAdapter(true)
    }

    override fun onStart() {
        super.onStart()
        // Outside cloud mode no listener is made, and onStop finds none to remove.
        if (isCloudStorage()) {
            if (liveFavoriteValueEventListener == null) initializeLiveFirebaseFavoriteListener()
            // When favouritesReference yields null, nothing is attached.
            favouritesReference()?.addValueEventListener(liveFavoriteValueEventListener!!)
        }
    }

    override fun onStop() {
        super.onStop()
        liveFavoriteValueEventListener?.let { favouritesReference()?.removeEventListener(it) }
    }

    // ---- loading (LoadAndSetupEpgInAdapter runs the steps) ----

    private fun loadAndSetupEPGInAdapter(shouldShowLoadingIndicator: Boolean) {
        // Kept before launching so the new coroutine can cancel the previous load and wait for it
        // to finish before it changes map, dayEPG or channelOffset.
        val previous = loadJob
        // Runs in the view's lifecycle scope, so a load still running is cancelled when the view
        // is destroyed.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            previous?.cancelAndJoin()
            if (shouldShowLoadingIndicator) {
                // setupResults turns this back on when the rows are shown.
                shouldListenToFocusChangeEvent = false
                map.clear()
                tempMap.clear()
                // Dropping the cached guide makes the next epgOfDay call query the newly selected
                // date.
                dayEPG = null
                channelOffset = 0
                isMoreEPGDataAvailable = true
            }
            // A chunk load (false) keeps map, dayEPG and channelOffset and carries on from where
            // the last chunk stopped.
            LoadAndSetupEpgInAdapter(shouldShowLoadingIndicator, this@EpgFragment, selectedDate).invoke(this)
        }
    }

    /**
     * Favourites ("-1") come from the shared cloud list or from the local favourites looked up one
     * at a time. A favourite whose stream is no longer found is dropped. Any other id reads the
     * category's streams. Without a database handler it returns and leaves the list unchanged.
     */
    fun loadChannelsFromDB() {
        val db = Common.liveStreamDBHandler ?: return
        val streams = if (categoryId == "-1") {
            if (isCloudStorage()) ArrayList(AppConst.liveFavouritesList)
            else db.getAllFavourites("live", Common.getUserID(appContext)).map { db.getSingleLiveMovieInfoFromDB(it.streamID, "live") }
                .filter { it.streamId != null }
        } else db.getAllLiveStreasWithCategoryId(categoryId, "live", false)
        // Each stream is wrapped as an EpgChannel, the row type the grid is given.
        liveListDetailAvailable = ArrayList(streams.map { EpgChannel(it) })
    }

    /**
     * Every channel gets a row, with an empty list when it has nothing that day. The whole
     * category loads in one go, so no chunk ever follows.
     */
    fun loadEPGFromDBAllChannels(localDate: LocalDate) {
        val epg = epgOfDay(localDate)
        map.clear()
        // A channel with no EPG id looks up a null key, which a HashMap answers with null, so it
        // gets an empty row.
        for (channel in liveListDetailAvailable) map[channel] = epg[channel.stream.epgChannelId] ?: ArrayList()
        isMoreEPGDataAvailable = false
    }

    /** The next Common.chunkSize channels of the category, those of them that have EPG on the selected day. */
    fun loadEPGFromDBWithCondition(): Map<EpgChannel, ArrayList<XMLTVProgrammePojo>> {
        // Channels with no programmes that day are skipped, so a chunk can come back empty while
        // channels remain. If chunkSize were 50 with 120 channels, three calls read 0–50, 50–100
        // and 100–120, and only the third sets isMoreEPGDataAvailable to false.
        val epg = epgOfDay(selectedDate)
        val chunk = LinkedHashMap<EpgChannel, ArrayList<XMLTVProgrammePojo>>()
        // Clamped to the list size, so subList never runs past the end; once channelOffset reaches
        // the size, the slice is empty.
        val end = minOf(channelOffset + Common.chunkSize, liveListDetailAvailable.size)
        for (channel in liveListDetailAvailable.subList(channelOffset, end)) {
            epg[channel.stream.epgChannelId]?.let { chunk[channel] = it }
        }
        channelOffset = end
        isMoreEPGDataAvailable = end < liveListDetailAvailable.size
        return chunk
    }

    /**
     * Returns the cached day whatever date is passed; otherwise it queries from local midnight to
     * the next local midnight in epoch seconds and caches the result. A day with a clock change
     * therefore spans 23 or 25 hours.
     */
    private fun epgOfDay(date: LocalDate): HashMap<String, ArrayList<XMLTVProgrammePojo>> = dayEPG
        ?: Common.liveStreamDBHandler!!.getEPGByDay(
            date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(),
            date.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
        ).also { dayEPG = it }

    /** Shows the loaded rows: a new grid after a full load, else the rows loaded since. */
    fun setupResults(localDate: LocalDate, shouldShowLoadingIndicator: Boolean) {
        // Nothing is shown without a view.
        if (view == null) return
        val rows = map.entries.map { Pair<ProgramGuideChannel, List<XMLTVProgrammePojo>>(it.key, it.value) }
        // A full load replaces the grid and scrolls to the chosen time of day. A chunk load
        // appends only the entries past rowCount: with 50 rows and 80 entries, entries 50 to 79
        // are added. A chunk that brought no channels changes nothing.
        if (shouldShowLoadingIndicator) {
            setData(localDate, rows)
            scrollToSelectedTime()
        } else if (rows.size > rowCount) {
            addRows(rows.drop(rowCount))
        }
        shouldListenToFocusChangeEvent = true
    }

    /**
     * Fires when focus is on one of the last two rows: with 50 rows, focusing row 48 or 49 starts
     * the next chunk, as long as channels remain and no load is running.
     */
    override fun onRowFocused(row: Int) {
        // channels with EPG only: the next chunk loads as focus nears the last row
        if (isMoreEPGDataAvailable && row >= rowCount - 2 && loadJob?.isActive != true) loadAndSetupEPGInAdapter(false)
    }

    /**
     * Labels update first, then the channel list is emptied and a full load runs.
     */
    fun userChangedCategory(categoryId: String?, categoryName: String?) {
        this.categoryId = categoryId
        this.categoryName = categoryName
        updateLabels()
        reloadCategory()
    }

    /**
     * Used both for a new category and, in the favourites category, after the favourites change.
     */
    private fun reloadCategory() {
        liveListDetailAvailable = ArrayList()
        loadAndSetupEPGInAdapter(true)
    }

    // ---- day and time of day ----

    private fun dayLabel(index: Int): String = when (index - TODAY_INDEX) {
        -1 -> getString(R.string.yesterday)
        // Counted from TODAY_INDEX: index 0 is yesterday, 1 today and 2 tomorrow. Indices 3 to 6
        // show the short weekday and date of today plus 2 to 5 days.
        0 -> getString(R.string.today)
        1 -> getString(R.string.tomorrow)
        else -> LocalDate.now().plusDays((index - TODAY_INDEX).toLong())
            .format(DateTimeFormatter.ofPattern("EEE, dd MMM", Locale.getDefault()))
    }

    /**
     * Entry 0 is the name alone; the others append their hour, so index 2 gives the afternoon name
     * followed by " (12:00)". Locale.US keeps the digits Western whatever the device locale.
     */
    private fun timeOfDayLabel(index: Int): String = getString(TIME_OF_DAY_NAMES[index]) +
            if (TIME_OF_DAY_HOURS[index] < 0) "" else String.format(Locale.US, " (%02d:00)", TIME_OF_DAY_HOURS[index])

    private fun updateLabels() {
        programGuideSelectedDate = dayLabel(currentlySelectedEPGDaysFilterIndex)
        programGuideSelectedTimeOfDay = timeOfDayLabel(currentlySelectedEPGTimeOfDayFilterIndex)
        val view = view ?: return
        view.findViewById<TextView>(R.id.programguide_category).text = categoryName
        view.findViewById<TextView>(R.id.programguide_day_filter).text = programGuideSelectedDate
        view.findViewById<TextView>(R.id.programguide_time_of_day_filter).text = programGuideSelectedTimeOfDay
    }

    /**
     * The date is recomputed from today on each call, so the index stays relative to the current
     * day.
     */
    private fun selectDay() {
        selectedDate = LocalDate.now().plusDays((currentlySelectedEPGDaysFilterIndex - TODAY_INDEX).toLong())
        updateLabels()
        loadAndSetupEPGInAdapter(true)
    }

    /**
     * Adds the chosen hour to the grid's dayStart in milliseconds: hour 18 gives dayStart plus
     * 64,800,000. "Now" uses the current second of the day instead. focusedRow is passed along
     * with the time.
     */
    private fun scrollToSelectedTime() {
        val hour = TIME_OF_DAY_HOURS[currentlySelectedEPGTimeOfDayFilterIndex]
        val secondOfDay = if (hour < 0) LocalTime.now().toSecondOfDay() else hour * 3600
        scrollToTime(dayStart + secondOfDay * 1000L, focusedRow)
    }

    /** Jump to live: today, now. */
    fun autoScrollToBestProgramme() {
        // The date can differ from today even at TODAY_INDEX when midnight has passed since the
        // last selection; then a full load of today runs and setupResults scrolls. Otherwise the
        // grid only scrolls.
        currentlySelectedEPGTimeOfDayFilterIndex = 0
        if (currentlySelectedEPGDaysFilterIndex != TODAY_INDEX || selectedDate != LocalDate.now()) {
            currentlySelectedEPGDaysFilterIndex = TODAY_INDEX
            selectDay()
        } else {
            updateLabels()
            scrollToSelectedTime()
        }
    }

    /**
     * Saving runs a full load even when the same day is picked again, then rebuilds an open
     * sidebar with focus on its day row.
     */
    fun showEPGDaysDialog() {
        showFilterDialog(R.string.select_day, (0 until DAYS).map { dayLabel(it) }, currentlySelectedEPGDaysFilterIndex) {
            currentlySelectedEPGDaysFilterIndex = it
            selectDay()
            refreshOptionsSidebar(R.id.cl_day_filter)
        }
    }

    /**
     * A new time of day needs no reload: the loaded day is only scrolled.
     */
    fun showEPGTimeOfDayDialog() {
        showFilterDialog(R.string.select_time_of_day, TIME_OF_DAY_HOURS.indices.map { timeOfDayLabel(it) },
            currentlySelectedEPGTimeOfDayFilterIndex) {
            currentlySelectedEPGTimeOfDayFilterIndex = it
            updateLabels()
            scrollToSelectedTime()
            refreshOptionsSidebar(R.id.cl_time_of_day)
        }
    }

    /** A list to pick one entry from; Save applies it. */
    private fun showFilterDialog(title: Int, labels: List<String>, selected: Int, onSave: (Int) -> Unit) {
        // Clicks only move the mark. Save dismisses the dialog and passes the marked index to
        // onSave. Cancel, or any other close, drops the choice.
        val binding = CustomDialogLayoutEpgDaysBinding.inflate(layoutInflater)
        val dialog = newDialog(binding.root)
        binding.containerTop.setText(title)
        val adapter = TextListAdapter(labels, selected)
        adapter.onClick = { adapter.marked = it; adapter.notifyDataSetChanged() }
        binding.rvDevices.adapter = adapter
        // Focus starts on the current choice.
        binding.rvDevices.setSelectedPosition(selected)
        binding.btnSave.setOnClickListener {
            dialog.dismiss()
            onSave(adapter.marked)
        }
        binding.btnCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Used for the filter, full-guide and favourite dialogs. The shadow shows as the dialog is
     * built, and the dismiss listener hides it however the dialog closes.
     */
    private fun newDialog(content: View): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(content)
        dialog.setOnDismissListener { hideShadowBehindDialog() }
        showShadowBehindDialog()
        return dialog
    }

    // ---- options sidebar ----

    private fun showOptionsSidebar() {
        // The grid content is blocked from taking focus while the sidebar is open;
        // hideOptionsSidebar unblocks it.
        val view = view ?: return
        view.findViewById<View>(R.id.programguide_options_sidebar).visibility = View.VISIBLE
        Common.blockFocus(view.findViewById(R.id.programguide_content))
        // replace puts in a new options fragment each time, which is how refreshOptionsSidebar
        // rebuilds it. commitNow adds its views at once, so callers can focus them straight away.
        childFragmentManager.beginTransaction().replace(R.id.programguide_options_sidebar, TVGuideOptionsFragment()).commitNow()
    }

    /** The sidebar copies the choices when it is made: made again, it shows the new ones. */
    private fun refreshOptionsSidebar(focusId: Int) {
        if (!checkSidebarIsOpen()) return
        showOptionsSidebar()
        // Works only because showOptionsSidebar's commitNow has already added the new sidebar's
        // views.
        view?.findViewById<View>(focusId)?.requestFocus()
    }

    fun checkSidebarIsOpen(): Boolean = view?.findViewById<View>(R.id.programguide_options_sidebar)?.visibility == View.VISIBLE

    /**
     * Removes the sidebar fragment, hides its container and unblocks the content. When focus is
     * asked for, the grid takes it, or else the options button when the grid cannot.
     */
    fun hideOptionsSidebar(requestFocus: Boolean) {
        val view = view ?: return
        if (!checkSidebarIsOpen()) return
        childFragmentManager.findFragmentById(R.id.programguide_options_sidebar)?.let {
            childFragmentManager.beginTransaction().remove(it).commitNow()
        }
        view.findViewById<View>(R.id.programguide_options_sidebar).visibility = View.GONE
        Common.unBlockFocus(view.findViewById(R.id.programguide_content))
        if (requestFocus && programGuideGrid?.requestFocus() != true) view.findViewById<View>(R.id.programguide_options).requestFocus()
    }

    // ---- focus, shadow, loader ----

    fun shouldResetFocusToTop(): Boolean = focusedRow > 0 && programGuideGrid?.hasFocus() == true

    /**
     * Scrolls to the top and focuses row 0 at the time timeAt gives for one pixel past the
     * timeline's current scroll position.
     */
    fun resetFocusToTop() {
        scrollView?.scrollTo(0, 0)
        focusCellAt(0, timeAt((timelineScroll?.scrollX ?: 0) + 1))
    }

    fun showShadowBehindDialog() {
        view?.findViewById<View>(R.id.programguide_shadow)?.visibility = View.VISIBLE
    }

    fun hideShadowBehindDialog() {
        view?.findViewById<View>(R.id.programguide_shadow)?.visibility = View.GONE
    }

    private fun showProgressLoader() {
        // It cannot be cancelled by the user, and its keys go to ProgressLoaderKeyListener;
        // toggleFavourite dismisses it when its work ends.
        progressLoader = Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.custom_progress_loader)
            setCancelable(false)
            setOnKeyListener(ProgressLoaderKeyListener())
            show()
        }
    }

    /**
     * True while this loader shows or while the base guide reports that it is loading.
     */
    fun checkLoaderisVisible(): Boolean = progressLoader?.isShowing == true || isLoading()

    /** The guide has no preview player here, so it is never full screen and takes no keys for one. */
    fun isPlayerInFullScreen(): Boolean = false

    fun onBackPress() {}

    /**
     * Here and in onKeyUp, false means the key is not consumed.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = false

    // ---- channels and programmes ----

    override fun onChannelClicked(channel: ProgramGuideChannel) = showAddToFavPopup(channel as EpgChannel)

    /**
     * The clicked programme is not used: the channel's full guide opens.
     */
    override fun onProgrammeClicked(channel: ProgramGuideChannel, programme: XMLTVProgrammePojo?) = showFullEPGDialog(channel as EpgChannel)

    private fun showFullEPGDialog(channel: EpgChannel) {
        // LoadFullEpg reports through these two references. Only the string "true" together with
        // an ArrayList of programmes yields rows; anything else shows the empty notice.
        val isEPGAvailable = AtomicReference<String?>("false")
        val epgList = AtomicReference<Any?>()
        viewLifecycleOwner.lifecycleScope.launch {
            // LoadFullEpg is the block run on the IO dispatcher; the dialog is built back on the
            // main thread.
            withContext(Dispatchers.IO, LoadFullEpg(channel.stream.epgChannelId, isEPGAvailable, epgList))
            @Suppress("UNCHECKED_CAST")
            val programmes = (if (isEPGAvailable.get() == "true") epgList.get() as? ArrayList<XMLTVProgrammePojo> else null).orEmpty()
            val content = layoutInflater.inflate(R.layout.custom_layout_full_epg, null)
            content.findViewById<TextView>(R.id.tv_full_epg_title).text = channel.name
            content.findViewById<View>(R.id.tv_full_epg_empty).visibility = if (programmes.isEmpty()) View.VISIBLE else View.GONE
            val day = SimpleDateFormat("EEE dd MMM", Locale.getDefault())
            val labels = programmes.map {
                // Timestamps are seconds held as strings; a missing or unparsable one reads as 0,
                // which is the epoch start.
                val start = (it.startTimeStamp?.toLongOrNull() ?: 0) * 1000
                day.format(Date(start)) + "  " + formatTime(start) + " - " +
                        formatTime((it.endTimeStamp?.toLongOrNull() ?: 0) * 1000) + "   " + it.title
            }
            val now = System.currentTimeMillis() / 1000
            val list = content.findViewById<DpadRecyclerView>(R.id.rv_full_epg)
            list.adapter = TextListAdapter(labels)
            // The first programme that has not yet ended is selected: with programmes ending at
            // 10:00, 11:00 and 12:00 and the time at 10:30, row 1. If all have ended, row 0.
            list.setSelectedPosition(maxOf(0, programmes.indexOfFirst { (it.endTimeStamp?.toLongOrNull() ?: 0) > now }))
            newDialog(content).show()
        }
    }

    /**
     * The dialog shows at once; the button gets its text and click handler only after the
     * background check returns, so pressing it earlier does nothing.
     */
    private fun showAddToFavPopup(channel: EpgChannel) {
        val content = layoutInflater.inflate(R.layout.custom_layout_add_to_fav_popup, null)
        val dialog = newDialog(content)
        val nameSecondary = content.findViewById<TextView>(R.id.tv_channel_name_secondary)
        nameSecondary.text = channel.name
        content.findViewById<TextView>(R.id.tv_channel_name).text = channel.name
        content.findViewById<ImageView>(R.id.iv_channel_logo).load(channel.imageUrl) {
            listener(ChannelLogoListener(nameSecondary))
        }
        val button = content.findViewById<TextView>(R.id.btn_favourite)
        dialog.show()
        viewLifecycleOwner.lifecycleScope.launch {
            // Read once; the click acts on this value even if the favourite changes meanwhile.
            val favourite = withContext(Dispatchers.IO) { isFavourite(channel) }
            button.setText(if (favourite) R.string.remove_from_favourites else R.string.add_to_favourites)
            button.setOnClickListener {
                dialog.dismiss()
                toggleFavourite(channel, favourite)
            }
            button.requestFocus()
        }
    }

    /**
     * In cloud mode the channel is matched by stream id in the shared list. Locally, a non-empty
     * database lookup means it is a favourite, and a missing handler means it is not.
     */
    private fun isFavourite(channel: EpgChannel): Boolean =
        if (isCloudStorage()) AppConst.liveFavouritesList.any { it.streamId == channel.id }
        else Common.liveStreamDBHandler?.checkFavourite(channel.id, channel.stream.categoryId, "live", Common.getUserID(appContext))
            ?.isNotEmpty() == true

    /**
     * In cloud mode the write is started without waiting, so the loader closes almost at once. The
     * local path waits for the database work to finish before it closes the loader.
     */
    private fun toggleFavourite(channel: EpgChannel, isFavourite: Boolean) {
        showProgressLoader()
        viewLifecycleOwner.lifecycleScope.launch {
            if (isCloudStorage()) {
                // the favourites listener reloads the list (and the Favourites guide)
                val reference = favouritesReference()?.child(channel.id)
                // The value stored is the time added in milliseconds, which the favourites
                // listener sorts on.
                if (isFavourite) reference?.removeValue() else reference?.setValue(System.currentTimeMillis())
            } else {
                withContext(Dispatchers.IO) {
                    val userId = Common.getUserID(appContext)
                    if (isFavourite) {
                        Common.liveStreamDBHandler?.deleteFavourite(channel.id, "live", userId)
                    } else {
                        val model = FavouriteDBModel()
                        model.streamID = channel.id
                        model.categoryID = channel.stream.categoryId
                        model.name = channel.stream.name
                        model.num = channel.stream.num
                        model.userID = userId
                        Common.liveStreamDBHandler?.addToFavourite(model, "live")
                    }
                }
                // Only the favourites category changes content when a favourite is added or
                // removed.
                if (categoryId == "-1") reloadCategory()
            }
            progressLoader?.dismiss()
        }
    }

    // ---- favourites in cloud storage ----

    private fun isCloudStorage() = Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE

    /**
     * The same node on every call: the root from Common, then the favourites and live children.
     * Any exception while building it gives null, and callers then skip the cloud step.
     */
    private fun favouritesReference(): DatabaseReference? = try {
        FirebaseDatabase.getInstance().reference
            .child(Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption))
            .child(AppConst.PARENT_PATH_FAV).child(AppConst.CHILD_PATH_LIVE)
    } catch (e: Exception) {
        null
    }

    /** Stream id → time added: the favourites oldest first into AppConst.liveFavouritesList. */
    private fun initializeLiveFirebaseFavoriteListener() {
        // The listener keeps only entries whose value is a number, orders them with
        // EpgLiveFavouriteComparator and drops null keys. EpgLoadCloudLiveFavourites then loads
        // the streams, and the favourites guide reloads.
        liveFavoriteValueEventListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val list = ArrayList(snapshot.children.map { Pair(it.key, it.value) }.filter { it.second is Number }
                    .sortedWith(EpgLiveFavouriteComparator())
                    .mapNotNull { it.first })
                // This is the fragment's lifecycle scope, not the view's, so the coroutine can
                // outlive the view; the view check guards the reload.
                lifecycleScope.launch {
                    EpgLoadCloudLiveFavourites(list).invoke(this)
                    if (categoryId == "-1" && view != null) reloadCategory()
                }
            }

            // On cancellation the favourites list stays as it was.
            override fun onCancelled(error: DatabaseError) {}
        }
    }
}
