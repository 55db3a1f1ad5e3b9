/*
 * Holds the views of a panel layout: an icon, a title, a content group, an item list, and cancel
 * and confirm buttons, plus a DiagnosisViewModel reference in listViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import diagnosis.DiagnosisViewModel;

public abstract class PanelBinding2 extends ViewDataBinding {
    public static final int NONE;
    public final AppCompatImageView iconImage;
    public final Button confirmButton;
    public final Group contentGroup;
    public final RecyclerView itemList;
    public final TextView titleText;
    public final Button cancelButton;
    public DiagnosisViewModel listViewModel;

    static {
        NONE = 0;
    }

    public PanelBinding2(DataBindingComponent beanComponent, View root_,
                            AppCompatImageView iconImage,
                            TextView titleText,
                            Group contentGroup,
                            RecyclerView itemList,
                            Button cancelButton,
                            Button confirmButton) {
        // Zero observed fields are reserved, and listViewModel is a plain field with no setter
        // here, so assigning it does not request a rebind.
        super(beanComponent, root_, 0);
        this.iconImage = iconImage;
        this.titleText = titleText;
        // Arguments are stored by position (icon, title, group, list, cancel, confirm); the fields
        // are declared in another order, so follow this constructor when passing views.
        this.contentGroup = contentGroup;
        this.itemList = itemList;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

}
