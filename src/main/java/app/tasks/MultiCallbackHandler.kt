/*
 * Serves as tab strategy, map click listener and result callback for several screens, casting
 * target to the type each callback expects. Tab titles go to the activity tabs fragment, and map
 * clicks go to the activity detail view model. In onResult, kind 6 takes a picked image URI and
 * opens the crop screen. Any other kind reads a scanned device from an ActivityResult and posts
 * work for the replace-device screen. A kind, target or result of the wrong type fails with a
 * ClassCastException at the cast.
 */
package app.tasks

import android.content.Intent
import androidx.activity.result.ActivityResult
import com.google.android.material.tabs.TabLayoutMediator
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import app.autorecord.ActivityTabsFragment
import app.crop.CropBarParameters
import app.crop.internal.BaseParcelable
import app.crop.internal.CropStateOff
import app.crop.internal.CropStateOn
import logging.AppLog
import app.misc.OrientationEvent
import app.model.DeviceData
import app.userprofile.PictureType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.ui.bind.ReplaceDeviceActivity
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailActivity
import tw.com.prinevia.bikonnect2.ui.user.UserProfileActivity
import tw.com.prinevia.imagecrop.crop.CropActivity
import ui.MultiTaskRunnable

// One handler for many callbacks; kind selects the behaviour where a callback is shared
// Members that copy library internals moved to MultiCallbackHandlerLibraryBranches.kt, with the interfaces they implement.
class MultiCallbackHandler(private val kind: Int, private val target: Any) :
    TabLayoutMediator.TabConfigurationStrategy, GoogleMap.OnMapClickListener {

    /**
     * Index 0 gets the activity record title, and every other index gets the auto record title.
     */
    override fun onConfigureTab(tab: com.google.android.material.tabs.TabLayout.Tab, i: Int) {
        val fragment = target as ActivityTabsFragment
        tab.setText(if (i == 0) fragment.getString(R.string.activity_record) else fragment.getString(R.string.activity_auto_record))
    }

    /**
     * The result is typed Any? because differently typed callbacks share this method. The cast in
     * each branch is chosen by kind alone.
     */
    fun onResult(result: Any?) {
        val target = this.target
        // Kind 15 (an androidx.lifecycle lambda) moved to MultiCallbackHandlerLibraryBranches.kt.
        when (kind) {
            6 -> {
                val uri = result as Uri?
                if (uri != null) {
                    val logger = AppLog.logger
                    logger.tag("PhotoPicker")
                    logger.log("Selected URI: $uri")
                    val activity = target as UserProfileActivity
                    // Both whens cover the two picture types. A user picture crops with
                    // CropStateOff and is saved as user_picture, while a cover picture uses
                    // CropStateOn and is saved as cover_picture.
                    val frame: BaseParcelable = when (activity.pictureType) {
                        PictureType.UserPicture -> CropStateOff
                        PictureType.CoverPicture -> CropStateOn
                    }
                    val fileName = when (activity.pictureType) {
                        PictureType.UserPicture -> "user_picture"
                        PictureType.CoverPicture -> "cover_picture"
                    }
                    val parameters = CropBarParameters(
                        R.color.colorCropBarBackground, R.drawable.icon_cross,
                        R.color.colorCropSaveButton, R.drawable.icon_empty_album,
                        R.string.empty_album_content
                    )
                    // The crop screen receives the bar parameters, image, frame and file name as
                    // extras. Its result returns to the profile activity under request code 1000.
                    val intent = Intent(activity, CropActivity::class.java).putExtra("BAR_PARAMETERS", parameters)
                        .putExtra("IMAGE_URI", uri).putExtra("FRAME", frame).putExtra("FILE_NAME", fileName)
                    activity.startActivityForResult(intent, 1000)
                } else {
                    val logger = AppLog.logger
                    logger.tag("PhotoPicker")
                    logger.log("No media selected")
                }
            }


            else -> {
                val activityResult = result as ActivityResult
                val data = activityResult.data
                // Only result code 9527 with a SCAN_RESULT extra is acted on. Any other result,
                // including a cancelled one, is ignored without a log.
                if (data != null && activityResult.resultCode == 9527 && data.hasExtra("SCAN_RESULT")) {
                    val parcelableExtra = data.getParcelableExtra<Parcelable>("SCAN_RESULT")
                    // The parcelable is assumed to be a DeviceData, so a different type throws
                    // here.
                    val device = parcelableExtra as DeviceData
                    // Posting runs the work on a later turn of the main loop instead of inside
                    // this result callback.
                    Handler(Looper.getMainLooper()).post(MultiTaskRunnable(1, target as ReplaceDeviceActivity, device))
                }
            }
        }
    }

    /**
     * Each click posts a new Unit event. postValue works from any thread, and posts made before
     * delivery collapse to the latest.
     */
    override fun onMapClick(latLng: LatLng) {
        (target as ActivityDetailActivity).viewModel.mapClickEvent.postValue(OrientationEvent(Unit))
    }

}
