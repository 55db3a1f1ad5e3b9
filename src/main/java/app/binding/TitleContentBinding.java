/*
 * Abstract binding for item_bike_info_content that exposes its content and title text views.
 * inflate hands the work to DataBindingUtil, which returns the concrete subclass built for that
 * layout.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

public abstract class TitleContentBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final TextView content;
    public final TextView title;

    static {
        DEFAULT_VALUE = 0;
    }

    public TitleContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView content, TextView title) {
        // Passes 0 local observable fields, so nothing is registered for change callbacks.
        super(bindingComponent, root, 0);
        this.content = content;
        this.title = title;
    }

    /** Inflates item_bike_info_content (the layout this binding serves). */
    public static TitleContentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed through unchanged; when it is true, the inflated root is added
        // to parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.litzmo.smartz.R.layout.item_bike_info_content, parent, attachToParent);
    }

    // The names BikeInfoAdapter uses for the two texts.
    public TextView getContentView() {
        // Returns the same final field as content, so callers can use either name.
        return content;
    }

    public TextView getTitleView() {
        return title;
    }
}
