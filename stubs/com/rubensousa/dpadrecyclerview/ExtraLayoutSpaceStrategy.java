/*
 * Stand-in for com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy (DpadRecyclerView
 * library, not served here): how many extra pixels DpadRecyclerView lays out beyond its start and
 * end edges (fed to LinearLayoutManager.calculateExtraLayoutSpace). Both default to 0.
 */
package com.rubensousa.dpadrecyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface ExtraLayoutSpaceStrategy {

    default int calculateStartExtraLayoutSpace(@NonNull RecyclerView.State state) {
        return 0;
    }

    default int calculateEndExtraLayoutSpace(@NonNull RecyclerView.State state) {
        return 0;
    }
}
