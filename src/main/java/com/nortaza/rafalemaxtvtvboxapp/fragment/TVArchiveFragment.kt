/*
 * Shows one day's archived programmes for a single channel in a D-pad list. newInstance packs the
 * channel fields and the full EPG list into the argument bundle. onCreateView inflates the layout,
 * loads the fade animation and calls setAdapter. setAdapter keeps only the programmes whose start
 * date, reformatted, equals the category id, wraps them in TVArchiveProgramsAdapter and hands off
 * to setupRecyclerView. onResume replays the fade and reports this page's position to the hosting
 * TVArchiveActivity.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.TVArchiveActivity
import com.nortaza.rafalemaxtvtvboxapp.adapter.TVArchiveProgramsAdapter
import com.nortaza.rafalemaxtvtvboxapp.callback.LiveStreamCategoriesCallback
import com.nortaza.rafalemaxtvtvboxapp.callback.LiveStreamsCallback
import com.nortaza.rafalemaxtvtvboxapp.callback.LiveStreamsEpgCallback
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentSubTvCatchupBinding
import com.nortaza.rafalemaxtvtvboxapp.interfaces.LiveStreamsInterface
import com.nortaza.rafalemaxtvtvboxapp.model.FavouriteDBModel
import com.nortaza.rafalemaxtvtvboxapp.pojo.XMLTVProgrammePojo
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.rubensousa.dpadrecyclerview.spacing.DpadLinearSpacingDecoration
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

class TVArchiveFragment : Fragment(), LiveStreamsInterface {

    /**
     * Set in onCreateView and never cleared here, so the binding!! calls below throw only before
     * the view exists; their catch blocks swallow that.
     */
    private var binding: FragmentSubTvCatchupBinding? = null

    /**
     * Copied from the arguments in setAdapter and passed unchanged to the adapter, together with
     * the category id that drives the date filter.
     */
    private var getActiveLiveStreamCategoryId: String? = null
    private var getActiveLiveStreamId: String? = null
    private var getActiveLiveStreamNum: String? = null
    private var getActiveLiveStreamName: String? = null
    private var getActiveLiveStreamIcon: String? = null
    private var getActiveLiveStreamChannelId: String? = null
    private var getActiveLiveStreamChannelDuration: String? = null

    /**
     * Stays null when the EPG argument is missing or empty, because setAdapter then builds no
     * adapter.
     */
    private var subTVCatchupAdapter: TVArchiveProgramsAdapter? = null

    private var fadeIn: Animation? = null

    /**
     * Plain fields rather than bundle entries, so only the instance built by newInstance carries
     * them; a fragment the system recreates gets null and 0.
     */
    var fragmentTag: String? = null
    var fragmentPosition: Int = 0

    companion object {
        /**
         * fragmentTagg and position go straight onto the instance, while every other value travels
         * in the arguments bundle that setAdapter reads back.
         */
        fun newInstance(
            categoryId: String?, epg: ArrayList<XMLTVProgrammePojo>?, id: String?, num: String?, name: String?, stream_icon: String?, channel_id: String?, channel_duration: String?,
            fragmentTagg: String, position: Int
        ): TVArchiveFragment {

            val args = Bundle()
            args.putString("ACTIVE_LIVE_STREAM_CATEGORY_ID", categoryId)
            args.putString("ACTIVE_LIVE_STREAM_ID", id)
            args.putString("ACTIVE_LIVE_STREAM_NUM", num)
            args.putString("ACTIVE_LIVE_STREAM_NAME", name)
            args.putString("ACTIVE_LIVE_STREAM_ICON", stream_icon)
            args.putString("ACTIVE_LIVE_STREAM_CHANNEL_ID", channel_id)
            args.putString("ACTIVE_LIVE_STREAM_CHANNEL_DURATION", channel_duration)
            // The list must come back as an ArrayList, because setAdapter casts it to
            // ArrayList<XMLTVProgrammePojo>; any other type throws ClassCastException there.
            args.putSerializable("LIVE_STREAMS_EPG", epg)
            val fragment = TVArchiveFragment()
            fragment.arguments = args
            fragment.fragmentTag = fragmentTagg
            fragment.fragmentPosition = position
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSubTvCatchupBinding.inflate(inflater, container, false)

        try {
            // A failed load leaves fadeIn null, and onResume's try block then absorbs the failed
            // animation call.
            fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2)
        } catch (e: java.lang.Exception) {
        }

        // Runs on every view creation, so each new view builds a fresh adapter and list setup from
        // the same arguments.
        setAdapter()

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        try {
            // AppConst.shouldAnimateFragmentOnResume is a shared flag, so one setting turns the
            // fade on or off for every page that checks it.
            if (AppConst.shouldAnimateFragmentOnResume)
                binding!!.layout.startAnimation(fadeIn)
        } catch (e: Exception) {
        }

        try {
            // Tells the activity which page is showing, using the position given to newInstance.
            if (context is TVArchiveActivity) {
                (context as TVArchiveActivity).currentlySelectedPage = fragmentPosition
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Moves the selection to the first row without requesting focus;
     * setFocusOnFirstItemRecyclerView requests the focus instead.
     */
    fun resetFocusOnFirstItemRecyclerview() {
        try {
            binding!!.rvCatchup.setSelectedPosition(0)
        } catch (e: Exception) {}
    }

    fun setAdapter() {
        if (arguments != null) {

            getActiveLiveStreamCategoryId = arguments?.getString("ACTIVE_LIVE_STREAM_CATEGORY_ID")
            getActiveLiveStreamId = arguments?.getString("ACTIVE_LIVE_STREAM_ID")
            getActiveLiveStreamNum = arguments?.getString("ACTIVE_LIVE_STREAM_NUM")
            getActiveLiveStreamName = arguments?.getString("ACTIVE_LIVE_STREAM_NAME")
            getActiveLiveStreamIcon = arguments?.getString("ACTIVE_LIVE_STREAM_ICON")
            getActiveLiveStreamChannelId = arguments?.getString("ACTIVE_LIVE_STREAM_CHANNEL_ID")
            getActiveLiveStreamChannelDuration = arguments?.getString("ACTIVE_LIVE_STREAM_CHANNEL_DURATION")

            val getLiveStreamsEpg: Serializable?

            getLiveStreamsEpg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arguments?.getSerializable("LIVE_STREAMS_EPG")
            else arguments?.getSerializable("LIVE_STREAMS_EPG")


            // Both the day key and the EPG list are required; without either, the list gets no
            // adapter.
            if (getActiveLiveStreamCategoryId != null && getLiveStreamsEpg != null) {
                (getLiveStreamsEpg as ArrayList<XMLTVProgrammePojo>).let {

                    val getLiveStreamsEpgAdapter: ArrayList<XMLTVProgrammePojo> = ArrayList()

                    // With an empty EPG no adapter is built. With a non-empty EPG where no entry
                    // matches the day, an empty adapter is still attached.
                    if (it.isNotEmpty()) {
                        for (z in it.indices) {

                            val getStartStopTime: Array<String>?

                            if (it[z].start != null)
                                // Splits on runs of whitespace and drops trailing empty tokens, so
                                // a start of "A  B " gives ["A", "B"]; only token 0, the date
                                // part, is used below.
                                getStartStopTime = it[z].start!!.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            else
                                getStartStopTime = null


                            val getStartTimeStamp = it[z].startTimeStamp
                            // Both timestamps are parsed as Long for every entry; a missing or
                            // non-numeric one gives null.
                            val getStartUts = getStartTimeStamp?.toLongOrNull()

                            val getEndTimeStamp = it[z].endTimeStamp
                            val getEndUts = getEndTimeStamp?.toLongOrNull()

                            val getStop = it[z].stop

                            val getStartTime = if (it[z].start != null)
                                it[z].start!!.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            else
                                null

                            val getEpgTitle: String? = it[z].title
                            val getEpgDesc: String? = it[z].desc

                            var sdfSource: SimpleDateFormat
                            val sdf: SimpleDateFormat?
                            var getEpgDate: String?
                            try {
                                sdfSource = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                                sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                // Token 0 is read as yyyy-MM-dd and rewritten as dd MMM yyyy, with
                                // the month name in the device locale. A null start or a token in
                                // any other form throws, and the catch sets the date to an empty
                                // string, which matches no non-empty category id.
                                getEpgDate = sdfSource.format(sdf.parse(getStartStopTime?.get(0) ?: "")!!)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                getEpgDate = ""
                            }

                            // The category id holds the archive day, formatted like the programme date
                            if (getEpgDate != null && getEpgDate == getActiveLiveStreamCategoryId) {
                                // Entries are kept in their source order and are not sorted.
                                getLiveStreamsEpgAdapter.add(it[z])
                            }
                        }
                        // Receives only the filtered day's programmes; the literal 0 and false are
                        // passed as given.
                        subTVCatchupAdapter = TVArchiveProgramsAdapter(
                            requireContext(),
                            getLiveStreamsEpgAdapter,
                            0,
                            false,
                            getActiveLiveStreamCategoryId,
                            getActiveLiveStreamId,
                            getActiveLiveStreamNum,
                            getActiveLiveStreamName,
                            getActiveLiveStreamIcon,
                            getActiveLiveStreamChannelId,
                            getActiveLiveStreamChannelDuration
                        )

                        // Starts with the first row selected.
                        setupRecyclerView(0)
                    }

                }
            }
        }
    }

    /**
     * Must run after subTVCatchupAdapter is assigned, because it attaches whatever adapter is
     * current.
     */
    private fun setupRecyclerView(startPosition: Int) {

        if (binding?.rvCatchup != null) {
            // Each call adds one more spacing decoration on top of any added earlier to this view.
            binding?.rvCatchup?.addItemDecoration(
                DpadLinearSpacingDecoration.create(
                    binding?.rvCatchup?.resources?.getDimensionPixelOffset(R.dimen.horizontal_item_spacing)!!,
                    binding?.rvCatchup?.resources?.getDimensionPixelOffset(R.dimen.edge_spacing_multiscreen_grid_cat)!!
                )
            )
        }

        binding?.rvCatchup?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {

            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }

            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                // Lays out half the list's width of extra items before the start, for example 640
                // px when the list is 1280 px wide, while the end side gets none.
                return binding?.rvCatchup?.width!! / 2
            }
        })

        // Keep the selected item at the middle of the list
        val spacingStrategy = ParentAlignment(ParentAlignment.Edge.MIN, 0, 0.5F)
        binding?.rvCatchup?.setParentAlignment(spacingStrategy, true)

        val interpolator = LinearInterpolator()
        // Every programmatic smooth scroll lasts 150 ms at linear speed, whatever its distance.
        binding?.rvCatchup?.smoothScrollBehavior = object : DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return 150
            }

            override fun configSmoothScrollByInterpolator(
                dx: Int,
                dy: Int
            ): Interpolator? {
                return interpolator
            }
        }

        // Declares that adapter content changes never resize the list itself.
        binding?.rvCatchup?.setHasFixedSize(true)

        // Focus may leave the list past the first item but not past the last, and it may not leave
        // sideways.
        binding?.rvCatchup?.setFocusOutAllowed(true, false)
        binding?.rvCatchup?.setFocusOutSideAllowed(false, false)

        binding?.rvCatchup?.adapter = subTVCatchupAdapter

        binding?.rvCatchup?.addOnLayoutCompletedListener(object : DpadRecyclerView.OnLayoutCompletedListener {
            override fun onLayoutCompleted(state: RecyclerView.State) {
            }
        })

        try {
            // Called after the adapter is set, so position 0 refers to the first filtered
            // programme.
            binding?.rvCatchup?.setSelectedPosition(startPosition)
        } catch (e: Exception) {
        }
    }

    override fun onFinish() {

    }

    override fun onFailed(message: String?) {

    }

    fun setFocusOnFirstItemRecyclerView() {
        try {
            // Only requests focus for the list, leaving the selected row where it is.
            binding!!.rvCatchup.requestFocus()
        } catch (e: java.lang.Exception) {
        }
    }

    fun showToast() {
        // Shows this instance's tag, which is null for a fragment that was not built by
        // newInstance.
        Common.showToast(requireContext(), "Frag tag = $fragmentTag")
    }

    override fun atStart() {

    }

    override fun liveStreamCategories(categories: MutableList<LiveStreamCategoriesCallback>?) {

    }

    override fun liveStreams(lives: MutableList<LiveStreamsCallback>?, record: ArrayList<FavouriteDBModel>?) {

    }

    override fun liveStreamsEpg(callback: LiveStreamsEpgCallback?, tvTV: TextView?, tvEPG: TextView?) {

    }

}
