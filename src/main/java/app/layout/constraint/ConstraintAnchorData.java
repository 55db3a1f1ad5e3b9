package app.layout.constraint;

import java.util.ArrayList;

/**
 * Holder for one widget's anchor data. Only owner, anchorType and strict are final; every other
 * field is set after construction.
 */
public final class ConstraintAnchorData {
    public final int anchorType;
    public FlowCollector baseline;
    public FlowCollector bottom;
    public FlowCollector center;
    public int count;
    public int index;
    public boolean measured;
    public final FlowCollector owner;
    public boolean solved;
    public final boolean strict;
    public FlowCollector top;
    public FlowCollector right;
    public ArrayList widgets;
    public float weight = 0.0f;
    public FlowCollector left;
    public boolean horizontalDirty;
    public boolean verticalDirty;

    public ConstraintAnchorData(FlowCollector widget, int anchorType, boolean strict) {
        this.owner = widget;
        this.anchorType = anchorType;
        this.strict = strict;
    }
}
