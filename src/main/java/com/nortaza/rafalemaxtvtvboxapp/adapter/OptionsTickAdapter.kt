/*
 * Shows a list of titles with a tick on the row whose index equals selected; a click moves the
 * tick to the clicked row and reports its index through onPick. The choice lives only in selected,
 * which the caller may also set directly, and the previously ticked row is rebound through
 * notifyItemChanged so that its tick is hidden.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.databinding.LayoutBufferSizeLimitAdapterBinding
import com.nortaza.rafalemaxtvtvboxapp.utils.Common

/** A list of choices (buffer sizes, languages) with a tick on the chosen one; a click picks a row. */
class OptionsTickAdapter(private val titles: List<String>, var selected: Int, private val onPick: (Int) -> Unit) :
    RecyclerView.Adapter<OptionsTickAdapter.Holder>() {

    class Holder(val binding: LayoutBufferSizeLimitAdapterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutBufferSizeLimitAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = titles.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = holder.binding
        row.tvTitle.text = titles[position]
        // INVISIBLE rather than GONE keeps the tick's space in the row's layout.
        row.ivTick.visibility = if (position == selected) View.VISIBLE else View.INVISIBLE
        // A focused row turns its title and tick white; otherwise both take the theme's
        // unfocusedTextColor.
        row.llContainer.setOnFocusChangeListener { v, hasFocus ->
            val color = if (hasFocus) ResourcesCompat.getColor(v.resources, R.color.white, null)
            else Common.getColorAccordingToTheme(v.context, R.attr.unfocusedTextColor)
            row.tvTitle.setTextColor(color)
            row.ivTick.setColorFilter(color)
        }
        row.llContainer.setOnClickListener {
            val previous = selected
            selected = holder.bindingAdapterPosition
            // The clicked row shows its tick at once, and only the old row is rebound. For
            // example, with selected 2, a click on row 5 sets selected to 5, shows row 5's tick
            // and rebinds row 2 without its tick.
            row.ivTick.visibility = View.VISIBLE
            // A negative previous value means no earlier choice, so there is no row to redraw.
            if (previous >= 0) notifyItemChanged(previous)
            onPick(selected)
        }
    }
}
