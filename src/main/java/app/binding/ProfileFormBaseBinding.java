/*
 * Abstract base that holds the views of a profile form: gender tabs; birthday, weight and height
 * inputs with their tap targets; a confirm button, a skip text and a toolbar. It also holds
 * isEnabled, which a subclass binds to the confirm button. No observable local fields are
 * registered.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class ProfileFormBaseBinding extends ViewDataBinding {
    public final View birthdayBtn;
    public final Button confirmBtn;
    public final AppCompatEditText editBirthday;
    public final AppCompatEditText editHeight;
    public final AppCompatEditText editWeight;
    public final TabLayout genderTab;
    /**
     * Never set here, so it starts as null. ProfileFormBinding treats null as disabled.
     */
    public Boolean isEnabled;
    public final ConstraintLayout heightBtn;
    public final TextView skipBtn;
    public final Toolbar toolBar;
    public final ConstraintLayout weightBtn;

    public ProfileFormBaseBinding(DataBindingComponent bindingComponent, View root, View birthdayBtn, Button confirmBtn, AppCompatEditText editBirthday, AppCompatEditText editWeight, AppCompatEditText editHeight, TabLayout genderTab, ConstraintLayout heightBtn, TextView skipBtn, Toolbar toolBar, ConstraintLayout weightBtn) {
        super(bindingComponent, root, 0);
        this.birthdayBtn = birthdayBtn;
        this.confirmBtn = confirmBtn;
        this.editBirthday = editBirthday;
        // editWeight comes before editHeight. Swapping those arguments swaps the two inputs and
        // still compiles.
        this.editWeight = editWeight;
        this.editHeight = editHeight;
        this.genderTab = genderTab;
        this.heightBtn = heightBtn;
        this.skipBtn = skipBtn;
        this.toolBar = toolBar;
        this.weightBtn = weightBtn;
    }
}
