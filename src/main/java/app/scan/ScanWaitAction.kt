/*
 * Runs a bounded scan: starts scanning filtered by the service UUID, waits on the manager's
 * condition for at most five seconds, stops the scan, and calls timeoutCallback only if no matcher
 * set the found flag.
 */
package app.scan

import android.os.ParcelUuid
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import java.util.concurrent.TimeUnit

class ScanWaitAction(
    private val scanManager: BleScanManager2,
    private val serviceUuid: ParcelUuid,
    private val foundFlag: Ref.BooleanRef,
    private val timeoutCallback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val filter = ScanFilter.Builder().setServiceUuid(serviceUuid).build()
        scanManager.startScan(listOf(filter))
        // Wait up to five seconds for a matching device to signal the condition
        scanManager.lock.withLock {
            scanManager.condition.await(5, TimeUnit.SECONDS)
        }
        scanManager.stopScan()

        // The flag, not await's return, decides the outcome, since await also ends on timeout.
        if (!foundFlag.element) {
            timeoutCallback()
        }
    }
}
