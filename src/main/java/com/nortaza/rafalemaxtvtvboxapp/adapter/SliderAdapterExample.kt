/*
 * Feeds the slider library's view one page per SliderItem, inflating layout_slider_item with the
 * adapter's own context and filling each page from the item's drawable resource id and
 * description.
 */
package com.nortaza.rafalemaxtvtvboxapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.model.SliderItem
import com.smarteist.autoimageslider.SliderViewAdapter

/** The login screen's slides: an image and its line of text each. */
class SliderAdapterExample(private val context: Context, private val sliderItems: ArrayList<SliderItem>) :
    SliderViewAdapter<SliderAdapterExample.SliderAdapterVH>() {

    /**
     * The count is read from the list held by reference, so items added to it later are counted on
     * the next call.
     */
    override fun getCount(): Int = sliderItems.size

    override fun onCreateViewHolder(parent: ViewGroup): SliderAdapterVH =
        SliderAdapterVH(LayoutInflater.from(context).inflate(R.layout.layout_slider_item, parent, false))

    override fun onBindViewHolder(viewHolder: SliderAdapterVH, position: Int) {
        val item = sliderItems[position]
        // imageRes must be a drawable resource id; setImageResource decodes it on the main thread.
        viewHolder.ivSlide.setImageResource(item.imageRes)
        viewHolder.tvDescription.text = item.description
    }

    class SliderAdapterVH(itemView: View) : SliderViewAdapter.ViewHolder(itemView) {
        /**
         * Both views are looked up once per holder, not on every bind.
         */
        val ivSlide: ImageView = itemView.findViewById(R.id.iv_slide)
        val tvDescription: TextView = itemView.findViewById(R.id.tv_description)
    }
}
