/*
 * Runs one of many unrelated deferred jobs, chosen by the integer kind. The jobs include
 * completing futures and tasks, calling listeners, finishing loader and sign-in steps, handing
 * measurement work to its worker thread, applying list diffs and change animations, and draining
 * serial or bounded queues. Each instance carries two untyped slots, owner and payload, and what
 * each slot must hold depends on kind, because every branch casts them directly. Kinds 9 and 21
 * overwrite payload while they run. toString renders custom text only for kinds 0 and 21.
 */
package app.task

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.View
import app.adapters.ApiClientHandler
import app.adapters.ApiKey
import app.adapters.ApiManager
import app.adapters.CallbackAdapter
import app.adapters.ClientConnectionHandler
import app.adapters.SignInHandler
import app.chain.CallbackFuture
import app.chain.ChainedFuture
import app.chain.FutureUtil
import app.chain.ResultHolder
import app.client.ApiClient
import app.common.AccountAccessor
import app.common.AccountAccessorProxy
import app.common.AccountAccessorStub
import app.common.Checks
import app.concurrent.SerialExecutor
import app.concurrent.WorkerState
import app.connection.ConnectionOutcome
import app.core.FutureHelpers
import app.dispatch.BoundedDispatcher
import app.events.ConditionalProperty
import app.events.ConfigFlags
import app.events.ConsentType
import app.events.DelayedTask
import app.events.MeasurementFrontend
import app.events.MeasurementScope
import app.events.MeasurementService
import app.events.MeasurementServiceBinder
import app.events.PendingListUpdate
import app.events.ServiceConnectionState
import app.events.ServiceRunner
import app.events.TriggerUri
import app.events.UserAttribute
import app.executors.SequentialRunner
import app.injection.CancellableContinuation
import app.injection.ExceptionHandling
import app.injection.ResumeDispatcher
import app.listdiff.ChangeAnimationListener
import app.listdiff.DiffOutcome
import app.listdiff.FadeItemAnimator
import app.listdiff.ListDiffer
import app.listdiff.ViewChange
import app.loader.LoadTask
import app.loader.TaskStatus
import app.measurement.ClientLookup
import app.messaging.MessengerConnection
import app.messaging.PendingRequest
import app.messaging.QueuedTask
import app.rx.BufferCollector
import app.rx.DelayedObserver
import app.rx.ForwardingObserver
import app.rx.SubscriptionTask
import app.signin.SignInResponse
import app.tasks.CompletionListener
import app.tasks.ContinuationRunner
import app.tasks.ListenerRegistration
import app.tasks.ResultSink
import app.tasks.TaskImpl
import app.tasks.ValueListener
import app.text.ChainedValue
import app.text.ToStringBuilder
import app.threads.ThreadChecks
import com.bumptech.glide.j_2
import com.google.android.gms.cloudmessaging.zzt
import com.google.android.gms.internal.measurement.p4_2
import com.google.android.gms.internal.measurement.u0_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.mlkit.common.MlKitException
import tw.com.prinevia.imagecrop.crop.CropActivity
import java.io.File
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlin.coroutines.EmptyCoroutineContext

class TaskRunnable : Runnable {
    /**
     * Selects the branch in run and toString. Values 0 through 28 have their own branches, and any
     * other value runs the subscription branch at the end of run.
     */
    @JvmField
    val kind: Int
    /**
     * Second argument of a job. Its type is fixed per kind, for example a Callable for kind 4 or a
     * SignInResponse for kind 8.
     */
    @JvmField
    var payload: Any? = null
    /**
     * Object the job acts on. For kind 21 it is the SerialExecutor being drained.
     */
    @JvmField
    var owner: Any? = null

    /**
     * The argument order here is kind, payload, owner.
     */
    constructor(type: Int, o: Any?, v: Any?) {
        this.kind = type
        this.payload = o
        this.owner = v
    }

