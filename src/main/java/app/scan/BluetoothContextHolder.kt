/*
 * Holds the Context from which BikeConnectionManager obtains the system BluetoothManager.
 */
package app.scan

import android.content.Context

class BluetoothContextHolder(val context: Context) {
}
