/*
 * Holds the TextViews, icon and circular progress indicator of a progress card layout, plus a
 * mutable view model reference. The 11 given to ViewDataBinding sizes its table of observed local
 * fields at eleven. This lets a concrete subclass track up to eleven observables; none are
 * registered here.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.firmware.EBikeUpdateViewModel;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ProgressCardBinding extends ViewDataBinding {

    public final ImageView iconView;

    public final TextView labelView;

    public final TextView nameView;

    public final CircularProgressIndicator progressIndicator;

    public final TextView statusView;

    public final TextView subtitleView;

    public final TextView captionView;

    public final TextView detailView;

    public final TextView titleView;

    /**
     * Not set by the constructor, so null until assigned.
     */
    public EBikeUpdateViewModel viewModel;

    /**
     * The seven TextViews bind by position: title, label, name and status, then, after the
     * indicator and icon, subtitle, detail and caption.
     */
    public ProgressCardBinding(DataBindingComponent component, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4, CircularProgressIndicator circularProgressIndicator, ImageView imageView, TextView textView5, TextView textView6, TextView textView7) {
        super(component, view, 11);
        this.titleView = textView;
        this.labelView = textView2;
        this.nameView = textView3;
        this.statusView = textView4;
        this.progressIndicator = circularProgressIndicator;
        this.iconView = imageView;
        this.subtitleView = textView5;
        this.detailView = textView6;
        this.captionView = textView7;
    }
}
