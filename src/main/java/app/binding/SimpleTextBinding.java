/*
 * Abstract base binding for a layout with one title TextView, exposed as a final field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleTextBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;
  public final TextView titleTxt;

  public SimpleTextBinding(DataBindingComponent _bindingComponent, View _root,
      TextView titleTxt) {
    // Reserves zero observable local fields.
    super(_bindingComponent, _root, 0);
    this.titleTxt = titleTxt;
  }
}
