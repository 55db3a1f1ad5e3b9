/*
 * Holds the views of the bike-name form for subclasses. It also holds five nullable Boolean slots
 * for view state. The 0 passed to ViewDataBinding means no local observable fields are declared.
 * The constructor only copies each view argument into its matching field, in the order given.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BikeNameBindingBase extends ViewDataBinding
{
    public BikeNameBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View view, TextView textview, Button button, AppCompatImageView appcompatimageview, TextView textview1, AppCompatEditText appcompatedittext, AppCompatEditText appcompatedittext1, TextView textview2, ConstraintLayout constraintlayout, AppCompatImageView appcompatimageview1, TextView textview3)
    {
        super(bindingComponent, view, 0);
        // The order of the constructor arguments decides which view each field holds, so a
        // subclass must pass them in this order.
        hintView = textview;
        buttonNext = button;
        buttonClear = appcompatimageview;
        countView = textview1;
        editBikeName = appcompatedittext;
        bikeNameInput = appcompatedittext1;
        inputErrorMessage = textview2;
        bikeNameFrame = constraintlayout;
        nameIcon = appcompatimageview1;
        noNameHint = textview3;
    }

    public final AppCompatImageView buttonClear;
    public final Button buttonNext;
    public final AppCompatEditText editBikeName;
    public final AppCompatEditText bikeNameInput;
    public final ConstraintLayout bikeNameFrame;
    public final AppCompatImageView nameIcon;
    /**
     * These boxed flags start as null and are neither read nor set in this class, so a null means
     * they have not been assigned yet.
     */
    public Boolean buttonEnabled;
    public Boolean inputEnabled;
    public Boolean hasBikeName;
    public Boolean countVisible;
    public Boolean hintVisible;
    public final TextView inputErrorMessage;
    public final TextView countView;
    public final TextView hintView;
    public final TextView noNameHint;
}
