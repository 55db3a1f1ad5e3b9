package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.d_2;
import androidx.databinding.m_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the pager, tabs and toolbar fixed at construction. It defines no variables, so nothing
 * here marks it dirty.
 */
public abstract class MainTabBinding extends m_2 {
  public final ViewPager2 viewPager;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public MainTabBinding(d_2 bindingComponent, View root, ViewPager2 viewPager,
      TabLayout tabLayout, Toolbar toolbar) {
    super(0, root, bindingComponent);
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

}
