/*
 * Layout-completed callback for a D-pad list that takes no action when a layout pass finishes.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import org.jetbrains.annotations.NotNull;

public final class ThemesLayoutCompletedListener implements DpadRecyclerView.OnLayoutCompletedListener {
    public void onLayoutCompleted(@NotNull RecyclerView.State state) {
    }
}
