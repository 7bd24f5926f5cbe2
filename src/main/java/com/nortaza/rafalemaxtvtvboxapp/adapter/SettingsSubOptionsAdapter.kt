/*
 * Shows a settings section's options as rows and swaps the chosen option's fragment into the
 * activity's third container. Each bound row gets the shared SettingsAdapter row holder plus two
 * callbacks: one runs showOption with the row's key, the other calls
 * SettingsAdapter.moveToNextPane. showOption maps the key to a fragment class and tags the
 * transaction with that key, so a later call can see the option is already shown and stop.
 * updateSubtitle lets a settings fragment push a new value into its row by key.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.fragment.AllowPushNotificationsFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.AppStoragePreferencesFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.AutoClearCacheFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.AutoPlayNextEpisodeFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.BufferSizeLimitFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.EPGDaysFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.EPGSourceFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.EPGTimelineFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.EmptyFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.FragmentOpenGL
import com.nortaza.rafalemaxtvtvboxapp.fragment.FragmentOpenSL
import com.nortaza.rafalemaxtvtvboxapp.fragment.LanguageFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.PlayerDecoderFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.ShowNetworkSpeedInPlayerFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.SortingFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.StreamFormatFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.SubtitleFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.UserAgentFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.WatchingHistoryFragment
import com.nortaza.rafalemaxtvtvboxapp.model.SettingsSubOptionsModel

/**
 * The options of a settings section (second pane). The focused option's fragment is shown in the
 * third pane, keyed by the option's key; OK moves into it as the right key does.
 */
open class SettingsSubOptionsAdapter(context: Context, private val items: List<SettingsSubOptionsModel>) :
    RecyclerView.Adapter<SettingsAdapter.RowHolder>() {
    /**
     * The cast throws ClassCastException at construction unless the context is a SettingsActivity;
     * the fragment manager and moveToNextPane both rely on it.
     */
    private val activity = context as SettingsActivity

    /**
     * Reuses SettingsAdapter's holder and row layout so these rows bind and look like that
     * adapter's; attachToRoot is false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SettingsAdapter.RowHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_settings_row, parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SettingsAdapter.RowHolder, position: Int) {
        val item = items[position]
        // Both lambdas capture this item, so a recycled holder acts on the item bound last rather
        // than on a stale position.
        holder.bind(item.icon, item.title, item.subtitle, { showOption(item.key) }, { SettingsAdapter.moveToNextPane(activity) })
    }

    /** Shows a new value in the option's row. */
    fun updateSubtitle(key: String, subtitle: String?) {
        // Lookup is by key, not position: an unknown key changes nothing, and with duplicate keys
        // only the first row is updated.
        val position = items.indexOfFirst { it.key == key }
        if (position < 0) return
        // A null subtitle becomes an empty string, which clears the row's old value; the change is
        // made on the model object in the list passed in, which the caller shares.
        items[position].subtitle = subtitle ?: ""
        notifyItemChanged(position)
    }

    private fun showOption(key: String) {
        val manager = activity.supportFragmentManager
        // The fragment tag equals the key (see the replace call), so returning focus to the option
        // already shown keeps its fragment and state instead of rebuilding it.
        if (manager.findFragmentById(R.id.fl_third_container_fragments)?.tag == key) return
        // Keys must match these strings exactly; any other key shows EmptyFragment, which clears
        // the previous option from the third pane.
        val fragment: Fragment = when (key) {
            "fragment_allow_push_notifications" -> AllowPushNotificationsFragment()
            "fragment_stream_format" -> StreamFormatFragment()
            "fragment_active_subtitle" -> SubtitleFragment()
            "fragment_sort" -> SortingFragment()
            "fragment_autoplay_next_episode" -> AutoPlayNextEpisodeFragment()
            "fragment_auto_clear_cache" -> AutoClearCacheFragment()
            "fragment_watching_history" -> WatchingHistoryFragment()
            "fragment_app_storage_preferences" -> AppStoragePreferencesFragment()
            "fragment_user_agent" -> UserAgentFragment()
            "fragment_language" -> LanguageFragment()
            "fragment_player_decoder" -> PlayerDecoderFragment()
            "fragment_buffer_size_limit" -> BufferSizeLimitFragment()
            "fragment_network_speed" -> ShowNetworkSpeedInPlayerFragment()
            "fragment_opensl" -> FragmentOpenSL()
            "fragment_opengl" -> FragmentOpenGL()
            "fragment_epg_source" -> EPGSourceFragment()
            "fragment_epg_days" -> EPGDaysFragment()
            "fragment_epg_timeline" -> EPGTimelineFragment()
            else -> EmptyFragment()
        }
        // commit() is scheduled rather than run at once, and it throws IllegalStateException if
        // the activity has already saved its state.
        manager.beginTransaction().replace(R.id.fl_third_container_fragments, fragment, key).commit()
    }
}
