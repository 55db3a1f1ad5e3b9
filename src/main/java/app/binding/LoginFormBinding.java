/*
 * Abstract binding for a login form. It holds the email and password inputs, the error and submit
 * texts, the container, the clear icon and the toolbar, plus a view model and an enabled flag, and
 * it declares three observable field slots.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.login.LoginViewModel;

public abstract class LoginFormBinding extends ViewDataBinding {
  /**
   * These are plain public fields with no setter here, so assigning viewModel or enabled neither
   * sets dirty flags nor requests a rebind.
   */
  public LoginViewModel viewModel;

  public Boolean enabled;

  public final AppCompatEditText emailInput;

  public final AppCompatEditText passwordInput;

  public final TextView errorText;

  public final ConstraintLayout loginContainer;

  public final TextView submitText;

  public final AppCompatImageView clearIcon;

  public final Toolbar toolbar;

  public LoginFormBinding(DataBindingComponent bindingComponent, View root,
      AppCompatEditText emailInput, AppCompatEditText passwordInput, TextView errorText,
      ConstraintLayout loginContainer, TextView submitText, AppCompatImageView clearIcon,
      Toolbar toolbar) {
    super(bindingComponent, root, 3);
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.errorText = errorText;
    this.loginContainer = loginContainer;
    this.submitText = submitText;
    this.clearIcon = clearIcon;
    this.toolbar = toolbar;
  }
}
