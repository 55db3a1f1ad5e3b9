/*
 * Lazy supplier of the geometry that QrCodeMaskView draws, chosen by a kind code fixed at
 * construction. Kind 0 computes a rectangle from the view's measured size. Kinds 1 to 8 and the
 * default call QrCodeMaskView builders for the crop frame and for each corner and corner mask.
 * Kind 0 reads measured sizes, so it must run after measurement, or every edge comes out 0.
 */
package tw.com.prinevia.bikonnect2.utils.view;

import android.graphics.RectF;

import kotlin.jvm.functions.Function0;

public final class QrCodeMaskProvider implements Function0 {
    public final int kind;
    public final QrCodeMaskView view;

    public QrCodeMaskProvider(QrCodeMaskView qrCodeMaskView, int kind) {
        this.kind = kind;
        this.view = qrCodeMaskView;
    }

    @Override
    public final Object invoke() {
        QrCodeMaskView view = this.view;
        switch (this.kind) {
            case 0: {
                int defaultIndex = QrCodeMaskView.DEFAULT_INDEX;
                // Both sides of the rectangle are three fifths of the width, so it is square. A
                // 500 by 800 view gives left 100, top 200, right 400 and bottom 300 + 200 = 500.
                float left = view.getMeasuredWidth() / 5.0f;
                float top = view.getMeasuredHeight() / 4.0f;
                float right = view.getMeasuredWidth() / 5.0f * 4;
                float topOffset = view.getMeasuredHeight() / 4.0f;
                float bottom = view.getMeasuredWidth() / 5.0f * 3 + topOffset;
                return new RectF(left, top, right, bottom);
            }
            case 1:
                return QrCodeMaskView.buildCropHollowRectangle(view);
            case 2:
                return QrCodeMaskView.buildLeftTopCorner(view);
            case 3:
                return QrCodeMaskView.buildLeftTopCornerMask(view);
            case 4:
                return QrCodeMaskView.buildLeftBottomCorner(view);
            case 5:
                return QrCodeMaskView.buildLeftBottomCornerMask(view);
            case 6:
                return QrCodeMaskView.buildRightTopCorner(view);
            case 7:
                return QrCodeMaskView.buildRightTopCornerMask(view);
            case 8:
                return QrCodeMaskView.buildRightBottomCorner(view);
            default:
                return QrCodeMaskView.buildRightBottomCornerMask(view);
        }
    }
}
