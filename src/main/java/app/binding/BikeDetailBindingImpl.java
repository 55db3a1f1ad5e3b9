/*
 * Maps a fourteen-slot layout, including an included title card at slot 5, into BikeDetailBinding
 * and keeps a bit set of pending work in dirtyFlags. setAlpha and invalidateAll set bits and
 * request a rebind. executeBindings takes and clears the bits under the lock, applies the alpha to
 * the header, divider and toolbar when bit 0x2 or 0x4 is set, and then runs the title card's own
 * bindings. A change reported by the title card sets bit 0x1, which leaves the alpha untouched.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.litzmo.smartz.R;


public final class BikeDetailBindingImpl extends BikeDetailBinding {
    /**
     * Starts at -1 with every bit set, so hasPendingBindings() is true before the constructor's invalidateAll() replaces it
     * with 0x4.
     */
    public long dirtyFlags = -1;

    /**
     * Slot 4 holds one included layout, activity_title_view, whose binding lands in slot 5; slots
     * 0 to 5 cover tagged views and the include, and slots 6 to 13 cover the ids below.
     */
    public static final IncludedLayouts INCLUDES= new IncludedLayouts(14);
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES.setIncludes(4,
                new String[] {"activity_title_view"}, new int[] {5},
                new int[] {R.layout.activity_title_view});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.app_bar, 6);
        VIEWS_WITH_IDS.put(R.id.tool_view, 7);
        VIEWS_WITH_IDS.put(R.id.back_btn, 8);
        VIEWS_WITH_IDS.put(R.id.delete_btn, 9);
        VIEWS_WITH_IDS.put(R.id.scroll_view, 10);
        VIEWS_WITH_IDS.put(R.id.map_view, 11);
        VIEWS_WITH_IDS.put(R.id.info_list, 12);
        VIEWS_WITH_IDS.put(R.id.full_map_container, 13);
    }

    public BikeDetailBindingImpl(View root) {
        this(root, mapBindings(null, root, 14, INCLUDES, VIEWS_WITH_IDS));
    }

    private BikeDetailBindingImpl(View root, Object[] objects) {
        super(null, root, (AppBarLayout)objects[6],(AppCompatImageView)objects[8],(View)objects[1],(AppCompatImageView)objects[9], (FrameLayout)objects[13],(RecyclerView)objects[12],(FragmentContainerView)objects[11],(NestedScrollView)objects[10],(View)objects[3],(InfoCardBinding)objects[5],(Toolbar)objects[2]);
        ConstraintLayout toolView = (ConstraintLayout)objects[7];
        // Clears the layout tags that mapBindings used to find the views in slots 0 to 4.
        headerView.setTag(null);
        ((ConstraintLayout)objects[0]).setTag(null);
        ((ConstraintLayout)objects[4]).setTag(null);
        dividerView.setTag(null);
        // link the included title layout back to this binding
        ViewDataBinding containedBinding = this.titleView;
        if (containedBinding != null) {
            // Registers this binding as the title card's containing binding, so the card's rebind
            // requests go through this one.
            setContainedBinding(containedBinding);
        }
        toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public final void setAlpha(Float alpha) {
        // The value is stored before bit 0x2 is set, so the next executeBindings() reads the new alpha.
        this.alpha = alpha;
        synchronized(this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means that bits set while this pass
            // runs survive for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Float alpha = this.alpha;
        // Mask 0x6 joins 0x2 from setAlpha and 0x4 from invalidateAll(); flags of 0x1 alone skip the alpha
        // step.
        long dirtyFlagsC = dirtyFlags & 0x6L;
        boolean isNull = false;
        if (dirtyFlagsC != 0) {
            isNull = alpha == null;
            if (dirtyFlagsC != 0) {
                if(isNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        long isNull2 = dirtyFlags & 0x6L;
        // A null alpha leaves viewAlpha at 0, so setAlpha(null) makes the three views fully
        // transparent; setAlpha(0.5f) sets bit 0x2, and 0.5 is applied to each view.
        float viewAlpha = 0;
        if (isNull2 != 0 && !isNull) {
            viewAlpha = alpha;
        }
        // View.setAlpha exists only from API level 11, hence the check on the build SDK.
        if (isNull2 != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.headerView.setAlpha(viewAlpha);
            this.dividerView.setAlpha(viewAlpha);
            this.toolbar.setAlpha(viewAlpha);
        }
        executeBindingsOn(this.titleView);
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title card also counts, so this returns true while either
        // binding is dirty.
        if (titleView.hasPendingBindings())  {
            return true;
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4;
        }
        titleView.invalidateAll();
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int index, Object value, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeTitleView((InfoCardBinding) value, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleView(InfoCardBinding TitleView, int fieldId) {
        // Only fieldId 0 marks this binding dirty and returns true; any other id reported by the
        // title card returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == com.litzmo.smartz.BR.alpha) { setAlpha((Float) variable); return true; }
        return false;
    }
}
