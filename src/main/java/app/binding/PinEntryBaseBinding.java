/*
 * Base binding for a PIN entry layout: it stores the PIN field, a password field, a submit button,
 * a status icon and two constraint layouts, plus a nullable isValid value for the concrete binding
 * to read. The constructor only assigns these views and passes 0 as the number of observed local
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tw.com.prinevia.bikonnect2.utils.view.PinEntryEditText;

public abstract class PinEntryBaseBinding extends ViewDataBinding {
   public Boolean isValid;
   public final PinEntryEditText pinEntry;
   public final AppCompatEditText passwordInput;
   public final ConstraintLayout inputLayout;
   public final Button submitButton;
   public final AppCompatImageView statusIcon;
   public final ConstraintLayout contentLayout;

   public PinEntryBaseBinding(DataBindingComponent component, View root, PinEntryEditText pinEntry, AppCompatEditText passwordInput, ConstraintLayout inputLayout, Button submitButton, AppCompatImageView statusIcon, ConstraintLayout contentLayout) {
      super(component, root, 0);
      this.pinEntry = pinEntry;
      this.passwordInput = passwordInput;
      this.inputLayout = inputLayout;
      this.submitButton = submitButton;
      this.statusIcon = statusIcon;
      this.contentLayout = contentLayout;
   }
}
