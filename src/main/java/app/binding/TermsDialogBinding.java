package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

/**
 * 使用者條款對話框。<br>
 * Terms of service dialog.<br>
 * Diálogo de términos de servicio.<br>
 * 利用規約ダイアログ。
 */
public final class TermsDialogBinding extends WebViewBinding {
    /**
     * Slots 1 to 11 are fixed by this map. Each id must be unique, because a repeated put
     * overwrites the earlier slot.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.close_btn, 1);
        viewIdMap.put(R.id.hint_txt, 2);
        viewIdMap.put(R.id.web_group_view, 3);
        viewIdMap.put(R.id.terms_service_title, 4);
        viewIdMap.put(R.id.terms_service_view, 5);
        viewIdMap.put(R.id.terms_service_web_view, 6);
        viewIdMap.put(R.id.privacy_policy_title, 7);
        viewIdMap.put(R.id.privacy_policy_view, 8);
        viewIdMap.put(R.id.privacy_policy_web_view, 9);
        viewIdMap.put(R.id.guideline3, 10);
        viewIdMap.put(R.id.accept_btn, 11);
    }

    public long dirtyFlags;

    public TermsDialogBinding(
            DataBindingComponent component,
            View root,
            Button acceptBtn,
            AppCompatImageView closeBtn,
            WebView privacyWebView,
            WebView termsWebView
    ) {
        super(component, root, acceptBtn, closeBtn, privacyWebView, termsWebView);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static TermsDialogBinding fromRoot(View view) {
        // A count of 12 is one above the highest slot read (11, the agree button).
        Object[] mapped = mapBindings(null, view, 12, null, viewIdMap);
        Button agreeButton = (Button) mapped[11];
        AppCompatImageView logoImage = (AppCompatImageView) mapped[1];
        Guideline guideline = (Guideline) mapped[10];
        TextView titleText = (TextView) mapped[2];
        TextView privacyTitle = (TextView) mapped[7];
        CardView privacyCard = (CardView) mapped[8];
        WebView privacyWeb = (WebView) mapped[9];
        TextView termsTitle = (TextView) mapped[4];
        CardView termsCard = (CardView) mapped[5];
        WebView termsWeb = (WebView) mapped[6];
        ConstraintLayout contentLayout = (ConstraintLayout) mapped[3];
        TermsDialogBinding terms = new TermsDialogBinding(null, view, agreeButton, logoImage, privacyWeb, termsWeb);
        terms.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        terms.setRootTag(view);
        terms.invalidateAll();
        return terms;
    }

    // Applies pending changes to the bound views.
    @Override
    public final void executeBindings() {
        // Nothing is bound from data, so a pass only clears the flags and never touches a view.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    // Reports whether any binding is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    // Marks every binding as changed and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses. It just makes hasPendingBindings() report true until the
            // next executeBindings() clears it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    // No observable fields are tracked.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so field changes never dirty this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
