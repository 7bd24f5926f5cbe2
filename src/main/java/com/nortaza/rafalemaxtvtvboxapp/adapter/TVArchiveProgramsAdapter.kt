package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.content.Context
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.activity.TVArchiveActivity
import com.nortaza.rafalemaxtvtvboxapp.pojo.XMLTVProgrammePojo
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

/**
 * The archived programmes of one day (times and title). Choosing one shows it in a dialog over the
 * screen's shadow; "Play" hands its archive stream (the portal's timeshift address) to a video
 * player. The Int and Boolean arguments (0 and false from the fragment) and the channel's number,
 * name, icon and guide id have no use shown in the code.
 */
class TVArchiveProgramsAdapter(
    private val context: Context,
    private val programmes: ArrayList<XMLTVProgrammePojo>,
    index: Int,
    flag: Boolean,
    day: String?,
    private val streamId: String?,
    num: String?,
    name: String?,
    icon: String?,
    epgChannelId: String?,
    archiveDuration: String?
) : RecyclerView.Adapter<TVArchiveProgramsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvStart: TextView = view.findViewById(R.id.tv_start)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_catchup_item, parent, false))

    override fun getItemCount(): Int = programmes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val programme = programmes[position]
        holder.tvStart.text = times(programme)
        holder.tvTitle.text = decode(programme.title)
        // The position is read when focus arrives, not at bind time, so it still matches the row
        // after items shift.
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) (context as? TVArchiveActivity)?.currentlyFocusedCatchupProgramItemIndex = holder.bindingAdapterPosition
        }
        // Captures this bind's programme; a later rebind sets a new listener.
        holder.itemView.setOnClickListener { showProgramme(programme) }
    }

    private fun showProgramme(programme: XMLTVProgrammePojo) {
        // Any other context still gets the dialog, just without the shadow.
        val activity = context as? TVArchiveActivity
        activity?.showShadowBehindDialog()
        // The dismiss listener clears the shadow however the dialog closes, Play included.
        AlertDialog.Builder(context)
            .setTitle(decode(programme.title))
            .setMessage(times(programme) + "\n" + decode(programme.desc))
            .setPositiveButton(R.string.play) { _, _ -> play(programme) }
            .setOnDismissListener { activity?.hideShadowBehindDialog() }
            .show()
    }

    /* The portal's archive address: <server>/timeshift/<user>/<password>/<minutes>/<yyyy-MM-dd:HH-mm>/<stream id>.ts */
    private fun play(programme: XMLTVProgrammePojo) {
        // Converts seconds to whole minutes: start 3600 and end 9000 give 90. A missing or
        // non-numeric timestamp counts as 0, and leftover seconds are dropped.
        val minutes = ((programme.endTimeStamp?.toLongOrNull() ?: 0) - (programme.startTimeStamp?.toLongOrNull() ?: 0)) / 60
        // "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm" after take(16), then "yyyy-MM-dd
        // HH-mm", then "yyyy-MM-dd:HH-mm". Colons are replaced first; the other order would turn
        // the new colon into a dash.
        val start = programme.start?.take(16)?.replace(":", "-")?.replace(" ", ":")
        Common.playPortalStream(context, "timeshift", "$minutes/$start/$streamId.ts", decode(programme.title))
    }

    /* "HH:mm - HH:mm" of the portal's start and stop ("yyyy-MM-dd HH:mm:ss") */
    private fun times(programme: XMLTVProgrammePojo): String =
        "${programme.start?.substringAfter(' ')?.take(5)} - ${programme.stop?.substringAfter(' ')?.take(5)}"

    /* The portal sends titles and descriptions Base64-encoded */
    private fun decode(text: String?): String = try {
        // Null decodes as "", giving an empty string.
        String(Base64.decode(text ?: "", Base64.DEFAULT))
    } catch (e: IllegalArgumentException) {
        // Text that is not valid Base64 is shown as it came.
        text ?: ""
    }
}
