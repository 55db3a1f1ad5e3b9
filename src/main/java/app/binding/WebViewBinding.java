/*
 * Abstract binding that holds an action button, an icon and two WebView instances. It stores them
 * as given and passes zero observed local fields to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {

    /**
     * The action button.
     */
    @NonNull
    public final Button actionButton;

    /**
     * The icon view.
     */
    @NonNull
    public final AppCompatImageView iconView;

    /**
     * The first web view.
     */
    @NonNull
    public final WebView firstWebView;

    /**
     * The second web view.
     */
    @NonNull
    public final WebView secondWebView;

    /**
     * Argument order is button, icon, first web view, second web view; the two WebView parameters
     * share a type, so swapping them compiles without error.
     */
    public WebViewBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Button actionButton, @NonNull AppCompatImageView iconView, @NonNull WebView firstWebView, @NonNull WebView secondWebView) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.firstWebView = firstWebView;
        this.secondWebView = secondWebView;
    }
}
