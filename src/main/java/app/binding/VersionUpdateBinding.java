/*
 * Binds the version-update layout to four LiveData values of the IotVersionViewModel held in
 * mActionViewModel, and routes actionButton clicks to its dialogData. executeBindings() takes and
 * clears mDirtyFlags under the lock. It recomputes only the sections whose bits are set,
 * re-registers each LiveData it reads under ids 0 to 3, then writes visibilities and formatted
 * strings to the views. When a registered LiveData changes, onFieldChange() turns its id back into
 * the matching dirty bit, so the next run redoes just that part.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.core.BindingAdapters;
import app.weltetor.IotVersionViewModel;
import app.misc.OrientationEvent;

import com.google.android.material.appbar.AppBarLayout;
import com.litzmo.smartz.R;

import callback.ClickHandler;
import kotlin.Unit;

/**
 * Binds the version-update screen. Dirty bits 0x1, 0x2, 0x4 and 0x8 mark changes to subtitleData,
 * latestVersionData, buttonTextData and versionState. 0x20 is the full-refresh bit set by invalidateAll().
 */
public final class VersionUpdateBinding extends ToolbarActionBinding2 implements ClickHandler {
    /**
     * Id-to-slot map for slots 5 to 8. Slots 1 to 4 are not listed and are found by their binding
     * tags.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Only bits 0x1 to 0x8, 0x20, 0 and -1 are ever stored here. Bits 0x40 to 0x2000 exist only on
     * the local copy inside executeBindings().
     */
    public long mDirtyFlags;
    public final ClickListener mboundView3;

    public VersionUpdateBinding(View root) {
        // 9 is one above the highest slot, 8 for the divider.
        this(root, mapBindings(null, root, 9, null, sViewsWithIds));
    }

