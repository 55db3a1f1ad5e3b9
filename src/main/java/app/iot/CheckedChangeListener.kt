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
CompompoundButtonListener()
