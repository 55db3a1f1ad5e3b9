package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

/**
 * Has no bound variables, so binding consists only of clearing the dirty flag.
 */
public final class LoadingBinding extends TitleBaseBinding {
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();

  static {
    VIEW_IDS.put(R.id.loading_view, 1);
    VIEW_IDS.put(R.id.loading_img, 2);
    VIEW_IDS.put(R.id.content_txt, 3);
  }

  public LoadingBinding(View root, TextView contentTxt, AppCompatImageView loadingImg,
      DataBindingComponent bindingComponent) {
    super(root, contentTxt, loadingImg, bindingComponent);
  }
    public LoadingBinding(View root) {
        this(root, mapBindings(null, root, 4, null, VIEW_IDS));
    }

    private LoadingBinding(View root, Object[] bindings) {
        this(root, (TextView) bindings[3], (AppCompatImageView) bindings[2], null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Any non-zero value makes hasPendingBindings true until executeBindings runs.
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
    // Nothing is copied to views; clearing the flag under the lock is all that marks the bind as
    // done.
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
