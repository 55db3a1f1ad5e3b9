/*
 * Describes this app's processes as ProcessInfo values. getAppProcesses reads the running
 * processes from ActivityManager, keeps those sharing the app's uid, and flags the one named like
 * the application's default process. getCurrentProcess picks its own pid from that list and, when
 * it is absent, builds an entry through createProcessInfo with a name taken from the platform.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import report.CurrentProcess
import report.ProcessInfo
import report.ProcessInfoBuilder

object ProcessHelper {
    /**
     * Entries made here are never flagged as default, and importance is 0 unless a value is
     * passed.
     */
    fun createProcessInfo(processName: String, pid: Int, importance: Int = 0): ProcessInfo {
        return ProcessInfoBuilder().apply {
            this.processName = processName
            this.pid = pid
            this.importance = importance
            isDefault = false
            // marks pid, importance and default flag as set
            initialized = (initialized.toInt() or 7).toByte()
        }.build()
    }

    fun getAppProcesses(context: Context): List<ProcessInfo> {
        val uid: Int = context.applicationInfo.uid
        val defaultProcessName: String? = context.applicationInfo.processName
        val manager =
            ((context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.runningAppProcesses.orEmpty()).filterNotNull()
        return manager.filter { it.uid == uid }
            .map {
                ProcessInfoBuilder().apply {
                    // A single process without a name aborts the whole list with this exception.
                    this.processName = it.processName ?: throw NullPointerException("Null processName")
                    this.pid = it.pid
                    this.importance = it.importance
                    isDefault = it.processName == defaultProcessName
                    initialized = (initialized.toInt() or 7).toByte()
                }.build()
            }
    }

    fun getCurrentProcess(context: Context): CurrentProcess {
        val pid: Int = Process.myPid()
        return getAppProcesses(context).firstOrNull { it.pid == pid }
            ?: createProcessInfo(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Process.myProcessName()
                else Application.getProcessName() ?: "",
                pid,
            )
    }
}
