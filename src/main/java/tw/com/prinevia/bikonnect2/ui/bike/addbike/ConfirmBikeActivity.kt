/*
 * Shows one DeviceData passed in the intent for confirmation: it picks a model label and image
 * from the device's number, lists the device as a single row, and wires the cancel, edit-name and
 * confirm buttons to listeners. The view model's userSession and stateLiveData are observed, the
 * latter through a dispatcher that also gets a LoadingPopupWindow.
 */
package tw.com.prinevia.bikonnect2.ui.bike.addbike

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DeviceConfirmBinding
import app.bike.scan.AddBikeActionListener
import app.bike.scan.AddBikeViewModel
import app.bike.scan.BikeInfoAdapter
import app.bike.scan.ConfirmBikeActionListener
import app.bike.scan.ConfirmBikeNameCallback
import app.bike.dispatch.DispatchingCallback
import app.misc.EventObserver
import app.model.DeviceData
import base.BaseActivity
import com.bumptech.glide.Glide
import com.litzmo.smartz.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ConfirmBikeActivity : BaseActivity() {

    val viewModel: AddBikeViewModel by viewModel()

    lateinit var binding: DeviceConfirmBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_confirm_bike)

        // Leaving before any wiring means no observers or listeners are registered when the extra
        // is missing.
        if (!intent.hasExtra("DEVICE_DATA")) {
            finish()
            return
        }

        val deviceData = intent.getParcelableExtra<DeviceData>("DEVICE_DATA")!!

        deviceData.number?.let {

            // indexOf must be above 0, so "SEU" counts only after the first character: "A1SEU9"
            // gives 2 and UNIMOKE, while "SEU9" gives 0 and EM-05 PRO.
            val isUnimoke = it.indexOf("SEU") > 0

            binding.bikeModelText.text = if (isUnimoke) "UNIMOKE" else "EM-05 PRO"

            // Only UNIMOKE loads its image; other models keep the layout's image, and a null
            // number leaves both label and image unset.
            if (isUnimoke) {

                Glide.with(this)
                    .asDrawable()
                    .load(R.drawable.ic_unimoke)
                    .placeholder(R.drawable.ic_loading)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .error(R.drawable.ic_loading)
                    .into(binding.bikeImage)
            }
        }

        binding.deviceList.let {

            it.layoutManager = LinearLayoutManager(this)

            // The adapter's items become exactly this one device.
            val bikeInfoAdapter = BikeInfoAdapter(0).apply {

                val list = arrayListOf<DeviceData>()

                list.add(deviceData)

                items.clear()

                items.addAll(list)

                notifyDataSetChanged()
            }

            it.adapter = bikeInfoAdapter
        }

        binding.cancelButton.setOnClickListener(ConfirmBikeActionListener(this, 0))

        viewModel.userSession.observe(this, Observer(ConfirmBikeNameCallback(this, 0)))

        val loadingPopupWindow = LoadingPopupWindow(this)

        viewModel.stateLiveData.observe(
            this,
            EventObserver(DispatchingCallback(11, loadingPopupWindow, this))
        )

        binding.confirmButton.setOnClickListener(AddBikeActionListener(0, this, deviceData))

        binding.editNameButton.setOnClickListener(ConfirmBikeActionListener(this, 1))

        // This runs before any LiveData callback, which is delivered only once the activity is
        // started.
        binding.bikeNameText.setText(getString(R.string.default_bike_name))
    }
}
