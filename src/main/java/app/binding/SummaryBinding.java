package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bike.dispatch.BikeViewModel;

/**
 * Holds the views of a summary row, with two icons and three texts, plus a BikeViewModel reference
 * that nothing in this class assigns or observes.
 */
public abstract class SummaryBinding extends ViewDataBinding {
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final TextView footerText;
    public final TextView labelText;
    public final TextView valueText;
    public BikeViewModel summaryViewModel;

    public SummaryBinding(DataBindingComponent beanComponent, View root_,
                             TextView nameText,
                             AppCompatImageView deleteIcon,
                             TextView swipeText,
                             AppCompatImageView arrowImage,
                             TextView usageText) {
        super(beanComponent, root_, 0);
        // Arguments go by position, not by name: label text, left icon, value text, right icon,
        // footer text; the super call gets 0 observed fields.
        this.labelText = nameText;
        this.leftIcon = deleteIcon;
        this.valueText = swipeText;
        this.rightIcon = arrowImage;
        this.footerText = usageText;
    }

}
