/*
 * Adapts one optional no-argument callback to two listener interfaces, running it when a device is
 * found or when a task completes.
 */
package app.misc

import android.bluetooth.BluetoothDevice
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import scan.DeviceFoundListener

class CallbackListener(val callback: (() -> Unit)?): OnCompleteListener<Void>, DeviceFoundListener {
    // 找到设备时执行回调
    override fun onDeviceFound(device: BluetoothDevice) {
        callback?.invoke()
    }
    // 任务完成时执行回调
    override fun onComplete(task: Task<Void>) {
        callback!!.invoke()

    }
}