    /**
     * The argument order here is owner, payload, kind, the reverse of the other general
     * constructor. The Boolean is never read.
     */
    constructor(o: Any?, v: Any?, type: Int, flag: Boolean) {
        this.kind = type
        this.owner = o
        this.payload = v
    }

    /**
     * Worker for a SerialExecutor. payload starts null, and drainQueue later uses it to hold the
     * runnable in progress, which toString reports.
     */
    constructor(v: SerialExecutor) {
        this.kind = 21
        this.owner = v
    }

    /**
     * Both slots stay null until a caller assigns the public fields, which kind 12 needs before
     * run.
     */
    constructor() {
        this.kind = 12
    }

    /**
     * Exactly one branch runs per call. Every branch reads owner and payload with unchecked casts,
     * so a slot of the wrong type fails here with a ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // trigger URI registration finished
                val callback = owner as ChainedValue
                val future = payload as AsyncResult<*>
                try {
                    // Rethrows the future's failure as an ExecutionException. The branch unwraps
                    // its cause, passes runtime exceptions and errors through as they are, and in
                    // every failure case returns before touching the frontend.
                    FutureHelpers.getCompleted(future)
                } catch (e: ExecutionException) {
                    callback.onFailure(e.cause)
                    return
                } catch (e: RuntimeException) {
                    callback.onFailure(e)
                    return
                } catch (e: Error) {
                    callback.onFailure(e)
                    return
                }
                val frontend = callback.next as MeasurementFrontend
                frontend.ensureWorkerThread()
                // When the flag is off, the trigger is neither timestamped nor marked as
                // registered.
                val registrationEnabled = (frontend.service as MeasurementService).config
                    .getBoolean(null, ConfigFlags.TRIGGER_REGISTRATION)
                val trigger = callback.value as TriggerUri
                val uri = trigger.uri
                if (registrationEnabled) {
                    val timestamps = frontend.getPreferences().getTriggerTimestamps()
                    val timestamp = trigger.timestamp
                    // Stores the trigger's timestamp under its source, so kind 12 later skips any
                    // trigger from that source that is not newer. For example, storing 500 means a
                    // later trigger stamped 500 is dropped and one stamped 501 is queued.
                    timestamps.put(trigger.source, timestamp)
                    frontend.getPreferences().setTriggerTimestamps(timestamps)
                    // registrationInProgress must be cleared before processNextTrigger, so that
                    // the next queued trigger can start.
                    frontend.registrationInProgress = false
                    frontend.registrationStatus = 1
                    frontend.getLogger().verbose.logValue(uri, "Successfully registered trigger URI")
                    frontend.processNextTrigger()
                } else {
                    frontend.registrationInProgress = false
                    frontend.processNextTrigger()
                    frontend.getLogger().verbose.logValue(uri, "registerTriggerAsync ran. uri")
                }
                return
            }
            1 -> {
                // load task completion
                val task = owner as LoadTask
                val result = payload
                // A cancelled task delivers no result. It only releases the loader, and only if
                // the task is still recorded as the loader's cancelling task, in which case the
                // pending task starts.
                if (task.cancelled.get()) {
                    val loader = task.loader
                    if (loader.cancellingTask === task) {
                        SystemClock.uptimeMillis()
                        loader.cancellingTask = null
                        loader.executePendingTask()
                    }
                } else {
                    val loader = task.loader
                    // The result of a task that is no longer current is dropped. If that task was
                    // the one being cancelled, the loader moves on to its pending task.
                    if (loader.currentTask !== task) {
                        if (loader.cancellingTask === task) {
                            SystemClock.uptimeMillis()
                            loader.cancellingTask = null
                            loader.executePendingTask()
                        }
                    } else if (!loader.abandoned) {
                        SystemClock.uptimeMillis()
                        loader.currentTask = null
                        val listener = loader.listener
                        if (listener != null) {
                            // The listener is reached through one of two methods, chosen by
                            // whether this thread is the main looper's thread.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                listener.k(result)
                            } else {
                                listener.i(result)
                            }
                        }
                    }
                }
                // Every path through this branch marks the task FINISHED.
                task.status = TaskStatus.FINISHED
                return
            }
            2 -> {
                // resume the continuation
                (owner as CancellableContinuation).resumeUndispatched(payload as ResumeDispatcher, Unit)
                return
            }
            3 -> {
                // timeout
                val connection = payload as MessengerConnection
                val requestId = (owner as PendingRequest).requestId
                // Holding the connection's lock means this timeout and an arriving response cannot
                // both take the same request. If the response came first, the entry is gone and
                // nothing happens.
                synchronized(connection) {
                    val pending = connection.pendingRequests.get(requestId) as PendingRequest?
                    if (pending != null) {
                        connection.pendingRequests.remove(requestId)
                        pending.fail(zzt("Timed out waiting for response", null))
                        // Only called after the removal, so the connection's idle check can see
                        // this request is no longer outstanding.
                        connection.unbindIfIdle()
                    }
                }
                return
            }
            4 -> {
                val callable = payload as Callable<*>
                val sink = owner as ResultSink
                val result = try {
                    callable.call()
                } catch (catchType: MlKitException) {
                    sink.setError(catchType)
                    return
                } catch (e: Exception) {
                    sink.setError(MlKitException("Internal error has occurred when executing ML Kit tasks", e))
                    return
                }
                sink.setResult(result)
                return
            }
            5 -> {
                // run while marking the current thread as the runner
                val future = payload as j_2
                // Records this thread as the runner. The previous value must be null, so a second
                // run of the same future while one is in progress fails this check.
                Checks.checkState((future.w as AtomicReference<Thread?>).getAndSet(Thread.currentThread()) == null)
                val task = owner as Runnable
                try {
                    task.run()
                } catch (runError: Throwable) {
                    try {
                        (future.w as AtomicReference<Thread?>).set(null)
                        future.q()
                    } catch (e: Throwable) {
                        runError.addSuppressed(e)
                    }
                    throw runError
                }
                (future.w as AtomicReference<Thread?>).set(null)
                future.q()
                return
            }
            6 -> {
                try {
                    val future: CallbackFuture = owner as ChainedFuture
                    // Waits for the input future without reacting to interrupts, then copies its
                    // value to the chained future's completer.
                    val result = FutureUtil.getUninterruptibly(payload as AsyncResult<*>)
                    val completer = future.completer
                    if (completer != null) {
                        // A null completer means the value is dropped.
                        completer.set(result)
                    }
                } catch (e: CancellationException) {
                    (owner as ChainedFuture).cancel(false)
                } catch (e: ExecutionException) {
                    // A failed input passes its unwrapped cause to the completer.
                    val future: CallbackFuture = owner as ChainedFuture
                    val cause = e.cause
                    val completer = future.completer
                    if (completer != null) {
                        completer.setException(cause)
                    }
                } finally {
                    (owner as ChainedFuture).inputFuture = null
                }
                return
            }
            7 -> {
                // connect to the service once the connection result arrives
                val handler = owner as ClientConnectionHandler
                // If the handler's API key is no longer registered in the manager, the outcome is
                // ignored.
                val clientHandler = (handler.manager as ApiManager).clients.get(handler.apiKey as ApiKey) as ApiClientHandler?
                if (clientHandler != null) {
                    val result = payload as ConnectionOutcome
                    // Code 0 means the connection succeeded. Any other code is passed unchanged to
                    // onConnectionFailed.
                    if (result.code == 0) {
                        handler.connected = true
                        val client = handler.client as ApiClient
                        // Without sign-in, the service is fetched at once, with a null account
                        // accessor and the client's own scopes.
                        if (!client.requiresSignIn()) {
                            try {
                                val scopes = client.getScopes()
                                client.getRemoteService(null, scopes)
                            } catch (e: SecurityException) {
                                // A SecurityException disconnects the client and is reported as an
                                // outcome with code 10.
                                client.disconnectWithReason("Failed to get service from broker.")
                                clientHandler.onConnectionFailed(ConnectionOutcome(10), null)
                            }
                        } else if (handler.connected) {
                            val accountAccessor = handler.accountAccessor as AccountAccessor?
                            if (accountAccessor != null) {
                                client.getRemoteService(accountAccessor, handler.scopes as Set<*>)
                            }
                        }
                    } else {
                        clientHandler.onConnectionFailed(result, null)
                    }
                }
                return
            }
            8 -> {
                val response = payload as SignInResponse
                val connectionResult = response.connectionResult
                // Code 0 means sign-in succeeded. Any other code goes straight to onSignInFailed.
                val success: Boolean = connectionResult.code == 0
                val coordinator = owner as SignInHandler

                if (success) {
                    val resolved = response.resolution
                    // A successful sign-in must carry a resolution.
                    Checks.checkNotNull(resolved)
                    val resolveResult = resolved.result
                    // A resolution with a nonzero code counts as a failure. The early return still
                    // disconnects the sign-in client, so each path disconnects exactly once.
                    if (resolveResult.code != 0) {
                        val description = resolveResult.toString()
                        val e = Exception()
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + description, e)
                        coordinator.callbacks.onSignInFailed(resolveResult)
                        coordinator.signInClient.disconnect()
                        return
                    }
                    val manager = coordinator.callbacks
                    val accountBinder = resolved.accountBinder
                    val iAccountAccessor: AccountAccessor? = if (accountBinder == null) null else {
                        val stubCode = AccountAccessorStub.code
                        // A binder from the same process returns its local implementation, which
                        // is used directly. Any other binder is wrapped in a proxy under the same
                        // interface name.
                        val localInterface = accountBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor")
                        if (localInterface is AccountAccessor) localInterface else AccountAccessorProxy(accountBinder, "com.google.android.gms.common.internal.IAccountAccessor", 4)
                    }
                    val scopes = coordinator.scopes
                    // Both the accessor and the scopes are stored on the callbacks object, which
                    // lets kind 7 use them if the connection completes later. If it is already
                    // connected, the service is fetched now.
                    if (iAccountAccessor != null && scopes != null) {
                        manager.accountAccessor = iAccountAccessor
                        manager.scopes = scopes
                        if (manager.connected) {
                            (manager.client as ApiClient).getRemoteService(iAccountAccessor, scopes)
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", Exception())
                        // A missing accessor or missing scopes is reported as an outcome with code
                        // 4.
                        manager.onSignInFailed(ConnectionOutcome(4))
                    }
                } else {
                    coordinator.callbacks.onSignInFailed(connectionResult)
                }
                // Runs after both success and ordinary failure.
                coordinator.signInClient.disconnect()
                return
            }
            9 -> {
                // run queued tasks, yielding to the dispatcher after 16 of them
                var executionCount = 0
                while (true) {
                    try {
                        (payload as Runnable).run()
                    } catch (error: Throwable) {
                        // A failing task is reported, and the loop goes on to the next task
                        // instead of stopping.
                        ExceptionHandling.handleException(error, EmptyCoroutineContext)
                    }
                    val queue = owner as BoundedDispatcher
                    // An empty queue ends the loop. The queue has no task left in this runnable.
                    val next = queue.nextTask() ?: return
                    payload = next
                    // For example, after the sixteenth task the count reaches 16 and the
                    // dispatcher is asked whether to yield. If it does not need to, the loop keeps
                    // going on this thread.
                    if (++executionCount < 16) {
                        continue
                    }
                    val dispatcher = queue.dispatcher
                    if (dispatcher.isDispatchNeeded(queue)) {
                        // Re-dispatching this same instance keeps the next task in payload, so the
                        // queue resumes where it stopped.
                        dispatcher.dispatch(queue, this)
                        return
                    }
                }
            }
            10 -> {
                (payload as MeasurementScope).checkReady()
                if (ThreadChecks.isMainThread()) {
                    (payload as MeasurementScope).getScheduler().post(this)
                } else {
                    val task = owner as DelayedTask
                    // scheduledAt is zeroed before execute, so each scheduling runs the task at
                    // most once. A value of zero means there is nothing to run.
                    val shouldRun = task.scheduledAt != 0L
                    task.scheduledAt = 0L
                    if (shouldRun) {
                        task.execute()
                    }
                }
                return
            }
            11 -> {
                val innerClient = ClientLookup.clientOf((owner as AppMeasurementDynamiteService).c)
                val appInfo = innerClient.buildAppInfo(false)
                // Builds the app info without the flag set and enqueues it with the payload as a
                // kind 7 queued task.
                innerClient.enqueue(QueuedTask(innerClient, appInfo, payload as u0_2, 7))
                return
            }
            12 -> {
                // queue triggers that are newer than the stored timestamps
                val dispatcher = payload as MeasurementFrontend
                dispatcher.ensureWorkerThread()
                // Below API 30 nothing is queued and no trigger is processed.
                if (Build.VERSION.SDK_INT >= 30) {
                    val timestamps = dispatcher.getPreferences().getTriggerTimestamps()
                    for (event in owner as List<TriggerUri>) {
                        // Skips a trigger whose source already has a stored timestamp at least as
                        // new. A trigger with no stored entry is always queued.
                        if (timestamps.contains(event.source) && (timestamps.get(event.source) as Long) >= event.timestamp) {
                            continue
                        }
                        dispatcher.getTriggerQueue().add(event)
                    }
                    // Called even if nothing was added, so any trigger already waiting is still
                    // picked up.
                    dispatcher.processNextTrigger()
                }
                return
            }
            13 -> {
                // clear a conditional user property
                val manager = owner as MeasurementFrontend
                manager.ensureWorkerThread()
                manager.checkInitialized()
                val eventArgs = payload as Bundle
                val name = eventArgs.getString("name")
                // The name must not be empty.
                Checks.checkNotEmpty(name)
                val service = manager.service as MeasurementService
                // When measurement is disabled, only a warning is logged and nothing is sent.
                if (!service.isEnabled()) {
                    manager.getLogger().warning.log("Conditional property not cleared since app measurement is disabled")
                } else {
                    // Placeholder attribute that carries only the property name.
                    val empty = UserAttribute(0L, null, name, "")
                    val expiredEvent = try {
                        val utils = manager.getUtils()
                        eventArgs.getString("app_id")
                        // Builds the expiry event from the bundle. An IllegalArgumentException
                        // from it ends the job silently, without sending anything.
                        utils.createEvent(
                            eventArgs.getString("expired_event_name"),
                            eventArgs.getBundle("expired_event_params"),
                            "",
                            eventArgs.getLong("creation_timestamp"),
                            true
                        )
                    } catch (e: IllegalArgumentException) {
                        return
                    }
                    // The property is assembled from the bundle keys. Trigger-related event slots
                    // are left null.
                    val property = ConditionalProperty(
                        eventArgs.getString("app_id"),
                        "",
                        empty,
                        eventArgs.getLong("creation_timestamp"),
                        eventArgs.getBoolean("active"),
                        eventArgs.getString("trigger_event_name"),
                        null,
                        eventArgs.getLong("trigger_timeout"),
                        null,
                        eventArgs.getLong("time_to_live"),
                        expiredEvent
                    )
                    service.getServiceClient().sendConditionalProperty(property)
                }
                return
            }
            14 -> {
                // report the current session id
                val frontend = owner as MeasurementFrontend
                val session = frontend.getSessionHelper()
                // Without analytics storage consent, no session id is read.
                val sessionId: Long? = if (!session.getPreferences().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    session.getLogger().debug.log("Analytics storage consent denied; will not get session id")
                    null
                } else {
                    val preferences = session.getPreferences()
                    // A stored id counts only if the session has not expired at the current
                    // wall-clock time and the id is nonzero. Zero is treated as no session.
                    if (!preferences.isSessionExpired(System.currentTimeMillis()) && session.getPreferences().sessionIdPref.get() != 0L) {
                        session.getPreferences().sessionIdPref.get()
                    } else {
                        null
                    }
                }
                val client = frontend.service as MeasurementService
                val receiver = payload as u0_2
                // A missing id still answers the receiver, with null. A RemoteException from that
                // call is logged rather than thrown.
                if (sessionId != null) {
                    val utils = client.utils
                    MeasurementService.requireInitialized(utils)
                    utils.sendLong(receiver, sessionId)
                } else {
                    try {
                        receiver.f(null)
                    } catch (e: RemoteException) {
                        val logger = client.logger
                        MeasurementService.requireLoggerReady(logger)
                        logger.error.logValue(e, "getSessionId failed with exception")
                    }
                }
                return
            }
            15 -> {
                val repository = (owner as AppMeasurementDynamiteService).c.frontend
                MeasurementService.requireActive(repository)
                val interceptor = payload as p4_2
                repository.ensureWorkerThread()
                repository.checkInitialized()
                val existing = repository.eventInterceptor
                // Setting the same interceptor again is allowed. A different one is accepted only
                // when none is set yet, otherwise the state check fails.
                if (interceptor !== existing) {
                    Checks.checkStateWithMessage("EventInterceptor already set.", existing == null)
                }
                repository.eventInterceptor = interceptor
                return
            }
            16 -> {
                val state = owner as ServiceConnectionState
                // The state's lock serializes this with other users of the connection state.
                // connecting is cleared even when the client is already connected.
                synchronized(state) {
                    state.connecting = false
                    // When the client is already connected, the binder is ignored.
                    if (!state.client.isConnected()) {
                        state.client.getLogger().verbose.log("Connected to remote service")
                        val client = state.client
                        val binder = payload as MeasurementServiceBinder
                        client.ensureWorkerThread()
                        client.service = binder
                        client.onConnected()
                        // Pending actions are flushed only after the service is set and the
                        // connected hook has run.
                        client.flushPendingActions()
                    }
                }
                return
            }
            17 -> {
                val runner = payload as ServiceRunner
                runner.checkInitialized()
                runner.getScheduler().ensureWorkerThread()
                // The pending list is created lazily on first use.
                if (runner.pendingTasks == null) {
                    runner.pendingTasks = ArrayList()
                }
                // The runnable is appended before processQueue, so it is handled in order behind
                // earlier entries.
                runner.pendingTasks.add(owner as Runnable)
                runner.processQueue()
                return
            }
            18 -> {
                // return the cropped image to the caller
                val adapter = (payload as ResultHolder).target as CallbackAdapter
                // The cropped file is returned as a file URI under the IMAGE_URI extra, with
                // RESULT_OK, and the activity is then finished.
                val uri = Uri.fromFile(owner as File)

                val intent = Intent().putExtra("IMAGE_URI", uri)
                val activity: Activity = adapter.activity as CropActivity

                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
                return
            }
            19 -> {
                // apply the new list if no newer update started meanwhile
                val update = owner as PendingListUpdate
                val differ = update.differ as ListDiffer
                // A diff whose generation is older than the differ's current one is discarded. For
                // example, a diff started at generation 3 is ignored once a later submission has
                // moved the differ to 4.
                if (differ.generation == update.generation) {
                    val newList = update.newList as List<*>
                    differ.items = newList
                    // The read-only view wraps the same list object rather than a copy.
                    differ.readOnlyItems = Collections.unmodifiableList(newList)
                    (payload as DiffOutcome).dispatchUpdatesTo(differ.updateCallback)
                    differ.onCurrentListChanged()
                }
                return
            }
            20 -> {
                // animate pending view changes
                val translations = payload as ArrayList<*>
                val iterator = translations.iterator()
                val itemAnimator = owner as FadeItemAnimator
                while (iterator.hasNext()) {
                    val item = iterator.next() as ViewChange
                    val oldHolder = item.oldHolder
                    val view: View? = if (oldHolder == null) null else oldHolder.a
                    val newHolder = item.newHolder
                    val newView: View? = if (newHolder != null) newHolder.a else null
                    val changeAnimations = itemAnimator.changeAnimations
                    val duration = itemAnimator.changeDuration
                    // The old view moves from its position by the change in coordinates and fades
                    // to 0. For example, fromX 10 and toX 40 give a translationX of 30.
                    if (view != null) {
                        val animator = view.animate().setDuration(duration)
                        // Each holder is added to changeAnimations before its animation starts, so
                        // the listener can find and remove it when the animation ends.
                        changeAnimations.add(item.oldHolder)
                        animator.translationX((item.toX - item.fromX).toFloat())
                        animator.translationY((item.toY - item.fromY).toFloat())
                        animator.alpha(0.0f).setListener(ChangeAnimationListener(itemAnimator, item, animator, view, 0)).start()
                    }
                    if (newView != null) {
                        val animator = newView.animate()
                        changeAnimations.add(item.newHolder)
                        // The new view animates back to zero translation and full opacity.
                        animator.translationX(0.0f).translationY(0.0f).setDuration(duration).alpha(1.0f)
                            .setListener(ChangeAnimationListener(itemAnimator, item, animator, newView, 1)).start()
                    }
                }
                // The batch is emptied and dropped from changesList, so it cannot be replayed.
                translations.clear()
                itemAnimator.changesList.remove(translations)
                return
            }
            21 -> {
                try {
                    drainQueue()
                    return
                } catch (e: Error) {
                    val executor = owner as SerialExecutor
                    synchronized(executor.queue) {
                        executor.state = WorkerState.IDLE
                    }
                    throw e
                }
            }
            22 -> {
                // run the continuation and complete the resulting task
                val executor = owner as ContinuationRunner
                val task = payload as TaskImpl
                // A canceled input cancels the result task without calling the continuation.
                if (task.canceled) {
                    executor.resultTask.markCanceled()
                    return
                }
                val result = try {
                    executor.continuation.then(task)
                } catch (e: RuntimeExecutionException) {
                    val cause = e.cause
                    if (cause is Exception) {
                        executor.resultTask.fail(cause)
                        return
                    }
                    executor.resultTask.fail(e)
                    return
                } catch (e: Exception) {
                    executor.resultTask.fail(e)
                    return
                }
                executor.resultTask.complete(result)
                return
            }
            23 -> {
                // The listener is called while holding the registration's lock. A null listener
                // means nothing is called.
                synchronized((owner as ListenerRegistration).lock) {
                    val listener = (owner as ListenerRegistration).listener as CompletionListener?
                    if (listener != null) {
                        listener.onComplete(payload as TaskImpl)
                    }
                }
                return
            }
            24 -> {
                deliverResult()
                return
            }
            25 -> {
                val task = payload as TaskImpl
                try {
                    // Exceptions fail the task directly. Other throwables are wrapped in a
                    // RuntimeException, so the task is always completed or failed.
                    task.complete((owner as Callable<*>).call())
                } catch (e: Exception) {
                    task.fail(e)
                } catch (throwable: Throwable) {
                    task.fail(RuntimeException(throwable))
                }
                return
            }
            26 -> {
                runAndRelease()
                return
            }
            27 -> {
                removeCompleted()
                return
            }
            28 -> {
                val observer = owner as DelayedObserver
                try {
                    // The worker is disposed even if onError throws.
                    observer.downstream.onError(payload as Throwable)
                } finally {
                    observer.worker.dispose()
                }
                return
            }
            else -> {
                val task = owner as SubscriptionTask
                val observer = payload as ForwardingObserver
                // Subscribes the forwarding observer to the task's source on whatever thread runs
                // this.
                task.source.subscribe(observer)
                return
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            0 -> {
                val helper = ToStringBuilder(TaskRunnable::class.java.simpleName)
                // Appends a link that holds owner to the builder's chain, then renders the whole
                // chain.
                val next = ChainedValue(3, false)
                (helper.tail as ChainedValue).next = next
                helper.tail = next
                next.value = owner as ChainedValue
                helper.toString()
            }
            // While a runnable is in progress, it is reported. Otherwise the executor's state is
            // reported.
            21 -> if (payload == null) {
                "SequentialExecutorWorker{state=" + (owner as SerialExecutor).state + "}"
            } else {
                "SequentialExecutorWorker{running=" + (payload as Runnable) + "}"
            }
            else -> super.toString()
        }
    }

    private fun deliverResult() {
        // Uses the same lock-and-null-check pattern as kind 23, but passes the task's value
        // instead of the task.
        synchronized((owner as ListenerRegistration).lock) {
            val listener = (owner as ListenerRegistration).listener as ValueListener?
            if (listener != null) {
                listener.onValue((payload as TaskImpl).getValue())
            }
        }
    }

    /**
     * scheduleNext runs in finally, so a task that throws does not stop the runner from moving on.
     */
    private fun runAndRelease() {
        try {
            (owner as Runnable).run()
        } finally {
            val runner = payload as SequentialRunner
            synchronized(runner.lock) {
                runner.scheduleNext()
            }
        }
    }

