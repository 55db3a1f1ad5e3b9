/*
 * A two-argument callback that dispatches on action to three unrelated reply handlers. firstArg
 * and secondArg are cast differently for each action, so the creator must pass the matching types,
 * or a ClassCastException follows. Action 0 is installed as the HMI message listener by
 * VersionActionHandler, with a string holder and the view model. Action 1 handles a country pick.
 * The last branch checks a firmware version reply.
 */
package app.lordelia

import app.firmware.EBikeUpdateViewModel
import app.firmware.FirmwareUpdateState
import logging.AppLog
import kotlin.jvm.internal.Ref
import tw.com.prinevia.bikonnect2.data.Country
import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.ui.user.UserProfileActivity

// action 0: HMI version reply, 1: country picked on the profile, otherwise: firmware version verified
class ResultHandler(
    private val action: Int,
    private val firstArg: Any,
    private val secondArg: Any
) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        when (action) {
            0 -> {
                val message = second as String
                // Drops the first character: "A123" becomes "123". An empty message throws,
                // because the range 1 until 0 yields substring(1, 0).
                val serialNumber = message.substring(1 until message.length)
                (firstArg as Ref.ObjectRef<String>).element = serialNumber
                (secondArg as LordeLiaViewModel).mutableDialog.postValue(serialNumber)
            }
            1 -> {
                // second is the picked index into the country list, and an out-of-range index
                // throws.
                val country = (firstArg as List<Country>)[second as Int]
                val activity = secondArg as UserProfileActivity
                val previousCountry =
                    activity.viewModel.userLiveData.value?.info?.country
                // Computed before any copy is overwritten. A previous "TW" with "TW" picked gives
                // false.
                val changed = previousCountry != country.code
                // The adapter's own data and the activity's user are updated separately, then the
                // list is redrawn.
                val profileAdapter = activity.userProfileAdapter
                (profileAdapter.data as User?)?.info?.country = country.code
                profileAdapter.notifyDataSetChanged()
                activity.user?.info?.country = country.code
                activity.viewModel.setLoadingFlag(8, changed)
            }
            else -> {
                val version = second as String
                val viewModel = firstArg as EBikeUpdateViewModel
                viewModel.countDownTimer?.cancel()
                // The timer is cancelled first so it cannot also report a result. Only the part
                // after the first 'v', cut to 8 characters, is compared. For example, "fw
                // v1.2.3456789" gives "1.2.3456". If there is no 'v', the whole string is used.
                viewModel.connectionStateSource
                    .postValue(
                        if (version.substringAfter('v').take(8) == secondArg as String) FirmwareUpdateState.UPDATED
                        else FirmwareUpdateState.ERROR
                    )
                AppLog.w("VERIFIED")
            }
        }

    }
}
