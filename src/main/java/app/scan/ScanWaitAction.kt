package app.scan

import android.os.ParcelUuid
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import sf.k_2
import java.util.concurrent.TimeUnit

class ScanWaitAction(
    private val scanManager: BleScanManager2,
    private val serviceUuid: ParcelUuid,
    private val foundFlag: Ref.BooleanRef,
    private val timeoutCallback: () -> Unit
) : () -> Unit {
    /**
     * Blocks the calling thread. It scans by service UUID until signalled or until 5 seconds pass,
     * then always stops the scan.
     */
    override fun invoke() {
        val filter = k_2(null, null, serviceUuid, null, null, null, null, -1, null, null)
        scanManager.startScan(listOf(filter))
        // Wait up to five seconds for a matching device to signal the condition
        scanManager.lock.withLock {
            scanManager.condition.await(5, TimeUnit.SECONDS)
        }
        scanManager.stopScan()

        // The timeout callback runs only if no listener set foundFlag before the wait ended.
        if (!foundFlag.element) {
            timeoutCallback()
        }
    }
}
