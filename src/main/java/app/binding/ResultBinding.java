/*
 * Binds a result screen layout that has no bound values. The constructor maps nine views, passes
 * the countdown and success-content text views to the base, clears the root's binding tag and
 * requests a first rebind. Because nothing is bound, executeBindings only clears the flag word,
 * and hasPendingBindings reports true from construction until that first run. onFieldChange and
 * setVariable accept nothing, so only invalidateAll can mark the binding dirty again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.litzmo.smartz.R;

public final class ResultBinding extends TitleSubtitleBinding {
   public static final SparseIntArray idToIndex = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      idToIndex.put(R.id.app_bar, 1);
      idToIndex.put(R.id.tool_view, 2);
      idToIndex.put(R.id.tool_bar, 3);
      idToIndex.put(R.id.title_divider, 4);
      idToIndex.put(R.id.icon_check, 5);
      idToIndex.put(R.id.success_text, 6);
      idToIndex.put(R.id.success_content, 7);
      idToIndex.put(R.id.countdown_txt, 8);
   }

   public ResultBinding(View root) {
      // All eight child views come from idToIndex, and slot 0 is the root.
      this(root, mapBindings(null, root, 9, null, idToIndex));
   }

   private ResultBinding(View root, Object[] views) {
      super(null, root, (TextView) views[8], (TextView) views[7]);
      AppBarLayout appBar = (AppBarLayout) views[1];
      TextView countdownText = (TextView) views[8];
      AppCompatImageView checkIcon = (AppCompatImageView) views[5];
      TextView successContent = (TextView) views[7];
      TextView successText = (TextView) views[6];
      View titleDivider = (View) views[4];
      Toolbar toolBar = (Toolbar) views[3];
      ConstraintLayout toolView = (ConstraintLayout) views[2];

      ((ConstraintLayout) views[0]).setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Any nonzero value would do, since executeBindings reads no bits and only resets the
         // word.
         this.dirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
