/*
 * Binds the dashboard layout, which includes the app bar layout as a nested binding. The
 * constructor maps views using the include table, links the nested binding to this one and
 * requests a first rebind. The dashboard's own views have no bound values, so executeBindings only
 * clears the flags and runs the nested binding. hasPendingBindings and invalidateAll also pass
 * through to the nested binding, so the two bindings rebind together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.litzmo.smartz.R;


public final class DashboardBinding extends DashboardBaseBinding {
   public static final IncludedLayouts idToIndex = new IncludedLayouts(4);
   public static final SparseIntArray idToIndexItems;
   public long dirtyFlags = -1L;

   static {
      // Declares that the root, in slot 0, includes one app_bar layout whose binding goes into
      // slot 1.
      idToIndex.setIncludes(0, new String[]{"app_bar"}, new int[]{1}, new int[]{R.layout.app_bar});
      idToIndexItems = new SparseIntArray();
      idToIndexItems.put(R.id.hint, 2);
      idToIndexItems.put(R.id.dashboard_items, 3);
   }

   public DashboardBinding(View root) {
      // Four slots: the root, the included app bar binding, and the two views mapped by id.
      this(root, mapBindings(null, root, 4, idToIndex, idToIndexItems));
   }

   private DashboardBinding(View root, Object[] views) {
      super(null, root, (AppBarBinding) views[1], (RecyclerView) views[3]);
      AppBarBinding appBar = (AppBarBinding) views[1];
      RecyclerView items = (RecyclerView) views[3];
      TextView hint = (TextView) views[2];

      ViewDataBinding included = this.appBarBinding;
      if (included != null) {
         // Makes this binding the container of the nested one, so the nested binding's rebind
         // requests go through this binding.
         setContainedBinding(included);
      }
      ((ConstraintLayout) views[0]).setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
      executeBindingsOn(this.appBarBinding);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }
      // A pending change in the app bar alone is enough to report pending bindings here.
      if (this.appBarBinding.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 2L;
      }
      this.appBarBinding.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Only local field 0 is observed; any other id reports no change.
      if (localFieldId != 0) {
         return false;
      }
      AppBarBinding appBar = (AppBarBinding) object;
      // Field id 0 sets bit 1; any other field id leaves the flags unchanged.
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
