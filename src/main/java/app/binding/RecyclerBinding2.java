/*
 * Abstract data-binding holder that pairs an included app-bar binding with a list view. The
 * constructor stores both and reserves one observable-field slot in the base class for change
 * tracking.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding2 extends ViewDataBinding {
    public RecyclerBinding2(DataBindingComponent bindingComponent, View rootView, AppBarBinding headerView, RecyclerView recyclerView) {
        super(bindingComponent, rootView, 1);

        this.headerView = headerView;
        this.recyclerView = recyclerView;
    }

    public final AppBarBinding headerView;

    public final RecyclerView recyclerView;
}
