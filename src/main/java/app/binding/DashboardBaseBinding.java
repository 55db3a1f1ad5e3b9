/*
 * Base for the dashboard binding: keeps the included app bar's binding and the dashboard
 * RecyclerView, and reserves one observed local field, which the subclass's onFieldChange treats
 * as the app bar binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DashboardBaseBinding extends ViewDataBinding {
   public final AppBarBinding appBarBinding;
   public final RecyclerView dashboardItems;

   public DashboardBaseBinding(DataBindingComponent component, View root, AppBarBinding appBarBinding, RecyclerView dashboardItems) {
      super(component, root, 1);
      this.appBarBinding = appBarBinding;
      this.dashboardItems = dashboardItems;
   }
}
