package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import diagnosis.DiagnosisViewModel;

/**
 * Icon, title and action button, with a DiagnosisViewModel that is public and may be null.
 */
public abstract class IconButtonBinding extends androidx.databinding.m_2 {
    /**
     * Always 0; set once in the static block.
     */
    public static final int DEFAULT_VALUE;

    public DiagnosisViewModel mViewModel;

    public final Button actionButton;

    public final AppCompatImageView iconView;

    public final TextView titleView;

    static {
        DEFAULT_VALUE = 0;
    }

    public IconButtonBinding(androidx.databinding.d_2 bindingComponent, View root, AppCompatImageView iconView, TextView titleView, Button actionButton) {
        super(0, root, bindingComponent);
        this.iconView = iconView;
        this.titleView = titleView;
        this.actionButton = actionButton;
    }
}
