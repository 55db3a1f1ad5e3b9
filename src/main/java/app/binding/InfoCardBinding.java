package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * 資訊卡片容器。<br>
 * Information card container.<br>
 * Contenedor de tarjeta de información.<br>
 * 情報カードコンテナ。
 */
public abstract class InfoCardBinding extends ViewDataBinding {
    /**
     * 狀態文字。<br>
     * Status text.<br>
     * Texto de estado.<br>
     * ステータステキスト。
     */
    public final TextView statusText;
    /**
     * 名稱文字。<br>
     * Name text.<br>
     * Texto de nombre.<br>
     * 名前テキスト。
     */
    public final TextView nameText;
    /**
     * 位址文字。<br>
     * Address text.<br>
     * Texto de dirección.<br>
     * アドレステキスト。
     */
    public final TextView addressText;
    /**
     * 時間文字。<br>
     * Time text.<br>
     * Texto de tiempo.<br>
     * 時間テキスト。
     */
    public final TextView timeText;
    /**
     * 圖示元件。<br>
     * Icon view.<br>
     * Vista de icono.<br>
     * アイコンビュー。
     */
    public final AppCompatImageView iconView;
    /**
     * 值文字。<br>
     * Value text.<br>
     * Texto de valor.<br>
     * 値テキスト。
     */
    public final TextView valueText;
    /**
     * 內容容器。<br>
     * Content container.<br>
     * Contenedor de contenido.<br>
     * コンテンツコンテナ。
     */
    public final ConstraintLayout contentLayout;

    /**
     * All seven views are stored as given, with no null check, and none can be replaced later.
     */
    public InfoCardBinding(DataBindingComponent component, View root, TextView statusText, TextView nameText, TextView addressText, TextView timeText, AppCompatImageView iconView, TextView valueText, ConstraintLayout contentLayout) {
        // Passes 0 as the first superclass argument.
        super(component, root, 0);
        this.statusText = statusText;
        this.nameText = nameText;
        this.addressText = addressText;
        this.timeText = timeText;
        this.iconView = iconView;
        this.valueText = valueText;
        this.contentLayout = contentLayout;
    }
    // activity_title_view's views under the names the ride detail screen gives them
    // (TitleViewBindingImpl passes average_speed_txt as statusText, battery_txt as nameText,
    // bike_name as addressText, name_txt as timeText, chart_btn as iconView and distance_txt as
    // valueText).

    /** The chart button (chart_btn). */
    public AppCompatImageView getActionButton() { return iconView; }

    /** The bike's name and model (bike_name). */
    public TextView getTitleText() { return addressText; }

    /** The ride's date (name_txt). */
    public TextView getDateText() { return timeText; }

    public TextView getBatteryText() { return nameText; }

    public TextView getDistanceText() { return valueText; }

    public TextView getAvgSpeedText() { return statusText; }
}
