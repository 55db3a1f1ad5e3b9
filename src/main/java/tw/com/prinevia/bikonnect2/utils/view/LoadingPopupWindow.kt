/*
 * Shows a full-screen, transparent popup that holds a loading image.
 */
package tw.com.prinevia.bikonnect2.utils.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import app.binding.TitleBaseBinding
import com.bumptech.glide.Glide
import com.litzmo.smartz.R

class LoadingPopupWindow(context: Context) : PopupWindow(context) {

    init {
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Touches outside the popup do not dismiss it.
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val binding = DataBindingUtil.inflate<TitleBaseBinding>(LayoutInflater.from(context), R.layout.dialog_loading, null, false)
        // Glide loads the loading_bike drawable into the inflated layout's iconView.
        Glide.with(context).load(R.drawable.loading_bike).into(binding.iconView)
        contentView = binding.root
    }

    /**
     * rootView only identifies the window to attach to. The content is centred in that window with
     * no offset.
     */
    fun show(rootView: View) {
        this.showAtLocation(rootView, Gravity.CENTER, 0, 0)
    }
}
