/*
 * Bounces binding.iconView up and down without end. onViewCreated starts a 400 ms move to
 * slideDistance. The SlideAnimatorListener set in slideTo then starts the next move at each end,
 * so the view goes back and forth between 0 and slideDistance.
 */
package app.autorecord

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.IconBindingBase
import base.BaseFragment
import app.startup.SettingsLazyInitializer
import com.litzmo.smartz.R

class NoRecordFragment : BaseFragment() {

    private lateinit var binding: IconBindingBase

    val slideDistance: Int by lazy { (SettingsLazyInitializer(8)() as Number).toInt() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_no_record, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        slideTo(slideDistance.toFloat())
    }

    /**
     * The view's ViewPropertyAnimator is shared, so setListener replaces the previous move's
     * listener.
     */
    fun slideTo(y: Float) {
        binding.iconView
            .animate()
            .translationY(y)
            .setDuration(400)
            .setListener(SlideAnimatorListener(this, y))
    }
}
