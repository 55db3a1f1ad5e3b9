/*
 * Holds a bike row's icon, title and value views together with the row's Bike and BikeViewModel.
 * Each setter stores its reference and then calls invalidateAll() rather than setting a single
 * dirty bit, so any change asks for a rebind of the whole layout. The getters return the stored
 * references as they are, and getBikeImage() hands back iconView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bike.BikeViewModel;
import tw.com.prinevia.bikonnect2.data.Bike;

public abstract class BikeInfoBinding2 extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView valueView;

    public Bike mBike;
    public BikeViewModel mBikeHandler;

    static {
        DEFAULT_VALUE = 0;
    }

    public BikeInfoBinding2(DataBindingComponent bindingComponent, View root, AppCompatImageView iconView, TextView titleView,
            TextView valueView) {
        // Zero local fields: no observable is watched, so only the setters below start a rebind.
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    // The names BikeListAdapter uses: the row's view model and bike, and the bike image (iconView).
    public BikeViewModel getViewModel() {
        return mBikeHandler;
    }

    public void setViewModel(BikeViewModel viewModel) {
        mBikeHandler = viewModel;
        invalidateAll();
    }

    public Bike getBike() {
        return mBike;
    }

    public void setBike(Bike bike) {
        mBike = bike;
        invalidateAll();
    }

    public AppCompatImageView getBikeImage() {
        return iconView;
    }
}
