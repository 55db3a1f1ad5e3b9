package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.d_2;
import androidx.databinding.m_2;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Only holds the two views given at construction. It defines no variables and no update logic.
 */
public abstract class AppBarBinding extends m_2 {
  public final AppBarLayout appBarLayout;

  public final Toolbar toolbar;

  public AppBarBinding(d_2 bindingComponent, View root,
      AppBarLayout appBarLayout, Toolbar toolbar) {
    super(0, root, bindingComponent);
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
  }

}
