package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.d_2;
import androidx.databinding.m_2;

/**
 * Base holding a single TextView named errorIcon. DEFAULT_VALUE is fixed at 0 in the static block.
 */
public abstract class ErrorBaseBinding extends m_2 {
    public static final int DEFAULT_VALUE;
    public final TextView errorIcon;

    static {
        DEFAULT_VALUE = 0;
    }

    public ErrorBaseBinding(d_2 bindingComponent, View root,
                               TextView errorIcon) {
        super(0, root, bindingComponent);
        this.errorIcon = errorIcon;
    }
}
