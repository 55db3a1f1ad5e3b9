/*
 * Abstract base for an image row binding that adds nothing beyond ViewDataBinding's constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ImageRowBinding extends ViewDataBinding {


    public ImageRowBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
