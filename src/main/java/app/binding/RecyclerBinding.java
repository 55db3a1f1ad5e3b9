/*
 * Abstract binding that pairs a RecyclerView with a nested AppBarBinding. The 1 passed to the
 * superclass reserves one observable field slot.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {
  public final AppBarBinding appBar;

  public final RecyclerView recyclerView;

  public RecyclerBinding(DataBindingComponent bindingComponent, View root, AppBarBinding appBar,
      RecyclerView recyclerView) {
    super(bindingComponent, root, 1);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
  }

}
