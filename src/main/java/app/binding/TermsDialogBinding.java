package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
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
            WebView termsWebView,
            WebView privacyWebView
    ) {
        super(component, root, acceptBtn, closeBtn, termsWebView, privacyWebView);
    }
    public TermsDialogBinding(View root) {
        this(root, mapBindings(null, root, 12, null, viewIdMap));
    }

    private TermsDialogBinding(View root, Object[] bindings) {
        this(null, root, (Button) bindings[11], (AppCompatImageView) bindings[1], (WebView) bindings[9], (WebView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
