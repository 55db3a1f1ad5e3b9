/*
 * Implements several unrelated callback interfaces in one class and picks each method's behavior
 * by the kind value fixed at construction. Most work happens in onToggle: one kind records a
 * first-run flag, another installs a process-wide uncaught exception handler and uploads stored
 * crash reports in a batch, another collects error reports and sends up to 1000 of them, and any
 * other kind starts sampling once. These paths share static state (ExceptionHandler.instance,
 * Sampler.started, CrashShieldState, CrashReportGuard), so repeated or concurrent toggles rely on
 * the locks and flags described below. The other methods are small dispatches or constant results.
 */
package app.registry

import androidx.camera.core.impl.s0_2
import app.camera.StateCallback
import app.camera.SwitchType
import app.components.TabConfigurer
import app.components.ToggleListener
import app.concurrent.EmptyResult
import app.core.BackgroundExecutors
import app.core.CrashReportParser
import app.core.CrashReportStore
import app.core.CrashShieldState
import app.crash.ExceptionHandler
import app.crashreport.CrashReportGuard
import app.dispatch.AppSession
import app.errorreport.ErrorReport
import app.events.RequestBuilder
import app.events.SdkHelperFactory
import app.handlers.TaskHandler
import app.inject.ResultHandler
import app.inject.Task
import app.instrument.ReportCallback
import app.internal.ErrorCodeProvider
import app.internal.FeatureManager
import app.internal.FeatureName
import app.internal.ReportFileFilter
import app.internal.RequestGuard
import app.internal.StringUtils
import app.render.SurfaceRenderer
import app.sampling.SampleScheduler
import app.sampling.Sampler
import app.sdk.AnalyticsLogger
import app.sdk.BatchRequest
import app.sdk.BatchTask
import app.sdk.SdkConfig
import app.stream.FlowCollector
import app.surface.SurfaceCallback
import app.tasks.ErrorReporter
import app.tasks.RegistrarProvider
import app.tasks.Response
import com.google.android.material.tabs.b_2
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.ArrayList

/**
 * The kind value never changes after construction; methods that do not switch on it behave the
 * same for every instance.
 */
