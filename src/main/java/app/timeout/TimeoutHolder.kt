package app.timeout

import no.nordicsemi.android.ble.observer.ConnectionObserver

/**
 * The connection observer a BLE client reports its link state to.
 */
interface TimeoutHolder : ConnectionObserver
