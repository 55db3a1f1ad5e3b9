/*
 * Drives a ride map screen's two icons, title and action button from five Boolean states held in
 * the parent binding. fromRoot() maps the views, builds the binding and invalidates it.
 * setEnabledState() stores the fourth state, sets its dirty bit and requests a rebind.
 * executeBindings() then turns the flags into visibility and enabled values, and each intermediate
 * result sets a branch bit that later blocks test, so the blocks depend on their order.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.litzmo.smartz.R;

public final class BikeMapBinding extends DetailBinding {

    /**
     * Ids take slots 5 to 7; slots 0 to 4 hold the root and the tagged views whose tags fromRoot()
     * clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.map_view, 5);
        sViewsWithIds.put(R.id.defense_btn, 6);
        sViewsWithIds.put(R.id.bike_info_view, 7);
    }

    public BikeMapBinding(DataBindingComponent bindingComponent, View root, FrameLayout frame, AppCompatImageView btnFunc, AppCompatImageView btnMore, FragmentContainerView map, TextView title, Button actionButton) {
        super(bindingComponent, root, frame, btnFunc, btnMore, map, title, actionButton);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static BikeMapBinding fromRoot(View view) {
        BikeMapBinding result;
        // Eight slots: 0 to 4 come from the layout's binding tags and 5 to 7 from sViewsWithIds.
        // Each cast below throws ClassCastException if the layout puts another view type in that
        // slot.
        Object[] mapped = mapBindings(null, view, 8, null, sViewsWithIds);
        FrameLayout mapLayout = (FrameLayout) mapped[7];
        AppCompatImageView batteryIcon = (AppCompatImageView) mapped[3];
        AppCompatImageView bikeImage = (AppCompatImageView) mapped[1];
        AppCompatImageView locateIcon = (AppCompatImageView) mapped[6];
        FragmentContainerView mapContainer = (FragmentContainerView) mapped[5];
        TextView bikeNameText = (TextView) mapped[2];
        Button rideButton = (Button) mapped[4];
        BikeMapBinding rideInfo = new BikeMapBinding(null, view, mapLayout, batteryIcon, bikeImage, mapContainer,
                bikeNameText, rideButton);
        result = rideInfo;
        // invalidateAll() below replaces this with 128, and both values make hasPendingBindings()
        // return true.
        rideInfo.mDirtyFlags = -1L;
        batteryIcon.setTag(null);
        bikeImage.setTag(null);
        ((ConstraintLayout) mapped[0]).setTag(null);
        bikeNameText.setTag(null);
        rideButton.setTag(null);
        result.setRootTag(view);
        rideInfo.invalidateAll();
        return rideInfo;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 128 is bit 7 (0x80), which lies in every mask below that guards a view update (0x8a,
            // 0xab, 0xa3, 0xbb). So invalidateAll() makes the next executeBindings() refresh all four views.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public final void setEnabledState(Boolean variable) {
        this.cachedStateFour = variable;
        synchronized (this) {
            // Bit 3 lies in masks 0x8a, 0xab and 0xbb but not in 0xa3. So this refresh updates
            // firstIcon, secondIcon and actionButton, while the title keeps its visibility.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    // Each bit of the dirty flags marks a changed variable or a resolved branch of a binding expression.
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copy and clear under the lock, so a change made while executeBindings() runs sets bits for the next
        // pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean cachedStateTwo = this.cachedStateTwo;
        Boolean cachedStateOne = this.cachedStateOne;
        Boolean cachedStateFour = this.cachedStateFour;
        Boolean cachedStateFive = this.cachedStateFive;
        Boolean cachedStateThree = this.cachedStateThree;

        boolean stateOneIsNull;
        // 0xbb, the button mask, contains each of the other three view masks, so stateOne is
        // examined whenever any view will be updated. A null first state counts as false.
        if ((dirtyFlags & 0xbbL) != 0L) {
            stateOneIsNull = cachedStateOne == null;
            dirtyFlags |= stateOneIsNull ? 0x20000L : 0x10000L;
        } else {
            stateOneIsNull = false;
        }

        boolean stateOne;
        boolean notStateOne;
        if ((dirtyFlags & 0xbbL) != 0L) {
            stateOne = stateOneIsNull ? false : cachedStateOne;
            // Branch bits record stateOne for each view mask, for example 0x2000 for true and
            // 0x1000 for false under 0xa3.
            if ((dirtyFlags & 0xa3L) != 0L) {
                dirtyFlags |= stateOne ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0xbbL) != 0L) {
                dirtyFlags |= stateOne ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x8aL) != 0L) {
                dirtyFlags |= stateOne ? 0x800000L : 0x400000L;
            }
            if ((dirtyFlags & 0xabL) != 0L) {
                notStateOne = !stateOne;
                dirtyFlags |= notStateOne ? 0x200000000L : 0x100000000L;
            } else {
                notStateOne = false;
            }
        } else {
            stateOne = false;
            notStateOne = false;
        }

        boolean stateTwoIsNull;
        // 0x100000000, 0x80000 and 0x2000 are each set only when stateOne is true, so the second
        // state is examined only then.
        if ((dirtyFlags & 0x100082000L) != 0L) {
            stateTwoIsNull = cachedStateTwo == null;
            dirtyFlags |= stateTwoIsNull ? 0x800L : 0x400L;
        } else {
            stateTwoIsNull = false;
        }

        boolean stateFourIsNull;
        // 0x800000 is set only when stateOne is true and the firstIcon mask 0x8a is dirty, so the
        // fourth state is checked for null only then.
        if ((dirtyFlags & 0x800000L) != 0L) {
            stateFourIsNull = cachedStateFour == null;
            if ((dirtyFlags & 0x200L) != 0L) {
                dirtyFlags |= stateFourIsNull ? 0x800000000L : 0x400000000L;
            }
            if ((dirtyFlags & 0x40800000L) != 0L) {
                dirtyFlags |= stateFourIsNull ? 0x80000000000L : 0x40000000000L;
            }
        } else {
            stateFourIsNull = false;
        }

        boolean stateTwo;
        if ((dirtyFlags & 0x100082000L) != 0L) {
            stateTwo = stateTwoIsNull ? false : cachedStateTwo;
            if ((dirtyFlags & 0x100002000L) != 0L) {
                dirtyFlags |= stateTwo ? 0x8000000000L : 0x4000000000L;
            }
            if ((dirtyFlags & 0x80000L) != 0L) {
                dirtyFlags |= stateTwo ? 0x20000000000L : 0x10000000000L;
            }
        } else {
            stateTwo = false;
        }

        boolean stateThreeIsNull;
        // 0x10000000000 and 0x4000000000 each record a false stateTwo, so the third state is
        // examined only when stateOne is true and stateTwo is false.
        if ((dirtyFlags & 0x14000000000L) != 0L) {
            stateThreeIsNull = cachedStateThree == null;
            dirtyFlags |= stateThreeIsNull ? 0x8000000L : 0x4000000L;
        } else {
            stateThreeIsNull = false;
        }

        boolean stateThree;
        if ((dirtyFlags & 0x14000000000L) != 0L) {
            stateThree = stateThreeIsNull ? false : cachedStateThree;
            if ((dirtyFlags & 0x10000000000L) != 0L) {
                dirtyFlags |= stateThree ? 0x200L : 0x100L;
            }
        } else {
            stateThree = false;
        }

        boolean neitherTwoNorThree;
        if ((dirtyFlags & 0x100002000L) != 0L) {
            neitherTwoNorThree = !(stateTwo || stateThree);
        } else {
            neitherTwoNorThree = false;
        }

        int titleVisibility;
        if ((dirtyFlags & 0xa3L) != 0L) {
            // The title is VISIBLE only when stateOne is true and both stateTwo and stateThree are
            // false; every other combination gives GONE.
            boolean showTitle = stateOne ? neitherTwoNorThree : false;
            dirtyFlags |= showTitle ? 0x8000L : 0x4000L;
            titleVisibility = showTitle ? View.VISIBLE : View.GONE;
        } else {
            titleVisibility = 0;
        }

        boolean rightCondition;
        if ((dirtyFlags & 0xabL) != 0L) {
            // This equals !stateOne || (!stateTwo && !stateThree), and 0x40000000 records it as
            // false.
            rightCondition = notStateOne || neitherTwoNorThree;
            dirtyFlags |= rightCondition ? 0x80000000L : 0x40000000L;
        } else {
            rightCondition = false;
        }

        // 0x40000000 (rightCondition false) and 0x200 (stateThree true) both need the fourth state
        // even when the 0x800000 block skipped it, so its null check runs again.
        if ((dirtyFlags & 0x40000200L) != 0L) {
            stateFourIsNull = cachedStateFour == null;
            if ((dirtyFlags & 0x200L) != 0L) {
                dirtyFlags |= stateFourIsNull ? 0x800000000L : 0x400000000L;
            }
            if ((dirtyFlags & 0x40800000L) != 0L) {
                dirtyFlags |= stateFourIsNull ? 0x80000000000L : 0x40000000000L;
            }
        }

        boolean defenseReady;
        if ((dirtyFlags & 0x200L) != 0L) {
            // This is true only when the fourth state is non-null and false; a null fourth state
            // counts as true here and so keeps the button from being ready.
            defenseReady = !(stateFourIsNull ? true : cachedStateFour.booleanValue());
        } else {
            defenseReady = false;
        }

        boolean stateFour;
        if ((dirtyFlags & 0x40800000L) != 0L && !stateFourIsNull) {
            stateFour = cachedStateFour;
        } else {
            stateFour = false;
        }
        if ((dirtyFlags & 0x10000000000L) == 0L || !stateThree) {
            defenseReady = false;
        }

        int leftImgVisibility;
        if ((dirtyFlags & 0x8aL) != 0L) {
            // Example: a true stateOne and a true fourth state give VISIBLE. A null or false
            // fourth state, or a false stateOne, gives GONE.
            boolean showLeftImg = stateOne ? stateFour : false;
            dirtyFlags |= showLeftImg ? 0x200000L : 0x100000L;
            leftImgVisibility = showLeftImg ? View.VISIBLE : View.GONE;
        } else {
            leftImgVisibility = 0;
        }

        int rightImgVisibility;
        if ((dirtyFlags & 0xabL) != 0L) {
            // 0x40000000 is set whenever rightCondition is false, so the fourth state is read
            // before it can matter. secondIcon shows when rightCondition holds or the fourth state
            // is true.
            boolean showRightImg = rightCondition || stateFour;
            dirtyFlags |= showRightImg ? 0x20000000L : 0x10000000L;
            rightImgVisibility = showRightImg ? View.VISIBLE : View.GONE;
        } else {
            rightImgVisibility = 0;
        }

        // A true stateTwo makes the button ready on its own. A pass where 0x80000 is unset,
        // because stateOne is false or 0xbb is clean, clears readiness.
        if ((dirtyFlags & 0x80000L) != 0L) {
            if (stateTwo) {
                defenseReady = true;
            }
        } else {
            defenseReady = false;
        }

        if ((dirtyFlags & 0xbbL) != 0L) {
            if (!stateOne) {
                defenseReady = false;
            }
            // Net rule: ready equals stateOne && (stateTwo || (stateThree && fourth state ==
            // FALSE)).
            dirtyFlags |= defenseReady ? 0x2000000000L : 0x1000000000L;
        } else {
            defenseReady = false;
        }

        boolean stateFiveIsNull;
        if ((dirtyFlags & 0x2000000000L) != 0L) {
            stateFiveIsNull = cachedStateFive == null;
            dirtyFlags |= stateFiveIsNull ? 0x2000000L : 0x1000000L;
        } else {
            stateFiveIsNull = false;
        }

        // The fifth state is inverted: null or false leaves the button enabled, and true disables
        // it.
        boolean defenseEnabled = (dirtyFlags & 0x2000000000L) != 0L
                ? !(stateFiveIsNull ? false : cachedStateFive.booleanValue())
                : false;
        long defenseFlags = dirtyFlags & 0xbbL;
        if (defenseFlags == 0L || !defenseReady) {
            defenseEnabled = false;
        }

        if ((dirtyFlags & 0x8aL) != 0L) {
            this.firstIcon.setVisibility(leftImgVisibility);
        }
        if ((dirtyFlags & 0xabL) != 0L) {
            this.secondIcon.setVisibility(rightImgVisibility);
        }
        if ((dirtyFlags & 0xa3L) != 0L) {
            this.title.setVisibility(titleVisibility);
        }
        // Example with flags 128 and states true, false, true, false, null: the title is GONE,
        // both icons are GONE, and the button is enabled through stateThree with a false fourth
        // state.
        if (defenseFlags != 0L) {
            this.actionButton.setEnabled(defenseEnabled);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the enabledState id is handled; any other id returns false and changes nothing.
        if (variableId == com.litzmo.smartz.BR.enabledState) { setEnabledState((Boolean) variable); return true; }
        return false;
    }
}
