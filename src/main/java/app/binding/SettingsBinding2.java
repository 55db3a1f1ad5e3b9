package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Settings layout binding with an app bar and two switch rows.
 */
public abstract class SettingsBinding2 extends ViewDataBinding {

    /**
     * The app bar.
     */
    @NonNull
    public final AppBarLayout appBar;

    /**
     * The header text.
     */
    @NonNull
    public final TextView headerText;

    /**
     * The container layout.
     */
    @NonNull
    public final FrameLayout containerLayout;

    /**
     * The footer text.
     */
    @NonNull
    public final TextView footerText;

    /**
     * The text of the first row.
     */
    @NonNull
    public final TextView firstRowText;

    /**
     * The summary text.
     */
    @NonNull
    public final TextView summaryText;

    /**
     * The back icon.
     */
    @NonNull
    public final AppCompatImageView backIcon;

    /**
     * The first row.
     */
    @NonNull
    public final ConstraintLayout firstRow;

    /**
     * The first row's switch.
     */
    @NonNull
    public final SwitchMaterial firstSwitch;

    /**
     * The second row.
     */
    @NonNull
    public final ConstraintLayout secondRow;

    /**
     * The second row's switch.
     */
    @NonNull
    public final SwitchMaterial secondSwitch;

    /**
     * The toolbar of the settings.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * The settings title
     */
    public String settingsTitle;

    /**
     * Parameter order differs from field order: summaryText follows containerLayout, firstRowText
     * follows firstRow, and the footer comes last. Four TextViews, two ConstraintLayouts and two
     * switches share types, so a swapped argument compiles and binds the wrong view. settingsTitle
     * is not set here and stays null until assigned.
     */
    public SettingsBinding2(DataBindingComponent bindingComponent, @NonNull View root, @NonNull AppBarLayout appBar, @NonNull TextView headerText, @NonNull FrameLayout containerLayout, @NonNull TextView summaryText, @NonNull ConstraintLayout firstRow, @NonNull TextView firstRowText, @NonNull SwitchMaterial firstSwitch, @NonNull ConstraintLayout secondRow, @NonNull SwitchMaterial secondSwitch, @NonNull AppCompatImageView backIcon, @NonNull Toolbar toolbar, @NonNull TextView footerView) {
        super(bindingComponent, root, 0);
        this.appBar = appBar;
        this.headerText = headerText;
        this.containerLayout = containerLayout;
        this.summaryText = summaryText;
        this.firstRow = firstRow;
        this.firstRowText = firstRowText;
        this.firstSwitch = firstSwitch;
        this.secondRow = secondRow;
        this.secondSwitch = secondSwitch;
        this.backIcon = backIcon;
        this.toolbar = toolbar;
        // The parameter is named footerView but fills footerText.
        this.footerText = footerView;
    }
}
