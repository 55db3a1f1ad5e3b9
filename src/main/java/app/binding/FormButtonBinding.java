/*
 * Abstract binding holding a title, a confirm button and a text input from an inflated form
 * layout, with no observable fields. getEditBikeName() exposes the same input under a second name.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FormButtonBinding extends ViewDataBinding {
  public final TextView titleText;

  public final Button confirmButton;

  public final AppCompatEditText inputField;

  public FormButtonBinding(DataBindingComponent bindingComponent, View root, TextView titleText,
      Button confirmButton, AppCompatEditText inputField) {
    super(bindingComponent, root, 0);
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.inputField = inputField;
  }

  /** The bike name field, as EnterBikeNameFragment calls it (the input). */
  public AppCompatEditText getEditBikeName() {
    // This returns the same object as inputField, so both references reach one view.
    return inputField;
  }
}
