package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * 包含工具列、標籤與 ViewPager 的綁定。<br>
 * A binding that contains a toolbar, tabs and a ViewPager.<br>
 * Enlace que contiene una barra de herramientas, pestañas y un ViewPager.<br>
 * ツールバー、タブ、ViewPagerを含むバインディング。
 */
public abstract class TabbedPagerBinding2 extends ViewDataBinding {

    /**
     * Pager.
     * 页面容器。
     * Contenedor de la página.
     * ページコンテナ。
     */
    public final ViewPager2 pager;
    /**
     * Tab layout.
     * 标签页配置。
     * Diseño de pestañas.
     * タブレイアウト。
     */
    public final TabLayout tabLayout;
    /**
     * Toolbar.
     * 工具栏。
     * Barra de herramientas.
     * ツールバー。
     */
    public final Toolbar toolbar;

    public TabbedPagerBinding2(DataBindingComponent component, View root, ViewPager2 pager, TabLayout tabLayout, Toolbar toolbar) {
        // Passes 0 as the first superclass argument. The pager, tab layout and toolbar are stored
        // as given, with no null check, so a subclass must supply real views.
        super(component, root, 0);
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }
}
