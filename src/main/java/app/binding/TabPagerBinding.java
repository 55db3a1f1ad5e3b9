package app.binding;

import android.view.View;

import androidx.databinding.d_2;
import androidx.databinding.m_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends m_2 {

    public static final int NONE = 0;

    public final ViewPager2 pager;

    public final TabLayout tabLayout;

    /**
     * The ViewPager2 comes before the TabLayout in the argument list.
     */
    public TabPagerBinding(d_2 component, View view, ViewPager2 viewPager2, TabLayout tabLayout) {
        super(0, view, component);
        this.pager = viewPager2;
        this.tabLayout = tabLayout;
    }
}
