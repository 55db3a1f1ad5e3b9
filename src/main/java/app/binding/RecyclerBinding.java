package app.binding;

import android.view.View;

import androidx.databinding.d_2;
import androidx.databinding.m_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends m_2 {
  /**
   * A nested binding, so the app bar's views are reached through it rather than directly.
   */
  public final AppBarBinding appBar;

  public final RecyclerView recyclerView;

  public RecyclerBinding(d_2 bindingComponent, View root, AppBarBinding appBar,
      RecyclerView recyclerView) {
    super(1, root, bindingComponent);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
  }

}
