package app.binding;

import android.view.View;

import androidx.databinding.m_2;

public abstract class ImageRowBinding extends m_2 {


    /**
     * Takes the component as a plain Object, unlike the other bindings.
     */
    public ImageRowBinding(int i, View view, Object obj) {
        super(i, view, obj);
    }
}
