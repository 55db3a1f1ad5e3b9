/*
 * Holds a RecyclerView and a Toolbar in final fields and also exposes them through getRecyclerView
 * and getToolbar, which return those same field objects.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerToolbarBindingBase extends ViewDataBinding {

    public final RecyclerView listView;

    public final Toolbar toolBar;

    public RecyclerToolbarBindingBase(DataBindingComponent _bindingComponent, View _root
        , androidx.recyclerview.widget.RecyclerView listView
        , androidx.appcompat.widget.Toolbar toolBar
    ) {
        super(_bindingComponent, _root, 0);
        this.listView = listView;
        this.toolBar = toolBar;
    }

    // The names SelectBikeActivity uses for the list and the toolbar.
    public RecyclerView getRecyclerView() {
        return listView;
    }

    /**
     * Returns the toolBar field itself, the same object callers get through the public field.
     */
    public Toolbar getToolbar() {
        return toolBar;
    }
}
