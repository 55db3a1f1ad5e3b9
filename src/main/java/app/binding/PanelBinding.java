/*
 * Declares the abstract base binding for a panel layout. It holds the header and toggle
 * sub-bindings, the action item sub-bindings, two buttons, two texts and a PanelModel slot.
 * Concrete bindings fill that slot; this class binds nothing itself.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.PanelModel;

public abstract class PanelBinding extends ViewDataBinding {
  public final app.binding.ActionItemBinding mItemFive;
  public final app.binding.ActionItemBinding mItemFour;
  public final app.binding.ActionItemBinding mItemOne;
  public final app.binding.ActionItemBinding mItemSeven;
  public final app.binding.ActionItemBinding mItemSix;
  public final app.binding.ActionItemBinding mItemThree;
  public final app.binding.ActionItemBinding mItemTwo;
  /**
   * Not final and not set by the constructor, so it stays null until a subclass or caller assigns
   * it.
   */
  public PanelModel mModel;
  public final Button mPanelActionButton;
  public final app.binding.ToggleSwitchBinding mPanelHeader;
  public final Button mPanelOptionsCloseButton;
  public final TextView mPanelOptionsSubtitle;
  public final TextView mPanelOptionsTitle;
  public final app.binding.ActionItemBinding mToggleView;

  public PanelBinding(DataBindingComponent _bindingComponent, View _root,
      ToggleSwitchBinding panelHeader, ActionItemBinding toggleView, TextView iconTxt,
      Button panelActionButton, ActionItemBinding itemOne, ActionItemBinding itemTwo,
      ActionItemBinding itemThree, ActionItemBinding itemFour, Button panelOptionsCloseButton,
      ActionItemBinding itemFive, ActionItemBinding itemSix, ActionItemBinding itemSeven,
      TextView contentTxt) {
    // 12 is the number of observable local fields that ViewDataBinding reserves for this layout's
    // change tracking.
    super(_bindingComponent, _root, 12);
    this.mPanelHeader = panelHeader;
    this.mToggleView = toggleView;
    // The title field takes the iconTxt argument and the subtitle field takes contentTxt. Callers
    // must therefore match views by position, not by parameter name.
    this.mPanelOptionsTitle = iconTxt;
    this.mPanelActionButton = panelActionButton;
    this.mItemOne = itemOne;
    this.mItemTwo = itemTwo;
    this.mItemThree = itemThree;
    this.mItemFour = itemFour;
    this.mPanelOptionsCloseButton = panelOptionsCloseButton;
    this.mItemFive = itemFive;
    this.mItemSix = itemSix;
    this.mItemSeven = itemSeven;
    this.mPanelOptionsSubtitle = contentTxt;
  }
}
