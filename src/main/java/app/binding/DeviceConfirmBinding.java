package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Device confirmation view binding.
 */
public abstract class DeviceConfirmBinding extends ViewDataBinding {

    /**
     * The image of the bike.
     */
    @NonNull
    public final AppCompatImageView bikeImage;

    /**
     * The display of the bike model.
     */
    @NonNull
    public final TextView bikeModelText;

    /**
     * The display of the bike name.
     */
    @NonNull
    public final TextView bikeNameText;

    /**
     * The cancel button for confirmation.
     */
    @NonNull
    public final Button cancelButton;

    /**
     * The confirm button for confirmation.
     */
    @NonNull
    public final Button confirmButton;

    /**
     * The list of devices to confirm.
     */
    @NonNull
    public final RecyclerView deviceList;

    /**
     * The edit name button.
     */
    @NonNull
    public final AppCompatImageView editNameButton;

    /**
     * The display for the user name.
     */
    @NonNull
    public final TextView userNameText;

    public DeviceConfirmBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull AppCompatImageView bikeImage, @NonNull TextView bikeModelText, @NonNull TextView bikeNameText, @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull RecyclerView deviceList, @NonNull AppCompatImageView editNameButton, @NonNull TextView userNameText) {
        super(bindingComponent, root, 0);
        this.bikeImage = bikeImage;
        this.bikeModelText = bikeModelText;
        this.bikeNameText = bikeNameText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.deviceList = deviceList;
        this.editNameButton = editNameButton;
        this.userNameText = userNameText;
    }
}
