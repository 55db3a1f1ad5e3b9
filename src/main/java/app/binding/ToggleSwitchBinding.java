/*
 * Binds one switch row: a title text resolved from a string resource id and a switch whose checked
 * state follows a SwitchItem. Each setter stores a value, sets one dirty bit (1 for the item, 2
 * for the model, 4 for the title) and requests a rebind. invalidateAll() sets 8, which every mask
 * in executeBindings() includes. The constructor maps the root's three tagged views, creates the
 * CheckChangeListener and calls invalidateAll(), so the first pass sets the title, the switch
 * state and the listener.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callback.CheckChangeListener;
import app.core.BindingAdapters;
import app.model.SwitchItem;
import app.startup.SettingsModel;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * 單一開關設定列的資料綁定。<br>
 * Data binding for a single switch setting row.<br>
 * Enlace de datos para una fila de configuración de interruptor.<br>
 * 単一スイッチ設定行のデータバインディング。
 */
public final class ToggleSwitchBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final SwitchMaterial switchMaterial;
    public final TextView titleText;
    public final CheckChangeListener checkListener;
    public SwitchItem item;
    public SettingsModel model;
    public int titleResId;
    public long dirtyFlags;

    static {
        DEFAULT_VALUE = 0;
    }

    public ToggleSwitchBinding(View root) {
        super(null, root, 0);

        // No id map is passed, so all three slots come from the views' binding tags: 0 is the
        // root, 1 the title and 2 the switch.
        Object[] bindings = mapBindings(null, root, 3, null, null);
        SwitchMaterial switchInput = (SwitchMaterial) bindings[2];
        TextView title = (TextView) bindings[1];

        this.switchMaterial = switchInput;
        this.titleText = title;

        // -1 sets every bit until invalidateAll() below replaces it with 8.
        dirtyFlags = -1;

        ConstraintLayout container = (ConstraintLayout) bindings[0];
        container.setTag(null);
        this.switchMaterial.setTag(null);
        this.titleText.setTag(null);

        setRootTag(root);

        // The listener is created before invalidateAll(), so it exists before any pass that attaches it.
        checkListener = new CheckChangeListener(this);
        invalidateAll();
    }

    // Applies pending changes to the switch state, its listener and the title.
    @Override
    public final void executeBindings() {
        long flags;
        SwitchItem currentItem;
        int level;
        boolean isChecked;
        String title;

        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }

        currentItem = item;
        level = titleResId;

        // 9 covers bit 1 (setConfig) or bit 8 (invalidateAll). A null item leaves isChecked false,
        // so the switch is shown unchecked.
        long follow4Mask = flags & 9;
        isChecked = false;
        if (follow4Mask != 0 && currentItem != null) {
            isChecked = currentItem.isChecked();
        }

        long titleMask = flags & 12;
        // 12 covers bit 4 (setTitleResId) or bit 8. titleResId has to name a string resource
        // whenever this branch runs, and that includes the first pass after construction.
        title = titleMask != 0 ? getRoot().getContext().getString(level) : null;

        if (follow4Mask != 0) {
            // Comparing first skips setChecked() when the switch already shows the state.
            boolean current = switchMaterial.isChecked();
            if (current != isChecked) {
                switchMaterial.setChecked(isChecked);
            }
        }

        // The listener is attached only on a full pass, after setChecked() above. On the first
        // pass the initial state is therefore applied before checkListener is attached.
        if ((flags & 8) != 0) {
            switchMaterial.setOnCheckedChangeListener(checkListener);
        }

        if (titleMask != 0) {
            BindingAdapters.setText(titleText, title);
        }
    }

    // Reports whether any binding is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Marks every binding as changed and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    // No observable fields are tracked.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores the resource id and sets bit 4, so the next pass redoes only the title.
     */
    public void setTitleResId(int value) {
        this.titleResId = value;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(11);
        requestRebind();
    }

    /**
     * Sets bit 2. No mask in executeBindings() includes bit 2.
     */
    public void setModel(SettingsModel value) {
        this.model = value;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(38);
        requestRebind();
    }

    /**
     * Sets bit 1, so the next pass reapplies only the checked state from the new item.
     */
    public void setConfig(SwitchItem value) {
        this.item = value;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(41);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The title value is unboxed from Integer, so it has to be non-null.
        if (variableId == com.litzmo.smartz.BR.title) { setTitleResId((Integer) variable); return true; }
        if (variableId == com.litzmo.smartz.BR.model) { setModel((SettingsModel) variable); return true; }
        if (variableId == com.litzmo.smartz.BR.config) { setConfig((SwitchItem) variable); return true; }
        return false;
    }
}
