/*
 * Base binding for a row that shows a title and an icon. It holds the row's NextPageItem in mState
 * along with a MyBikeViewModel. setItem stores the item and calls invalidateAll so that a subclass
 * rebinds the row, while setViewModel only stores its argument. getNextPageItem and getItem both
 * return mState.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import mybike.MyBikeViewModel;
import mybike.NextPageItem;

public abstract class TitleIconBinding extends ViewDataBinding
{
    public TitleIconBinding(View view, TextView textview, AppCompatImageView appcompatimageview, androidx.databinding.DataBindingComponent bindingComponent)
    {
        super(bindingComponent, view, 0);
        titleView = textview;
        iconView = appcompatimageview;
    }

    public static final int defaultValue;
    public final AppCompatImageView iconView;
    public NextPageItem mState;
    public MyBikeViewModel mViewModel;
    public final TextView titleView;

    static
    {
        defaultValue = 0;
    }

    // Accessors the menu row binding and MyBikeAdapter use; an item change rebinds the row.
    public MyBikeViewModel getViewModel() { return mViewModel; }
    public void setViewModel(MyBikeViewModel viewModel) { mViewModel = viewModel; }
    public NextPageItem getNextPageItem() { return mState; }
    public NextPageItem getItem() { return mState; }
    /**
     * Setting the item schedules a rebind, and setting the view model does not, so set the view
     * model before the item if both change.
     */
    public void setItem(NextPageItem item) { mState = item; invalidateAll(); }
}
