/*
 * Wraps the language picker layout. fromRoot maps 15 slots, passes eight of them to
 * SettingsBinding's constructor and seeds the dirty bits. invalidateAll then narrows them to 0x1
 * and queues a pass, and executeBindings clears them. hasPendingBindings turns true or false with
 * those bits alone.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Language picker with three options. Nothing is bound, so executeBindings() only clears bits and n() returns
 * false for every change.
 */
public final class LanguageBindingImpl extends SettingsBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, and
     * the slots used run from 1 to 14. The indexes that fromRoot reads must match these slots, or
     * its casts pick the wrong view.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.litzmo.smartz.R.id.app_bar, 1);
        sViewsWithIds.put(com.litzmo.smartz.R.id.tool_view, 2);
        sViewsWithIds.put(com.litzmo.smartz.R.id.tool_bar, 3);
        sViewsWithIds.put(com.litzmo.smartz.R.id.title_divider, 4);
        sViewsWithIds.put(com.litzmo.smartz.R.id.zh_hant_btn, 5);
        sViewsWithIds.put(com.litzmo.smartz.R.id.zh_hant_title, 6);
        sViewsWithIds.put(com.litzmo.smartz.R.id.zh_hant_check_box, 7);
        sViewsWithIds.put(com.litzmo.smartz.R.id.zh_hans_btn, 8);
        sViewsWithIds.put(com.litzmo.smartz.R.id.zh_hans_title, 9);
        sViewsWithIds.put(com.litzmo.smartz.R.id.zh_hans_check_box, 10);
        sViewsWithIds.put(com.litzmo.smartz.R.id.eng_btn, 11);
        sViewsWithIds.put(com.litzmo.smartz.R.id.eng_title, 12);
        sViewsWithIds.put(com.litzmo.smartz.R.id.eng_check_box, 13);
        sViewsWithIds.put(com.litzmo.smartz.R.id.save, 14);
    }

    /**
     * Holds -1 right after fromRoot builds the binding, 0x1 after invalidateAll, and 0 after
     * executeBindings. Any nonzero value counts as pending work.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock that the writers take, so a value set by invalidateAll on
        // another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x1 so hasPendingBindings() reports pending work until the next executeBindings().
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public LanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, ConstraintLayout engBtn, CheckBox engCheckBox, Button save, Toolbar toolBar, ConstraintLayout zhHansBtn, CheckBox zhHansCheckBox, ConstraintLayout zhHantBtn, CheckBox zhHantCheckBox) {
        super(bindingComponent, root, engBtn, engCheckBox, save, toolBar, zhHansBtn, zhHansCheckBox, zhHantBtn, zhHantCheckBox);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static LanguageBindingImpl fromRoot(View view) {
        // The count of 15 is one above the highest slot, 14, so every index read below is inside
        // the array. No included layouts are passed, so every slot holds a View.
        Object[] mapped = mapBindings(null, view, 15, null, sViewsWithIds);
        AppBarLayout appBar = (AppBarLayout) mapped[1];
        ConstraintLayout englishLayout = (ConstraintLayout) mapped[11];
        CheckBox englishCheck = (CheckBox) mapped[13];
        TextView englishText = (TextView) mapped[12];
        Button saveButton = (Button) mapped[14];
        View toolbarDivider = (View) mapped[4];
        Toolbar toolbar = (Toolbar) mapped[3];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[2];
        ConstraintLayout chineseLayout = (ConstraintLayout) mapped[8];
        CheckBox chineseCheck = (CheckBox) mapped[10];
        TextView chineseText = (TextView) mapped[9];
        ConstraintLayout defaultLanguageLayout = (ConstraintLayout) mapped[5];
        CheckBox defaultLanguageCheck = (CheckBox) mapped[7];
        TextView defaultLanguageText = (TextView) mapped[6];
        // The constructor expects the English pair (slots 11 and 13), then save (14), toolbar (3),
        // the zh_hans pair (8 and 10) and the zh_hant pair (5 and 7). Swapping two of these
        // arguments would bind the wrong checkbox to a language.
        LanguageBindingImpl language = new LanguageBindingImpl(null, view, englishLayout, englishCheck,
                saveButton, toolbar, chineseLayout, chineseCheck, defaultLanguageLayout, defaultLanguageCheck);
        // Marks every bit pending until invalidateAll below replaces the value with 0x1.
        language.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        // Runs after the layout's own tag is cleared and ties this binding to the root view.
        language.setRootTag(view);
        // Queues the first binding pass through requestRebind.
        language.invalidateAll();
        return language;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, so a caller setting a variable gets false back.
        return false;
    }
}
