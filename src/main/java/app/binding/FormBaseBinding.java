/*
 * Abstract base that holds the views of a form screen: a toolbar, an icon, a text input, four
 * buttons, two texts and two layouts. It also holds three Boolean values for subclasses to bind,
 * and registers no observable local fields. Subclasses must supply setNextEnabled and
 * setConfirmEnabled. skipEnabled has no setter here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FormBaseBinding extends ViewDataBinding {
    public final Button actionButton;
    public final Button leftButton;
    public final AppCompatImageView iconView;
    public final AppCompatEditText inputText;
    public final TextView expertTxt;
    public final ConstraintLayout contentLayout;
    /**
     * confirmEnabled, skipEnabled and nextEnabled are never assigned here, so all three start as
     * null.
     */
    public Boolean confirmEnabled;
    public Boolean skipEnabled;
    public Boolean nextEnabled;
    public final Button middleButton;
    public final TextView nextTxt;
    public final Toolbar toolbar;
    public final Button rightButton;
    public final ConstraintLayout topView;

    /**
     * btn, nextBtn and topBtn (actionButton, middleButton, rightButton) are all Buttons, and formView and topView are both
     * ConstraintLayouts. Argument order alone tells them apart.
     */
    public FormBaseBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView editIcon, AppCompatEditText editTxt, Button cancelBtn, TextView expertTxt, TextView nextTxt, ConstraintLayout formView, ConstraintLayout topView, Button btn, Button nextBtn, Button topBtn, Toolbar toolbar) {
        super(bindingComponent, root, 0);
        // The constructor names are not the field names: editIcon becomes iconView, editTxt
        // becomes inputText and cancelBtn becomes leftButton.
        this.iconView = editIcon;
        this.inputText = editTxt;
        this.leftButton = cancelBtn;
        this.expertTxt = expertTxt;
        this.nextTxt = nextTxt;
        this.contentLayout = formView;
        this.topView = topView;
        this.actionButton = btn;
        this.middleButton = nextBtn;
        this.rightButton = topBtn;
        this.toolbar = toolbar;
    }

    /**
     * A subclass decides how the value reaches the views and whether a rebind is requested.
     */
    public abstract void setNextEnabled(Boolean nextEnabled);

    public abstract void setConfirmEnabled(Boolean confirmEnabled);
}
