/*
 * Runs the work that MultiTaskRunnable picks by case id. Each branch first casts the target and
 * payload to the types its kind expects, then acts on them. The camera branches update the
 * capture-session config, drop capture callbacks or listeners that are done, and complete futures
 * about use-case attachment. The other branches show the login button's tooltip, refresh the
 * access token after a request batch, queue and persist app events, record which SDK kits are on
 * the class path, upload reports, attach input listeners and track repeated event codes. Kind 10
 * loads settings and then posts kind 11 with them to the button's UI thread.
 */
package ui

import android.content.Context
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.util.ArrayMap
import android.util.Pair
import android.view.View
import android.widget.EditText
import androidx.camera.core.impl.k1_2
import appevents.AppEvent
import app.credentials.AppLogger
import appevents.EventBatch
import appevents.EventPersistence
import appevents.EventQueue
import appevents.FlushBehavior
import appevents.FlushReason
import appevents.TokenAppPair
import auth.BatchCallback
import auth.ConnectionInfoParcel
import auth.RefreshCallback
import auth.RequestBatch
import auth.Response
import auth.TokenManager
import camera.CameraControl
import camera.CameraImpl
import camera.CaptureResultDispatcher
import camera.CaptureResultListener
import com.facebook.login.widget.LoginButton
import completion.FutureCompleter
import app.concurrent.MlKitBridge
import app.core.BackgroundExecutors
import app.crashreport.CrashReportGuard
import dedupe.EventDeduplicator
import app.events.StatisticsStrategy
import futures.FutureUtils
import inputs.InputListener
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import lookup.FutureAdapter
import priority.Priority
import reporting.ReportSender
import resolvers.SessionUpdateResolver
import settings.AppSettings
import settings.AppSettingsManager
import transport.TransportHub

