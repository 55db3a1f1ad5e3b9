/*
 * Sets an image view to the hide icon while editing is visible, and to the view icon otherwise.
 */
package app.misc

import androidx.appcompat.widget.AppCompatImageView
import com.litzmo.smartz.R

// 根据是否可见切换编辑图标
object EditIconBinder {

    @JvmStatic
    fun setEditIcon(imageView: AppCompatImageView, isEditVisible: Boolean) {
        if(isEditVisible) {
            imageView.setImageResource(R.drawable.icon_edit_hide)
        }else {
            imageView.setImageResource(R.drawable.icon_edit_view)
        }
    }
}
