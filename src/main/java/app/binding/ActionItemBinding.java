package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.core.BindingAdapters;
import app.core.DrawableLoader;
import app.model.BikeSettingsModel;
import app.startup.BikePresenter;

import com.litzmo.smartz.R;

/**
 * Action view binding.
 */
public final class ActionItemBinding extends ViewDataBinding implements ClickHandler  {

    public static final int DEFAULT_VALUE;

    /**
     * The on-click listener for actions.
     */
    public final ClickListener clickCallback;

    /**
     * The dirty flags.
     */
    public long dirtyFlags = -1L;

    /**
     * The root layout of the view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The title of the view.
     */
    @NonNull
    public final TextView titleText;

    /**
     * The icon to the right of the title.
     */
    @NonNull
    public final AppCompatImageView arrowIcon;

    /**
     * The title text.
     */
    public String title;

    /**
     * Whether the arrow and the row are enabled.
     */
    public Boolean arrowEnabled;

    /**
     * The title's callback presenter.
     */
    @Nullable
    public BikePresenter presenter;

    /**
     * The bike's settings model.
     */
    @Nullable
    public BikeSettingsModel bikeSettings;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Constructor.
     *
     * @param root The root view for binding.
     */
    public ActionItemBinding(@NonNull View root) {
        super(null, root, 0);

        // Three slots and no id table. The casts below fix slot 0 as the root layout, 1 as the
        // title and 2 as the arrow.
        var bindings = mapBindings(null, root, 3, null, null);

        {
            rootLayout = (ConstraintLayout) bindings[0];
            rootLayout.setTag(null);
        }

        {
            titleText = (TextView) bindings[1];
            titleText.setTag(null);
        }

        {
            arrowIcon = (AppCompatImageView) bindings[2];
            arrowIcon.setTag(null);
        }

        setRootTag(root);
        // Built before invalidateAll(), so the callback exists whenever executeBindings() attaches it to rootLayout.
        clickCallback = new ClickListener(1, 1, this);

        invalidateAll();
    }

    @Override
    public void onClick(int sourceId) {
        // localize variables for thread safety
        BikePresenter presenter = this.presenter;
        BikeSettingsModel bikeSettings = this.bikeSettings;

        // A null presenter makes the click do nothing, while bikeSettings is passed on even when
        // null. sourceId is not read.
        if (presenter != null) {
            presenter.onItemClick(bikeSettings);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        // Read and clear under one lock, so a setter running during this update sets a fresh bit
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final String titleValue = this.title;
        final Boolean arrowEnabledValue = this.arrowEnabled;

        Drawable drawableVal = null;

        // Field - arrowEnabled
        boolean arrowEnabled = true;
        boolean arrowEnabledIsNull = false;
        boolean clickable = false;

        // Field - titleColor
        int titleColor = 0;

        // Bit map: 0x1 presenter, 0x2 bikeSettings, 0x4 title, 0x8 arrowEnabled, 0x10 full refresh
        // from invalidateAll(). Mask 0x18 means arrowEnabled or refresh; 0x14 means title or refresh.
        if ((dirtyFlags & 0x18L) != 0) {
            arrowEnabledIsNull = arrowEnabledValue == null;
            if (arrowEnabledIsNull) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
        }

        {
            if ((dirtyFlags & 0x18L) != 0) {
                // a missing value counts as enabled
                if (!arrowEnabledIsNull) {
                    arrowEnabled = arrowEnabledValue;
                }

                if (arrowEnabled) {
                    dirtyFlags |= 0x140L;
                } else {
                    dirtyFlags |= 0xa0L;
                }

                // Field - iconDrawable
                if (arrowEnabled) {
                    drawableVal = DrawableLoader.load(arrowIcon.getContext(), R.drawable.ic_arrow_right_white);
                } else {
                    drawableVal = DrawableLoader.load(arrowIcon.getContext(), R.drawable.ic_arrow_right_disabled);
                }

                if (arrowEnabled) {
                    titleColor = getColorFromResource(titleText, R.color.colorMainText);
                } else {
                    titleColor = getColorFromResource(titleText, R.color.foreground_disabled);
                }

                // Row clickability follows the same flag, so a disabled row keeps its listener but
                // cannot be clicked.
                clickable = arrowEnabled;
            }

        }

        {
            if ((dirtyFlags & 0x18L) != 0) {
                // setOnClickListener makes the view clickable, so setClickable must come after it
                // for a disabled row to stay unclickable.
                rootLayout.setOnClickListener(clickCallback);
                rootLayout.setClickable(clickable);
                titleText.setTextColor(titleColor);
                arrowIcon.setImageDrawable(drawableVal);
            }
        }

        {
            if ((dirtyFlags & 0x14L) != 0) {
                // The title is rebound only on bit 0x4 or a full refresh, so an arrowEnabled
                // change leaves the text as is.
                BindingAdapters.setText(this.titleText, titleValue);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 falls in both masks, 0x18 and 0x14, so the next executeBindings() rewrites every view. It
                // assigns rather than ORs, which drops bits 0x1 and 0x2; executeBindings() never tests those
                // bits.
                this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets whether the arrow and the row are enabled.
     *
     * @param arrowEnabled The enabled state.
     */
    public final void setArrowEnabled(@Nullable Boolean arrowEnabled) {
        // The field is written first and the bit second, under the lock. A executeBindings() that sees the bit
        // therefore also sees the new value.
        this.arrowEnabled = arrowEnabled;

        synchronized(this) {
            dirtyFlags |= 0x8L;
        }

        notifyPropertyChanged(10);
        requestRebind();
    }

    /**
     * Sets the title text.
     *
     * @param title The string value.
     */
    public final void setTitle(@Nullable String title) {
        this.title = title;

        synchronized(this) {
            dirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(11);
        requestRebind();
    }

    /**
     * Sets the presenter notified on clicks.
     *
     * @param presenter The presenter.
     */
    public final void setPresenter(@Nullable BikePresenter presenter) {
        this.presenter = presenter;

        synchronized(this) {
            // Neither 0x1 nor 0x2 is in a mask executeBindings() tests, so this setter and setBikeSettings
            // change no view. onClick reads the fields directly.
            dirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(38);
        requestRebind();
    }

    /**
     * Sets the bike's settings model passed on clicks.
     *
     * @param bikeSettings The settings model.
     */
    public final void setBikeSettings(@Nullable BikeSettingsModel bikeSettings) {
        this.bikeSettings = bikeSettings;

        synchronized(this) {
            dirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(43);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == com.litzmo.smartz.BR.arrowEnabled) { setArrowEnabled((Boolean) variable); return true; }
        if (variableId == com.litzmo.smartz.BR.title) { setTitle((String) variable); return true; }
        if (variableId == com.litzmo.smartz.BR.model) { setPresenter((BikePresenter) variable); return true; }
        if (variableId == com.litzmo.smartz.BR.bikeSettings) { setBikeSettings((BikeSettingsModel) variable); return true; }
        return false;
    }
}
