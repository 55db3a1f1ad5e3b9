/*
 * Bundles many unrelated zero-argument callbacks into one Function0, picking the body by an
 * integer kind and casting one captured object to the type that kind expects. Most kinds resolve a
 * ViewModel or a Koin dependency from an activity, fragment or service. Others return a host
 * Activity, a Handler, a set flag, a checked Preferences file or a packed number. A kind paired
 * with a context of the wrong type fails only when invoke runs, with a ClassCastException.
 */
@file:OptIn(KoinInternalApi::class)

package app.callbacks

import android.os.Handler
import android.os.HandlerThread
import app.bike.dispatch.RideBikeInfoFragment
import app.bike.viewmodel.UserTabFragment
import app.dalnerex.DalneRexViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import app.lordelia.LordeLiaViewModel
import app.weltetor.IotVersionViewModel
import app.battery.reminder.BatteryReminderViewModel
import app.crop.internal.ImageBounds
import app.launcher.LauncherWithoutAccountFragment
import app.startup.SettingsFragment
import app.misc.ResourcesNotifier
import app.repository.EquipmentRepository
import app.login.LoginViewModel
import app.battery.reminder.BatteryTypeViewModel
import weltetor.WelteTorViewModel
import app.launcher.LoginViewModel as LauncherLoginViewModel
import org.koin.androidx.viewmodel.resolveViewModel
import com.google.firebase.inject.Provider
import api.FileDownloadApi
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.parameter.ParametersHolder
import notification.NotificationLanguageViewModel
import org.koin.core.parameter.parametersOf
import java.io.File
import tw.com.prinevia.bikonnect2.messaging.FcmService
import tw.com.prinevia.bikonnect2.ui.home.ride.dalnerex.DalneRexActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.ebikecomputerversion.EBikeComputerVersionActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.iotversion.IotVersionActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.notificationlanguage.NotificationLanguageActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.reminder.BatteryReminderActivity
import tw.com.prinevia.bikonnect2.ui.home.setting.reminder.ReminderActivity
import tw.com.prinevia.bikonnect2.ui.weltetor.WelteTorActivity
import tw.com.prinevia.bikonnect2.ui.launcher.LauncherActivity
import tw.com.prinevia.bikonnect2.ui.launcher.LauncherFragment
import tw.com.prinevia.bikonnect2.ui.login.LoginActivity
import tw.com.prinevia.imagecrop.crop.CropImageView

