/*
 * Holds the diagnosis screen's pager and toolbar for a generated binding subclass, which passes
 * them in once through its constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/** Base of the diagnosis screen's binding: its pager and toolbar. */
public abstract class ActivityDiagnosisBinding extends ViewDataBinding {
    public final ViewPager2 viewPager;
    public final Toolbar toolbar;

    protected ActivityDiagnosisBinding(DataBindingComponent bindingComponent, View root, ViewPager2 viewPager, Toolbar toolbar) {
        // Zero observed fields: this binding tracks no LiveData, so nothing observed can trigger a
        // rebind.
        super(bindingComponent, root, 0);
        this.viewPager = viewPager;
        this.toolbar = toolbar;
    }
}
