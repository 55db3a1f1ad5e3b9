package app.iot

import android.view.KeyEvent
import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import com.google.android.material.chip.Chip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tw.com.prinevia.bikonnect2.ui.iotlocation.IoTLocationActivity

// kind 0 and 1 are the activity's switches, any other kind is a Chip's own listener
class CheckedChangeListener(
  val target: KeyEvent.Callback,
  val kind: Int) :
CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
    if (kind > 1) return
    val viewModel = (target as IoTLocationActivity).viewModel
    viewModel.viewModelScope.launch(Dispatchers.IO) {
      when (kind) {
        // Moving detection; a switch set from the stored setting sends nothing.
        0 -> if (viewModel.bikeIotRepository.loadSetting().defense.notifyMoving != isChecked)
          SetIoTDefenseLambda(viewModel, isChecked)(this)
        // Tracking; the lambda itself skips a value that is already stored.
        else -> SetTrackingLambda(viewModel, isChecked)(this)
      }
    }
  }
}
