/*
 * Holds the pin entry field, confirm button and result image of a verification layout. It also
 * holds the nullable verified flag, which subclasses store in setVerified and bind in their own
 * executeBindings; PinEntryFragmentBinding reads mVerified to enable the confirm button.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tw.com.prinevia.bikonnect2.utils.view.PinEntryEditText;

public abstract class PinEntryBinding extends ViewDataBinding {

    public final Button confirmButton;

    public final PinEntryEditText pinEntry;

    public final AppCompatImageView verifyResultImage;

    public Boolean mVerified;

    public PinEntryBinding(DataBindingComponent _bindingComponent, View _root
        , PinEntryEditText pinEntry
        , Button confirmButton
        , AppCompatImageView verifyResultImage
    ) {
        super(_bindingComponent, _root, 0);
        this.pinEntry = pinEntry;
        this.confirmButton = confirmButton;
        this.verifyResultImage = verifyResultImage;
    }

    public abstract void setVerified(Boolean verified);
}
