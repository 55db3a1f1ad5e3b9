/*
 * Holds the seven views of an avatar row layout in final public fields, so subclasses and callers
 * reach them without lookups. It declares no variables and adds no binding logic of its own.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AvatarRowBindingBase extends ViewDataBinding {

    public final ShapeableImageView avatarView;

    public final ImageView imageView;

    public final ConstraintLayout layout;

    public final TextView nameView;

    public final ImageView secondImageView;

    public final TextView subtitleView;

    public final TextView titleView;

    public AvatarRowBindingBase(DataBindingComponent _bindingComponent, View _root
        , android.widget.TextView title
        , androidx.constraintlayout.widget.ConstraintLayout layout
        , android.widget.ImageView imageIcon
        , android.widget.TextView name
        , android.widget.ImageView actionIcon
        , com.google.android.material.imageview.ShapeableImageView icon
        , android.widget.TextView subtitle
    ) {
        // Passes zero as the count of locally observed fields, so no field listeners are set up
        // for this base.
        super(_bindingComponent, _root, 0);
        this.titleView = title;
        this.layout = layout;
        // Parameter and field names differ: imageIcon goes to imageView, actionIcon to
        // secondImageView and icon to avatarView.
        this.imageView = imageIcon;
        this.nameView = name;
        this.secondImageView = actionIcon;
        this.avatarView = icon;
        this.subtitleView = subtitle;
    }
}
