/*
 * Binds the loading dialog layout. inflate hands the dialog_loading layout to DataBindingUtil,
 * which returns the binding for it. fromRoot builds one from an already inflated root by mapping
 * the message text, the loading image and the inner container. No expressions are bound, so
 * executeBindings only clears mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class LoadingBinding extends TitleBaseBinding {
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.loading_view, 1);
    VIEW_IDS.put(R.id.loading_img, 2);
    VIEW_IDS.put(R.id.content_txt, 3);
  }

  /**
   * The generic return type casts the result to LoadingBinding. attachToParent decides whether the
   * inflated root is added to parent.
   */
  public static LoadingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) { return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_loading, parent, attachToParent); }

  /**
   * The binding component comes last here, after the views; fromRoot passes null for it.
   */
  public LoadingBinding(View root, TextView contentTxt, AppCompatImageView loadingImg,
      DataBindingComponent bindingComponent) {
    super(root, contentTxt, loadingImg, bindingComponent);
  }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static LoadingBinding fromRoot(View view) {
        // Slot 0 is the root. Slots 1 to 3 hold loading_view, loading_img and content_txt as set
        // in VIEW_IDS.
        Object[] mapped = mapBindings(null, view, 4, null, VIEW_IDS);
        TextView messageText = (TextView) mapped[3];
        AppCompatImageView loadingImage = (AppCompatImageView) mapped[2];
        ConstraintLayout dialogLayout = (ConstraintLayout) mapped[1];
        LoadingBinding loading = new LoadingBinding(view, messageText, loadingImage, null);
        loading.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        loading.setRootTag(view);
        // Replaces the -1 above with 0x1 and schedules the pass that clears it again.
        loading.invalidateAll();
        return loading;
    }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
