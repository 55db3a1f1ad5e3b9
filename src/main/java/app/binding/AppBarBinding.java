/*
 * Abstract binding that holds the app bar layout and toolbar taken from an inflated layout. A
 * subclass supplies both views, and the 0 passed to the superclass declares no observable fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final Toolbar toolbar;

  public AppBarBinding(DataBindingComponent bindingComponent, View root,
      AppBarLayout appBarLayout, Toolbar toolbar) {
    super(bindingComponent, root, 0);
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
  }

}
