/*
 * Plain Dialog subclass that adds nothing beyond the base constructor.
 */
package tw.com.prinevia.bikonnect2.utils.view;

import android.app.Dialog;
import android.content.Context;

public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
