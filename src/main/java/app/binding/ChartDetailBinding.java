/*
 * Holds the views of a chart detail layout: title, unit, minimum and maximum texts, an
 * MPAndroidChart line chart, two icons, a map fragment container, and start, end and summary
 * labels. The constructor passes 0 observed fields to ViewDataBinding and only stores the views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.github.mikephil.charting.charts.LineChart;

public abstract class ChartDetailBinding extends ViewDataBinding {
    public final TextView titleText;
    public final AppCompatImageView shareButton;
    public final TextView minText;
    public final TextView maxText;
    public final LineChart lineChart;
    public final TextView unitText;
    public final AppCompatImageView infoIcon;
    public final FragmentContainerView mapFragment;
    public final TextView startLabel;
    public final TextView endLabel;
    public final TextView summaryText;

    public ChartDetailBinding(DataBindingComponent beanComponent, View root_, TextView usageText, AppCompatImageView guideButton, TextView maxesText, TextView minText, LineChart dashboardChart, TextView chargeText, AppCompatImageView accessoryImage, FragmentContainerView batteryMap, TextView bottomText, TextView targetText, TextView priceText) {
        super(beanComponent, root_, 0);
        // Arguments are assigned by position, not by name: the third becomes maxText and the
        // fourth minText, so callers pass max before min. The rest map in order onto titleText,
        // shareButton, lineChart, unitText, infoIcon, mapFragment, startLabel, endLabel and
        // summaryText.
        this.titleText = usageText;
        this.shareButton = guideButton;
        this.minText = minText;
        this.maxText = maxesText;
        this.lineChart = dashboardChart;
        this.unitText = chargeText;
        this.infoIcon = accessoryImage;
        this.mapFragment = batteryMap;
        this.startLabel = bottomText;
        this.endLabel = targetText;
        this.summaryText = priceText;
    }

    /** The cadence text (titleText, as MapBinding fills it). */
    public TextView getCadenceText() { return titleText; }
}
