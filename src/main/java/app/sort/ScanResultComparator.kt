/*
 * Comparing b to a gives descending RSSI. For a at -50 and b at -80, (-80).compareTo(-50) is
 * negative, so a sorts first.
 */
package app.sort

import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * Orders the bikes a scan lists: strongest signal (the nearest bike) first. Written for
 * ScanResultListener, whose merged comparator (kind 5) is not in the sources.
 */
class ScanResultComparator : Comparator<ScanResult> {
    override fun compare(a: ScanResult, b: ScanResult): Int = b.rssi.compareTo(a.rssi)
}
