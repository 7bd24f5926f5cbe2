/*
 * Lists the EPG sources from the shared database handler and edits them through a popup dialog.
 * The dialog checks the URL, stores it with its host as the name, and reloads the list. Refresh
 * snapshots every URL, then downloads and parses each as XMLTV off the main thread. Only if
 * something was parsed does it replace the user's stored guide and mark the epg import done. The
 * adapter and both paths share the sources list, which loadSources rebuilds from the database.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.ImportDataActivity
import com.nortaza.rafalemaxtvtvboxapp.activity.SettingsActivity
import com.nortaza.rafalemaxtvtvboxapp.databinding.CustomLayoutAddEpgSourcePopupBinding
import com.nortaza.rafalemaxtvtvboxapp.databinding.FragmentEPGSourceBinding
import com.nortaza.rafalemaxtvtvboxapp.model.EPGSourcesModel
import com.nortaza.rafalemaxtvtvboxapp.pojo.XMLTVProgrammePojo
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * The user's EPG sources (XMLTV addresses, kept by LiveStreamDBHandler): add one, edit one (OK on
 * its row), and refresh, which loads the guide of every source in place of the stored one.
 */
class EPGSourceFragment : Fragment() {
    var binding: FragmentEPGSourceBinding? = null
    /**
     * Backing list for SourcesAdapter; loadSources rebuilds it in place, so the adapter keeps the
     * same reference.
     */
    private val sources = ArrayList<EPGSourcesModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEPGSourceBinding.inflate(inflater, container, false)
        binding?.rvEpgSources?.adapter = SourcesAdapter()
        binding?.btnAddEpgSource?.setOnClickListener { showEPGEditSourcePopUp(null) }
        binding?.btnRefreshEpgSource?.setOnClickListener { refreshSources() }
        loadSources()
        return binding?.root
    }

    private fun loadSources() {
        sources.clear()
        // A missing database handler leaves the list empty.
        sources.addAll(Common.liveStreamDBHandler?.allEPGSources ?: ArrayList())
        binding?.rvEpgSources?.adapter?.notifyDataSetChanged()
    }

    /** The address popup: a new source (null) or the given one to edit. */
    fun showEPGEditSourcePopUp(model: EPGSourcesModel?) {
        // Without a SettingsActivity host, no popup is shown.
        val settings = context as? SettingsActivity ?: return
        val popup = CustomLayoutAddEpgSourcePopupBinding.inflate(layoutInflater)
        val dialog = Dialog(settings)
        dialog.setContentView(popup.root)
        popup.containerTop.setText(if (model == null) R.string.add_epg_source else R.string.edit_epg_source)
        popup.etAddEpgSource.setText(model?.epgUrl)
        popup.btnCancel.setOnClickListener { dialog.dismiss() }
        popup.btnSave.setOnClickListener {
            val url = popup.etAddEpgSource.text.toString().trim()
            // isNetworkUrl accepts only http and https URLs; anything else shows a toast and
            // leaves the dialog open.
            if (!URLUtil.isNetworkUrl(url)) {
                Common.showToast(settings, getString(R.string.invalid_input))
                return@setOnClickListener
            }
            // Editing changes the given model in place; a null model means a new one.
            val source = model ?: EPGSourcesModel()
            val oldUrl = source.epgUrl
            source.name = Uri.parse(url).host
            source.epgUrl = url
            // A null old URL picks add; otherwise update is given the old URL together with the
            // edited model.
            if (oldUrl == null) Common.liveStreamDBHandler?.addEPGSource(source)
            else Common.liveStreamDBHandler?.updateEPGSource(oldUrl, source)
            settings.hideSoftKeyboard()
            dialog.dismiss()
            loadSources()
        }
        // Removes the shadow however the dialog closes: cancel, save or back.
        dialog.setOnDismissListener { settings.hideDialogShadow() }
        settings.showDialogShadow()
        dialog.show()
        popup.etAddEpgSource.requestFocus()
    }

    private fun refreshSources() {
        // URLs are copied on the main thread before switching to IO, so the loop never reads
        // sources while the list may be rebuilt.
        val urls = sources.mapNotNull { it.epgUrl }
        // The view lifecycle scope cancels the job if the view is destroyed mid-refresh.
        viewLifecycleOwner.lifecycleScope.launch {
            val count = withContext(Dispatchers.IO) {
                val programmes = ArrayList<XMLTVProgrammePojo>()
                for (url in urls) {
                    try {
                        // A failing source is skipped, so one bad URL does not stop the rest; use
                        // closes the stream either way.
                        URL(url).openStream().use { programmes.addAll(ImportDataActivity.parseXmltv(it)) }
                    } catch (_: Exception) {
                    }
                }
                val db = Common.liveStreamDBHandler
                // The stored guide is cleared only when at least one programme was parsed, so a
                // refresh where every source fails keeps the old data.
                if (programmes.isNotEmpty() && db != null) {
                    db.makeEmptyEPGWithUserID(Common.getUserID(db.context), Common.getCurrentAPPType(db.context))
                    db.addEPG(programmes)
                    db.updateImportStatus("epg", "1")
                }
                // The count covers all sources; for example, 300 and 0 programmes give 300.
                programmes.size
            }
            // Skipped when the fragment is no longer attached.
            context?.let { Common.showToast(it, getString(R.string.epg_source_refreshed, count)) }
        }
    }

    fun setFocusOnRefreshEpgSourceButton() {
        binding?.btnRefreshEpgSource?.requestFocus()
    }

    fun requestFocusFirstItem() {
        fadeBackArrow(binding?.ivBack, true)
        binding?.btnAddEpgSource?.requestFocus()
    }

    fun hideBackNavigation() = fadeBackArrow(binding?.ivBack, false)

    /** One row per source; the last row lets DOWN jump to the refresh button (SettingsActivity). */
    private inner class SourcesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // A bare holder; views are found by id on each bind.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_epg_source_item, parent, false)
        ) {}

        override fun getItemCount() = sources.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val title = holder.itemView.findViewById<TextView>(R.id.tv_title)
            title.text = sources[position].epgUrl
            // Focused rows get white text, and others get the theme's unfocused colour.
            holder.itemView.setOnFocusChangeListener { v, hasFocus ->
                title.setTextColor(
                    if (hasFocus) ResourcesCompat.getColor(v.resources, R.color.white, null)
                    else Common.getColorAccordingToTheme(v.context, R.attr.unfocusedTextColor)
                )
                // Records as text whether the focused row is the last one. With three sources,
                // focusing row 2 stores "true", and any earlier row stores "false".
                if (hasFocus) (context as? SettingsActivity)?.isLastItemInEPGSourcesAdapter =
                    (holder.bindingAdapterPosition == sources.size - 1).toString()
            }
            // The position is read at click time, not captured at bind time.
            holder.itemView.setOnClickListener { (context as? SettingsActivity)?.editEPGSource(sources[holder.bindingAdapterPosition]) }
        }
    }
}
