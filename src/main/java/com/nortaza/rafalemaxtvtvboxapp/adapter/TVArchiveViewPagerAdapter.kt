package com.nortaza.rafalemaxtvtvboxapp.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.nortaza.rafalemaxtvtvboxapp.activity.TVArchiveActivity
import com.nortaza.rafalemaxtvtvboxapp.fragment.TVArchiveFragment
import com.nortaza.rafalemaxtvtvboxapp.pojo.XMLTVProgrammePojo

/** One page per archive day ("dd MMM yyyy"); each page lists that day's programmes of the channel. */
class TVArchiveViewPagerAdapter(
    private val daysList: MutableList<String>,
    private val programmes: MutableList<XMLTVProgrammePojo>,
    private val streamId: String,
    private val channelNum: String?,
    private val channelName: String?,
    private val streamIcon: String?,
    private val epgChannelId: String?,
    private val archiveDuration: String?,
    activity: TVArchiveActivity
) : FragmentStateAdapter(activity) {

    /**
     * Filled only by createFragment, so a page has an entry only once the pager has created it.
     */
    private val fragments = HashMap<Int, TVArchiveFragment>()

    override fun getItemCount(): Int = daysList.size

    override fun createFragment(position: Int): Fragment {
        // Each page gets its own copy of the programme list, plus a tag "tv_archive_<position>"
        // and its position.
        val fragment = TVArchiveFragment.newInstance(daysList[position], ArrayList(programmes), streamId, channelNum,
            channelName, streamIcon, epgChannelId, archiveDuration, "tv_archive_$position", position)
        // A recreated page replaces the earlier fragment at its position.
        fragments[position] = fragment
        return fragment
    }

    /** The page's fragment; throws (callers catch it) while the page has not been created. */
    fun getFragmentAtPosition(position: Int): TVArchiveFragment = fragments[position]!!
}
