package com.nortaza.rafalemaxtvtvboxapp.activity

import android.os.Bundle
import android.view.View
import com.nortaza.rafalemaxtvtvboxapp.adapter.AnnouncementsAdapter
import com.nortaza.rafalemaxtvtvboxapp.databinding.ActivityAllAnnouncementsBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

/**
 * The announcements panel's announcements (opened from the profile panel): title, text, age and an
 * unread mark per row; a row opens AnnouncementAlertActivity. Each resume asks the panel again, so
 * a read mark shows once the panel has it.
 */
class AllAnnouncementsSBPPanelActivity : BaseActivity() {
    private var binding: ActivityAllAnnouncementsBinding? = null
    private var adapter: AnnouncementsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllAnnouncementsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        adapter = AnnouncementsAdapter(this, "all")
        binding?.rvAnnouncements?.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Shows what is already held straight away, then again when the fetch returns.
        showList()
        // The callback can come after the screen is gone, and isDestroyed keeps it off dead views.
        Common.fetchAnnouncements(this) { if (!isDestroyed) showList() }
    }

    private fun showList() {
        adapter?.notifyDataSetChanged()
        // A null adapter counts as not empty, since null == 0 is false.
        val empty = adapter?.itemCount == 0
        binding?.tvNoAnnouncements?.visibility = if (empty) View.VISIBLE else View.GONE
        // Focus moves to the list only when it has rows.
        if (!empty) binding?.rvAnnouncements?.requestFocus()
    }
}
