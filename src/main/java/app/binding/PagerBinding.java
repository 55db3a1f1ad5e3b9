package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.d_2;
import androidx.databinding.m_2;
import androidx.viewpager.widget.ViewPager;

public abstract class PagerBinding extends m_2 {

    public final Button actionButton;

    public final ImageView iconView;

    public final TextView labelView;

    public final ViewPager pager;

    /**
     * Uses ViewPager, not ViewPager2; arguments go button, icon, label, pager.
     */
    public PagerBinding(d_2 component, View view, Button button, ImageView imageView, TextView textView, ViewPager viewPager) {
        super(0, view, component);
        this.actionButton = button;
        this.iconView = imageView;
        this.labelView = textView;
        this.pager = viewPager;
    }
}
