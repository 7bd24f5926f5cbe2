package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.rafalemaxtvtvboxapp.R

/** One-line rows (layout_epg_list_item, or the given layout) of the TV guide's lists and of a series' seasons and episodes; the marked row carries a check. */
class TextListAdapter(private val items: List<String>, var marked: Int = -1, private val layout: Int = R.layout.layout_epg_list_item) : RecyclerView.Adapter<TextListAdapter.Holder>() {
    /**
     * When null, clicks do nothing.
     */
    var onClick: ((Int) -> Unit)? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false) as TextView)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A marked value of -1 matches no row; otherwise the check sits ahead of the text.
        holder.text.text = if (position == marked) "\u2713  " + items[position] else items[position]
        // The position is read at click time, so it follows moves. While the row is being removed
        // it is RecyclerView.NO_POSITION (-1).
        holder.text.setOnClickListener { onClick?.invoke(holder.bindingAdapterPosition) }
    }
}