// MultiTaskRunnable's branches that copy library internals (CameraX camera2 control, capture
// callbacks and use-case state, ML Kit, the Facebook SDK's login button tooltip, app-event queue,
// persistence and logging, DataTransport report sending), moved here verbatim from
// MultiTaskRunnable.run() with the constructor only kind 10 uses. They name private, internal or
// obfuscated members and classes that aren't served, so this file stays out of the build
// (tools/left-out.txt). No app code constructs these kinds.
private fun MultiTaskRunnable.runLibraryBranch() {
        // The case id picks the branch. A target or payload of the wrong type for that id throws
        // ClassCastException at the branch's first cast. Any id not listed here, such as 0, 1 or
        // 7, falls through to the event-code branch at the end.
        when (caseId) {
            2 -> {
                val control = target as CameraControl
                // updateSessionConfig returns the id that the resolver is built with. The
                // resolver's future is then passed, with the caller's completer, to
                // FutureUtils.propagateTransform on the direct executor.
                val sessionId = control.updateSessionConfig()
                FutureUtils.propagateTransform(
                    true,
                    FutureAdapter.getFuture(SessionUpdateResolver(control, sessionId)),
                    payload as FutureCompleter,
                    BackgroundExecutors.directExecutor()
                )
            }
            3 -> {
                // The callback is removed from both the callback set and the executor map, so
                // neither one keeps a stale entry for it.
                val registry = (target as CameraControl).captureCallbacks
                val callback = payload as androidx.camera.core.impl.i
                (registry.callbackSet as HashSet<Any?>).remove(callback)
                (registry.callbackExecutors as ArrayMap<Any?, Any?>).remove(callback)
            }
            4 -> (target as androidx.camera.core.impl.i).b(payload as androidx.camera.core.impl.n_2)
            5 -> (target as androidx.camera.core.impl.i).c(payload as MlKitBridge)
            6 -> {
                val dispatcher = target as CaptureResultDispatcher
                // Listeners whose onCaptureResult returns true are collected during the loop and
                // removed after it. Removing them from the HashSet while iterating over it would
                // throw ConcurrentModificationException.
                val matched = HashSet<CaptureResultListener>()
                val listeners = dispatcher.listeners as HashSet<CaptureResultListener>
                for (listener in listeners) {
                    if (listener.onCaptureResult(payload as TotalCaptureResult)) {
                        matched.add(listener)
                    }
                }
                if (!matched.isEmpty()) {
                    listeners.removeAll(matched)
                }
            }
            8 -> {
                val cameraImpl = target as CameraImpl
                val useCase = cameraImpl.activeUseCase
                val completer = payload as FutureCompleter
                // With no active use case, the completer gets false without asking the use-case
                // state.
                if (useCase == null) {
                    completer.set(false)
                } else {
                    val useCaseId = CameraImpl.getUseCaseId(useCase)
                    completer.set(cameraImpl.useCaseState.isAttached(useCaseId))
                }
            }
            9 -> {
                val cameraImpl = target as CameraImpl
                cameraImpl.toString()
                val attachInfo = cameraImpl.useCaseState.attachInfo
                val useCaseId = payload as String
                // Whether or not the id is present in attachInfo, the capture session is still
                // updated afterwards.
                if (attachInfo.containsKey(useCaseId)) {
                    val info = attachInfo[useCaseId] as k1_2
                    info.d = false
                    if (!info.c) {
                        attachInfo.remove(useCaseId)
                    }
                }
                cameraImpl.updateCaptureSession()
            }
            10 -> {
                val appId = payload as String
                val loginButton = target as LoginButton
                val settings = AppSettingsManager.queryAppSettings(appId, false)
                // Kind 10 loads the settings for appId on the current thread. It then hands them
                // to a kind 11 runnable posted to the button's activity, so the tooltip code runs
                // on the UI thread.
                loginButton.activity.runOnUiThread(MultiTaskRunnable(11, loginButton, settings))
            }
            11 -> {
                val loginButton = target as LoginButton
                // If the button is shielded, nothing happens. A null settings value also skips the
                // branch. Any throwable from showing the tooltip is reported instead of rethrown.
                // The tooltip is shown only when the settings enable it and the button's
                // visibility is 0 (View.VISIBLE).
                if (!CrashReportGuard.isShielded(loginButton)) {
                    val settings = payload as AppSettings?
                    if (settings != null) {
                        try {
                            if (settings.tooltipEnabled && loginButton.visibility == 0) {
                                loginButton.h(settings.tooltipText)
                            }
                        } catch (th: Throwable) {
                            CrashReportGuard.reportCrash(th, loginButton)
                        }
                    }
                }
            }
            12 -> {
                // Every stored callback first gets its own response through onCompleted. Only
                // after that does each refresh callback of the batch get its token update.
                val callbacks = target as ArrayList<Pair<*, *>>
                val requests = payload as RequestBatch
                for (pair in callbacks) {
                    (pair.first as BatchCallback).onCompleted(pair.second as Response)
                }
                for (callback in requests.callbacks as ArrayList<RefreshCallback>) {
                    val connectionInfoParcel = callback.token
                    val requestPermissionResponse = callback.refreshResult
                    val success = callback.permissionsCallSucceeded
                    val granted = callback.permissions
                    val declined = callback.declinedPermissions
                    val expired = callback.expiredPermissions
                    val manager = callback.manager
                    val newAccessToken = requestPermissionResponse.accessToken as String?
                    val expiresAt = requestPermissionResponse.expiresAt
                    val dataAccessExpirationTime = requestPermissionResponse.dataAccessExpirationTime as Long?
                    val graphDomain = requestPermissionResponse.graphDomain as String?
                    try {
                        val companion = TokenManager.Companion
                        // When there is no current token, nothing is updated, but the finally
                        // block still clears the refresh flag.
                        if (companion.getInstance().currentToken != null) {
                            val current = companion.getInstance().currentToken
                            if (current?.userId === connectionInfoParcel.userId) {
                                // Nothing new was received, keep the current token.
                                if (!success.get() && newAccessToken == null && expiresAt == 0) {
                                    // This continue sits inside the try, so the finally block
                                    // still runs and refreshInProgress is reset even when the
                                    // refresh brought nothing new.
                                    continue
                                }
                                // An absolute expiresAt in seconds takes precedence. Otherwise
                                // expiresIn counts from now; for example, expiresIn 3600 gives now
                                // + 3,600,000 ms. If both are 0, the old expiry is kept.
                                var expires = connectionInfoParcel.expires
                                if (requestPermissionResponse.expiresAt != 0) {
                                    expires = Date(requestPermissionResponse.expiresAt * 1000L)
                                } else if (requestPermissionResponse.expiresIn != 0) {
                                    val now = Date().time
                                    expires = Date(requestPermissionResponse.expiresIn * 1000L + now)
                                }
                                // The token and graphDomain fall back to the old values when none
                                // arrived. The granted, declined and expired lists are replaced
                                // only if the permissions call succeeded. The last-refresh date is
                                // set to now. dataAccessExpirationTime is converted from seconds
                                // to milliseconds.
                                val refreshed = ConnectionInfoParcel(
                                    newAccessToken ?: connectionInfoParcel.token,
                                    connectionInfoParcel.applicationId,
                                    connectionInfoParcel.userId,
                                    if (success.get()) granted else connectionInfoParcel.permissions,
                                    if (success.get()) declined else connectionInfoParcel.declinedPermissions,
                                    if (!success.get()) connectionInfoParcel.expiredPermissions else expired,
                                    connectionInfoParcel.source,
                                    expires,
                                    Date(),
                                    if (dataAccessExpirationTime != null) Date(dataAccessExpirationTime * 1000L)
                                    else connectionInfoParcel.dataAccessExpirationTime,
                                    graphDomain ?: connectionInfoParcel.graphDomain
                                )
                                companion.getInstance().setCurrentToken(refreshed, true)
                            }
                        }
                    } finally {
                        // The flag is cleared in finally, so a thrown exception or a skipped
                        // callback still ends the refresh in progress.
                        manager.refreshInProgress.set(false)
                    }
                }
            }
            13 -> {
                val appKey = target as TokenAppPair
                val event = payload as AppEvent
                if (!CrashReportGuard.isShielded(EventQueue::class.java)) {
                    try {
                        // The event is added while holding the store's lock. If getEvents returns
                        // null for this app key, the event is dropped.
                        val store = EventQueue.store
                        synchronized(store) {
                            store.getEvents(appKey)?.add(event)
                        }
                        // Unless the flush behavior is EXPLICIT_ONLY, a count above 100 flushes at
                        // once; for example, the 101st queued event triggers it. Otherwise a flush
                        // is scheduled 15 seconds out, but only if none is already pending. Under
                        // EXPLICIT_ONLY the count is not checked, and only the scheduling path
                        // applies.
                        if (StatisticsStrategy.getFlushBehavior() != FlushBehavior.EXPLICIT_ONLY
                            && EventQueue.store.eventCount() > 100) {
                            EventQueue.flush(FlushReason.EVENT_THRESHOLD)
                        } else if (EventQueue.scheduledFlush == null) {
                            EventQueue.scheduledFlush =
                                EventQueue.scheduler.schedule(EventQueue.flushRunnable, 15L, TimeUnit.SECONDS)
                        }
                    } catch (th: Throwable) {
                        CrashReportGuard.reportCrash(th, EventQueue::class.java)
                    }
                }
            }
            14 -> {
                val applicationKey = target as TokenAppPair
                val events = payload as EventBatch
                if (!CrashReportGuard.isShielded(EventQueue::class.java)) {
                    try {
                        // Persisting is skipped while EventQueue is shielded. Any failure is
                        // reported, not thrown.
                        EventPersistence.persist(applicationKey, events)
                    } catch (th: Throwable) {
                        CrashReportGuard.reportCrash(th, EventQueue::class.java)
                    }
                }
            }
            15 -> {
                val context = target as Context
                val appLogger = payload as AppLogger
                val bundle = Bundle()
                val classNames = arrayOf(
                    "com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share",
                    "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService"
                )
                val keys = arrayOf(
                    "core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included",
                    "messenger_lib_included", "applinks_lib_included", "marketing_lib_included",
                    "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                // One bit per kit found on the class path.
                var bitmask = 0
                // classNames and keys are matched by index, so the two arrays must stay the same
                // length and in the same order. Each class found sets the bit at its index; for
                // example, finding only the first two gives bitmask 3.
                for (index in classNames.indices) {
                    val className = classNames[index]
                    val key = keys[index]
                    try {
                        Class.forName(className)
                        bundle.putInt(key, 1)
                        bitmask = bitmask or (1 shl index)
                    } catch (e: ClassNotFoundException) {
                    }
                }
                val sharedPreferences = context.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences", 0
                )
                // The event is logged only when the bitmask differs from the stored one, so each
                // change of kits is logged once. With no kit found, the bitmask is 0, which equals
                // the default, so nothing is written or logged.
                if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                    sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply()
                    appLogger.logInternal(bundle, "fb_sdk_initialize")
                }
            }
            16 -> {
                val sender = target as ReportSender
                try {
                    val transport = sender.transport
                    // The upload runs at HIGHEST priority with attempt number 1. The countDown
                    // call sits after the try, so a failed upload still releases the thread
                    // waiting on the latch.
                    val context = transport.context.withPriority(Priority.HIGHEST)
                    TransportHub.getInstance().uploader.upload(context, 1)
                } catch (e: Exception) {
                    // Upload failures are ignored.
                }
                (payload as CountDownLatch).countDown()
            }
            17 -> {
                val view = target as View
                val listener = payload as InputListener
                if (!CrashReportGuard.isShielded(InputListener::class.java)) {
                    try {
                        // Only EditText views get the listener; any other view is skipped without
                        // error.
                        if (view is EditText) {
                            listener.attach(view)
                        }
                    } catch (th: Throwable) {
                        CrashReportGuard.reportCrash(th, InputListener::class.java)
                    }
                }
            }
            else -> {
                // The target is a nullable event code. Codes in the ignored set, and codes in
                // neither set, do nothing. For a tracked code, the list is prepended to
                // processedEvents and retryCount is raised on calls 1 to 5. On the sixth call,
                // retryCount is 5, so the list is cleared and the count is reset to 0.
                val list = payload as List<*>
                val code = target as Int?
                if (!EventDeduplicator.ignoredCodes.contains(code)) {
                    if (EventDeduplicator.trackedCodes.contains(code)) {
                        if (EventDeduplicator.retryCount >= 5) {
                            EventDeduplicator.processedEvents().clear()
                            EventDeduplicator.retryCount = 0
                        } else {
                            EventDeduplicator.processedEvents().addAll(0, list)
                            EventDeduplicator.retryCount++
                        }
                    }
                }
            }
        }
}

// The constructor only kind 10 uses, from MultiTaskRunnable:
private class MultiTaskRunnableKind10(caseId: Int, target: Any?, payload: Any?) : Runnable by MultiTaskRunnable(caseId, target, payload) {
    /**
     * Takes (appId, button) and builds kind 10 with the button as the target and appId as the
     * payload. run is delegated to that MultiTaskRunnable.
     */
    constructor(appId: String, button: LoginButton) : this(10, button, appId)
}
