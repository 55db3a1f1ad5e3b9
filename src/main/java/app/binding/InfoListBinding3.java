/*
 * Holds a nested app bar binding and a RecyclerView for an info list layout. The 1 passed to
 * ViewDataBinding reserves one observed slot, which the subclass uses for the app bar include.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class InfoListBinding3 extends ViewDataBinding {

    public final AppBarBinding appBarLayout;

    public final RecyclerView infoList;


    public InfoListBinding3(DataBindingComponent component, View view, AppBarBinding appBarBinding, RecyclerView recyclerView) {
        super(component, view, 1);
        this.appBarLayout = appBarBinding;
        this.infoList = recyclerView;
    }
}
