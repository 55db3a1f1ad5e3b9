/*
 * Maps the crop module's layout to its generated binding for the data-binding runtime. A view
 * inflated from activity_crop and carrying its root tag yields an ActivityCropBinding; every other
 * request gets null or 0.
 */
package tw.com.prinevia.imagecrop.crop;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The image-crop module's binding mapper. Its one layout, activity_crop, gets
 * databinding.ActivityCropBinding, which holds the module's CropView.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Both the layout id and the root tag must match; otherwise the result is null.
    if (layoutId == com.litzmo.smartz.R.layout.activity_crop && "layout/activity_crop_0".equals(view.getTag())) {
      return new databinding.ActivityCropBinding(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has several root views, so the array form always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/activity_crop_0".equals(tag) ? com.litzmo.smartz.R.layout.activity_crop : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
