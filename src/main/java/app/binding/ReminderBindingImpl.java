package app.binding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.battery.reminder.BatteryReminderViewModel;

import callback.ClickHandler;

/**
 * Bits: 0x1 titleRes LiveData, 0x2 enabled, 0x10 full pass from invalidateAll(). The masks 0x12 and 0x19 are
 * built from these.
 */
public final class ReminderBindingImpl extends ReminderBinding implements ClickHandler {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.litzmo.smartz.R.id.app_bar, 3);
        sViewsWithIds.put(com.litzmo.smartz.R.id.tool_view, 4);
        sViewsWithIds.put(com.litzmo.smartz.R.id.title_divider, 5);
        sViewsWithIds.put(com.litzmo.smartz.R.id.reminder_items, 6);
    }

    public long mDirtyFlags;
    public final ClickListener mCallback;

    public ReminderBindingImpl(View root) {
        // 7 slots: 0 root, 1 toolbar, 2 save button, 3–6 the views with ids below.
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }
    private ReminderBindingImpl(View root, Object[] bindings) {
        super(null, root, (RecyclerView) bindings[6]
            , (Button) bindings[2]
            , (Toolbar) bindings[1]
            );
        // All bits stay set until invalidateAll() below replaces them with 0x10.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.saveButton.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // invalidateAll() sets 0x10, and the pass for that bit hands this object to setOnClickListener, so it
        // has to exist first.
        mCallback = new ClickListener(1, 1, this);
        invalidateAll();
    }

    /**
     * The int argument is ignored. With no view model a click does nothing.
     */
    @Override
    public final void onClick(int i) {
        BatteryReminderViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.updateBatteryReminder();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabled = mEnabled;
        BatteryReminderViewModel viewModel = mViewModel;
        boolean enabledIsNull = false;
        boolean enabledValue = false;
        java.lang.String toolbarTitle = null;
        java.lang.Integer titleRes = null;
        androidx.lifecycle.MutableLiveData titleResLiveData = null;

        // 0x12 = 0x10 | 0x2: the full pass or a change to enabled.
        if ((dirtyFlags & 0x12L) != 0) {



                // read enabled == null
                enabledIsNull = (enabled) == null;
            if ((dirtyFlags & 0x12L) != 0) {
                if(enabledIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // 0x19 = 0x10 | 0x8 | 0x1. None of the methods here set 0x8.
        if ((dirtyFlags & 0x19L) != 0) {



                // read viewModel != null ? viewModel.titleRes : null
                titleResLiveData = (viewModel) != null ? viewModel.titleRes : null;
                // Id 0 matches the only case in n(), which sets 0x1.
                updateLiveDataRegistration(0, titleResLiveData);


                if (titleResLiveData != null) {
                    // read viewModel.titleRes.getValue()
                    titleRes = (java.lang.Integer) titleResLiveData.getValue();
                }

                // the value is a string resource id for the toolbar title
                toolbarTitle = getRoot().getContext().getString(safeUnbox(titleRes));
        }
        if ((dirtyFlags & 0x12L) != 0 && !enabledIsNull) {
                // a missing value leaves the button disabled
                enabledValue = enabled;
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.saveButton.setEnabled(enabledValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is attached only on the full pass.
            this.saveButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.toolbar.setTitle(toolbarTitle);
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

    /**
     * Replaces all bits with 0x10, which both masks in executeBindings() contain.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Only local id 0 with fieldId 0 sets 0x1; everything else returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleRes((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitleRes(androidx.lifecycle.LiveData ViewModelTitleRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The field is written before bit 0x2 is set, so the next pass reads the new value.
     */
    @Override
    public final void setEnabled(java.lang.Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // notify that the enabled property changed
        notifyPropertyChanged(16);
        requestRebind();
    }

    /**
     * Bit 0x8 is the view model: the title and the save click read it on the next pass.
     */
    @Override
    public final void setViewModel(BatteryReminderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == com.litzmo.smartz.BR.enabled) { setEnabled((java.lang.Boolean) variable); return true; }
        return false;
    }
}