    private fun removeCompleted() {
        // The buffer is removed under the collector's lock and emitted outside it. A null payload
        // still reaches both calls.
        val collector = owner as BufferCollector
        synchronized(collector) {
            collector.buffers.remove(payload as Collection<*>?)
        }
        collector.emitBuffer(payload as Collection<*>?, collector.downstream)
    }

    /**
     * Runs queued tasks until the queue is empty. Only the first pass claims the executor, and an
     * executor that is already RUNNING means another worker owns it, so this call returns at once.
     */
    fun drainQueue() {
        var hasStarted = false
        var resetRequired = false
        try {
            while (true) {
                val executor = owner as SerialExecutor
                synchronized(executor.queue) {
                    if (!hasStarted) {
                        if (executor.state == WorkerState.RUNNING) {
                            return
                        }
                        // Counts each successful claim by a worker.
                        executor.workerRunCount += 1
                        executor.state = WorkerState.RUNNING
                        hasStarted = true
                    }
                    // Polling and setting IDLE happen under one lock. That way a submitter that
                    // adds a task afterward sees IDLE and can start a new worker.
                    payload = executor.queue.poll() as Runnable?
                    if (payload == null) {
                        executor.state = WorkerState.IDLE
                        return
                    }
                }

                // Clears the interrupt flag before each task, so one task's interrupt does not
                // leak into the next. Any interrupt seen is restored when the loop ends.
                resetRequired = resetRequired or Thread.interrupted()

                try {
                    (payload as Runnable).run()
                } catch (e: RuntimeException) {
                    // A RuntimeException is logged and draining continues. Errors propagate to the
                    // kind 21 branch.
                    SerialExecutor.LOGGER.log(Level.SEVERE, "Exception while executing runnable " + (payload as Runnable), e)
                } finally {
                    // Cleared after each task, so toString falls back to reporting the executor's
                    // state.
                    payload = null
                }
            }
        } finally {
            if (resetRequired) {
                // Re-asserts an interrupt that was swallowed during the loop, on every exit path.
                Thread.currentThread().interrupt()
            }
        }
    }
}
