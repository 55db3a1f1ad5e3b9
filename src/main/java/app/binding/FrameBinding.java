package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.d_2;
import androidx.databinding.m_2;

/**
 * Base holding one FrameLayout, set once in the constructor.
 */
public abstract class FrameBinding extends m_2 {
    public final FrameLayout frame;

    public FrameBinding(d_2 bindingComponent, View root,
                           FrameLayout frame) {
        super(0, root, bindingComponent);
        this.frame = frame;
    }
}
