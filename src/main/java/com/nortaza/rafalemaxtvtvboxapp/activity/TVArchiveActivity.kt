/*
 * Shows one channel's catch-up archive as a pager with one tab per day, built from programme
 * listings that a TvArchivePresenter returns through the LiveStreamsEpgInterface methods this
 * activity implements. onCreate reads the saved login and the channel details from the intent,
 * then initialize asks the presenter for the archive. liveStreamsEpg keeps only listings with
 * hasArchive equal to 1, works out the past days up to today and hands both lists to
 * TVArchiveViewPagerAdapter. The selected page and the focused tab, kept in fields, let the D-pad
 * and back handling find the current page's fragment and move focus inside it. With no archive or
 * on an error, the pager and tabs are hidden and a no-record view is shown.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.adapter.TVArchiveViewPagerAdapter
import com.nortaza.rafalemaxtvtvboxapp.callback.LiveStreamsEpgCallback
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityTvarchiveBinding
import com.nortaza.rafalemaxtvtvboxapp.interfaces.LiveStreamsEpgInterface
import com.nortaza.rafalemaxtvtvboxapp.pojo.EpgListingPojo
import com.nortaza.rafalemaxtvtvboxapp.pojo.XMLTVProgrammePojo
import com.nortaza.rafalemaxtvtvboxapp.presenter.TvArchivePresenter
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Acts as both the screen and the receiver of the presenter's results: liveStreamsEpg gets the
 * data, onFailed reports an error and onFinish hides the loading view.
 */
class TVArchiveActivity : BaseActivity(), LiveStreamsEpgInterface {

    private var tvArchivePresenter : TvArchivePresenter? = null
    private var binding : ActivityTvarchiveBinding? = null

    /**
     * Credentials are read once in onCreate and default to an empty string when nothing is saved.
     */
    private var loginSharedPreferences: SharedPreferences? = null
    private var username: String? = null
    private var password: String? = null
    /**
     * The opened* fields come from intent extras and stay null for any extra that is missing; they
     * are passed to the presenter unchanged.
     */
    private var openedStreamID: String? = null
    private var openedEpgChannelID: String? = null
    private var openedChannelNum: String? = null
    private var openedChannelName: String? = null
    private var openedStreamIcon: String? = null
    private var openedArchiveDuration: String? = null
    private var blockLeftDpadEvent: Boolean = false
    private var blockRightDpadEvent: Boolean = false
    /**
     * Index of the last tab that gained focus, set by OnFocusChangeListenerTabs; the left and
     * right D-pad checks compare it with the first and last tab.
     */
    var currentlyFocusedTabIndex = 0
    /**
     * Updated by the tab selected listener whenever a tab becomes selected.
     */
    var currentlySelectedTabIndex = 0
    /**
     * Page shown by the pager, updated by the page change callback; used to look up the fragment
     * for the down key and for back.
     */
    var currentlySelectedPage = 0
    /**
     * Within this activity it is only reset to 0 when a tab gains focus; onBackKeyPressed compares
     * it with 7 to choose between refocusing the list and closing.
     */
    var currentlyFocusedCatchupProgramItemIndex = 0
    /**
     * Time of the last accepted up or down key press; left and right presses do not update it.
     */
    private var DPADLastPressTime: Long = 0
    /**
     * Minimum gap in milliseconds between up or down presses; a press 100 ms after the previous
     * accepted one is swallowed, one 200 ms after is passed on.
     */
    private val DpadPauseTime: Int = 150

    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before anything below, since every view access goes through it.
        binding = ActivityTvarchiveBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        try{
            //If Dark Theme turned on change the header logo color
            if (Common.getNightMode(this)){
                binding?.ivLogo?.setImageResource(R.drawable.logo_pop_up_dialog)
            }
            else{
                binding?.ivLogo?.setImageResource(R.drawable.logo_pop_up_dialog_dark)
            }
        }catch (_:Exception){}

        // The custom background is applied only when the AppConst flag is on; otherwise the
        // layout's own background stays.
        if (AppConst.useCustomAppBackgrounds) binding?.clTvArchive?.setBackgroundResource(R.drawable.custom_bg)

