package app.scan

import app.sort.ScanResultComparator
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanResult

class ScanResultListener(private val scanManager: BleScanManager2): ScanCallback() {
    override fun onBatchScanResults(results: List<ScanResult>) {
        // postValue reaches resultLiveData.value only later, so each result of the batch builds on
        // the list the one before it made.
        var listed = scanManager.resultLiveData.value
        results.forEach { device ->
            // Skip results already listed with the same address and the same rssi
            if (listed?.any { it.device.address == device.device.address && it.rssi == device.rssi } != true) {
                val list = listed ?: ArrayList()
                var replaced = false
                // Replaces the entry with the same address in place, otherwise appends. For
                // example, [A(v1), B] plus A(v2) gives [A(v2), B].
                val updated = list.mapTo(ArrayList<ScanResult>()) {
                    if (it.device.address == device.device.address) {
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
                    updated.sortWith(ScanResultComparator())
                }
                // A newly built list is published, so the list held by resultLiveData is never
                // mutated.
                listed = updated
                scanManager.resultLiveData.postValue(updated)
                // Further per-result work runs on its own thread, off the scan callback.
                Thread(FoundDeviceLogger(scanManager, device)).start()
            }
            // A device waited for is found even when the list already holds it unchanged (its
            // clearing in scanForDevice is posted, so it may not have landed yet).
            scanManager.scanResultBlock?.invoke(device)
        }
    }

    override fun onScanFailed(errorCode: Int) {
    }

    override fun onScanResult(callbackType: Int, result: ScanResult) {
    }
}
