package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for a list screen. It holds views only; subclasses handle the two Boolean fields.
 */
public abstract class ListScreenBaseBinding extends ViewDataBinding {
    public final ConstraintLayout actionView;
    public final TextView allView;
    public final AppCompatImageView cancelIcon;
    public final ConstraintLayout cancelView;
    public final AppCompatImageView editIcon;
    public final AppCompatImageView editView;
    public final ConstraintLayout fragmentContainer;
    public final AppCompatImageView halfIcon;
    public final FragmentContainerView halfView;
    public final AppCompatImageView headView;
    public final ConstraintLayout infoView;
    public final AppCompatImageView mainView;
    public final AppCompatImageView noContentIcon;
    public final ConstraintLayout noContentView;
    public final RecyclerView recyclerView;
    /**
     * Not assigned in the constructor, so this and showEmptyState start as null.
     */
    public Boolean showLoading;
    public Boolean showEmptyState;

    /**
     * The parameter order differs from the field order. Many arguments share a type
     * (ConstraintLayout, AppCompatImageView), so a misplaced argument still compiles.
     */
    public ListScreenBaseBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout actionView, TextView allView, ConstraintLayout cancelView, ConstraintLayout infoView, RecyclerView recyclerView, AppCompatImageView editIcon, ConstraintLayout fragmentContainer, AppCompatImageView mainView, AppCompatImageView halfIcon, FragmentContainerView halfView, AppCompatImageView editView, AppCompatImageView headView, AppCompatImageView cancelIcon, ConstraintLayout noContentView, AppCompatImageView noContentIcon) {
        // Nothing is observed, so there are no local fields.
        super(bindingComponent, root, 0);
        this.actionView = actionView;
        this.allView = allView;
        this.cancelView = cancelView;
        this.infoView = infoView;
        this.recyclerView = recyclerView;
        this.editIcon = editIcon;
        this.fragmentContainer = fragmentContainer;
        this.mainView = mainView;
        this.halfIcon = halfIcon;
        this.halfView = halfView;
        this.editView = editView;
        this.headView = headView;
        this.cancelIcon = cancelIcon;
        this.noContentView = noContentView;
        this.noContentIcon = noContentIcon;
    }

    /**
     * Takes a boxed Boolean, so null is a possible value.
     */
    public abstract void setShowEmptyState(Boolean showEmptyState);
}
