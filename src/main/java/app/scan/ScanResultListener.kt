package app.scan

import app.dispatch.DispatchRunnable
import app.sort.ScanResultComparator
import sf.i
import sf.m_2

class ScanResultListener(private val scanManager: BleScanManager2): i() {
    override fun a(results: List<m_2>) {
        results.forEach { device ->
            // Skip results already listed with the same address and the same v
            if (scanManager.resultLiveData.d()?.any { it.c.address == device.c.address && it.v == device.v } != true) {
                val list = scanManager.resultLiveData.d() ?: ArrayList()
                var replaced = false
                // Replaces the entry with the same address in place, otherwise appends. For
                // example, [A(v1), B] plus A(v2) gives [A(v2), B].
                val updated = list.mapTo(ArrayList<m_2>()) {
                    if (it.c.address == device.c.address) {
                        replaced = true
                        device
                    } else {
                        it
                    }
                }
                if (!replaced) {
                    updated.add(device)
                }
                if (updated.size > 1) {
                    updated.sortWith(ScanResultComparator(5))
                }
                // A newly built list is published, so the list held by resultLiveData is never
                // mutated.
                scanManager.resultLiveData.i(updated)
                scanManager.scanResultBlock(device)
                // Further per-result work runs on its own thread, off the scan callback.
                Thread(DispatchRunnable(25, scanManager, device)).start()
            }
        }
    }

    override fun b(errorCode: Int) {
    }

    override fun c(callbackType: Int, result: m_2) {
    }
}
