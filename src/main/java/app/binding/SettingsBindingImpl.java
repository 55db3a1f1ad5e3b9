/*
 * Drives the settings screen. fromRoot maps 17 slots, with nine included item bindings in slots 1
 * to 9 and seven views with ids in slots 10 to 16. The private constructor registers the nine as
 * contained bindings and then calls invalidateAll. Each pass reads SettingViewModel's three
 * LiveData values and observes them under local ids 4, 9 and 10. It pushes titles, settings keys,
 * presenters and values into the included bindings, then runs each of their passes. invalidateAll,
 * setLifecycleOwner and hasPendingBindings each visit all nine included bindings.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.model.BikeSettingsModel;
import app.model.SwitchItem;
import app.startup.SettingViewModel;

/**
 * Binds the settings screen: nine included item bindings plus three LiveData values from
 * SettingViewModel. Bits 0x1–0x100 and 0x800 track the included bindings, 0x10, 0x200 and 0x400
 * the three LiveData values, and 0x2000 the full pass requested by invalidateAll().
 */
public final class SettingsBindingImpl extends PanelBinding {

    /**
     * Seventeen slots in all. Slots 1 to 9 hold included layouts, and slot 3 is the only
     * item_setting_switch, which is why the constructor casts it to ToggleSwitchBinding. The other
     * eight slots hold item_setting_next_page.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids to slots 10 to 16, above the nine include slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"item_setting_next_page", "item_setting_next_page", "item_setting_switch", "item_setting_next_page", "item_setting_next_page", "item_setting_next_page", "item_setting_next_page", "item_setting_next_page", "item_setting_next_page"}, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9}, new int[]{com.litzmo.smartz.R.layout.item_setting_next_page, com.litzmo.smartz.R.layout.item_setting_next_page, com.litzmo.smartz.R.layout.item_setting_switch, com.litzmo.smartz.R.layout.item_setting_next_page, com.litzmo.smartz.R.layout.item_setting_next_page, com.litzmo.smartz.R.layout.item_setting_next_page, com.litzmo.smartz.R.layout.item_setting_next_page, com.litzmo.smartz.R.layout.item_setting_next_page, com.litzmo.smartz.R.layout.item_setting_next_page});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.litzmo.smartz.R.id.setting_title, 10);
        sViewsWithIds.put(com.litzmo.smartz.R.id.divider, 11);
        sViewsWithIds.put(com.litzmo.smartz.R.id.group_invisible, 12);
        sViewsWithIds.put(com.litzmo.smartz.R.id.version_txt, 13);
        sViewsWithIds.put(com.litzmo.smartz.R.id.log_out_btn, 14);
        sViewsWithIds.put(com.litzmo.smartz.R.id.delete_btn, 15);
        sViewsWithIds.put(com.litzmo.smartz.R.id.copyright_txt, 16);
    }

    /**
     * None of the change handlers below set 0x1000; executeBindings() only tests it together with 0x2000.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock, so a LiveData change
        // arriving during the pass sets fresh bits and is handled by the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean bikeComputerVersionEvent = null;
        java.lang.Boolean iotVersionEvent = null;
        SwitchItem autoPauseState = null;
        androidx.lifecycle.LiveData bikeComputerVersionLiveData = null;
        androidx.lifecycle.LiveData iotVersionLiveData = null;
        // Casts mModel from PanelBinding. Any other non-null type there throws ClassCastException.
        // When the model is null, the three LiveData values below are null and so are their
        // values.
        SettingViewModel viewModel = (SettingViewModel) this.mModel;
        androidx.lifecycle.LiveData autoPauseStateLiveData = null;

        // 0x3610 combines 0x2000, 0x1000, 0x400, 0x200 and 0x10. Either pass bit, or any one of
        // the three LiveData bits, enters this block. For example, an autoPauseState change sets
        // 0x200, and 0x200 & 0x3610 is nonzero.
        if ((dirtyFlags & 0x3610L) != 0) {



            // 0x3010 narrows the test to the bike computer version bit plus the two pass bits.
            if ((dirtyFlags & 0x3010L) != 0) {


                    // read viewModel != null ? viewModel.bikeComputerVersionEvent : null
                    bikeComputerVersionLiveData = (viewModel) != null ? viewModel.bikeComputerVersionEvent : null;
                    // Local id 4 is the case in onFieldChange that sets 0x10, the bit this branch
                    // tests. Passing null when there is no view model clears any earlier
                    // registration in that slot.
                    updateLiveDataRegistration(4, bikeComputerVersionLiveData);


                if (bikeComputerVersionLiveData != null) {
                    // read viewModel.bikeComputerVersionEvent.getValue()
                    bikeComputerVersionEvent = (java.lang.Boolean) bikeComputerVersionLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x3200L) != 0) {


                    // read viewModel != null ? viewModel.autoPauseState : null
                    autoPauseStateLiveData = (viewModel) != null ? viewModel.autoPauseState : null;
                    // Local id 9 leads back to bit 0x200 through onChangeViewModelAutoPauseState.
                    updateLiveDataRegistration(9, autoPauseStateLiveData);


                if (autoPauseStateLiveData != null) {
                    // read viewModel.autoPauseState.getValue()
                    autoPauseState = (SwitchItem) autoPauseStateLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {


                    // read viewModel != null ? viewModel.iotVersionEvent : null
                    iotVersionLiveData = (viewModel) != null ? viewModel.iotVersionEvent : null;
                    // Local id 10 leads back to bit 0x400 through
                    // onChangeViewModelIotVersionEvent.
                    updateLiveDataRegistration(10, iotVersionLiveData);


                if (iotVersionLiveData != null) {
                    // read viewModel.iotVersionEvent.getValue()
                    iotVersionEvent = (java.lang.Boolean) iotVersionLiveData.getValue();
                }
            }
        }
        // Titles and settings keys are constant, so they are written only on the full pass from
        // invalidateAll(). A LiveData change alone does not rewrite them.
        if ((dirtyFlags & 0x2000L) != 0) {

            // The switch header receives a string resource id, while the items below receive
            // strings already resolved from the root's resources.
            this.mPanelHeader.setTitleResId(com.litzmo.smartz.R.string.setting_auto_pause);
            this.mToggleView.setTitle(getRoot().getResources().getString(com.litzmo.smartz.R.string.setting_connect_to_other_device));
            this.mItemOne.setTitle(getRoot().getResources().getString(com.litzmo.smartz.R.string.setting_e_bike_computer_version));
            // Only items one, four, five and six get a settings key. Items two, three and seven
            // and the toggle view get a title only.
            this.mItemOne.setBikeSettings(BikeSettingsModel.E_BIKE_COMPUTER_VERSION);
            this.mItemTwo.setTitle(getRoot().getResources().getString(com.litzmo.smartz.R.string.setting_feedback));
            this.mItemThree.setTitle(getRoot().getResources().getString(com.litzmo.smartz.R.string.setting_help));
            this.mItemFour.setTitle(getRoot().getResources().getString(com.litzmo.smartz.R.string.setting_iot_version));
            this.mItemFour.setBikeSettings(BikeSettingsModel.IOT_VERSION);
            this.mItemFive.setTitle(getRoot().getResources().getString(com.litzmo.smartz.R.string.setting_notification_language));
            this.mItemFive.setBikeSettings(BikeSettingsModel.NOTIFICATION_LANGUAGE);
            this.mItemSix.setTitle(getRoot().getResources().getString(com.litzmo.smartz.R.string.setting_reminder));
            this.mItemSix.setBikeSettings(BikeSettingsModel.BATTERY_REMINDER);
            this.mItemSeven.setTitle(getRoot().getResources().getString(com.litzmo.smartz.R.string.setting_units_of_measurement));
        }
        // 0x3000 holds only the two pass bits, so the presenters are set on the full pass, not
        // when a LiveData value changes. The header and items one, four, five and six receive the
        // same view model.
        if ((dirtyFlags & 0x3000L) != 0) {

            this.mPanelHeader.setModel(viewModel);
            this.mItemOne.setPresenter(viewModel);
            this.mItemFour.setPresenter(viewModel);
            this.mItemFive.setPresenter(viewModel);
            this.mItemSix.setPresenter(viewModel);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            // autoPauseState is passed through as is and may be null when there is no view model
            // or no value yet.
            this.mPanelHeader.setConfig(autoPauseState);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            this.mItemOne.setArrowEnabled(bikeComputerVersionEvent);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            this.mItemFour.setArrowEnabled(iotVersionEvent);
        }
        // Every included binding gets executeBindingsOn() on each pass. Bits 0x1–0x100 and 0x800 are cleared above
        // but never tested.
        executeBindingsOn(mItemSix);
        // executeBindingsOn runs each included binding's pending pass now, so the values set above
        // reach their views within this same pass.
        executeBindingsOn(mItemFive);
        executeBindingsOn(mPanelHeader);
        executeBindingsOn(mItemFour);
        executeBindingsOn(mItemOne);
        executeBindingsOn(mToggleView);
        executeBindingsOn(mItemSeven);
        executeBindingsOn(mItemThree);
        executeBindingsOn(mItemTwo);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Checks this binding's own bits first, then each included binding in turn, and stops at
        // the first one with pending work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mItemSix.hasPendingBindings()) {
            return true;
        }
        if (mItemFive.hasPendingBindings()) {
            return true;
        }
        if (mPanelHeader.hasPendingBindings()) {
            return true;
        }
        if (mItemFour.hasPendingBindings()) {
            return true;
        }
        if (mItemOne.hasPendingBindings()) {
            return true;
        }
        if (mToggleView.hasPendingBindings()) {
            return true;
        }
        if (mItemSeven.hasPendingBindings()) {
            return true;
        }
        if (mItemThree.hasPendingBindings()) {
            return true;
        }
        if (mItemTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces all bits with 0x2000 alone, which every mask in executeBindings() contains. Then calls invalidateAll() on
     * each included binding before requestRebind().
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replacing the value drops the -1 from construction and any bits marked by change
                // handlers, leaving only the full pass bit.
                mDirtyFlags = 0x2000L;
        }
        // The included bindings are invalidated before requestRebind, so their passes are pending
        // when executeBindings reaches them through executeBindingsOn.
        mItemSix.invalidateAll();
        mItemFive.invalidateAll();
        mPanelHeader.invalidateAll();
        mItemFour.invalidateAll();
        mItemOne.invalidateAll();
        mToggleView.invalidateAll();
        mItemSeven.invalidateAll();
        mItemThree.invalidateAll();
        mItemTwo.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the same owner to every included binding, so their own LiveData observation
        // follows this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mItemSix.setLifecycleOwner(lifecycleOwner);
        mItemFive.setLifecycleOwner(lifecycleOwner);
        mPanelHeader.setLifecycleOwner(lifecycleOwner);
        mItemFour.setLifecycleOwner(lifecycleOwner);
        mItemOne.setLifecycleOwner(lifecycleOwner);
        mToggleView.setLifecycleOwner(lifecycleOwner);
        mItemSeven.setLifecycleOwner(lifecycleOwner);
        mItemThree.setLifecycleOwner(lifecycleOwner);
        mItemTwo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id maps to one dirty bit equal to 1 shifted left by that id. For example, id
        // 9 gives 0x200 and id 11 gives 0x800. Ids 0 to 3, 5 to 8 and 11 are the included
        // bindings, and ids 4, 9 and 10 are the LiveData values.
        switch (localFieldId) {
            case 0 :
                return onChangePanelHeader((app.binding.ToggleSwitchBinding) object, fieldId);
            case 1 :
                return onChangeItemFive((app.binding.ActionItemBinding) object, fieldId);
            case 2 :
                return onChangeItemFour((app.binding.ActionItemBinding) object, fieldId);
            case 3 :
                return onChangeItemOne((app.binding.ActionItemBinding) object, fieldId);
            case 4 :
                return onChangeViewModelBikeComputerVersionEvent((androidx.lifecycle.LiveData) object, fieldId);
            case 5 :
                return onChangeItemSeven((app.binding.ActionItemBinding) object, fieldId);
            case 6 :
                return onChangeItemThree((app.binding.ActionItemBinding) object, fieldId);
            case 7 :
                return onChangeItemTwo((app.binding.ActionItemBinding) object, fieldId);
            case 8 :
                return onChangeItemSix((app.binding.ActionItemBinding) object, fieldId);
            case 9 :
                return onChangeViewModelAutoPauseState((androidx.lifecycle.LiveData) object, fieldId);
            case 10 :
                return onChangeViewModelIotVersionEvent((androidx.lifecycle.LiveData) object, fieldId);
            case 11 :
                return onChangeToggleView((app.binding.ActionItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePanelHeader(app.binding.ToggleSwitchBinding PanelHeader, int fieldId) {
        // Only field id 0 marks the bit and returns true. Any other field id returns false and
        // leaves the bits unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFive(app.binding.ActionItemBinding ItemFive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFour(app.binding.ActionItemBinding ItemFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemOne(app.binding.ActionItemBinding ItemOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBikeComputerVersionEvent(androidx.lifecycle.LiveData ViewModelBikeComputerVersionEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSeven(app.binding.ActionItemBinding ItemSeven, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemThree(app.binding.ActionItemBinding ItemThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTwo(app.binding.ActionItemBinding ItemTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSix(app.binding.ActionItemBinding ItemSix, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAutoPauseState(androidx.lifecycle.LiveData ViewModelAutoPauseState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIotVersionEvent(androidx.lifecycle.LiveData ViewModelIotVersionEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToggleView(app.binding.ActionItemBinding ToggleView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    public SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, app.binding.ToggleSwitchBinding PanelHeader, app.binding.ActionItemBinding ToggleView, TextView copyrightTxt, Button deleteBtn, app.binding.ActionItemBinding ItemOne, app.binding.ActionItemBinding ItemTwo, app.binding.ActionItemBinding ItemThree, app.binding.ActionItemBinding ItemFour, Button logOutBtn, app.binding.ActionItemBinding ItemFive, app.binding.ActionItemBinding ItemSix, app.binding.ActionItemBinding ItemSeven, TextView versionTxt) {
        super(bindingComponent, root, PanelHeader, ToggleView, copyrightTxt, deleteBtn, ItemOne, ItemTwo, ItemThree, ItemFour, logOutBtn, ItemFive, ItemSix, ItemSeven, versionTxt);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static SettingsBindingImpl fromRoot(View root) {
        // The count of 17 is one above the highest slot read, 16.
        return new SettingsBindingImpl(root, mapBindings(null, root, 17, sIncludes, sViewsWithIds));
    }

    private SettingsBindingImpl(View root, Object[] bindings) {
        this(null, root, (app.binding.ToggleSwitchBinding) bindings[3], (app.binding.ActionItemBinding) bindings[6], (TextView) bindings[16], (Button) bindings[15], (app.binding.ActionItemBinding) bindings[5], (app.binding.ActionItemBinding) bindings[9], (app.binding.ActionItemBinding) bindings[8], (app.binding.ActionItemBinding) bindings[4], (Button) bindings[14], (app.binding.ActionItemBinding) bindings[2], (app.binding.ActionItemBinding) bindings[1], (app.binding.ActionItemBinding) bindings[7], (TextView) bindings[13]);
        ((View) bindings[0]).setTag(null);
        // Each included binding gets this binding as its container, so a rebind it requests is
        // routed through this one.
        setContainedBinding((ViewDataBinding) bindings[1]);
        setContainedBinding((ViewDataBinding) bindings[2]);
        setContainedBinding((ViewDataBinding) bindings[3]);
        setContainedBinding((ViewDataBinding) bindings[4]);
        setContainedBinding((ViewDataBinding) bindings[5]);
        setContainedBinding((ViewDataBinding) bindings[6]);
        setContainedBinding((ViewDataBinding) bindings[7]);
        setContainedBinding((ViewDataBinding) bindings[8]);
        setContainedBinding((ViewDataBinding) bindings[9]);
        // Runs after the contained bindings are linked and before the first invalidateAll.
        setRootTag(root);
        // Queues the first full pass, 0x2000, for this binding and for all nine included bindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, so the view model reaches this binding through
        // mModel and not through setVariable.
        return false;
    }
}
