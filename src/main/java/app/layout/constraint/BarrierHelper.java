/*
 * Places a barrier at the outermost edge of its child widgets on one side: 0 left, 1 right, 2 top,
 * 3 bottom. resolve() computes that edge directly once every counted child is ready, using the
 * minimum for left and top and the maximum for right and bottom, and stores it as equal bounds.
 * addToSolver() then either pins the barrier there or, when resolve() cannot finish, adds rows
 * tying the barrier to each child's matching anchor and to the parent. The resolved flag carries
 * the result between the two steps and is cleared once used.
 */
package app.layout.constraint;

import android.support.v4.media.CommonHelpers;

import java.util.HashMap;

import format.StringFormatter;
import solver.BindResultCallback;
import solver.EquationRow;
import solver.EquationVariable;

public final class BarrierHelper extends SettingViewModel {
    /**
     * When false, only children whose isBarrier() is true take part; the readiness check,
     * resolve() and addToSolver() all apply this filter.
     */
    public boolean allowsGoneWidgets;
    public int margin;
    /**
     * Set by a successful resolve() and cleared when addToSolver() pins the barrier, so each
     * solver pass must resolve again.
     */
    public boolean resolved;
    /**
     * Indexes the anchors array; a value outside 0 to 3 makes addToSolver() stop after creating
     * the anchor variables.
     */
    public int side;

    public BarrierHelper() {
        this.side = 0;
        this.allowsGoneWidgets = true;
        this.margin = 0;
        this.resolved = false;
    }

    /**
     * Both readiness checks report only whether resolve() has succeeded since the last solver
     * pass.
     */
    @Override // app.layout.constraint.FlowCollector
    public final boolean isComputed() {
        return this.resolved;
    }

    @Override // app.layout.constraint.FlowCollector
    public final boolean isSatisfied() {
        return this.resolved;
    }

    /**
     * Returns false, leaving the bounds alone, when there are no children or any counted child is
     * not ready: horizontal sides test isComputed() and vertical ones test isSatisfied().
     */
    public final boolean resolve() {
        int i;
        boolean z = true;
        for (int i2 = 0; i2 < this.childCount; i2++) {
            FlowCollector flowCollector = this.children[i2];
            if ((this.allowsGoneWidgets || flowCollector.isBarrier()) && ((((i = this.side) == 0 || i == 1) && !flowCollector.isComputed()) || ((this.side == 2 || i == 3) && !flowCollector.isSatisfied()))) {
                z = false;
            }
        }
        if (!z || this.childCount <= 0) {
            return false;
        }
        // Example: side 1 with right-anchor margins 10, 40 and 25 and margin 8 takes max 40, then
        // sets 48 as both horizontal bounds; side 0 with the same values on the left takes min 10
        // and gives 18.
        int i3 = 0;
        // set once the first child's edge has seeded the running extreme
        int i4 = 0;
        for (int i5 = 0; i5 < this.childCount; i5++) {
            FlowCollector flowCollector2 = this.children[i5];
            if (this.allowsGoneWidgets || flowCollector2.isBarrier()) {
                if (i4 == 0) {
                    int i6 = this.side;
                    if (i6 == 0) {
                        i3 = flowCollector2.getAnchor(ConstraintSide.LEFT).getMargin();
                    } else if (i6 == 1) {
                        i3 = flowCollector2.getAnchor(ConstraintSide.RIGHT).getMargin();
                    } else if (i6 == 2) {
                        i3 = flowCollector2.getAnchor(ConstraintSide.TOP).getMargin();
                    } else if (i6 == 3) {
                        i3 = flowCollector2.getAnchor(ConstraintSide.BOTTOM).getMargin();
                    }
                    i4 = 1;
                }
                int i7 = this.side;
                if (i7 == 0) {
                    i3 = Math.min(i3, flowCollector2.getAnchor(ConstraintSide.LEFT).getMargin());
                } else if (i7 == 1) {
                    i3 = Math.max(i3, flowCollector2.getAnchor(ConstraintSide.RIGHT).getMargin());
                } else if (i7 == 2) {
                    i3 = Math.min(i3, flowCollector2.getAnchor(ConstraintSide.TOP).getMargin());
                } else if (i7 == 3) {
                    i3 = Math.max(i3, flowCollector2.getAnchor(ConstraintSide.BOTTOM).getMargin());
                }
            }
        }
        // If children exist but the filter excludes them all, the loop never seeds a value, and
        // the barrier lands at margin alone.
        int i8 = i3 + this.margin;
        int i9 = this.side;
        if (i9 == 0 || i9 == 1) {
            setHorizontalBounds(i8, i8);
        } else {
            setVerticalBounds(i8, i8);
        }
        this.resolved = true;
        return true;
    }