class SwitchingCallback(val kind: Int) :
    ToggleListener,
    TabConfigurer,
    ResultHandler,
    ErrorCodeProvider,
    StateCallback,
    RegistrarProvider,
    SurfaceRenderer,
    TaskHandler<Void, Void, Void>,
    ErrorReporter {

    private fun onEventIgnored(task: Task<Void>) {}

    private fun onErrorIgnored(error: Exception) {}

    /**
     * Every kind ends with tab.g not clickable; kind 26 and the else branch do the same thing.
     */
    override fun disableTabClick(tab: b_2, position: Int) {
        when (kind) {
            26 -> tab.g.isClickable = false
            else -> tab.g.isClickable = false
        }
    }

    /**
     * Failures passed here are dropped without any action.
     */
    override fun onFailure(error: Exception) {}

    /**
     * Kinds 0 to 2 pass the container to TransportRegistrar, while 15 to 17 ignore it and call
     * get() on an ExecutorsRegistrar field. Kind 18 returns EmptyResult.INSTANCE, and any other
     * kind falls through to FirebaseInstallationsRegistrar. For example, kind 16 returns
     * ExecutorsRegistrar.c.get().
     */
    override fun create(container: FlowCollector): Any? = when (kind) {
        0 -> TransportRegistrar.c(container)
        1 -> TransportRegistrar.b(container)
        2 -> TransportRegistrar.a(container)
        15 -> ExecutorsRegistrar.a.get()
        16 -> ExecutorsRegistrar.c.get()
        17 -> ExecutorsRegistrar.b.get()
        18 -> EmptyResult.INSTANCE
        else -> FirebaseInstallationsRegistrar.a(container)
    }

    /**
     * Returns the registrar's component list as it stands, without filtering or copying in this
     * code.
     */
    override fun registerComponents(registrar: ComponentRegistrar): List<*> = registrar.components

    override fun onTaskComplete(task: Task<Void>) {
        when (kind) {
            // Kind 14 finishes without reading the task at all.
            14 -> return
            else -> {
                android.support.v4.media.a_2.y(task.get())
                throw NullPointerException()
            }
        }
    }

    override fun onToggle(isEnabled: Boolean) {
        when (kind) {
            // Kind 3 stores isEnabled into AppSession.firstRun; the write is skipped while
            // AppSession is shielded, and any Throwable is reported through CrashReportGuard
            // instead of reaching the caller.
            3 -> if (isEnabled) {
                if (!CrashReportGuard.isShielded(AppSession::class.java)) {
                    try {
                        AppSession.firstRun.set(true)
                    } catch (e: Throwable) {
                        CrashReportGuard.reportCrash(e, AppSession::class.java)
                    }
                }
            } else {
                if (!CrashReportGuard.isShielded(AppSession::class.java)) {
                    try {
                        AppSession.firstRun.set(false)
                    } catch (e: Throwable) {
                        CrashReportGuard.reportCrash(e, AppSession::class.java)
                    }
                }
            }
            23 -> if (isEnabled) {
                // Holding ExceptionHandler.lock means two concurrent enables cannot both see a
                // null instance, so only one handler is installed. The new handler is given the
                // previous default handler.
                synchronized(ExceptionHandler.lock) {
                    if (AnalyticsLogger.isEnabled()) {
                        SdkHelperFactory.sendPendingReports()
                    }
                    if (ExceptionHandler.instance == null) {
                        ExceptionHandler.instance = ExceptionHandler(Thread.getDefaultUncaughtExceptionHandler())
                        Thread.setDefaultUncaughtExceptionHandler(ExceptionHandler.instance)
                    }
                }
                // Crash report upload and CrashShieldState.isActive depend on the CrashShield
                // feature being enabled.
                if (FeatureManager.isEnabled(FeatureName.CrashShield)) {
                    CrashShieldState.isActive = true
                    if (AnalyticsLogger.isEnabled() && !StringUtils.isNullOrEmpty()) {
                        // A null report directory becomes an empty array, so the loop below does
                        // nothing.
                        val files = CrashReportStore.getReportDir()
                            ?.listFiles(ReportFileFilter(5)) ?: arrayOf()
                        val report = ArrayList<Any>()

                        for (file in files) {
                            val crashReport = CrashReportParser.parse(file)
                            // Invalid reports are skipped, and a JSONException drops only that one
                            // report while the loop continues with the rest.
                            if (crashReport.isValid()) {
                                val parameters = org.json.JSONObject()
                                try {
                                    parameters.put("crash_shield", crashReport.toString())
                                    // The graph path is built from the app id, so an appId of
                                    // "123" gives "123/instruments".
                                    val batchRequest = RequestBuilder.newRequest(
                                        null,
                                        String.format("%s/instruments", SdkConfig.appId()),
                                        parameters,
                                        ReportCallback(0, crashReport)
                                    )
                                    report.add(batchRequest)
                                } catch (e: org.json.JSONException) {
                                }
                            }
                        }

                        // Nothing is sent when no valid report was built. Otherwise the batch is
                        // validated and then run on the SDK executor with no arguments.
                        if (!report.isEmpty()) {
                            val batch = BatchRequest(report)
                            RequestGuard.validate(batch)
                            BatchTask(batch).executeOnExecutor(
                                SdkConfig.executor(),
                                *(emptyArray<Void>())
                            )
                        }
                    }
                    // This is set whenever CrashShield is enabled, even when there were no files
                    // or the upload was skipped.
                    CrashReportGuard.enabled = true
                }
                FeatureManager.isEnabled(FeatureName.ThreadCheck)
            }
            24 -> if (isEnabled) {
                if (AnalyticsLogger.isEnabled() && !StringUtils.isNullOrEmpty()) {
                    val reportDir = CrashReportStore.getReportDir()
                    // A null directory yields an empty array; otherwise only files accepted by
                    // ReportFileFilter(8) are read.
                    val files: Array<File> =
                        if (reportDir == null) arrayOf() else reportDir.listFiles(ReportFileFilter(8))
                    val errorReport = ArrayList<ErrorReport>()
                    for (f in files) {
                        val report = ErrorReport()
                        report.fileName = f.getName()
                        val reportJson = CrashReportStore.readReport(report.fileName!!)
                        if (reportJson != null) {
                            // optLong supplies 0 when the key is missing, and optString supplies
                            // null. As a result, a readable report without error_message fails the
                            // check below.
                            report.timestamp = reportJson.optLong("timestamp", 0)
                            report.errorMessage = reportJson.optString("error_message", null)
                        }
                        if (report.errorMessage != null && report.timestamp != null) {
                            errorReport.add(report)
                        }
                    }
                    // Sorting happens before the cap, so this order decides which reports are sent
                    // when there are more than 1000.
                    errorReport.sortWith(s0_2(7))
                    val params = org.json.JSONArray()
                    // At most 1000 entries are sent: with 1500 reports, only indices 0 to 999 are
                    // put into params.
                    for (i in 0 until errorReport.size) {
                        if (i >= 1000) break
                        params.put(errorReport[i] as Any?)
                    }
                    // The callback receives the full sorted list, which can be longer than what
                    // was sent.
                    CrashReportStore.sendReports(
                        "error_reports",
                        params,
                        ReportCallback(1, errorReport)
                    )
                }
            }
            else -> if (isEnabled) {
                // The class lock plus getAndSet lets only the first enable start sampling: it
                // flips started from false to true, and every later call sees true and skips.
                synchronized(Sampler::class.java) {
                    if (!CrashReportGuard.isShielded(Sampler::class.java)) {
                        try {
                            if (!Sampler.started.getAndSet(true)) {
                                if (AnalyticsLogger.isEnabled()) {
                                    Sampler.start()
                                }
                                if (!CrashReportGuard.isShielded(SampleScheduler::class.java)) {
                                    try {
                                        // The task runs at once and then again 500 milliseconds
                                        // after each previous run ends, because the delay is fixed
                                        // rather than the rate.
                                        SampleScheduler.scheduler.scheduleWithFixedDelay(
                                            SampleScheduler.task,
                                            0,
                                            500,
                                            TimeUnit.MILLISECONDS
                                        )
                                    } catch (t: Throwable) {
                                        CrashReportGuard.reportCrash(t, SampleScheduler::class.java)
                                    }
                                }
                            }
                        } catch (t: Throwable) {
                            // Any failure while starting is reported against Sampler and not
                            // rethrown to the caller.
                            CrashReportGuard.reportCrash(t, Sampler::class.java)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every response yields 403, whatever the kind.
     */
    override fun errorCode(response: Response): Any? = 403

    override fun printError(e: Exception) {
        when (kind) {
            // Kind 21 silences the exception; every other kind prints its stack trace.
            21 -> return
            else -> {
                e.printStackTrace()
            }
        }
    }

    override fun renderSurface(renderer: SwitchType) {
        val surfaceTexture = android.graphics.SurfaceTexture(0)
        // The texture's default buffer size copies the renderer's resolution, so a 1920 by 1080
        // resolution gives 1920 by 1080 buffers.
        surfaceTexture.setDefaultBufferSize(renderer.resolution.getWidth(), renderer.resolution.getHeight())
        surfaceTexture.detachFromGLContext()

        val surface = android.view.Surface(surfaceTexture)
        // The callback is handed both the surface and the texture that backs it, along with the
        // shared background executor.
        renderer.attachSurface(
            surface,
            BackgroundExecutors.executor(),
            SurfaceCallback(0, surface, surfaceTexture)
        )
    }
}
