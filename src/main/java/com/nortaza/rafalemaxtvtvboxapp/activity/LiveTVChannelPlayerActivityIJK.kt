package com.nortaza.rafalemaxtvtvboxapp.activity

import android.os.Bundle
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.fragment.LiveFragment

/**
 * The live TV screen: hosts LiveFragment, opened on the live category named by the extra
 * LiveFragment.CATEGORY_NAME (the dashboard's), else on the first one it may open. No player
 * library is part of the app: a channel is handed on to a player app (see LiveFragment.playChannel).
 */
class LiveTVChannelPlayerActivityIJK : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_tv_channel_player)
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // LiveFragment, and replacing it again would reset its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.fl_live_container, LiveFragment.newInstance(intent.getStringExtra(LiveFragment.CATEGORY_NAME)), "live_fragment"
            ).commit()
        }
    }
}
