/*
 * Keeps the title, content and date TextViews and the icon of a notification row; no observable
 * fields are registered.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class NotificationItemBinding extends ViewDataBinding {

    public static final int NONE = 0;

    public final TextView contentView;

    public final TextView dateView;

    public final AppCompatImageView iconView;

    public final TextView titleView;

    /**
     * TextViews bind by position as title, content, date, with the icon between content and date,
     * so callers must pass them in that order.
     */
    public NotificationItemBinding(DataBindingComponent component, View view, TextView textView, TextView textView2, AppCompatImageView appCompatImageView, TextView textView3) {
        super(component, view, 0);
        this.titleView = textView;
        this.contentView = textView2;
        this.iconView = appCompatImageView;
        this.dateView = textView3;
    }
}
