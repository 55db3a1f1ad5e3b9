package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.d_2;
import androidx.databinding.m_2;
import androidx.fragment.app.FragmentContainerView;

/**
 * 片段容器與圖示。<br>
 * Fragment container with an icon.<br>
 * Contenedor de fragmentos con un icono.<br>
 * アイコン付きフラグメントコンテナ。
 */
public abstract class FragmentHostBinding extends m_2 {
    public static final int DEFAULT_VALUE;
    public final AppCompatImageView iconView;
    public final FragmentContainerView hostView;

    static {
        // DEFAULT_VALUE is always 0 and is assigned nowhere else.
        DEFAULT_VALUE = 0;
    }

    public FragmentHostBinding(d_2 component, View root, AppCompatImageView iconView, FragmentContainerView hostView) {
        // Passes 0 as the first superclass argument. Both views are stored as given and cannot be
        // replaced.
        super(0, root, component);
        this.iconView = iconView;
        this.hostView = hostView;
    }
}
