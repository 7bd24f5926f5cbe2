/*
 * Queries the live channels on IO, keeps those whose tvArchive is "1" and lists each by number and
 * name. A click hands the channel's ids, number, name, icon and archive duration to
 * TVArchiveActivity as extras. The list is built once in onCreate and read only by the inner
 * adapter, which calls back into openArchive.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityCatchUpBinding
import com.nortaza.rafalemaxtvtvboxapp.model.LiveStreamsDBModel
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The signed-in user's live channels that have an archive; choosing one opens its archive by day. */
class CatchUpActivity : BaseActivity() {

    private var binding: ActivityCatchUpBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCatchUpBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Tied to the activity's lifecycle, so the coroutine is cancelled on destroy and won't
        // touch the screen if the query returns late.
        lifecycleScope.launch {
            val channels = withContext(Dispatchers.IO) {
                // A missing handler or a null answer both end as an empty list, which shows
                // tvNoChannels.
                Common.liveStreamDBHandler?.getAllLiveStreasWithCategoryId("0", "live", false)
                    ?.filter { it.tvArchive == "1" } ?: emptyList()
            }
            binding?.tvNoChannels?.visibility = if (channels.isEmpty()) View.VISIBLE else View.GONE
            binding?.rvChannels?.adapter = ChannelsAdapter(channels)
            binding?.rvChannels?.requestFocus()
        }
    }

    private fun openArchive(channel: LiveStreamsDBModel) {
        startActivity(Intent(this, TVArchiveActivity::class.java)
            .putExtra("OPENED_STREAM_ID", channel.streamId)
            .putExtra("OPENED_EPG_CHANNEL_ID", channel.epgChannelId)
            .putExtra("OPENED_CHANNEL_NUM", channel.num)
            .putExtra("OPENED_CHANNEL_NAME", channel.name)
            .putExtra("OPENED_STREAM_ICON", channel.streamIcon)
            .putExtra("OPENED_ARCHIVE_DURATION", channel.tvArchiveDuration))
    }

    private inner class ChannelsAdapter(private val channels: List<LiveStreamsDBModel>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The holder keeps no view fields, so each bind looks its views up again.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_catchup_item, parent, false)) {}

        override fun getItemCount(): Int = channels.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val channel = channels[position]
            // The layout's tv_start field carries the channel number here.
            holder.itemView.findViewById<TextView>(R.id.tv_start).text = channel.num
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = channel.name
            // The listener captures this bind's channel, so a recycled row opens its new channel.
            holder.itemView.setOnClickListener { openArchive(channel) }
        }
    }
}
