/*
 * Holds the views of a detail screen: an app bar with toolbar, back and delete buttons, a
 * scrolling info list, a map fragment container, a full-map container and an included title card.
 * It also holds a nullable alpha value that the subclass applies through setAlpha. The constructor
 * only stores the views it is given; the subclass maps them from the inflated layout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class BikeDetailBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final AppCompatImageView backButton;
    public final View dividerView;
    public final View headerView;
    public final AppCompatImageView deleteButton;
    public final FrameLayout fullMapContainer;
    public final RecyclerView infoList;
    public final FragmentContainerView mapView;
    public final NestedScrollView scrollView;
    public final InfoCardBinding titleView;
    public final Toolbar toolbar;
    public Float alpha;

    public BikeDetailBinding(DataBindingComponent beanComponent, View root_, AppBarLayout appBar, AppCompatImageView backButton, View clockView, AppCompatImageView deleteButton, FrameLayout fullMapContainer, RecyclerView infoList, FragmentContainerView mapView, NestedScrollView scrollView, View dividerView, InfoCardBinding appView, Toolbar toolbar) {
        // The 1 reserves one observed local field, which BikeDetailBindingImpl uses for the
        // included title card at index 0.
        super(beanComponent, root_, 1);
        this.appBar = appBar;
        this.backButton = backButton;
        // The parameters named clockView and appView are stored as headerView and titleView, and
        // dividerView is passed ninth, after scrollView, so callers must go by position.
        this.headerView = clockView;
        this.deleteButton = deleteButton;
        this.fullMapContainer = fullMapContainer;
        this.infoList = infoList;
        this.mapView = mapView;
        this.scrollView = scrollView;
        this.dividerView = dividerView;
        this.titleView = appView;
        this.toolbar = toolbar;
    }

    public abstract void setAlpha(Float newAlpha);
}
