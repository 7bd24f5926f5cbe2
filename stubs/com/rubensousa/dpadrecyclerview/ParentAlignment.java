/*
 * Stand-in for com.rubensousa.dpadrecyclerview.ParentAlignment (DpadRecyclerView library, not
 * served here): the keyline that DpadRecyclerView aligns the selected item to, measured from the
 * list's start edge as offset + fraction * size.
 */
package com.rubensousa.dpadrecyclerview;

import androidx.annotation.NonNull;

public final class ParentAlignment {

    /** Edge preference; the stand-in always stops scrolling at the content edges. */
    public enum Edge { NONE, MIN, MAX, MIN_MAX }

    private final int offset;
    private final float fraction;
    private final boolean isFractionEnabled;

    public ParentAlignment(@NonNull Edge edge, int offset, float fraction) {
        this(edge, offset, fraction, true, edge == Edge.MAX);
    }

    public ParentAlignment(@NonNull Edge edge, int offset, float fraction,
                           boolean isFractionEnabled, boolean preferKeylineOverEdge) {
        if (fraction < 0f || fraction > 1f) {
            throw new IllegalArgumentException("fraction must be a value between 0f and 1f");
        }
        // This stub drops edge and preferKeylineOverEdge; the library keeps both.
        this.offset = offset;
        this.fraction = fraction;
        this.isFractionEnabled = isFractionEnabled;
    }

    public int getOffset() { return offset; }

    public float getFraction() { return fraction; }

    public boolean isFractionEnabled() { return isFractionEnabled; }
}