    private VersionUpdateBinding(View root, Object[] resArray) {
        super(null, root,
                (Toolbar) resArray[7],
                (TextView) resArray[2],
                (Button) resArray[4],
                (TextView) resArray[1],
                (TextView) resArray[3]);
        long dirtyFlags = -1;
        AppBarLayout appBar = (AppBarLayout) resArray[5];
        View titleDivider = (View) resArray[8];
        Toolbar toolBar = (Toolbar) resArray[7];
        ConstraintLayout toolView = (ConstraintLayout) resArray[6];

        // invalidateAll() at the end of the constructor replaces this -1 with 0x20.
        mDirtyFlags = dirtyFlags;
        ((ConstraintLayout) resArray[0]).setTag(null);
        // Clears the binding tags mapBindings() used to find these four views.
        titleText.setTag(null);
        actionButton.setTag(null);
        subtitleText.setTag(null);
        statusText.setTag(null);
        setRootTag(root);
        // The same listener is kept for every rebind. executeBindings() attaches it to actionButton only when
        // 0x20 is set.
        mboundView3 = new ClickListener(1, 1, this);

        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {
        // The source id is ignored, and nothing happens while the view model is null.
        IotVersionViewModel actionViewModel = mActionViewModel;

        if (actionViewModel != null) {
            actionViewModel.dialogData.setValue(new OrientationEvent(Unit.INSTANCE));
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;
        }

        // Read once, so every section below works with the same reference.
        IotVersionViewModel actionViewModel = mActionViewModel;

        androidx.lifecycle.LiveData observableVmSubtitleDataT = null;
        Boolean subtitleDataValue = null;
        int titleVisibility = 0;
        String subtitle = null;
        boolean buttonTextFlag = false;
        int buttonVisibility = 0;
        String status = null;
        boolean subtitleFlag = false;

        // 0x3f joins the four data bits, 0x10 and the full-refresh bit. With none of them set, no
        // value is recomputed.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Each section's mask is its own data bit plus 0x10 and 0x20, so a full refresh
            // recomputes all four sections.
            if ((dirtyFlags & 0x31L) != 0) {

                if (actionViewModel != null) {
                    observableVmSubtitleDataT = actionViewModel.subtitleData;
                }
                // The ids 0 to 3 used with updateLiveDataRegistration() in this method are the same numbers n() switches
                // on. Keep them paired.
                updateLiveDataRegistration(0, observableVmSubtitleDataT);

                if (observableVmSubtitleDataT != null) {
                    subtitleDataValue = (Boolean) observableVmSubtitleDataT.getValue();
                }
                // safeUnbox() turns a null value, including one from an absent LiveData, into
                // false.
                subtitleFlag = safeUnbox(subtitleDataValue);
                if ((dirtyFlags & 0x31L) != 0) {
                    if (subtitleFlag) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // titleText follows subtitleData: true shows it, while false or null removes it
                // from layout.
                titleVisibility = subtitleFlag ? View.VISIBLE : View.GONE;
            }
            // Registering id 1 as well as reading the value is what lets later changes to
            // latestVersionData reach onChangeVmErrorState().
            if ((dirtyFlags & 0x32L) != 0) {
                androidx.lifecycle.MutableLiveData observableErrorStateT = null;

                if (actionViewModel != null) {
                    observableErrorStateT = actionViewModel.getLatestVersionData();
                }
                updateLiveDataRegistration(1, observableErrorStateT);

                String errorStateValue = observableErrorStateT != null ? (String) observableErrorStateT.getValue() : null;
                // A null view model still yields a string here, formatted with a null argument.
                subtitle = subtitleText.getResources().getString(R.string.iot_version_update_available, errorStateValue);
            }
            if ((dirtyFlags & 0x35L) != 0) {
                androidx.lifecycle.LiveData observableVmButtonTextDataT = null;

                if (actionViewModel != null) {
                    observableVmButtonTextDataT = actionViewModel.buttonTextData;
                }
                updateLiveDataRegistration(2, observableVmButtonTextDataT);

                buttonTextFlag = safeUnbox(observableVmButtonTextDataT != null ? (Boolean) observableVmButtonTextDataT.getValue() : null);
                if ((dirtyFlags & 0x35L) != 0) {
                    if (buttonTextFlag) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // 0x34 leaves out the subtitle bit. A subtitleData-only change therefore keeps
                // buttonVisibility at its VISIBLE default, and the button's views are left
                // untouched.
                if ((dirtyFlags & 0x34L) != 0) {
                    dirtyFlags |= buttonTextFlag
                            ? 0x2000L
                            : 0x1000L;
                }
                // Example: buttonTextData false with 0x4 set gives GONE for both actionButton and
                // subtitleText, while true gives VISIBLE.
                if ((dirtyFlags & 0x34L) != 0 && !buttonTextFlag) {
                    buttonVisibility = View.GONE;
                } else {
                    buttonVisibility = View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.MutableLiveData observableVmVersionStateT = null;

                if (actionViewModel != null) {
                    observableVmVersionStateT = actionViewModel.versionState;
                }
                updateLiveDataRegistration(3, observableVmVersionStateT);

                // Follows the same pattern as the subtitle text: register id 3, read the value,
                // then format it.
                String versionStateValue = observableVmVersionStateT != null ? (String) observableVmVersionStateT.getValue() : null;
                status = statusText.getResources().getString(R.string.version, versionStateValue);
            }
        }

        // The subtitle flag is also needed for the status visibility when the button text flag is false.
        int statusVisibility = 0;
        // 0x40 is set above only when the button section found a false flag. Subtitle data is then
        // read again, registering id 0 even when only 0x4 was dirty and the subtitle section was
        // skipped.
        if ((dirtyFlags & 0x40L) != 0) {

            if (actionViewModel != null) {
                observableVmSubtitleDataT = actionViewModel.subtitleData;
            }
            updateLiveDataRegistration(0, observableVmSubtitleDataT);

            // Falls back to the value read earlier when the LiveData reference is null.
            subtitleFlag = safeUnbox(observableVmSubtitleDataT != null ? (Boolean) observableVmSubtitleDataT.getValue() : subtitleDataValue);
            if ((dirtyFlags & 0x31L) != 0) {
                if (subtitleFlag) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        // statusText is shown when either flag is true. Example: button false and subtitle true
        // gives VISIBLE, both false gives GONE, and button true gives VISIBLE whatever
        // subtitleData holds.
        if ((dirtyFlags & 0x35L) != 0) {
            if (buttonTextFlag) {
                subtitleFlag = true;
            }
            if ((dirtyFlags & 0x35L) != 0) {
                if (subtitleFlag) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }

            statusVisibility = subtitleFlag ? View.VISIBLE : View.GONE;
        }

        // View writes come after every value is computed, each guarded by the mask of the section
        // that produced it.
        if ((dirtyFlags & 0x31L) != 0) {
            titleText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is attached only on a full refresh, and the same instance is reused.
            actionButton.setOnClickListener(mboundView3);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            actionButton.setVisibility(buttonVisibility);

            // subtitleText shares the button's visibility, not the subtitle flag.
            subtitleText.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.setText(subtitleText, subtitle);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdapters.setText(statusText, status);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            statusText.setVisibility(statusVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // The assignment drops any pending data bits, which is harmless because 0x20 is in
                // every section mask.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int localFieldIndex) {
        // Ids 0 to 3 are the registration ids used in executeBindings(), and any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSubtitleData((androidx.lifecycle.LiveData) object, localFieldIndex);
            case 1 :
                return onChangeVmErrorState((androidx.lifecycle.LiveData) object, localFieldIndex);
            case 2 :
                return onChangeVmButtonTextData((androidx.lifecycle.LiveData) object, localFieldIndex);
            case 3 :
                return onChangeVmVersionState((androidx.lifecycle.LiveData) object, localFieldIndex);
        }
        return false;
    }
    private boolean onChangeVmSubtitleData(androidx.lifecycle.LiveData VmSubtitleData, int fieldId) {
        // Only fieldId 0 marks 0x1. Returning true lets ViewDataBinding request the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmErrorState(androidx.lifecycle.LiveData VmErrorState, int fieldId) {
        // Follows the same rule for bit 0x2, and the two methods below do the same for 0x4 and
        // 0x8.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmButtonTextData(androidx.lifecycle.LiveData VmButtonTextData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVersionState(androidx.lifecycle.LiveData VmVersionState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.tool_view, 6);
        sViewsWithIds.put(R.id.tool_bar, 7);
        sViewsWithIds.put(R.id.title_divider, 8);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable can be set here, so this method never assigns mActionViewModel.
        return false;
    }
}
