/*
 * Stand-in for com.rubensousa.dpadrecyclerview.spacing.DpadLinearSpacingDecoration
 * (DpadRecyclerView library, not served here): item decoration for a single row or column that
 * puts itemSpacing between items, edgeSpacing before the first and after the last item, and
 * perpendicularEdgeSpacing on both sides across the orientation.
 */
package com.rubensousa.dpadrecyclerview.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DpadLinearSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int itemSpacing;
    private final int edgeSpacing;
    private final int perpendicularEdgeSpacing;

    private DpadLinearSpacingDecoration(int itemSpacing, int edgeSpacing,
                                        int perpendicularEdgeSpacing) {
        this.itemSpacing = itemSpacing;
        this.edgeSpacing = edgeSpacing;
        this.perpendicularEdgeSpacing = perpendicularEdgeSpacing;
    }

    @NonNull
    public static DpadLinearSpacingDecoration create(int itemSpacing, int edgeSpacing) {
        return new DpadLinearSpacingDecoration(itemSpacing, edgeSpacing, 0);
    }

    @NonNull
    public static DpadLinearSpacingDecoration create(int itemSpacing, int edgeSpacing,
                                                     int perpendicularEdgeSpacing) {
        return new DpadLinearSpacingDecoration(itemSpacing, edgeSpacing, perpendicularEdgeSpacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildLayoutPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        boolean horizontal = false;
        boolean reversed = false;
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) lm;
            horizontal = linear.getOrientation() == RecyclerView.HORIZONTAL;
            reversed = linear.getReverseLayout();
        }
        if (horizontal && parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            reversed = !reversed;
        }
        // "before" is the side facing the previous item, "after" the side facing the next one.
        int before = position == 0 ? edgeSpacing : 0;
        int after = position == state.getItemCount() - 1 ? edgeSpacing : itemSpacing;
        int first = reversed ? after : before;
        int second = reversed ? before : after;
        if (horizontal) {
            outRect.set(first, perpendicularEdgeSpacing, second, perpendicularEdgeSpacing);
        } else {
            outRect.set(perpendicularEdgeSpacing, first, perpendicularEdgeSpacing, second);
        }
    }
}
