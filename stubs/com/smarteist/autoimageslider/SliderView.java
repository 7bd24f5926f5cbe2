/*
 * Stand-in for the Smarteist auto image slider's SliderView
 * (com.github.smarteist:autoimageslider, not served here): a FrameLayout that shows the
 * adapter's current slide (one view holder, created once and rebound per position) and, while
 * auto-cycling, moves to the next slide (wrapping round) every scroll-time seconds on the main
 * looper, telling the page listener the new position. It draws no page indicator and no
 * sliding animation.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {

    public interface OnSliderPageListener {
        void onSliderPageChanged(int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 0) {
                showPage((position + 1) % count);
            }
            handler.postDelayed(this, scrollTimeInMillis);
        }
    };

    @SuppressWarnings("rawtypes")
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;
    private long scrollTimeInMillis = 2000;
    private OnSliderPageListener pageListener;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the adapter's first slide. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setSliderAdapter(SliderViewAdapter pagerAdapter) {
        removeAllViews();
        adapter = pagerAdapter;
        holder = null;
        position = 0;
        if (adapter.getCount() > 0) {
            holder = adapter.onCreateViewHolder(this);
            addView(holder.itemView);
            adapter.onBindViewHolder(holder, 0);
        }
    }

    /** Accepted for the real API; this stand-in draws no indicator either way. */
    public void setIndicatorEnabled(boolean enabled) {
    }

    public void setScrollTimeInSec(int time) {
        scrollTimeInMillis = time * 1000L;
    }

    public void setCurrentPageListener(OnSliderPageListener listener) {
        pageListener = listener;
    }

    /** Shows the slide at position (the listener hears of it only if the slide changes). */
    public void setCurrentPagePosition(int position) {
        if (adapter == null) {
            throw new NullPointerException("Adapter not set");
        }
        showPage(position);
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollTimeInMillis);
    }

    public void stopAutoCycle() {
        handler.removeCallbacks(cycle);
    }

    @SuppressWarnings("unchecked")
    private void showPage(int newPosition) {
        if (holder == null || newPosition == position
                || newPosition < 0 || newPosition >= adapter.getCount()) {
            return;
        }
        position = newPosition;
        adapter.onBindViewHolder(holder, newPosition);
        if (pageListener != null) {
            pageListener.onSliderPageChanged(newPosition);
        }
    }
}
