/*
 * Holds the QR-scan screen's lookup state and starts barcode lookups. `state` receives events from
 * `barcodeLookup`, which runs on `viewModelScope`, so a lookup is cancelled when the view model is
 * cleared. A static helper crops a region out of a camera frame.
 */
package app.bike.scan

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.Image
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.misc.OrientationEvent
import app.model.DetailUiState
import app.model.EquipmentKind
import app.repository.EquipmentRepository

class ScanViewModel constructor(
    val equipmentRepository: EquipmentRepository,
    application: Application
) : AndroidViewModel(application) {

    companion object {
        @JvmStatic
        fun cropImage(mediaImage: Image, cropRect: Rect): Bitmap {
            val buffer = mediaImage.planes[0].buffer
            val pixelStride: Int = mediaImage.planes[0].pixelStride
            val rowStrideSize: Int = mediaImage.planes[0].rowStride - mediaImage.width * pixelStride
            val imageMap = Bitmap.createBitmap(rowStrideSize / pixelStride + mediaImage.width, mediaImage.height, Bitmap.Config.ARGB_8888)
            //copy the content of the buffer to the map
            imageMap.copyPixelsFromBuffer(buffer)
            return Bitmap.createBitmap(imageMap, cropRect.left, cropRect.top, cropRect.right - cropRect.left,
                cropRect.bottom - cropRect.top)
        }
    }

    var resultState: MutableLiveData<DetailUiState<*>>? = null
    val state = MutableLiveData<OrientationEvent<DetailUiState<app.model.DeviceData>>>()

    /**
     * Each call launches a separate coroutine, and nothing here cancels an earlier one. The
     * `scanned` flag in `ScanQrCodeHandler` is what keeps lookups from overlapping.
     */
    fun lookupBarcode(data: String, scanType: EquipmentKind?) {
        viewModelScope.launch {
            barcodeLookup(data, scanType)
        }
    }

}
