/*
 * Smooth-scroll behaviour for a D-pad list. Every scroll lasts 200 ms regardless of dx and dy, and
 * uses the interpolator given to the constructor, which is returned unchanged on every call.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import org.jetbrains.annotations.Nullable;

public final class ThemesSmoothScrollBehavior implements DpadRecyclerView.SmoothScrollByBehavior {
    final LinearInterpolator linearInterpolator;

    public ThemesSmoothScrollBehavior(LinearInterpolator linearInterpolator) {
        this.linearInterpolator = linearInterpolator;
    }

    public int configSmoothScrollByDuration(int dx, int dy) {
        return 200;
    }

    @Nullable
    public Interpolator configSmoothScrollByInterpolator(int dx, int dy) {
        return this.linearInterpolator;
    }
}
