package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.d_2;
import androidx.databinding.m_2;

public abstract class NotificationItemBinding extends m_2 {

    public static final int NONE = 0;

    public final TextView contentView;

    public final TextView dateView;

    public final AppCompatImageView iconView;

    public final TextView titleView;

    /**
     * Argument order is title, content, icon, date; the third argument is the image view, not a
     * TextView.
     */
    public NotificationItemBinding(d_2 component, View view, TextView textView, TextView textView2, AppCompatImageView appCompatImageView, TextView textView3) {
        super(0, view, component);
        this.titleView = textView;
        this.contentView = textView2;
        this.iconView = appCompatImageView;
        this.dateView = textView3;
    }
}
