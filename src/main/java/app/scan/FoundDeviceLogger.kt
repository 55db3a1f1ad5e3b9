/*
 * Looks up the vendor config for one scan result and logs its device name, MAC address, vendor id
 * and service UUID. A missing scan record or config prints null for those parts instead of
 * failing.
 */
package app.scan

import logging.AppLog
import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * Logs a newly found device with its vendor (the per-result work of ScanResultListener; in the
 * sources it is branch 25 of the merged DispatchRunnable). Runs on its own thread, because
 * findDeviceConfig reads the database.
 */
class FoundDeviceLogger(private val scanManager: BleScanManager2, private val item: ScanResult) : Runnable {
    override fun run() {
        val deviceConfig = scanManager.findDeviceConfig(item)
        val logger = AppLog.logger
        logger.setTag(scanManager.tag)
        logger.logError("Find Device = ${item.scanRecord?.deviceName} @ MAC Address = ${item.device.address} vendor = ${deviceConfig?.vendorId}(${deviceConfig?.serviceUuid})")
    }
}
