/*
 * Holds per-widget anchor bookkeeping. The owning widget, anchor type and strict flag are fixed at
 * construction, while the neighbouring widgets, counters, weight and the dirty, measured and
 * solved flags are public and mutable, starting null, zero or false.
 */
package app.layout.constraint;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public final class ConstraintAnchorData {
    public final int anchorType;
    public ConstraintWidget baseline;
    public ConstraintWidget bottom;
    public ConstraintWidget center;
    public int count;
    public int index;
    public boolean measured;
    public final ConstraintWidget owner;
    public boolean solved;
    public final boolean strict;
    public ConstraintWidget top;
    public ConstraintWidget right;
    /**
     * Raw ArrayList with no element type, so reads need a cast.
     */
    public ArrayList widgets;
    public float weight = 0.0f;
    public ConstraintWidget left;
    public boolean horizontalDirty;
    public boolean verticalDirty;

    public ConstraintAnchorData(ConstraintWidget widget, int anchorType, boolean strict) {
        this.owner = widget;
        this.anchorType = anchorType;
        this.strict = strict;
    }
}
