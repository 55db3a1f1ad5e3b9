/*
 * Describes one animated transition between a start and an end constraint set of a motion scene,
 * with its duration, interpolator, stagger, auto-transition mode, flags and key frames. It can be
 * built three ways: copied from another transition, from explicit set ids, or from the attributes
 * of an XML element. The XML path also registers the constraint sets it references. A layout
 * resource is loaded into a new ConstraintSet and stored in the scene's map, while an xml resource
 * is handed to the scene to parse. If no start set is given, the transition is marked noStart.
 */
package app.motion;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import androidx.constraintlayout.widget.ConstraintSet;

import res.MotionResources;

import java.util.ArrayList;

public final class MotionTransition {
    public final MotionScene motionScene;
    public final ArrayList keyFrameList = new ArrayList();
    /**
     * The 400 is replaced in every constructor by the scene's default duration before anything
     * else reads it.
     */
    public int duration = 400;
    /**
     * -1 means no start set; the XML constructor turns that into noStart = true.
     */
    public int startConstraintSet = -1;
    public int endConstraintSet = -1;
    public int pathMotionArc = -1;
    /**
     * 0 is the starting value; the XML parser sets -2 for a resource reference, -1 for a plain
     * string, or stores the integer attribute itself.
     */
    public int interpolatorType = 0;
    public int interpolatorResId = -1;
    public String interpolatorString = null;
    public boolean noStart = false;
    public float staggered = 0.0F;
    public int autoTransition = 0;
    public boolean transitionDisable = false;
    public int layoutDuringTransition = 0;
    public int transitionFlags = 0;
    public int viewId = -1;
    /**
     * The copy constructor assigns the other transition's list, so both transitions then share one
     * list object.
     */
    public ArrayList keyFrames = new ArrayList();
    public RideFragment onSwipe = null;

    /**
     * Starts from the scene's default duration. A non-null other then overrides it and copies arc,
     * interpolator, duration, key frames, stagger and layout mode. The start and end sets,
     * autoTransition, flags and viewId are not copied. With a null other, layoutDuringTransition
     * stays 0 rather than the scene default.
     */
    public MotionTransition(MotionScene motionScene, MotionTransition other) {
        this.motionScene = motionScene;
        this.duration = motionScene.defaultDuration;

        if (other != null) {
            this.pathMotionArc = other.pathMotionArc;
            this.interpolatorType = other.interpolatorType;
            this.interpolatorString = other.interpolatorString;
            this.interpolatorResId = other.interpolatorResId;
            this.duration = other.duration;
            this.keyFrames = other.keyFrames;
            this.staggered = other.staggered;
            this.layoutDuringTransition = other.layoutDuringTransition;
        }
    }

    public MotionTransition(MotionScene motionScene, int startConstraintSet, int endConstraintSet) {
        this.viewId = -1;
        this.motionScene = motionScene;
        this.startConstraintSet = startConstraintSet;
        this.endConstraintSet = endConstraintSet;
        this.duration = motionScene.defaultDuration;
        // Unlike the copy constructor, this one takes the scene's default layout mode.
        this.layoutDuringTransition = motionScene.defaultLayoutDuringTransition;
    }

    public MotionTransition(final MotionScene motionScene, Context context, XmlResourceParser xmlparser) {
        this.duration = motionScene.defaultDuration;
        this.layoutDuringTransition = motionScene.defaultLayoutDuringTransition;
        this.motionScene = motionScene;

        // Reads only the Transition attributes of the parser's current element; the TypedArray is
        // recycled after the loop.
        TypedArray array = context.obtainStyledAttributes(Xml.asAttributeSet(xmlparser), MotionResources.Transition);
        int attrCount = array.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = array.getIndex(i);
            if (attr == MotionResources.Transition_constraintSetEnd) {
                // The end id falls back to -1 when the attribute has no resource.
                this.endConstraintSet = array.getResourceId(attr, -1);
                String type1 = context.getResources().getResourceTypeName(this.endConstraintSet);
                // A layout is loaded into a fresh ConstraintSet keyed by the layout id; an xml
                // resource is parsed by the scene, whose returned id replaces the resource id.
                if ("layout".equals(type1)) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.load(context, this.endConstraintSet);
                    motionScene.constraintSetMap.append(this.endConstraintSet, constraintSet);
                } else if ("xml".equals(type1)) {
                    this.endConstraintSet = motionScene.parseConstraintSet(context, this.endConstraintSet);
                }
            } else if (attr == MotionResources.Transition_constraintSetStart) {
                // Unlike the end set, the start set falls back to its current value, -1 unless set
                // earlier.
                this.startConstraintSet = array.getResourceId(attr, this.startConstraintSet);
                String type1 = context.getResources().getResourceTypeName(this.startConstraintSet);
                if ("layout".equals(type1)) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.load(context, this.startConstraintSet);
                    motionScene.constraintSetMap.append(this.startConstraintSet, constraintSet);
                } else if ("xml".equals(type1)) {
                    this.startConstraintSet = motionScene.parseConstraintSet(context, this.startConstraintSet);
                }
            } else if (attr == MotionResources.Transition_motionInterpolator) {
                // In TypedValue, type 1 is a reference and type 3 is a string.
                final int type1 = array.peekValue(attr).type;
                if (type1 == 1) {
                    this.interpolatorResId = array.getResourceId(attr, -1);
                    if (this.interpolatorResId != -1) {
                        this.interpolatorType = -2;
                    }
                } else if (type1 == 3) {
                    this.interpolatorString = array.getString(attr);
                    if (this.interpolatorString != null) {
                        // A slash after the first character marks a resource path. For example,
                        // "@anim/x" has its slash at index 5, so the value is read as a resource
                        // id with type -2. "linear" has no slash and gives type -1, keeping the
                        // string.
                        if (this.interpolatorString.indexOf("/") > 0) {
                            this.interpolatorResId = array.getResourceId(attr, -1);
                            this.interpolatorType = -2;
                        } else {
                            this.interpolatorType = -1;
                        }
                    }
                } else {
                    // Any other value type, such as an enum integer, is stored directly as the
                    // interpolator type.
                    this.interpolatorType = array.getInteger(attr, this.interpolatorType);
                }
            } else if (attr == MotionResources.Transition_duration) {
                this.duration = array.getInt(attr, this.duration);
                // Durations below 8 are raised to 8, so a value of 5 becomes 8, while 400 stays
                // 400.
                if (this.duration < 8) {
                    this.duration = 8;
                }
            } else if (attr == MotionResources.Transition_staggered) {
                this.staggered = array.getFloat(attr, this.staggered);
            } else if (attr == MotionResources.Transition_autoTransition) {
                this.autoTransition = array.getInteger(attr, this.autoTransition);
            } else if (attr == MotionResources.Transition_android_id) {
                this.viewId = array.getResourceId(attr, this.viewId);
            } else if (attr == MotionResources.Transition_transitionDisable) {
                this.transitionDisable = array.getBoolean(attr, this.transitionDisable);
            } else if (attr == MotionResources.Transition_pathMotionArc) {
                this.pathMotionArc = array.getInteger(attr, -1);
            } else if (attr == MotionResources.Transition_layoutDuringTransition) {
                this.layoutDuringTransition = array.getInteger(attr, 0);
            } else if (attr == MotionResources.Transition_transitionFlags) {
                this.transitionFlags = array.getInteger(attr, 0);
            }
        }
        // Set only here, after every attribute has been read, so a start set given anywhere in the
        // element counts.
        if (this.startConstraintSet == -1) {
            this.noStart = true;
        }
        array.recycle();
    }
}
