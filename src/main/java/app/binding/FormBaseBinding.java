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

/**
 * Base for a form with three Boolean flags. Only isFilter and isEnabled need setters from
 * subclasses.
 */
public abstract class FormBaseBinding extends ViewDataBinding {
    public final Button btn;
    public final Button cancelBtn;
    public final AppCompatImageView editIcon;
    public final AppCompatEditText editTxt;
    public final TextView expertTxt;
    public final ConstraintLayout formView;
    /**
     * Boxed, so it and the other flags start as null.
     */
    public Boolean isEnabled;
    public Boolean isExpir;
    public Boolean isFilter;
    public final Button nextBtn;
    public final TextView nextTxt;
    public final Toolbar toolbar;
    public final Button topBtn;
    public final ConstraintLayout topView;

    /**
     * btn, nextBtn and topBtn are all Buttons, and formView and topView are both
     * ConstraintLayouts. Argument order alone tells them apart.
     */
    public FormBaseBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView editIcon, AppCompatEditText editTxt, Button cancelBtn, TextView expertTxt, TextView nextTxt, ConstraintLayout formView, ConstraintLayout topView, Button btn, Button nextBtn, Button topBtn, Toolbar toolbar) {
        super(bindingComponent, root, 0);
        this.editIcon = editIcon;
        this.editTxt = editTxt;
        this.cancelBtn = cancelBtn;
        this.expertTxt = expertTxt;
        this.nextTxt = nextTxt;
        this.formView = formView;
        this.topView = topView;
        this.btn = btn;
        this.nextBtn = nextBtn;
        this.topBtn = topBtn;
        this.toolbar = toolbar;
    }

    public abstract void setIsFilter(Boolean isFilter);

    public abstract void setIsEnabled(Boolean isEnabled);
}