    /**
     * Reports the barrier's axis: 0 for left or right, 1 for top or bottom, and -1 for any other
     * side code.
     */
    public final int getSideSign() {
        int i = this.side;
        if (i == 0 || i == 1) {
            return 0;
        }
        if (i == 2 || i == 3) {
            return 1;
        }
        return -1;
    }

    @Override // app.layout.constraint.SettingViewModel, app.layout.constraint.FlowCollector
    public final void addToSolver(BindResultCallback builder, boolean z) {
        // Fills the anchors array as left 0, right 1, top 2, bottom 3, matching the side codes,
        // and gives each anchor a fresh solver variable before any row uses it.
        ConnectionStepper[] connectionStepperArr = this.anchors;
        ConnectionStepper leftAnchor = this.leftAnchor;
        connectionStepperArr[0] = leftAnchor;
        ConnectionStepper topAnchor = this.topAnchor;
        connectionStepperArr[2] = topAnchor;
        ConnectionStepper rightAnchor = this.rightAnchor;
        connectionStepperArr[1] = rightAnchor;
        ConnectionStepper bottomAnchor = this.bottomAnchor;
        connectionStepperArr[3] = bottomAnchor;
        for (int i = 0; i < connectionStepperArr.length; i++) {
            ConnectionStepper connector = connectionStepperArr[i];
            connector.solverVariable = builder.createObjectVariable(connector);
        }
        int sideIndex = this.side;
        if (sideIndex < 0 || sideIndex >= 4) {
            return;
        }
        ConnectionStepper barrierAnchor = connectionStepperArr[sideIndex];
        // An unresolved barrier gets one more resolve(); if that call or an earlier one succeeded,
        // the barrier is pinned and no child rows are added.
        if (!this.resolved) {
            resolve();
        }
        if (this.resolved) {
            this.resolved = false;
            int i2 = this.side;
            if (i2 != 0 && i2 != 1) {
                if (i2 == 2 || i2 == 3) {
                    builder.addFixedValue(topAnchor.solverVariable, verticalStrength);
                    builder.addFixedValue(bottomAnchor.solverVariable, verticalStrength);
                    return;
                }
                return;
            }
            // Pins both anchors on the barrier's axis with the inherited strength fields; the
            // other axis gets no fixed value here.
            builder.addFixedValue(leftAnchor.solverVariable, horizontalStrength);
            builder.addFixedValue(rightAnchor.solverVariable, horizontalStrength);
            return;
        }
        // Looks for a counted child with match-constraint sizing on the barrier's axis and both of
        // its anchors on that axis targeted; finding one stops the scan.
        boolean z2 = false;
        int i3 = 0;
        while (true) {
            if (i3 >= this.childCount) {
                break;
            }
            FlowCollector flowCollector = this.children[i3];
            if (this.allowsGoneWidgets || flowCollector.isBarrier()) {
                int i4 = this.side;
                if ((i4 == 0 || i4 == 1) && flowCollector.dimensionBehaviors[0] == SizeMode.MATCH_CONSTRAINT && flowCollector.leftAnchor.target != null && flowCollector.rightAnchor.target != null) {
                    z2 = true;
                    break;
                } else if ((i4 == 2 || i4 == 3) && flowCollector.dimensionBehaviors[1] == SizeMode.MATCH_CONSTRAINT && flowCollector.topAnchor.target != null && flowCollector.bottomAnchor.target != null) {
                    z2 = true;
                    break;
                }
            }
            i3++;
        }
        boolean horizontalConnected;
        if (!leftAnchor.isConnected() && !rightAnchor.isConnected()) {
            horizontalConnected = false;
        } else {
            horizontalConnected = true;
        }
        boolean verticalConnected;
        if (!topAnchor.isConnected() && !bottomAnchor.isConnected()) {
            verticalConnected = false;
        } else {
            verticalConnected = true;
        }
        // Strength of the barrier-to-child equalities: 4 by default, raised to 5 only when no such
        // child was found and the barrier's own anchors on its axis are connected.
        int i5 = 4;
        if (!z2) {
            int i6 = this.side;
            if ((i6 == 0 && horizontalConnected) || ((i6 == 2 && verticalConnected) || ((i6 == 1 && horizontalConnected) || (i6 == 3 && verticalConnected)))) {
                i5 = 5;
            }
        }
        for (int i7 = 0; i7 < this.childCount; i7++) {
            FlowCollector child = this.children[i7];
            if (this.allowsGoneWidgets || child.isBarrier()) {
                int anchorIndex = this.side;
                ConnectionStepper childAnchor = child.anchors[anchorIndex];
                EquationVariable childVar = builder.createObjectVariable(childAnchor);
                childAnchor.solverVariable = childVar;
                ConnectionStepper target = childAnchor.target;
                int margin = 0;
                if (target != null && target.owner == this) {
                    margin = childAnchor.margin;
                }
                // Left and top use createRowLowerThan with an offset of this.margin minus the
                // child margin; right and bottom use createRowGreaterThan with their sum. For
                // example, margins 8 and 3 give 5 or 11.
                if (anchorIndex == 0 || anchorIndex == 2) {
                    EquationVariable barrierVar = barrierAnchor.solverVariable;
                    int offset = this.margin - margin;
                    EquationRow row = builder.createRow();
                    EquationVariable slack = builder.createSlackVariable();
                    slack.priority = 0;
                    row.createRowLowerThan(barrierVar, childVar, slack, offset);
                    builder.addConstraint(row);
                } else {
                    EquationVariable barrierVar2 = barrierAnchor.solverVariable;
                    int offset2 = margin + this.margin;
                    EquationRow row2 = builder.createRow();
                    EquationVariable slack2 = builder.createSlackVariable();
                    slack2.priority = 0;
                    row2.createRowGreaterThan(barrierVar2, childVar, slack2, offset2);
                    builder.addConstraint(row2);
                }
                // An equality at strength i5 also ties the barrier to each child's anchor, offset
                // by both margins added together, e.g. 11 for 8 and 3.
                builder.addEquality(barrierAnchor.solverVariable, childVar, margin + this.margin, i5);
            }
        }
        // Finally holds the barrier's two anchors on its axis together at strength 8 and relates
        // the barrier to the parent's edges at strengths 4 and 0. Side 0, for instance, ties right
        // to left, then left to the parent's right and to its left.
        int i8 = this.side;
        if (i8 == 0) {
            builder.addEquality(rightAnchor.solverVariable, leftAnchor.solverVariable, 0, 8);
            builder.addEquality(leftAnchor.solverVariable, parent.rightAnchor.solverVariable, 0, 4);
            builder.addEquality(leftAnchor.solverVariable, parent.leftAnchor.solverVariable, 0, 0);
            return;
        }
        if (i8 == 1) {
            builder.addEquality(leftAnchor.solverVariable, rightAnchor.solverVariable, 0, 8);
            builder.addEquality(leftAnchor.solverVariable, parent.leftAnchor.solverVariable, 0, 4);
            builder.addEquality(leftAnchor.solverVariable, parent.rightAnchor.solverVariable, 0, 0);
        } else if (i8 == 2) {
            builder.addEquality(bottomAnchor.solverVariable, topAnchor.solverVariable, 0, 8);
            builder.addEquality(topAnchor.solverVariable, parent.bottomAnchor.solverVariable, 0, 4);
            builder.addEquality(topAnchor.solverVariable, parent.topAnchor.solverVariable, 0, 0);
        } else if (i8 == 3) {
            builder.addEquality(topAnchor.solverVariable, bottomAnchor.solverVariable, 0, 8);
            builder.addEquality(topAnchor.solverVariable, parent.topAnchor.solverVariable, 0, 4);
            builder.addEquality(topAnchor.solverVariable, parent.bottomAnchor.solverVariable, 0, 0);
        }
    }

    @Override // app.layout.constraint.FlowCollector
    public final boolean isBarrier() {
        return true;
    }

    @Override // app.layout.constraint.SettingViewModel, app.layout.constraint.FlowCollector
    public final void copyFrom(FlowCollector source, HashMap map) {
        super.copyFrom(source, map);
        BarrierHelper constraintBarrier = (BarrierHelper) source;
        this.side = constraintBarrier.side;
        this.allowsGoneWidgets = constraintBarrier.allowsGoneWidgets;
        this.margin = constraintBarrier.margin;
    }

    @Override // app.layout.constraint.FlowCollector
    public final String toString() {
        // Lists the children's debug names after the barrier's own, with ", " inserted only before
        // the second and later names.
        String strO = CommonHelpers.appendAndBuild(new StringBuilder("[Barrier] "), this.debugName, " {");
        for (int i = 0; i < this.childCount; i++) {
            FlowCollector child = this.children[i];
            if (i > 0) {
                strO = CommonHelpers.concat(strO, ", ");
            }
            StringBuilder sbC = StringFormatter.newBuilder(strO);
            sbC.append(child.debugName);
            strO = sbC.toString();
        }
        return CommonHelpers.concat(strO, "}");
    }
}
