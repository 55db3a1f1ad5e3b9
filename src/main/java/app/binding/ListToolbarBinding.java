/*
 * Holds the RecyclerView and Toolbar of a list layout in final fields, under the names
 * recyclerView and toolbar. ListBinding is the subclass that fills them.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListToolbarBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public ListToolbarBinding(DataBindingComponent _bindingComponent, View _root
        , androidx.recyclerview.widget.RecyclerView list
        , androidx.appcompat.widget.Toolbar toolBar
    ) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = list;
        this.toolbar = toolBar;
    }
}
