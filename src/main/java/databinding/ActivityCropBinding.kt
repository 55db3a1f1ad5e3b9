/*
 * A small hand-written binding that looks up its two views once, at construction, and has nothing
 * to bind, so every binding hook does nothing.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.litzmo.smartz.R
import tw.com.prinevia.imagecrop.crop.CropView

/** The binding of activity_crop: its toolbar and the crop view; the layout binds no variables. */
class ActivityCropBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * The !! makes a layout that lacks either id fail when the binding is constructed, rather than
     * on first use.
     */
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)!!
    val cropBackground: CropView = root.findViewById(R.id.crop_background)!!

    /**
     * Returning false means no observed field is watched, so nothing is ever re-bound.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
