/*
 * Holds the views of an edit dialog layout, set once by the constructor: back icon, text input,
 * two buttons, a bottom bar and a toolbar. It also holds an editable flag whose effect is left to
 * a subclass through setEditable. getCodeEdit returns the same object as inputField.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class EditDialogBinding extends ViewDataBinding {

    public final AppCompatImageView backIcon;

    public final ConstraintLayout bottomLayout;

    public final Button cancelButton;

    public final AppCompatEditText inputField;

    public final Button saveButton;

    public final Toolbar toolbar;

    /**
     * Null until assigned; the constructor does not touch it.
     */
    public Boolean editableFlag;


    /**
     * Parameter order differs from field order: the first Button becomes saveButton and the second
     * cancelButton.
     */
    public EditDialogBinding(DataBindingComponent component, View view, AppCompatImageView appCompatImageView, AppCompatEditText appCompatEditText, Button button, ConstraintLayout constraintLayout, Button button2, Toolbar toolbar) {
        super(component, view, 0);
        this.backIcon = appCompatImageView;
        this.inputField = appCompatEditText;
        this.saveButton = button;
        this.bottomLayout = constraintLayout;
        this.cancelButton = button2;
        this.toolbar = toolbar;
    }

    public abstract void setEditable(Boolean bool);

    /** The device code field of activity_replace_device (the input). */
    public AppCompatEditText getCodeEdit() {
        return inputField;
    }
}
