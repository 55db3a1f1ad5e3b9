/*
 * Bundles many unrelated small tasks into one Runnable whose run() switches on taskId and casts
 * the three captured slots (owner, payload and callback) to the types that branch expects. Whoever
 * builds an instance must pair the id with objects of exactly those types, or the casts throw
 * ClassCastException when the task runs. The branches cover executor hand-off, LiveData
 * re-observation, work cleanup, surface and GL setup, emoji font loading, UI state rendering for
 * several activities, barcode scanning, intent handling, login code exchange, camera capture
 * callbacks and a lock connection handshake.
 */
package androidx.camera.core.impl

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import barcode.BarcodeScanner
import app.bike.dispatch.DialogClickHandler
import app.binding.FeatureListBinding as ActivityMyBikeBinding
import ble.KeyLockClient
import ble.LockClient
import callbacks.FailureListener
import camera2.Camera2CameraControl
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.litzmo.smartz.R
import concurrent.Completer
import connection.ConnectedListener
import core.DynamicRange
import core.SettableImageProxy
import core.SurfaceRequest
import dispatch.CompleterRunnable
import emoji.ExecutorLoaderCallback
import emoji.FontRequestMetadataLoader
import emoji.MetadataRepoLoader
import emojiinit.BackgroundDefaultLoader
import events.RideEvents
import executors.SerialExecutor
import futures.PendingFuture
import java.net.UnknownHostException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import listeners.TaskListener
import logging.Logger
import login.LoginRequest
import login.NativeAppLoginMethodHandler
import login.WebLoginMethodHandler
import messaging.EnhancedIntentService
import model.LiveDataObservable
import normalride.NormalRideDialogListener
import preview.SurfaceViewImplementation
import processing.DefaultSurfaceProcessor
import processing.SurfaceEdge
import processing.SurfaceProcessorNode
import ride.RideDialogListener
import scan.BarcodeSuccessHandler
import scan.ErrorDialogListener
import scan.ScanQrCodeViewModel
import settable.AbstractFuture
import settable.SettableFuture
import app.misc.DialogFactory
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import support.DefaultEmojiConfig
import support.LoaderCallback
import support.WorkSpecs
import tasks.TaskCompletionSource
import tasks.TaskExecutors
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ConfirmBikeActivity
import tw.com.prinevia.bikonnect2.ui.bike.addbike.ScanQrCodeActivity
import tw.com.prinevia.bikonnect2.ui.bike.mybike.MyBikeActivity
import tw.com.prinevia.bikonnect2.ui.ride.RideActivity
import tw.com.prinevia.bikonnect2.ui.ride.normal.NormalRideActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow
import vision.InputImages
import work.ExecutionListener
import work.Processor
import work.WorkerWrapper

