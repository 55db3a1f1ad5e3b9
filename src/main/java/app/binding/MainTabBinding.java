/*
 * Abstract binding that holds a pager, its tab layout and a toolbar from an inflated layout. A
 * subclass supplies the three views, and the 0 given to the superclass declares no observable
 * fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class MainTabBinding extends ViewDataBinding {
  public final ViewPager2 viewPager;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public MainTabBinding(DataBindingComponent bindingComponent, View root, ViewPager2 viewPager,
      TabLayout tabLayout, Toolbar toolbar) {
    super(bindingComponent, root, 0);
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

}
