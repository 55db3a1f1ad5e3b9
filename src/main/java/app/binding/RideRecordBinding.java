/*
 * Abstract binding for a ride record item. It holds the title, date, distance and duration texts
 * and an avatar image, plus a view model and an AutoRecord field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.autorecord.RecordViewModel;
import tw.com.prinevia.bikonnect2.data.AutoRecord;

public abstract class RideRecordBinding extends ViewDataBinding {
  public static final int DEFAULT_MODE = 0;

  /**
   * Assigning viewModel or autoRecord directly only stores the reference; nothing here marks the
   * binding dirty or requests a rebind.
   */
  public RecordViewModel viewModel;

  public AutoRecord autoRecord;

  public final TextView titleText;

  public final TextView dateText;

  public final TextView distanceText;

  public final ShapeableImageView avatarImage;

  public final TextView durationText;

  public RideRecordBinding(DataBindingComponent bindingComponent, View root, TextView titleText,
      TextView dateText, TextView distanceText, ShapeableImageView avatarImage,
      TextView durationText) {
    super(bindingComponent, root, 0);
    this.titleText = titleText;
    this.dateText = dateText;
    this.distanceText = distanceText;
    this.avatarImage = avatarImage;
    this.durationText = durationText;
  }
}
