package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.m_2;

/**
 * View-binding base without bound views.
 */
public abstract class PlaceholderBinding3 extends m_2 {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * bindingComponent is typed Object here, not d_2, and goes to the base unchanged.
     */
    public PlaceholderBinding3(int localFieldCount, @NonNull View root, Object bindingComponent) {
        super(localFieldCount, root, bindingComponent);
    }
}
