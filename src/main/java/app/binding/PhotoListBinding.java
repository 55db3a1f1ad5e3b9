/*
 * Holds the views of a photo list screen: a recycler list, an upload button, a toolbar, back, edit
 * and close images and a shapeable image view. It also holds a nullable selected flag, which
 * starts as null and is changed through the abstract setSelected.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class PhotoListBinding extends ViewDataBinding {

    public final ImageView backImage;
    public final ImageView closeImage;
    public final ImageView editImage;
    public final ShapeableImageView photoImage;
    public final RecyclerView photoList;
    public final Toolbar navToolbar;
    public final Button uploadButton;
    public Boolean selected;
    public abstract void setSelected(Boolean selected);
    public PhotoListBinding(DataBindingComponent beanComponent, View root_,
                               RecyclerView recyclerView,
                               Button uploadButton,
                               Toolbar toolbar,
                               ImageView backImage,
                               ImageView editImage,
                               ShapeableImageView imageView,
                               ImageView closeImage) {
        super(beanComponent, root_, 0);
        // Arguments map by position: recyclerView goes to photoList, toolbar to navToolbar and
        // imageView to photoImage; the super call gets 0, so no fields are observed.
        this.photoList = recyclerView;
        this.uploadButton = uploadButton;
        this.navToolbar  = toolbar;
        this.backImage = backImage;
        this.editImage = editImage;
        this.photoImage = imageView;
        this.closeImage = closeImage;
    }
}