// Runs one of several small tasks, chosen by taskId, on the captured objects.
class DispatchRunnable(@JvmField val owner: Any?, @JvmField val payload: Any?, @JvmField val callback: Any?, @JvmField val taskId: Int) : Runnable {
    /**
     * Unchecked casts are suppressed because several branches cast to generic collections and
     * function types whose type arguments can't be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any taskId other than 0 through 17 reaches the else branch, which treats owner as a
        // LockClient and runs the full handshake, or throws on the cast.
        when (taskId) {
            // Wraps the future and its completer in a CompleterRunnable with id 3 and hands it to
            // the serial executor, so the work runs in that executor's order rather than on the
            // calling thread.
            0 -> {
                (owner as SerialExecutor).execute(CompleterRunnable(3, payload as PendingFuture, callback as Completer))
            }
            // Moves the LiveData observation from the old adapter to the new one: the previous
            // adapter (payload) is removed first when present, then the new adapter (callback) is
            // registered.
            1 -> {
                ((owner as LiveDataObservable).liveData as MutableLiveData<*>).run {
                    // A null payload means there is no earlier adapter, so only the new observer
                    // is added.
                    payload?.let {
                        removeObserver(payload as LiveDataObserverAdapter)
                    }
                    // observeForever has no lifecycle owner, so this observer stays registered
                    // until removeObserver is called with it, as the payload step above does on
                    // the next swap.
                    observeForever(callback as LiveDataObserverAdapter)
                }
            }
            // Runs after a worker's future finishes: it reads the outcome, drops the worker from
            // the processor if it is still the one registered for that id, and tells every
            // execution listener.
            2 -> {
                val self = owner as Processor
                val task: AbstractFuture<*> = payload as SettableFuture<*>
                val request: WorkerWrapper = callback as WorkerWrapper

                // An interrupted wait and a failed future both yield true for the flag passed to
                // listeners; otherwise the flag is the Boolean the future completed with.
                val cancelled = try {
                    task.get() as Boolean
                } catch (unused: InterruptedException) {
                    true
                } catch (unused: ExecutionException) {
                    true
                }
                // The processor lock covers both the lookup-and-cleanup and the listener loop, so
                // another thread using the lock cannot register a new wrapper for the id between
                // the identity check and cleanUpWorker.
                synchronized(self.lock) {
                    val id = WorkSpecs.generationalId(request.workSpec)
                    val uuid = id.workSpecId
                    // The identity check keeps a newer wrapper in place: if a different
                    // WorkerWrapper now holds this id, the finished one leaves it alone.
                    if (self.getWorkerWrapper(uuid) === request) {
                        self.cleanUpWorker(uuid)
                    }
                    Logger.get()
                    // Listeners are called while the lock is held, so a listener that blocks
                    // delays every other caller of that lock.
                    for (listener in self.executionListeners as ArrayList<ExecutionListener>) {
                        listener.onExecuted(id, cancelled)
                    }
                }
            }
            // Chooses between two runnables by the processor's released flag: payload runs once
            // the processor is released, callback runs otherwise.
            3 -> {
                (owner as DefaultSurfaceProcessor).run {
                    if (isReleased) {
                        (payload as Runnable).run()
                    } else {
                        (callback as Runnable).run()
                    }
                }
            }
            // Initialises the GL renderer with the requested dynamic range and reports through the
            // completer: null on success, or the RuntimeException thrown by init.
            4 -> {
                val request: DynamicRange = payload as DynamicRange
                val completer: Completer = callback as Completer
                (owner as DefaultSurfaceProcessor).run {
                    try {
                        glRenderer.init(request)
                        completer.set(null)
                    } catch (e: RuntimeException) {
                        completer.setException(e)
                    }
                }
            }
            // Calls the node with the input edge and a single map entry taken from callback.
            5 -> run {
                (owner as SurfaceProcessorNode).createAndSendSurfaceOutput(payload as SurfaceEdge, callback as Map.Entry<*, *>)
            }
            // Accepts a new SurfaceRequest for the SurfaceView implementation, first declining any
            // request it was still holding.
            6 -> {
                // These bare casts smart-cast the three slots, so the names below are typed
                // aliases; a null callback is allowed because the listener type is nullable.
                owner as SurfaceViewImplementation
                payload as SurfaceRequest
                callback as OnSurfaceNotInUseListener?

                val y = owner
                val surfaceRequest = payload
                val completer = callback

                // An earlier pending request is told no surface will be provided, so its requester
                // is not left waiting once the new one replaces it.
                if (y.surfaceRequestCallback.surfaceRequest != null) {
                    y.surfaceRequestCallback.surfaceRequest.toString()
                    y.surfaceRequestCallback.surfaceRequest.willNotProvideSurface()
                }

                // needToInvalidate is a one-shot flag: when set, it is cleared, and the new
                // request is declined and its invalidation completer completed instead of being
                // stored.
                if (y.surfaceRequestCallback.needToInvalidate) {
                    y.surfaceRequestCallback.needToInvalidate = false
                    surfaceRequest.willNotProvideSurface()
                    surfaceRequest.invalidationCompleter.set(null)
                } else {
                    // Stores the request, its listener and its resolution and resets
                    // wasSurfaceProvided before trying to complete, so tryToComplete sees only the
                    // new request's data.
                    y.surfaceRequestCallback.surfaceRequest = surfaceRequest
                    y.surfaceRequestCallback.onSurfaceNotInUseListener = completer
                    val targetSize = surfaceRequest.resolution
                    y.surfaceRequestCallback.targetSize = targetSize
                    y.surfaceRequestCallback.wasSurfaceProvided = false
                    // If tryToComplete returns false, the surface holder is fixed to the request's
                    // resolution; for example, a 1920×1080 resolution gives setFixedSize(1920,
                    // 1080).
                    if (!y.surfaceRequestCallback.tryToComplete()) {
                        y.surfaceRequestCallback.implementation.surfaceView.holder.setFixedSize(targetSize.width, targetSize.height)
                    }
                }
            }
            // Loads emoji metadata on the given background executor and reports to the loader
            // callback; any failure, including a missing font provider, calls onFailed and shuts
            // the executor down.
            7 -> run {
                (owner as BackgroundDefaultLoader).run {
                    val loadCompleter = payload as LoaderCallback
                    val mBgExecutor = callback as ThreadPoolExecutor
                    try {
                        val mContext: Context = context
                        val sWorkerThreadFactory = DefaultEmojiConfig.create(mContext)
                        // A null config means no font provider was found; throwing here sends that
                        // case to the same catch as every other failure.
                        if (sWorkerThreadFactory == null) {
                            throw RuntimeException("EmojiCompat font provider not available on this device.")
                        }
                        val loader = sWorkerThreadFactory.metadataLoader as FontRequestMetadataLoader
                        // The executor is set under the loader's lock, and before load is called,
                        // so it is in place when loading starts.
                        synchronized(loader.lock) {
                            loader.executor = mBgExecutor
                        }
                        (sWorkerThreadFactory.metadataLoader as MetadataRepoLoader).load(ExecutorLoaderCallback(loadCompleter, mBgExecutor))
                    } catch (t: Throwable) {
                        // The executor is shut down only on failure; on success it stays in use by
                        // the ExecutorLoaderCallback, which was given the same executor.
                        loadCompleter.onFailed(t)
                        mBgExecutor.shutdown()
                    }
                }
            }
            // Renders the add-bike request state on the confirm screen: loading shows the popup
            // over the binding root, success dismisses it and shows a success dialog, and error
            // dismisses it and shows a message chosen from the exception's cause.
            8 -> {
                val y = owner as DetailUiState<*>
                val loading: LoadingPopupWindow = payload as LoadingPopupWindow
                val af: ConfirmBikeActivity = callback as ConfirmBikeActivity
                when (y) {
                    is LoadingState<*> -> {
                        loading.show(af.binding.root)
                    }
                    is SuccessState<*> -> {
                        loading.dismiss()
                        // The success dialog's button uses DialogClickHandler with id 8 bound to
                        // the activity, and the dialog is shown under the tag SUCCESS.
                        DialogFactory.createDialog(
                            af.getString(R.string.success),
                            af.getString(R.string.add_bike_success_content),
                            af.getString(R.string.dialog_ok),
                            DialogClickHandler(8, af)
                        ).show(af.supportFragmentManager, "SUCCESS")
                    }
                    is ErrorState<*> -> {
                        loading.dismiss()
                        // The message is chosen from the exception's cause, not the exception
                        // itself, so wrapped errors are classified by what they wrap.
                        val throwable = y.exception
                        if (throwable != null) {
                            // Cause types map to messages: an API error uses its own string
                            // resource, a field error gets the invalid-name text, an
                            // UnknownHostException gets the no-network text, and anything else
                            // gets the unknown-error text.
                            val resource = when (throwable.cause!!) {
                                is BikonnectException.Api -> {
                                    // An API error whose firstCode equals "E0002" returns from
                                    // run() with the popup already dismissed and no dialog shown.
                                    if ((throwable.cause!! as BikonnectException.Api).firstCode == "E0002") {
                                        return
                                    } else {
                                        af.getString((throwable.cause!! as BikonnectException.Api).getErrorStringRes())
                                    }
                                }
                                is BikonnectException.Field -> af.getString(R.string.invalid_bike_name_content)
                                is UnknownHostException -> af.getString(R.string.no_network_content)
                                else -> af.getString(R.string.unknown_error)
                            }
                            // Only field errors get the notice title; every other cause uses the
                            // failure title.
                            val title = if (throwable.cause!! is BikonnectException.Field) {
                                af.getString(R.string.notice)
                            } else {
                                af.getString(R.string.dialog_failure_title)
                            }
                            DialogFactory.createDialog(
                                title,
                                resource,
                                af.getString(R.string.dialog_ok),
                                ErrorDialogListener(0)
                            ).show(af.supportFragmentManager, "ERROR")
                        } else {
                            // A state with no exception still shows a generic failure dialog with
                            // the unknown-error text.
                            DialogFactory.createDialog(
                                af.getString(R.string.dialog_failure_title),
                                af.getString(R.string.unknown_error),
                                af.getString(R.string.dialog_ok),
                                ErrorDialogListener(0)
                            ).show(af.supportFragmentManager, "ERROR")
                        }
                    }
                }
            }

            // Crops the camera frame to the on-screen mask, hands it to the barcode scanner and
            // attaches success, failure and completion listeners; the image proxy goes to the
            // completion listener, or is closed here when no frame exists or setup throws.
            9 -> run {
                val result = payload as BarcodeScanner
                val image = callback as SettableImageProxy
                (owner as ScanQrCodeActivity).run {
                    val imageProxy = image.wrappedProxy
                    val img = imageProxy.getImage()
                    // With no underlying image, the proxy is closed right away, since the let
                    // block below is skipped.
                    if (img == null) image.close()
                    img?.let {
                        try {
                            val maskRectView = binding.maskView
                            // The mask's frame rectangle is computed against the image's width and
                            // height, not the view's.
                            val imageRect = maskRectView.getFrameRect(img.width, img.height)
                            val viewModel = viewModelDelegate.value as ScanQrCodeViewModel
                            // swaps the x and y axes of the mask rectangle
                            val rect = Rect(imageRect.top, imageRect.left, imageRect.bottom, imageRect.right)
                            val bitmap: Bitmap = viewModel.cropBitmap(img, rect)
                            // The cropped bitmap is paired with the preview display's current
                            // rotation when it is wrapped as scanner input.
                            val visionImage = InputImages.fromBitmap(
                                bitmap, binding.previewView.display.rotation)
                            // Success and failure listeners run on the main-thread executor, while
                            // the completion listener is added without an executor and receives
                            // the image proxy.
                            val task = result.process(visionImage)
                            val mainExecutor = TaskExecutors.MAIN_THREAD
                            task.addOnSuccessListener(mainExecutor, TaskListener(24, BarcodeSuccessHandler(this, 0)))
                            task.addOnFailureListener(mainExecutor, FailureListener(28))
                            task.addOnCompleteListener(TaskListener(25, image))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            image.close()
                        }
                    }
                }
            }

            // Renders the ride-update state for RideActivity: success resets the ride, posts event
            // 1 and finishes the activity; error resets the ride, posts event 2 and shows a
            // failure dialog with RideDialogListener id 3.
            10 -> run {
                val loading = payload as LoadingPopupWindow
                val af = callback as RideActivity
                when (val state = owner as DetailUiState<*>) {
                    is LoadingState<*> -> {
                        loading.show(af.binding.root)
                    }
                    is SuccessState<*> -> {
                        loading.dismiss()
                        af.resetRide()
                        RideEvents.post(1)
                        af.finish()
                    }
                    is ErrorState<*> -> {
                        loading.dismiss()
                        // The ride is reset on failure as well as on success, so a failed update
                        // does not leave the old ride state in place.
                        af.resetRide()
                        RideEvents.post(2)
                        DialogFactory.createDialog(
                            af.getString(R.string.dialog_failure_title),
                            af.getString(R.string.ride_update_failure_message),
                            af.getString(R.string.dialog_ok),
                            RideDialogListener(af, 3)
                        ).show(af.supportFragmentManager, "ERROR")
                    }
                }
            }
            // Same state handling as the add-bike branch, but the popup comes from the activity's
            // lazy delegate, is anchored to the binding passed as callback, and dialogs use
            // ErrorDialogListener id 1 instead of 0.
            11 -> run {
                val userState = owner as DetailUiState<*>
                val af = payload as MyBikeActivity
                when (userState) {
                    is LoadingState<*> -> {
                        (af.loadingPopupDelegate.value as LoadingPopupWindow).show((callback as ActivityMyBikeBinding).root)
                    }
                    is SuccessState<*> -> {
                        (af.loadingPopupDelegate.value as LoadingPopupWindow).dismiss()
                    }
                    is ErrorState<*> -> {
                        (af.loadingPopupDelegate.value as LoadingPopupWindow).dismiss()
                        val throwable = userState.exception
                        if (throwable != null) {
                            val resource = when (throwable.cause!!) {
                                is BikonnectException.Api -> {
                                    // Same early return for "E0002": the popup is already
                                    // dismissed and no dialog is shown.
                                    if ((throwable.cause!! as BikonnectException.Api).firstCode == "E0002") {
                                        return
                                    } else {
                                        af.getString((throwable.cause!! as BikonnectException.Api).getErrorStringRes())
                                    }
                                }
                                is BikonnectException.Field -> af.getString(R.string.invalid_bike_name_content)
                                is UnknownHostException -> af.getString(R.string.no_network_content)
                                else -> af.getString(R.string.unknown_error)
                            }
                            val title = if (throwable.cause!! is BikonnectException.Field) {
                                af.getString(R.string.notice)
                            } else {
                                af.getString(R.string.dialog_failure_title)
                            }
                            DialogFactory.createDialog(title, resource, af.getString(R.string.dialog_ok),
                                ErrorDialogListener(1)
                            ).show(af.supportFragmentManager, "ERROR")
                        } else {
                            DialogFactory.createDialog(
                                af.getString(R.string.dialog_failure_title),
                                af.getString(R.string.unknown_error),
                                af.getString(R.string.dialog_ok),
                                ErrorDialogListener(1)
                            ).show(af.supportFragmentManager, "ERROR")
                        }
                    }
                }
            }
            // Mirrors the RideActivity branch for NormalRideActivity, using
            // NormalRideDialogListener with id 3 for the error dialog.
            12 -> run {
                val loading = payload as LoadingPopupWindow
                val af = callback as NormalRideActivity
                when (val state = owner as DetailUiState<*>) {
                    is LoadingState<*> -> {
                        loading.show(af.binding.root)
                    }
                    is SuccessState<*> -> {
                        loading.dismiss()
                        af.resetRide()
                        RideEvents.post(1)
                        af.finish()
                    }
                    is ErrorState<*> -> {
                        loading.dismiss()
                        af.resetRide()
                        RideEvents.post(2)
                        DialogFactory.createDialog(
                            af.getString(R.string.dialog_failure_title),
                            af.getString(R.string.ride_update_failure_message),
                            af.getString(R.string.dialog_ok),
                            NormalRideDialogListener(af, 3)
                        ).show(af.supportFragmentManager, "ERROR")
                    }
                }
            }

            // Handles the intent, then completes the task source with null; the finally completes
            // the task even when handleIntent throws, while the exception still propagates out of
            // run().
            13 -> run {
                val intent = payload as Intent
                val completer = callback as TaskCompletionSource
                (owner as EnhancedIntentService).run {
                    try {
                        handleIntent(intent)
                    } finally {
                        completer.setResult(null)
                    }
                }

            }
            // Exchanges the login code using the bundle, then reports completion with the bundle;
            // a FacebookException from either step instead reports completion with no bundle and
            // that exception.
            14 -> run {
                val appCall = payload as LoginRequest
                val resultBitmap = callback as Bundle
                (owner as WebLoginMethodHandler).run {
                    try {
                        processCodeExchange(appCall, resultBitmap)
                        onComplete(appCall, resultBitmap, null)
                    } catch (e: FacebookException) {
                        onComplete(appCall, null, e)
                    }
                }
            }
            // Same exchange for the native-app handler; a FacebookServiceException reports the
            // service's error type, message and code as text, and any other FacebookException
            // reports only its message.
            15 -> run {
                val appCall = payload as LoginRequest
                val resultBitmap = callback as Bundle
                (owner as NativeAppLoginMethodHandler).run {
                    try {
                        processCodeExchange(appCall, resultBitmap)
                        handleResultOk(appCall, resultBitmap)
                    } catch (e: FacebookServiceException) {
                        // Error from the service
                        val requestError = e.requestError
                        // The subclass catch must stay before the FacebookException catch, or this
                        // branch would never be reached.
                        handleResultError(appCall, requestError.errorType, requestError.errorMessage, requestError.errorCode.toString())
                    } catch (e: FacebookException) {
                        handleResultError(appCall, null, e.message, null)
                    }
                }
            }
            // Registers a capture callback with its executor: the callback joins the callback set
            // and is mapped to the payload executor in the executor map.
            16 -> run {
                val listener = callback as CameraCaptureCallback
                (owner as Camera2CameraControl).run {
                    (this.captureCallbackSet.callbacks as HashSet<CameraCaptureCallback>).add(listener)
                    (this.captureCallbackSet.callbackExecutors as ArrayMap<CameraCaptureCallback, Executor>)[listener] = payload as Executor
                }
            }

            // Lock handshake without time sync: send the vendor id, then check the key; a false
            // step or an exception disconnects and calls back false, and only full success calls
            // back true and then notifies the connected listener.
            17 -> run {
                val vendorId = payload as String
                val callback = callback as (Boolean) -> Unit
                (owner as KeyLockClient).run {
                    try {
                        this.log(4, "sendVendorId")
                        if (!this.sendVendorId(vendorId)) {
                            this.log(4, "sendVendorId false")
                            LockClient.disconnect(this)
                            callback(false)
                        } else {
                            this.log(4, "checkKey")
                            if (!this.checkKey(vendorId)) {
                                this.log(4, "checkKey fail")
                                LockClient.disconnect(this)
                                callback(false)
                            } else {
                                callback(true)
                                // The listener is notified after the callback, so the caller sees
                                // true before onConnected(true) fires.
                                val connectedListener: ConnectedListener? = this.connectedListener
                                if (connectedListener != null) {
                                    val device: BluetoothDevice? = this.session.device
                                    connectedListener.onConnected(true)
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        LockClient.disconnect(this)
                        callback(false)
                    }
                }
            }
            else -> {
                // Same handshake as the KeyLockClient branch but on a LockClient, with an added
                // setTime step after the key check; a null result from setTime counts as failure.
                val vendorId = payload as String
                val callback = callback as (Boolean) -> Unit
                (owner as LockClient).run {
                    try {
                        this.log(4, "sendVendorId")
                        if (!this.sendVendorId(vendorId)) {
                            this.log(4, "sendVendorId false")
                            LockClient.disconnect(this)
                            callback(false)
                        } else {
                            this.log(4, "checkKey")
                            if (!this.checkKey(vendorId)) {
                                this.log(4, "checkKey fail")
                                LockClient.disconnect(this)
                                callback(false)
                            } else {
                                this.log(4, "setTime")
                                if (this.setTime() == null) {
                                    this.log(4, "setTime fail")
                                    LockClient.disconnect(this)
                                    callback(false)
                                } else {
                                    callback(true)
                                    val connectedListener: ConnectedListener? = this.connectedListener
                                    if (connectedListener != null) {
                                        val device: BluetoothDevice? = this.session.device
                                        connectedListener.onConnected(true)
                                    }
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        // Exceptions take the same path as a failed step: disconnect first, then
                        // report false, so the caller is told false only after the link has been
                        // dropped.
                        e.printStackTrace()
                        LockClient.disconnect(this)
                        callback(false)
                    }
                }
            }
        }
    }
}
