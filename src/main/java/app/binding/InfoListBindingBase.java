/*
 * Base for the info-list binding that stores the included app bar binding and the RecyclerView.
 * The count of 1 passed to ViewDataBinding reserves one local observable slot, which the subclass
 * uses for the included binding as local field 0.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class InfoListBindingBase extends ViewDataBinding
{
    public InfoListBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View view, AppBarBinding appbarbinding, RecyclerView recyclerview)
    {
        super(bindingComponent, view, 1);
        appBarBinding = appbarbinding;
        infoList = recyclerview;
    }

    public final AppBarBinding appBarBinding;
    public final RecyclerView infoList;
}
