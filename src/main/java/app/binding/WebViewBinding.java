package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.d_2;
import androidx.databinding.m_2;

/**
 * Holds two WebViews of the same type. firstWebView and secondWebView differ only by argument
 * position, so swapping them at a call site still compiles.
 */
public abstract class WebViewBinding extends m_2 {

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

    public WebViewBinding(d_2 bindingComponent, @NonNull View root, @NonNull Button actionButton, @NonNull AppCompatImageView iconView, @NonNull WebView firstWebView, @NonNull WebView secondWebView) {
        super(0, root, bindingComponent);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.firstWebView = firstWebView;
        this.secondWebView = secondWebView;
    }
}
