/*
 * Base for the feature-list binding. It stores the RecyclerView and Toolbar given by the subclass,
 * and the 0 passed to ViewDataBinding means it registers no observable fields.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FeatureListBindingBase extends ViewDataBinding
{
    public FeatureListBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View view, RecyclerView recyclerview, Toolbar toolbar)
    {
        super(bindingComponent, view, 0);
        featureList = recyclerview;
        this.toolbar = toolbar;
    }

    public final RecyclerView featureList;
    public final Toolbar toolbar;
}
