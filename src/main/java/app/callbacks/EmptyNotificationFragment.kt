/*
 * Shows an empty-notification screen by inflating a data-bound layout and returning its root view,
 * with no data set on the binding.
 */
package app.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.IndexedBinding
import com.litzmo.smartz.R
import base.BaseFragment

class EmptyNotificationFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the view to the container to the fragment system.
        val binding: IndexedBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_empty_notification, container, false) as IndexedBinding
        return binding.root
    }
}
