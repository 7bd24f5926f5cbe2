/*
 * Stand-in for the Smarteist auto image slider's SliderViewAdapter
 * (com.github.smarteist:autoimageslider, not served here): supplies the slides a SliderView
 * (stand-in) shows, through view holders.
 */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Number of slides. */
    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);
}
