/*
 * Holds the icon, title text and action button of a layout together with a DiagnosisViewModel
 * slot, leaving the binding logic to a concrete subclass.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import diagnosis.DiagnosisViewModel;

public abstract class IconButtonBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public DiagnosisViewModel mViewModel;

    public final Button actionButton;

    public final AppCompatImageView iconView;

    public final TextView titleView;

    static {
        DEFAULT_VALUE = 0;
    }

    public IconButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, AppCompatImageView iconView, TextView titleView, Button actionButton) {
        // The final 0 is the count of local observable fields, so this binding registers none and
        // no change callback is keyed to it.
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.titleView = titleView;
        this.actionButton = actionButton;
    }

    public DiagnosisViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Only stores the reference: no dirty bit is set and no rebind is requested, so the views are
     * not refreshed by this call alone.
     */
    public void setViewModel(DiagnosisViewModel viewModel) {
        mViewModel = viewModel;
    }
}
