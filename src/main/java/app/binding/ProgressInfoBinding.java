package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import weltetor.WelteTorViewModel;

/**
 * 韌體更新進度資訊列。<br>
 * Progress info row for firmware update.<br>
 * Fila de información de progreso para actualización de firmware.<br>
 * ファームウェア更新の進捗情報行。
 */
public abstract class ProgressInfoBinding extends ViewDataBinding {
    /**
     * 進度百分比文字。<br>
     * Progress percentage text.<br>
     * Texto de porcentaje de progreso.<br>
     * 進捗率テキスト。
     */
    public final TextView progressText;
    /**
     * 進度描述文字。<br>
     * Progress description.<br>
     * Descripción de progreso.<br>
     * 進捗説明。
     */
    public final TextView finishedText;
    /**
     * 進度訊息文字。<br>
     * Progress message text.<br>
     * Texto de mensaje de progreso.<br>
     * 進捗メッセージ。
     */
    public final TextView descriptionText;
    /**
     * 進度數值顯示。<br>
     * Progress value view.<br>
     * Visualización del valor de progreso.<br>
     * 進捗値表示。
     */
    public final TextView progressValue;
    /**
     * 圓形進度指示器。<br>
     * Circular progress indicator.<br>
     * Indicador de progreso circular.<br>
     * 円形の進捗インジケーター。
     */
    public final CircularProgressIndicator circularProgress;
    /**
     * 進度圖示。<br>
     * Progress icon.<br>
     * Icono de progreso.<br>
     * 進捗アイコン。
     */
    public final ImageView progressIcon;
    /**
     * 進度單位文字。<br>
     * Progress unit.<br>
     * Unidad de progreso.<br>
     * 進捗単位。
     */
    public final TextView unitText;
    /**
     * 更新最低值。<br>
     * Minimum update value.<br>
     * Valor mínimo de actualización.<br>
     * 最小更新値。
     */
    public final TextView updateMin;
    /**
     * 更新最高值。<br>
     * Maximum update value.<br>
     * Valor máximo de actualización.<br>
     * 最大更新値。
     */
    public final TextView updateMax;
    /**
     * 韌體更新流程 ViewModel。<br>
     * ViewModel for firmware update flow.<br>
     * ViewModel para el flujo de actualización de firmware.<br>
     * ファームウェア更新フローのViewModel。
     */
    public WelteTorViewModel progress;

    /**
     * All nine views are stored as given. Only the progress model is mutable afterward.
     */
    public ProgressInfoBinding(DataBindingComponent component, View root, TextView progressText, TextView finishedText, TextView descriptionText, TextView progressValue, CircularProgressIndicator circularProgress, ImageView progressIcon, TextView unitText, TextView updateMin, TextView updateMax) {
        // Passes 11 as the first superclass argument, where the other bindings shown pass 0.
        super(component, root, 11);
        this.progressText = progressText;
        this.finishedText = finishedText;
        this.descriptionText = descriptionText;
        this.progressValue = progressValue;
        this.circularProgress = circularProgress;
        this.progressIcon = progressIcon;
        this.unitText = unitText;
        this.updateMin = updateMin;
        this.updateMax = updateMax;
    }
}
