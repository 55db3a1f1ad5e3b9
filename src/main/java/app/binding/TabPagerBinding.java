/*
 * Holds a ViewPager2 and a TabLayout, assigned once by the constructor. ViewDataBinding gets zero
 * observable fields, so nothing here triggers a rebind by itself.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

    public static final int NONE = 0;

    public final ViewPager2 pager;

    public final TabLayout tabLayout;

    public TabPagerBinding(DataBindingComponent component, View view, ViewPager2 viewPager2, TabLayout tabLayout) {
        super(component, view, 0);
        this.pager = viewPager2;
        this.tabLayout = tabLayout;
    }
}
