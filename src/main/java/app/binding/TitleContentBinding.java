package app.binding;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the title and content text views of a layout with no bound variables.
 */
public abstract class TitleContentBinding extends androidx.databinding.m_2 {

    /**
     * Always 0; assigned once in the static block.
     */
    public static final int DEFAULT_VALUE;
    public final TextView content;
    public final TextView title;

    static {
        DEFAULT_VALUE = 0;
    }

    public TitleContentBinding(androidx.databinding.d_2 bindingComponent, View root, TextView content, TextView title) {
        super(0, root, bindingComponent);
        this.content = content;
        this.title = title;
    }
}