        loginSharedPreferences =
            this.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)
        username = loginSharedPreferences?.getString(AppConst.LOGIN_PREF_USERNAME, "")
        password = loginSharedPreferences?.getString(AppConst.LOGIN_PREF_PASSWORD, "")

        if (intent != null) {
            if (intent.hasExtra("OPENED_STREAM_ID")) openedStreamID = intent.getStringExtra("OPENED_STREAM_ID")
            if (intent.hasExtra("OPENED_EPG_CHANNEL_ID")) openedEpgChannelID = intent.getStringExtra("OPENED_EPG_CHANNEL_ID")
            if (intent.hasExtra("OPENED_CHANNEL_NUM")) openedChannelNum = intent.getStringExtra("OPENED_CHANNEL_NUM")
            if (intent.hasExtra("OPENED_CHANNEL_NAME")) openedChannelName = intent.getStringExtra("OPENED_CHANNEL_NAME")
            if (intent.hasExtra("OPENED_STREAM_ICON")) openedStreamIcon = intent.getStringExtra("OPENED_STREAM_ICON")
            if (intent.hasExtra("OPENED_ARCHIVE_DURATION")) openedArchiveDuration = intent.getStringExtra("OPENED_ARCHIVE_DURATION")
        }

        // initialize must run after the intent extras are read, because it passes them to the
        // presenter.
        initialize()
        // Back handling is registered last, so it sends back presses to onBackKeyPressed instead
        // of closing the screen directly.
        handleBackPress()
    }

    //This function handles the back press on Android 13 or above and on less than Android13
    private fun handleBackPress(){
        run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and above the platform dispatcher is used with default priority.
                onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT
                ) {
                    onBackKeyPressed()
                }
            } else {
                // Below Android 13 the callback is tied to this activity's lifecycle and is
                // enabled from the start.
                this.onBackPressedDispatcher
                    .addCallback(this, object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            onBackKeyPressed()
                        }
                    })
            }
        }
    }

    private fun initialize(){
        // The activity is passed twice, once as the context and once as the interface that
        // receives the archive result.
        tvArchivePresenter = TvArchivePresenter(this,this)

        // Stays -1 only if parseIntZero throws; a null stream id is first turned into an empty
        // string.
        var streamId = -1
        try {
            streamId = Common.parseIntZero(openedStreamID ?: "")
        }catch (_:Exception){}

        // Both the parsed numeric id and the raw string id are sent, along with the channel
        // details from the intent.
        tvArchivePresenter?.getTvArchive(username, password, streamId, openedEpgChannelID, openedStreamID,
            openedChannelNum, openedChannelName, openedStreamIcon, openedArchiveDuration)
    }

    /**
     * Builds the day tabs from the listings, or shows the no-record view when there is nothing
     * usable. Any exception in the steps below ends in noCatchupAvailable through the outer catch.
     */
    override fun liveStreamsEpg(
        cb: LiveStreamsEpgCallback?,
        epgChannelID: String?,
        streamID: String?,
        OPENED_CHANNEL_NUM: String?,
        OPENED_CHANNEL_NAME: String?,
        OPENED_STREAM_ICON: String?,
        OPENED_ARCHIVE_DURATION: String?
    ) {
        try{
            var epgListingPojos: List<EpgListingPojo>
            var epgListingCatchupPojos: MutableList<EpgListingPojo> = ArrayList()
            var xmltvProgrammePojos: MutableList<XMLTVProgrammePojo> = ArrayList()

            // Runs only when the callback has a non-empty listing list; otherwise the else branch
            // shows the no-record view.
            if(cb != null && cb.epgListingPojos != null && cb.epgListingPojos !=null && !cb.epgListingPojos!!.isEmpty()){
                epgListingPojos = cb.epgListingPojos!!
                for (i in epgListingPojos){
                    // Entries that are null or have a null hasArchive are skipped, and only
                    // hasArchive equal to 1 counts as archived.
                    if (i != null && i.hasArchive != null){
                        //Addind the archived catchup channels in this list
                        if (i.hasArchive == 1){
                            epgListingCatchupPojos.add(i)

                            //This list is all the programs of the cacthup show in one channel
                            var catchupProgram = XMLTVProgrammePojo()
                            catchupProgram.title = i.title
                            catchupProgram.start = i.start
                            catchupProgram.stop = i.end
                            catchupProgram.desc = i.description
                            catchupProgram.channel = i.channelId
                            catchupProgram.startTimeStamp = i.startTimestamp
                            catchupProgram.endTimeStamp = i.stopTimestamp

                            xmltvProgrammePojos.add(catchupProgram)
                        }
                    }
                }

                //If there is no archive channels dont show anything
                if (xmltvProgrammePojos.isEmpty()){
                    // onFinish is called here too, so the loading view is hidden before returning
                    // early.
                    noCatchupAvailable(); onFinish()
                    return
                }

                if (xmltvProgrammePojos.isNotEmpty()){
                    val xmlList = xmltvProgrammePojos
                    // Today's date is formatted with the same pattern as each programme's day, so
                    // the two can be compared as strings and parsed by dateFormat.
                    var todayDate: String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())
                    var daysList: MutableList<String> = ArrayList()
                    val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                    // Counts the days added; since every add happens at index count and count then
                    // rises, each new day goes to the end of the list.
                    var count = 0

                    for (i in xmlList.indices) {
                        //Get the date of the program
                        val temp: Array<String>
                        // The start value is split on whitespace and only the first token is used
                        // as the date, for example "2020-05-14 21:00:00" gives "2020-05-14". A
                        // null start throws here and ends the whole method through the outer
                        // catch, which shows the "no record" view.
                        temp = xmlList[i].start!!.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Stays empty if the date part cannot be parsed, and the empty value then
                        // goes through the same checks as a real day.
                        var dateT = ""
                        try {
                            @SuppressLint("SimpleDateFormat") val sdf =
                                SimpleDateFormat("yyyy-MM-dd")
                            val newSdf = SimpleDateFormat("dd MMM yyyy")
                            // Turns the yyyy-MM-dd part into the tab label form, for example
                            // 2020-05-14 becomes 14 May 2020 in an English locale.
                            dateT = newSdf.format(sdf.parse(temp[0])!!)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        // Both strings are parsed with the "dd MMM yyyy" pattern that dateT holds.
                        // If parsing fails, getDateDiff returns 0, so the programme is treated as
                        // today's and is not skipped.
                        val catchupDate = getDateDiff(dateFormat, dateT, todayDate)
                        // A negative difference means the programme starts after today, so it
                        // gives no tab; with today 15 May 2020, a programme on 16 May gives -1 and
                        // is skipped.
                        if (catchupDate < 0) {
                            continue
                        }

                        //This is the check to prevent any duplicates of the day being displayed
                        if (daysList.contains(dateT)) {
                            //Will not add if it contains duplicate items
                        } else {
                            // Days are appended in the order their first programme appears; with
                            // programmes on 13, 14 and 15 May and today 15 May the list becomes
                            // 13, 14, 15 May and the loop stops.
                            daysList.add(count, dateT)
                            //Loop will end after reaching today
                            if (todayDate == dateT) {
                                // Once today is added, no later programme can add a day, so today
                                // is always the last tab when present.
                                break
                            }
                            count++
                        }
                    }

                    //Settings the view pager per day
                    binding?.viewpager?.adapter = TVArchiveViewPagerAdapter(
                        daysList,
                        xmltvProgrammePojos,
                        streamID ?: "",
                        OPENED_CHANNEL_NUM,
                        OPENED_CHANNEL_NAME,
                        OPENED_STREAM_ICON,
                        epgChannelID,
                        OPENED_ARCHIVE_DURATION,
                        this
                    )
                    binding?.tabLayout?.setVisibility(View.VISIBLE)

                    // The tabs fill the available width.
                    binding?.tabLayout?.setTabGravity(TabLayout.GRAVITY_FILL)
                        // The mediator is created without auto refresh or smooth scroll; each tab
                        // gets its day label, the tag that onKeyDown and the focus listener check
                        // for, and its own focus listener with its position.
                        TabLayoutMediator(binding?.tabLayout!!, binding?.viewpager!!, false, false) { tab, position ->
                            tab.setText(daysList[position])
                            tab.view.setTag("tabb")
                            tab.view.setFocusable(true)
                            tab.view.onFocusChangeListener = OnFocusChangeListenerTabs(tab?.view, position)
                        }
                           .attach()

                    // Tracks the selected tab and switches its background between the selected and
                    // unselected drawables.
                    binding?.tabLayout?.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            try{
                                currentlySelectedTabIndex = tab?.position!!
                                tab.view.setBackgroundResource(R.drawable.selector_tab_catchup_2)
                            }catch (_:Exception) {}
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                            try{
                                tab?.view?.setBackgroundResource(R.drawable.selector_tab_catchup)
                            }catch (_:Exception) {}
                        }

                        override fun onTabReselected(tab: TabLayout.Tab?) {

                        }
                    })

                    // Keeps currentlySelectedPage in step with swipes and tab changes, so later
                    // fragment lookups target the page on screen.
                    binding?.viewpager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            currentlySelectedPage = position
                        }
                    })
                    // Opens on the last day added: today, or the latest archived day before it.
                    binding?.viewpager?.setCurrentItem(daysList.size - 1, false)

                    //Focus top tab
                    try {
                        // Uses the same index as the pager, so the focused tab matches the page
                        // being shown.
                        val tab = binding?.tabLayout?.getTabAt(daysList.size - 1)
                        tab?.view?.requestFocus()
                    }catch (_: Exception){}
                }
                else{
                    noCatchupAvailable()
                }
                // Hides the loading view once the tabs and pager are set up.
                onFinish()
            }
            else
            {
                // Reached when the callback or its listing list is null or empty.
                noCatchupAvailable()
            }
        }
        catch (ignored: Exception) {
            // Errors while building the tabs are not reported further; the user only sees the
            // no-record view.
            noCatchupAvailable()
        }
    }

    /**
     * Hides the pager and tabs and shows the no-record view; it does not hide the loading view
     * itself.
     */
    private fun noCatchupAvailable(){
        try{
            binding?.viewpager?.visibility = View.GONE
            binding?.tabLayout?.visibility = View.GONE
            binding?.tvNoRecordFound?.visibility = View.VISIBLE
        }
        catch (_: Exception){}
    }

    /**
     * Back first returns focus to the first item of the current page's list when the stored item
     * index is above 7; only otherwise does it close the screen.
     */
    private fun onBackKeyPressed(){
        if (currentlyFocusedCatchupProgramItemIndex > 7){
            try {
                if (binding?.viewpager != null && binding?.viewpager?.adapter != null){
                    // The cast assumes the pager's adapter is a TVArchiveViewPagerAdapter; a
                    // failed lookup or cast is caught and back then does nothing.
                    val adapter = binding?.viewpager?.adapter as TVArchiveViewPagerAdapter
                    val fragment = adapter.getFragmentAtPosition(currentlySelectedPage)
                    fragment.resetFocusOnFirstItemRecyclerview()
                }
            }catch (_: Exception){}
        }
        else {
            finish()
        }
    }

    /**
     * Returns the whole days from oldDate to newDate, parsed with the given format; for 13 May
     * 2020 to 15 May 2020 it gives 2.
     */
    fun getDateDiff(format: SimpleDateFormat, oldDate: String?, newDate: String?): Long {
        return try {
            val diff = format.parse(newDate)!!.time - format.parse(oldDate)!!.time
            // The conversion truncates, so a gap shorter than a full day counts as 0.
            TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any parse failure, including a null date, gives 0 instead of throwing.
            0
        }
    }

    /**
     * Required by LiveStreamsEpgInterface; this screen does nothing with this variant of the
     * result.
     */
    override fun liveStreamsEpgNew(
        cb: LiveStreamsEpgCallback?,
        epgChannelID: String?,
        streamID: Int,
        OPENED_CHANNEL_NUM: String?,
        OPENED_CHANNEL_NAME: String?,
        OPENED_STREAM_ICON: String?,
        OPENED_ARCHIVE_DURATION: String?,
        openedChannelEpgTitle: String?,
        openedChannelEpgStart: String?,
        openedChannelEpgEnd: String?,
        openedChannelEpgDescription: String?,
        epgChannelId: String?,
        startTime1: String?,
        stopTime: String?,
        date: String?,
        startTimestamp: Long?,
        stopTimestamp: Long?
    ) {
    }

    /**
     * Up and down are throttled, down moves focus from a tab into the page's list, and left and
     * right are consumed at the ends of the tab strip so focus does not move past the first or
     * last tab.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode){
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Returning true swallows a press that comes too soon after the last accepted one;
                // otherwise the event goes on to normal focus handling.
                if (System.currentTimeMillis() - DPADLastPressTime < DpadPauseTime) return true
                DPADLastPressTime = System.currentTimeMillis()
                return false //The event will not be consumed
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (System.currentTimeMillis() - DPADLastPressTime < DpadPauseTime) return true
                DPADLastPressTime = System.currentTimeMillis()
                //Move focus from the tab to the first item of the current page's list
                if (currentFocus != null && currentFocus?.tag != null){
                    // The tag is set only on tab views, so this branch runs only while a day tab
                    // has focus.
                    if (currentFocus?.tag == "tabb"){
                        try {
                            if (binding?.viewpager != null && binding?.viewpager?.adapter != null){
                                val adapter = binding?.viewpager?.adapter as TVArchiveViewPagerAdapter
                                val fragment = adapter.getFragmentAtPosition(currentlySelectedPage)
                                // Focus goes to the first item of the list on the page shown, and
                                // the key is consumed so normal navigation does not move focus as
                                // well.
                                fragment.setFocusOnFirstItemRecyclerView()
                                return true
                            }
                        }catch (_: Exception){}
                    }
                }
                return false //The event will not be consumed
            }
            // The check uses the last tab that had focus, not the current focus, so it also
            // applies while focus is inside a page's list.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                //make sure that the user is not on the first index and LTR else make RTL have unlimited swaps
                if (currentlyFocusedTabIndex == 0){
                    if (!Common.isSelectedLocaleRTL(this)) return true
                }
                else if (currentlyFocusedTabIndex == binding?.tabLayout?.tabCount!! - 1 && Common.isSelectedLocaleRTL(this)) {
                    //the condition if the user is on the last index so if the local is LTR make it have unlimited
                    //swipes
                    return true
                }
                return false //The event will not be consumed
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                //make sure that the user is not on the last index and RTL else make LTR have unlimited swaps
                if (currentlyFocusedTabIndex == 0){
                    if (Common.isSelectedLocaleRTL(this)) return true
                }
                else if (currentlyFocusedTabIndex == binding?.tabLayout?.tabCount!! - 1 && !Common.isSelectedLocaleRTL(this)) {
                    //the condition if the user is on the last index so if the local is RTL make it have unlimited
                    //swipes
                    return true
                }
                return false //The event will not be consumed
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Holds the tab view and its position, so a focus change can record which tab has focus and
     * recolour that tab's label.
     */
    inner class OnFocusChangeListenerTabs(private val view: View?, private val position: Int) : View.OnFocusChangeListener {
        private fun performScaleXAnimation(scaleXVal: Float, view: View) {
            val x = ObjectAnimator.ofFloat(view, "scaleX", scaleXVal)
            x.setDuration(300).start()
        }

        private fun performScaleYAnimation(scaleYVal: Float, view: View) {
            val y = ObjectAnimator.ofFloat(view, "scaleY", scaleYVal)
            y.setDuration(300).start()
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(vi: View, hasFocus: Boolean) {
            when (hasFocus) {
                true -> {
                    try {
                        // Only views with the tab tag update the focus fields, resetting the item
                        // index that onBackKeyPressed checks and recording the tab index for the
                        // left and right keys.
                        if (vi.tag != null && vi.tag == "tabb"){
                            currentlyFocusedCatchupProgramItemIndex = 0
                            currentlyFocusedTabIndex = position
                            (view as TabLayout.TabView).getChildAt(1).let {
                                (it as MaterialTextView).setTextColor(
                                    ResourcesCompat.getColor(
                                        resources,
                                        R.color.white,
                                        null
                                    )
                                )
                            }
                        }
                    }catch (_: Exception){
                    }
                }
                else -> {
                    // On losing focus the label takes the theme's unfocused text colour;
                    // getChildAt(1) is taken to be the tab's text view, and a failed cast is
                    // caught.
                    val color: Int =
                        Common.getColorAccordingToTheme(this@TVArchiveActivity, R.attr.unfocusedTextColor)
                    try {
                        (view as TabLayout.TabView).getChildAt(1).let {
                            (it as MaterialTextView).setTextColor(
                                color
                            )
                        }
                    }catch (_: Exception){}

                    blockLeftDpadEvent = false
                    blockRightDpadEvent = false
                }
            }
        }
    }

    /**
     * Required by LiveStreamsEpgInterface; nothing is done when loading starts, since the loading
     * view is shown from the layout.
     */
    override fun atStart() {

    }

    /**
     * Shows the shadow view; hideShadowBehindDialog hides it again.
     */
    public fun showShadowBehindDialog(){
        binding?.viewDialogShadow?.setVisibility(View.VISIBLE)
    }

    fun hideShadowBehindDialog(){
        binding?.viewDialogShadow?.setVisibility(View.GONE)
    }

    /**
     * The error message is not shown; the user sees only the no-record view.
     */
    override fun onFailed(errorMessage: String?) {
        noCatchupAvailable()
    }

    /**
     * Hides the loading container only when it is visible, so calling it more than once, as in the
     * early return above, has no further effect.
     */
    override fun onFinish() {
        try{
            if (binding?.containerLoadingArchive != null && binding?.containerLoadingArchive!!.visibility == View.VISIBLE){
                binding?.containerLoadingArchive?.visibility = View.GONE
            }
        }catch (_: Exception){}
    }

    override fun onResume() {
        super.onResume()
    }

}
