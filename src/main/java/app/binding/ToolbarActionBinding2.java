package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.d_2;
import androidx.databinding.m_2;

import app.weltetor.IotVersionViewModel;

public abstract class ToolbarActionBinding2 extends m_2 {
    public final Button actionButton;
    public final TextView statusText;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final TextView subtitleText;
    /**
     * The constructor does not set this; it stays null until assigned.
     */
    public IotVersionViewModel actionViewModel;

    /**
     * Parameter names differ from the fields: appBarLayout becomes toolbar, actionText titleText,
     * assignButton actionButton, operatorText subtitleText, setText statusText.
     */
    public ToolbarActionBinding2(d_2 _bindingComponent, View root_,
                                    Toolbar appBarLayout,
                                    TextView actionText,
                                    Button assignButton,
                                    TextView operatorText,
                                    TextView setText) {
        super(4, root_, _bindingComponent);
        this.toolbar = appBarLayout;
        this.titleText = actionText;
        this.actionButton = assignButton;
        this.subtitleText = operatorText;
        this.statusText = setText;
    }
}
