/*
 * Stand-in for com.rubensousa.dpadrecyclerview.DpadRecyclerView (DpadRecyclerView library, not
 * served here): a RecyclerView with a LinearLayoutManager (orientation from android:orientation,
 * vertical by default) that keeps a selected position, moves it with the D-pad along its
 * orientation, aligns the selected item's centre to the ParentAlignment keyline, blocks focus from
 * leaving through edges where that is not allowed, and reports completed layout passes.
 */
package com.rubensousa.dpadrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DpadRecyclerView extends RecyclerView {

    /** Duration and interpolator of the smooth scrolls this view runs. */
    public interface SmoothScrollByBehavior {
        /** Duration in ms, or RecyclerView.UNDEFINED_DURATION for the default. */
        int configSmoothScrollByDuration(int dx, int dy);

        /** Interpolator, or null for the default. */
        @Nullable
        Interpolator configSmoothScrollByInterpolator(int dx, int dy);
    }

    /** Called after every completed layout pass of this view's layout manager. */
    public interface OnLayoutCompletedListener {
        void onLayoutCompleted(@NonNull RecyclerView.State state);
    }

    private final List<OnLayoutCompletedListener> layoutCompletedListeners = new ArrayList<>();
    private ParentAlignment parentAlignment =
            new ParentAlignment(ParentAlignment.Edge.MIN_MAX, 0, 0.5f);
    private ExtraLayoutSpaceStrategy extraLayoutSpaceStrategy;
    private SmoothScrollByBehavior smoothScrollByBehavior;
    private int smoothScrollMaxPendingAlignments = Integer.MAX_VALUE;
    private boolean smoothFocusChangesEnabled = true;
    private boolean focusOutFront = true;
    private boolean focusOutBack = true;
    private boolean focusOutSideFront = true;
    private boolean focusOutSideBack = true;

    private int selectedPosition = 0;
    /** A selection waits for the next layout to be scrolled to (and focused if focusPending). */
    private boolean selectionPending;
    private boolean focusPending;
    /** Set while the view aligns without animation, so focus changes don't animate either. */
    private boolean alignImmediately;

    private final Runnable applyPendingSelection = new Runnable() {
        @Override
        public void run() {
            if (!selectionPending) {
                return;
            }
            View view = findSelectedView();
            if (view == null) {
                return;
            }
            boolean focus = focusPending || hasFocus();
            selectionPending = false;
            focusPending = false;
            showSelected(view, focus, false);
        }
    };

    public DpadRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public DpadRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DpadRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        int orientation = RecyclerView.VERTICAL;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, new int[]{android.R.attr.orientation});
            // android:orientation: horizontal = 0, vertical = 1, the same as RecyclerView's values.
            orientation = a.getInt(0, RecyclerView.VERTICAL);
            a.recycle();
        }
        // One item per line always here; the library also lays out grids through its span count.
        setLayoutManager(new PivotLayoutManager(context, orientation));
    }

    // ---- configuration ----

    public void setParentAlignment(@NonNull ParentAlignment alignment, boolean smooth) {
        parentAlignment = alignment;
        View view = isLayoutRequested() ? null : findSelectedView();
        if (view != null) {
            align(view, !smooth);
        }
    }

    public void setExtraLayoutSpaceStrategy(@Nullable ExtraLayoutSpaceStrategy strategy) {
        extraLayoutSpaceStrategy = strategy;
        requestLayout();
    }

    public void setSmoothScrollBehavior(@Nullable SmoothScrollByBehavior behavior) {
        smoothScrollByBehavior = behavior;
    }

    @Nullable
    public SmoothScrollByBehavior getSmoothScrollBehavior() {
        return smoothScrollByBehavior;
    }

    /** Stored only: this stand-in does not queue alignments. */
    public void setSmoothScrollMaxPendingAlignments(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("max must be greater than 0");
        }
        smoothScrollMaxPendingAlignments = max;
    }

    public void setSmoothFocusChangesEnabled(boolean isEnabled) {
        smoothFocusChangesEnabled = isEnabled;
    }

    /** Whether D-pad focus may leave along the orientation: front = position 0's side. */
    public void setFocusOutAllowed(boolean throughFront, boolean throughBack) {
        focusOutFront = throughFront;
        focusOutBack = throughBack;
    }

    /** Whether D-pad focus may leave across the orientation: front = top (horizontal) / left. */
    public void setFocusOutSideAllowed(boolean throughFront, boolean throughBack) {
        focusOutSideFront = throughFront;
        focusOutSideBack = throughBack;
    }

    public void addOnLayoutCompletedListener(@NonNull OnLayoutCompletedListener listener) {
        layoutCompletedListeners.add(listener);
    }

    // ---- selection ----

    /** Selects a position without animation; it takes focus if this view holds focus. */
    public void setSelectedPosition(int position) {
        select(position, hasFocus(), false);
    }

    /** The selected adapter position, or NO_POSITION when there are no items. */
    public int getSelectedPosition() {
        RecyclerView.LayoutManager lm = getLayoutManager();
        if (lm == null || lm.getItemCount() == 0) {
            return NO_POSITION;
        }
        return selectedPosition;
    }

    private void select(int position, boolean focus, boolean smooth) {
        selectedPosition = position;
        View view = (isLayoutRequested() || isComputingLayout()) ? null : findSelectedView();
        if (view != null) {
            selectionPending = false;
            showSelected(view, focus, smooth);
            return;
        }
        selectionPending = true;
        focusPending = focus;
        RecyclerView.LayoutManager lm = getLayoutManager();
        if (lm != null && position >= 0 && position < lm.getItemCount()) {
            lm.scrollToPosition(position);
        } else {
            requestLayout();
        }
    }

    private void showSelected(View view, boolean focus, boolean smooth) {
        boolean previous = alignImmediately;
        alignImmediately = !smooth;
        try {
            // Taking focus aligns the view through requestChildRectangleOnScreen.
            if (focus && !view.hasFocus() && view.requestFocus()) {
                return;
            }
            align(view, !smooth);
        } finally {
            alignImmediately = previous;
        }
    }

    @Nullable
    private View findSelectedView() {
        RecyclerView.LayoutManager lm = getLayoutManager();
        if (lm == null || selectedPosition < 0 || selectedPosition >= lm.getItemCount()) {
            return null;
        }
        return lm.findViewByPosition(selectedPosition);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (!selectionPending && child != null) {
            int position = getChildLayoutPosition(child);
            if (position != NO_POSITION) {
                selectedPosition = position;
            }
        }
        super.requestChildFocus(child, focused);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (selectionPending) {
            focusPending = true;
        }
        View view = findSelectedView();
        if (view != null && view.getVisibility() == View.VISIBLE && view.requestFocus(direction)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    // ---- D-pad ----

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Focused descendants (e.g. a nested row) get the first chance.
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return false;
        }
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        boolean horizontal = lm.getOrientation() == HORIZONTAL;
        boolean reversed = lm.getReverseLayout()
                ^ (horizontal && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
        int step; // -1 towards position 0, +1 away from it, 0 across the orientation
        boolean sideFront;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                step = horizontal ? (reversed ? 1 : -1) : 0;
                sideFront = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                step = horizontal ? (reversed ? -1 : 1) : 0;
                sideFront = false;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                step = horizontal ? 0 : (reversed ? 1 : -1);
                sideFront = true;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                step = horizontal ? 0 : (reversed ? -1 : 1);
                sideFront = false;
                break;
            default:
                return false;
        }
        if (step == 0) {
            // Consumed (focus stays) when leaving across the orientation is not allowed.
            return !(sideFront ? focusOutSideFront : focusOutSideBack);
        }
        View focusedChild = getFocusedChild();
        int current = focusedChild != null ? getChildLayoutPosition(focusedChild) : NO_POSITION;
        if (current == NO_POSITION) {
            current = selectedPosition;
        }
        int target = current + step;
        // Laid-out items that can't take focus (gone rows) are stepped over, as focus search does.
        View next = lm.findViewByPosition(target);
        while (next != null && !next.hasFocusable()) {
            target += step;
            next = lm.findViewByPosition(target);
        }
        if (target < 0 || target >= lm.getItemCount()) {
            return !(step < 0 ? focusOutFront : focusOutBack);
        }
        select(target, true, smoothFocusChangesEnabled);
        return true;
    }

    // ---- alignment and scrolling ----

    /** Scrolls so that the child's centre sits on the parent keyline; true if it scrolled. */
    private boolean align(View child, boolean immediate) {
        RecyclerView.LayoutManager lm = getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return false;
        }
        boolean horizontal = ((LinearLayoutManager) lm).getOrientation() == HORIZONTAL;
        int start;
        int end;
        // The child's centre is always used here; the library takes the child keyline from a
        // settable ChildAlignment.
        float childCentre;
        if (horizontal) {
            start = getPaddingLeft();
            end = getWidth() - getPaddingRight();
            childCentre = (lm.getDecoratedLeft(child) + lm.getDecoratedRight(child)) / 2f;
        } else {
            start = getPaddingTop();
            end = getHeight() - getPaddingBottom();
            childCentre = (lm.getDecoratedTop(child) + lm.getDecoratedBottom(child)) / 2f;
        }
        ParentAlignment alignment = parentAlignment;
        // The edge setting is ignored here: end items never reach the keyline, even with
        // Edge.NONE, which the library allows.
        float fromStart = alignment.getOffset()
                + (alignment.isFractionEnabled() ? alignment.getFraction() * (end - start) : 0f);
        boolean fromRight = horizontal && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        float keyline = fromRight ? end - fromStart : start + fromStart;
        int delta = Math.round(childCentre - keyline);
        if (delta == 0) {
            return false;
        }
        // LinearLayoutManager stops at the content edges, so the ends never leave empty space.
        int dx = horizontal ? delta : 0;
        int dy = horizontal ? 0 : delta;
        if (immediate || alignImmediately || !smoothFocusChangesEnabled) {
            scrollBy(dx, dy);
        } else {
            smoothScrollBy(dx, dy);
        }
        return true;
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        SmoothScrollByBehavior behavior = smoothScrollByBehavior;
        if (behavior == null) {
            super.smoothScrollBy(dx, dy);
        } else {
            super.smoothScrollBy(dx, dy, behavior.configSmoothScrollByInterpolator(dx, dy),
                    behavior.configSmoothScrollByDuration(dx, dy));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(applyPendingSelection);
        super.onDetachedFromWindow();
    }

    private void onLayoutCompleted(RecyclerView.State state) {
        int count = state.getItemCount();
        if (count > 0 && selectedPosition >= count) {
            selectedPosition = count - 1;
        }
        if (selectionPending && count > 0) {
            // Scrolling is not allowed inside the layout pass: align right after it.
            removeCallbacks(applyPendingSelection);
            post(applyPendingSelection);
        }
        for (OnLayoutCompletedListener listener : new ArrayList<>(layoutCompletedListeners)) {
            listener.onLayoutCompleted(state);
        }
    }

    /** LinearLayoutManager wired to the extra-space strategy, alignment and layout callbacks. */
    private final class PivotLayoutManager extends LinearLayoutManager {

        PivotLayoutManager(Context context, int orientation) {
            super(context, orientation, false);
        }

        @Override
        protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state,
                                                 @NonNull int[] extraLayoutSpace) {
            ExtraLayoutSpaceStrategy strategy = extraLayoutSpaceStrategy;
            if (strategy == null) {
                super.calculateExtraLayoutSpace(state, extraLayoutSpace);
                return;
            }
            int startSpace = strategy.calculateStartExtraLayoutSpace(state);
            int endSpace = strategy.calculateEndExtraLayoutSpace(state);
            // [0] is top/left, [1] bottom/right: start is on the right in RTL rows.
            boolean swap = getOrientation() == HORIZONTAL
                    && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            extraLayoutSpace[0] = swap ? endSpace : startSpace;
            extraLayoutSpace[1] = swap ? startSpace : endSpace;
        }

        @Override
        public boolean onRequestChildFocus(@NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state,
                                           @NonNull View child, @Nullable View focused) {
            // Re-align on every focus change, also while a smooth scroll runs; only skip it
            // inside a layout pass.
            return parent.isComputingLayout();
        }

        @Override
        public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent,
                                                     @NonNull View child, @NonNull Rect rect,
                                                     boolean immediate,
                                                     boolean focusedChildVisible) {
            return align(child, immediate);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            DpadRecyclerView.this.onLayoutCompleted(state);
        }
    }
}
