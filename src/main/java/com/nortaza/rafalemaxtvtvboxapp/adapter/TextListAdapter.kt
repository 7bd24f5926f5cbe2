package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.rafalemaxtvtvboxapp.R

/** One-line rows (layout_epg_list_item) of the TV guide's lists; the marked row carries a check. */
class TextListAdapter(private val items: List<String>, var marked: Int = -1) : RecyclerView.Adapter<TextListAdapter.Holder>() {
    var onClick: ((Int) -> Unit)? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.layout_epg_list_item, parent, false) as TextView)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = if (position == marked) "\u2713  " + items[position] else items[position]
        holder.text.setOnClickListener { onClick?.invoke(holder.bindingAdapterPosition) }
    }
}