class ProviderLambda(val _arity: Int, val _context: Any?) :
    Function0<Any?> {
    /**
     * Any _arity outside 0 to 28 falls to else and expects a LoginActivity. Only branches 0, 5, 16
     * and 18 accept a null _context.
     */
    // Kinds 7, 15 and 19 (library copies and a missing fragment) moved to ProviderLambdaLibraryBranches.kt.
    override fun invoke(): Any? = when (_arity) {
        // Kind 0 hands back the captured fragment unchanged. Kind 1 clears a private blockRunner
        // field found by getDeclaredField, which searches only the runtime class of _context and
        // not its superclasses, then yields Unit.
        0 -> _context as NotificationFragment?
        1 -> {
            (_context as androidx.lifecycle.LiveData<*>).javaClass.getDeclaredField("blockRunner").apply { isAccessible = true }.set(_context, null)
            Unit
        }
        // getMethod finds a public static method, so invoke gets null as its receiver and the
        // owner as its only argument; reflection failures surface as exceptions here.
        2 -> Class.forName("androidx.lifecycle.SavedStateHandleSupport").getMethod("getSavedStateHandlesVM", androidx.lifecycle.ViewModelStoreOwner::class.java).invoke(null, _context as androidx.lifecycle.ViewModelStoreOwner)
        // Kinds 3, 26 and 27 call requireActivity, which throws IllegalStateException if the
        // fragment is not attached.
        3 -> (_context as RideBikeInfoFragment).requireActivity()
        4 -> (_context as DalneRexActivity).let {
                val i = it
                // With no qualifier, key or parameters, the ViewModel comes from the activity's
                // ViewModelStore, so later calls on the same activity return the stored instance.
                // Kinds 9, 11, 12, 13, 14, 22, 25 and the else branch do the same for other
                // ViewModel types.
                resolveViewModel(
                    DalneRexViewModel::class,
                    i.viewModelStore, null,
                    i.defaultViewModelCreationExtras,
                    null,
                    i.getKoinScope(),
                    null
                )
            }
        // Null passes through here; kind 6 calls get on the captured Provider on every invoke.
        5 -> _context as SettingsFragment?
        6 -> (_context as Provider<*>).get()
        8 -> {
            (_context as AtomicBoolean).set(true)
            Unit
        }
        9 -> (_context as EBikeComputerVersionActivity).let {
                val i = it
                resolveViewModel(
                    LordeLiaViewModel::class,
                    i.viewModelStore, null,
                    i.defaultViewModelCreationExtras,
                    null,
                    i.getKoinScope(),
                    null
                )
            }
        10 -> (_context as Triple<Long, Long, Long>).let {
            // Packs three Longs into one BigInteger, high to low in 32-bit steps: for (1, 2, 3)
            // this gives 4294967298, the final shift gives 18446744082299486208, and or-ing 3
            // yields 18446744082299486211. Parts stay apart only when second and third each fit in
            // 32 non-negative bits.
            val mostSigBits = (it.first.toBigInteger() shl 32) or it.second.toBigInteger()
            (mostSigBits shl 32) or it.third.toBigInteger()
        }
        11 -> (_context as IotVersionActivity).let {
                val i = it
                resolveViewModel(
                    IotVersionViewModel::class,
                    i.viewModelStore, null,
                    i.defaultViewModelCreationExtras,
                    null,
                    i.getKoinScope(),
                    null
                )
            }
        12 -> (_context as NotificationLanguageActivity).let {
                val i = it
                resolveViewModel(
                    NotificationLanguageViewModel::class,
                    i.viewModelStore, null,
                    i.defaultViewModelCreationExtras,
                    null,
                    i.getKoinScope(),
                    null
                )
            }
        13 -> (_context as BatteryReminderActivity).let {
                val i = it
                resolveViewModel(
                    BatteryReminderViewModel::class,
                    i.viewModelStore, null,
                    i.defaultViewModelCreationExtras,
                    null,
                    i.getKoinScope(),
                    null
                )
            }
        14 -> (_context as ReminderActivity).let {
                val i = it
                resolveViewModel(
                    BatteryTypeViewModel::class,
                    i.viewModelStore, null,
                    i.defaultViewModelCreationExtras,
                    null,
                    i.getKoinScope(),
                    null
                )
            }
        // Only renders the holder into a log-style string; a null holder appears as the text null.
        16 -> "| >> parameters ${_context as ParametersHolder?} "
        17 -> (_context as FcmService).let {
                val i = it
                with(i.getKoinScope()) {
                    get<ResourcesNotifier>(
                        ResourcesNotifier::class,
                        null,
                        null
                    )
                }
            }
        18 -> _context as UserTabFragment?
        20 -> (_context as CropImageView).let { ImageBounds(it.imageMatrix) }
        // HandlerThread.getLooper waits for the looper once the thread is running and returns null
        // if it was never started.
        21 -> (_context as HandlerThread).let { Handler(it.looper) }
        22 -> (_context as WelteTorActivity).let {
                val i = it
                resolveViewModel(
                    WelteTorViewModel::class,
                    i.viewModelStore, null,
                    i.defaultViewModelCreationExtras,
                    null,
                    i.getKoinScope(),
                    null
                )
            }
        23 -> (_context as Function0<*>).let {
                // The function is invoked on every call, and its result must be a File or the cast
                // throws.
                val file = it.invoke() as File
                val extensions = file.extension
                // File.extension is the text after the last dot, so any other extension makes
                // check throw IllegalStateException with the message below.
                check(extensions == "preferences_pb") {
                    "File extension for file: $file does not match required extension for " +
                        "Preferences file: ${"preferences_pb"}"
                }
                return@let file
        }
        // Builds a new array of the same length with every slot null; the captured array's
        // contents are not copied.
        24 -> arrayOfNulls<Any>((_context as Array<*>).size)
        25 -> (_context as LauncherActivity).let {
                val i = it
                resolveViewModel(
                    LauncherLoginViewModel::class,
                    i.viewModelStore, null,
                    i.defaultViewModelCreationExtras,
                    null,
                    i.getKoinScope(),
                    null
                )
            }
        26 -> (_context as LauncherFragment).requireActivity()
        27 -> (_context as LauncherWithoutAccountFragment).requireActivity()
        // Passes the repository as the single construction parameter when FileDownloadApi is
        // fetched from its Koin instance with no qualifier.
        28 -> (_context as EquipmentRepository).let { it.getKoin().get<FileDownloadApi>(null) { parametersOf(it) } }
        else -> (_context as LoginActivity).let {
                val i = it
                resolveViewModel(
                    LoginViewModel::class,
                    i.viewModelStore, null,
                    i.defaultViewModelCreationExtras,
                    null,
                    i.getKoinScope(),
                    null
                )
            }
    }
}
