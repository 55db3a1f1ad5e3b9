/*
 * Holds a fragment container and a SwipeRefreshLayout in final fields and passes zero observed
 * fields to the superclass. The container and refreshView parameters become containerView and
 * refreshLayout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshContainerBindingBase extends ViewDataBinding {

    public final FragmentContainerView containerView;

    public static final int defaultId = 0;

    public final SwipeRefreshLayout refreshLayout;

    public RefreshContainerBindingBase(DataBindingComponent _bindingComponent, View _root
        , androidx.fragment.app.FragmentContainerView container
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshView
    ) {
        super(_bindingComponent, _root, 0);
        this.containerView = container;
        this.refreshLayout = refreshView;
    }
}
