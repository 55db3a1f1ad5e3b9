package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.PanelModel;

/**
 * Holds the panel's views and nested item bindings. Every field is fixed at construction except
 * mModel.
 */
public abstract class PanelBinding extends ViewDataBinding {
  public final app.binding.ActionItemBinding itemFive;
  public final app.binding.ActionItemBinding itemFour;
  public final app.binding.ActionItemBinding itemOne;
  public final app.binding.ActionItemBinding itemSeven;
  public final app.binding.ActionItemBinding itemSix;
  public final app.binding.ActionItemBinding itemThree;
  public final app.binding.ActionItemBinding itemTwo;
  /**
   * Not set by the constructor, so it stays null until it is assigned.
   */
  public PanelModel mModel;
  public final Button mPanelActionButton;
  public final app.binding.ToggleSwitchBinding mPanelHeader;
  public final Button mPanelOptionsCloseButton;
  public final TextView mPanelOptionsSubtitle;
  public final TextView mPanelOptionsTitle;
  public final app.binding.ActionItemBinding toggleView;

  /**
   * Eight ActionItemBinding parameters share one type, so swapping two of them still compiles.
   * Keep the argument order in step with the callers.
   */
  public PanelBinding(DataBindingComponent _bindingComponent, View _root,
      ToggleSwitchBinding panelHeader, ActionItemBinding toggleView, TextView iconTxt,
      Button panelActionButton, ActionItemBinding itemOne, ActionItemBinding itemTwo,
      ActionItemBinding itemThree, ActionItemBinding itemFour, Button panelOptionsCloseButton,
      ActionItemBinding itemFive, ActionItemBinding itemSix, ActionItemBinding itemSeven,
      TextView contentTxt) {
    super(_bindingComponent, _root, 12);
    this.mPanelHeader = panelHeader;
    this.toggleView = toggleView;
    // iconTxt feeds the title field and contentTxt feeds the subtitle field, whatever the
    // parameter names suggest.
    this.mPanelOptionsTitle = iconTxt;
    this.mPanelActionButton = panelActionButton;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.mPanelOptionsCloseButton = panelOptionsCloseButton;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
    this.itemSeven = itemSeven;
    this.mPanelOptionsSubtitle = contentTxt;
  }
}
