/*
 * Holds typed references to the views of a bike card layout, all handed in once through the
 * constructor, plus three mutable binding variables. The base class gets zero observable local
 * fields, so it watches nothing on its own. The two abstract setters are left for a concrete
 * subclass to implement.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bike.viewmodel.BikeConnectViewModel;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class BikeCardBinding extends ViewDataBinding {

    public final ImageView avatarView;

    public final Button actionButton;

    public final TextView titleView;

    public final ImageView badgeView;

    public final ImageView iconView;

    public final ShapeableImageView photoView;

    public final ShapeableImageView overlayView;

    public final ConstraintLayout infoLayout;

    public final ConstraintLayout footerLayout;

    public final Button footerButton;

    public final ImageView coverView;

    public final ShapeableImageView logoView;

    public final ConstraintLayout cardLayout;

    public final ShapeableImageView bannerView;

    public final ConstraintLayout rootLayout;

    public final Button secondaryButton;

    public final ShapeableImageView previewView;

    public final ConstraintLayout bottomLayout;

    public final ShapeableImageView markerView;

    public final ConstraintLayout contentLayout;

    public final TextView subtitleView;

    /**
     * Not final and not assigned by the constructor, so it stays null until something sets it. The
     * same holds for the two Boolean flags below.
     */
    public BikeConnectViewModel viewModel;

    public Boolean enabledFlag;

    public Boolean visibleFlag;

    /**
     * Arguments are not in field order, so callers must pass views in this parameter order. The
     * ImageViews go to avatar, icon, badge, cover. The ShapeableImageViews go to photo, logo,
     * banner, preview, overlay, marker. The Buttons go to action, footer, secondary. The six
     * ConstraintLayouts go to card, info, footer, bottom, content and root layout.
     */
    public BikeCardBinding(DataBindingComponent component, View view, ImageView imageView, Button button, ImageView imageView2, TextView textView, TextView textView2, ImageView imageView3, ConstraintLayout constraintLayout, ShapeableImageView shapeableImageView, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, Button button2, ImageView imageView4, ShapeableImageView shapeableImageView2, ShapeableImageView shapeableImageView3, ShapeableImageView shapeableImageView4, Button button3, ShapeableImageView shapeableImageView5, ConstraintLayout constraintLayout4, ShapeableImageView shapeableImageView6, ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6) {
        // The 0 sizes ViewDataBinding's table of observed local fields at zero.
        super(component, view, 0);
        this.avatarView = imageView;
        this.actionButton = button;
        this.iconView = imageView2;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.badgeView = imageView3;
        this.cardLayout = constraintLayout;
        this.photoView = shapeableImageView;
        this.infoLayout = constraintLayout2;
        this.footerLayout = constraintLayout3;
        this.footerButton = button2;
        this.coverView = imageView4;
        this.logoView = shapeableImageView2;
        this.bannerView = shapeableImageView3;
        this.previewView = shapeableImageView4;
        this.secondaryButton = button3;
        this.overlayView = shapeableImageView5;
        this.bottomLayout = constraintLayout4;
        this.markerView = shapeableImageView6;
        this.contentLayout = constraintLayout5;
        this.rootLayout = constraintLayout6;
    }

    /**
     * No body here; what a null, true or false value does is decided by the concrete subclass.
     */
    public abstract void setEnabledState(Boolean bool);

    public abstract void setVisibleState(Boolean bool);
}
