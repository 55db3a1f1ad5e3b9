/*
 * Holds a fragment container and an image view for the screens that use this layout. The subclass
 * supplies both views, and the binding tracks no observable fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * 片段容器與圖示。<br>
 * Fragment container with an icon.<br>
 * Contenedor de fragmentos con un icono.<br>
 * アイコン付きフラグメントコンテナ。
 */
public abstract class FragmentHostBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final AppCompatImageView iconView;
    public final FragmentContainerView hostView;

    static {
        DEFAULT_VALUE = 0;
    }

    public FragmentHostBinding(DataBindingComponent component, View root, AppCompatImageView iconView, FragmentContainerView hostView) {
        // Zero is the local field count, so no observable objects are watched.
        super(component, root, 0);
        this.iconView = iconView;
        this.hostView = hostView;
    }
}
