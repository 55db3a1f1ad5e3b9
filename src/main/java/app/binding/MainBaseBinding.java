/*
 * Base binding for the main screen layout. It holds final references to a list, a header and a
 * footer layout, a fragment container and six image views, plus two nullable Boolean values for
 * the concrete binding. The constructor only stores the views it receives and passes 0 to
 * ViewDataBinding as the number of observed local fields. setActive is left to the subclass, which
 * decides how a new isActive value reaches the views.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MainBaseBinding extends ViewDataBinding {
   /**
    * Boxed type, so null is a possible value alongside true and false.
    */
   public Boolean isActive;
   public Boolean isPending;
   public final RecyclerView itemList;
   public final ConstraintLayout headerLayout;
   public final AppCompatImageView iconFirst;
   public final AppCompatImageView iconSecond;
   public final FragmentContainerView fragmentContainer;
   public final AppCompatImageView iconThird;
   public final AppCompatImageView iconFourth;
   public final AppCompatImageView iconFifth;
   public final ConstraintLayout footerLayout;
   public final AppCompatImageView iconSixth;

   public MainBaseBinding(DataBindingComponent component, View root, RecyclerView itemList, ConstraintLayout headerLayout, AppCompatImageView iconFirst, AppCompatImageView iconSecond, FragmentContainerView fragmentContainer, AppCompatImageView iconThird, AppCompatImageView iconFourth, AppCompatImageView iconFifth, ConstraintLayout footerLayout, AppCompatImageView iconSixth) {
      super(component, root, 0);
      this.itemList = itemList;
      this.headerLayout = headerLayout;
      this.iconFirst = iconFirst;
      this.iconSecond = iconSecond;
      this.fragmentContainer = fragmentContainer;
      this.iconThird = iconThird;
      this.iconFourth = iconFourth;
      this.iconFifth = iconFifth;
      this.footerLayout = footerLayout;
      this.iconSixth = iconSixth;
   }

   public abstract void setActive(Boolean value);
}
