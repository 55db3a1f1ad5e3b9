/*
 * Abstract binding for a bike summary layout. It keeps the four text views, the bike image and the
 * rename button that a subclass maps, plus the Header whose values fill the texts. setHeader() is
 * the path that both stores a header and schedules the rebind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mybike.Header;

public abstract class BikeInfoBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_MODE = 0;

  /**
   * BikeInfoBinding reads this in executeBindings(). A null value sets all four texts to null.
   */
  public Header bikeInfo;

  public final TextView batteryHealthText;

  public final AppCompatImageView bikeImage;

  public final TextView modelText;

  public final TextView nameText;

  public final TextView odometerText;

  public final AppCompatImageView changeNameButton;

  public BikeInfoBaseBinding(DataBindingComponent bindingComponent, View root, TextView batteryHealthText,
      AppCompatImageView bikeImage, TextView modelText, TextView nameText, TextView odometerText,
      AppCompatImageView changeNameButton) {
    super(bindingComponent, root, 0);
    this.batteryHealthText = batteryHealthText;
    this.bikeImage = bikeImage;
    this.modelText = modelText;
    this.nameText = nameText;
    this.odometerText = odometerText;
    this.changeNameButton = changeNameButton;
  }

  // MyBikeAdapter sets the row as header; a new header rebinds the texts.
  public Header getHeader() { return bikeInfo; }
  /**
   * invalidateAll() dispatches to the subclass override, which marks the texts dirty and requests
   * a rebind. Assigning bikeInfo directly skips this, so the texts stay as they were until
   * something else invalidates the binding.
   */
  public void setHeader(Header header) { bikeInfo = header; invalidateAll(); }
}
