package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.d_2;
import androidx.databinding.m_2;

/**
 * Holds three views fixed at construction. It declares no variables and no update logic of its
 * own.
 */
public abstract class FormButtonBinding extends m_2 {
  public final TextView titleText;

  public final Button confirmButton;

  public final AppCompatEditText inputField;

  public FormButtonBinding(d_2 bindingComponent, View root, TextView titleText,
      Button confirmButton, AppCompatEditText inputField) {
    super(0, root, bindingComponent);
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.inputField = inputField;
  }

}
