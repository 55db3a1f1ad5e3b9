package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ImageRowBinding extends ViewDataBinding {


    /**
     * Takes the component as a plain Object, unlike the other bindings.
     */
    public ImageRowBinding(int i, View view, Object obj) {
        super(i, view, obj);
    }
}
