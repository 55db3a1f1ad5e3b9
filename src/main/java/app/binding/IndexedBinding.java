/*
 * Base binding that passes its component and local field count straight through, where its
 * siblings fix the count at 0.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IndexedBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public IndexedBinding(Object bindingComponent, View root, int localFieldCount) {

        super(bindingComponent, root, localFieldCount);
    }
}
