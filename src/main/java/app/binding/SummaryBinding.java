package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.d_2;
import androidx.databinding.m_2;

import app.bike.dispatch.BikeViewModel;

public abstract class SummaryBinding extends m_2 {
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final TextView footerText;
    public final TextView labelText;
    public final TextView valueText;
    public BikeViewModel summaryViewModel;

    /**
     * Names change on the way in: nameText to labelText, deleteIcon to leftIcon, swipeText to
     * valueText, arrowImage to rightIcon, usageText to footerText.
     */
    public SummaryBinding(d_2 beanComponent, View root_,
                             TextView nameText,
                             AppCompatImageView deleteIcon,
                             TextView swipeText,
                             AppCompatImageView arrowImage,
                             TextView usageText) {
        super(0, root_, beanComponent);
        this.labelText = nameText;
        this.leftIcon = deleteIcon;
        this.valueText = swipeText;
        this.rightIcon = arrowImage;
        this.footerText = usageText;
    }

}
