/*
 * Lists the settings sections in the first pane. Focusing a row puts that section's fragment in
 * the second pane and an EmptyFragment in the third, and records on the activity whether a third
 * pane can be entered. A click on a row sends the activity a directional key down, as if the user
 * had pressed right, or left in right-to-left locales. showSection does nothing when the second
 * pane already holds a fragment with the row's tag, so moving focus back and forth does not
 * recreate the fragment. RowHolder repaints its title, subtitle and icon whenever its focus
 * changes.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.fragment.AboutFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.EPGSettingsFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.EmptyFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.GeneralSettingsFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.ParentalControlFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.PlayerSettingsFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.SpeedTestFragment
import com.nortaza.rafalemaxtvtvboxapp.fragment.SwitchThemeFragment
import com.nortaza.rafalemaxtvtvboxapp.model.SettingsModel
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

/**
 * The settings sections (first pane). The focused section's fragment is shown in the second pane,
 * with an empty third pane; OK moves into it as the right key does.
 */
class SettingsAdapter(private val activity: SettingsActivity, private val items: ArrayList<SettingsModel>) :
    RecyclerView.Adapter<SettingsAdapter.RowHolder>() {

    /** A settings row: icon, title and (for options) the current value; white while focused. */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_settings_icon)
        val title: TextView = view.findViewById(R.id.tv_settings_title)
        val subtitle: TextView = view.findViewById(R.id.tv_settings_subtitle)

        /**
         * Listeners are replaced on every bind because holders are reused. A null value hides the
         * subtitle.
         */
        fun bind(iconRes: Int, text: String, value: String?, onFocus: () -> Unit, onClick: () -> Unit) {
            icon.setImageResource(iconRes)
            title.text = text
            subtitle.text = value
            subtitle.visibility = if (value == null) View.GONE else View.VISIBLE
            // Resets to the unfocused colours, which a recycled holder may lack if it was focused
            // before.
            paint(false)
            itemView.setOnFocusChangeListener { _, hasFocus ->
                paint(hasFocus)
                if (hasFocus) onFocus()
            }
            itemView.setOnClickListener { onClick() }
        }

        private fun paint(focused: Boolean) {
            val context = itemView.context
            val color = if (focused) ResourcesCompat.getColor(context.resources, R.color.white, null)
            else Common.getColorAccordingToTheme(context, R.attr.unfocusedTextColor)
            title.setTextColor(color)
            subtitle.setTextColor(color)
            icon.setColorFilter(color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_settings_row, parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        // Section rows pass null as their value, so their subtitle is always hidden.
        holder.bind(item.iconRes, item.title, null, { showSection(item) }, { moveToNextPane(activity) })
    }

    private fun showSection(item: SettingsModel) {
        val manager = activity.supportFragmentManager
        // Compares the tag of the current second-pane fragment with the row's tag. For example,
        // focus returning to a row whose fragment is already shown changes nothing.
        if (manager.findFragmentById(R.id.fl_second_container_fragments)?.tag == item.tag) return
        // Any tag not listed falls through to AboutFragment; the row's tag also becomes the new
        // fragment's tag in replace.
        val fragment: Fragment = when (item.tag) {
            "fragment_general_settings" -> GeneralSettingsFragment()
            "fragment_epg" -> EPGSettingsFragment()
            "fragment_parental_control" -> ParentalControlFragment()
            "fragment_player_settings" -> PlayerSettingsFragment()
            "fragment_speed_test" -> SpeedTestFragment()
            "fragment_switch_theme" -> SwitchThemeFragment()
            else -> AboutFragment()
        }
        // only the sections with options have a third pane to move on to
        activity.shouldNavigateToRight = item.tag in SECTIONS_WITH_OPTIONS
        // Both panes are replaced in one transaction, so they change together.
        manager.beginTransaction()
            .replace(R.id.fl_second_container_fragments, fragment, item.tag)
            .replace(R.id.fl_third_container_fragments, EmptyFragment())
            .commit()
        activity.changeTitleOfFragment(item.title)
    }

    companion object {
        private val SECTIONS_WITH_OPTIONS = setOf("fragment_general_settings", "fragment_epg", "fragment_player_settings")

        /** OK on a row: the key that moves to the next pane (left in right-to-left locales). */
        fun moveToNextPane(activity: SettingsActivity) {
            // For example, a right-to-left locale sends KEYCODE_DPAD_LEFT, and any other locale
            // sends KEYCODE_DPAD_RIGHT.
            val key = if (Common.isSelectedLocaleRTL(activity)) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_RIGHT
            // Only an ACTION_DOWN event is built, and it is passed straight to the activity's
            // onKeyDown.
            activity.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
        }
    }
}
