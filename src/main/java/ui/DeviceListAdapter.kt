/*
 * Replaces the adapter's whole list with a copy of the devices and redraws every row.
 */
package ui

import app.model.DeviceData
import app.userprofile.ProfileAdapter

/** Shows a new device list in the bind list's adapter (ProfileAdapter rows of kind 1). */
fun ProfileAdapter.submitList(devices: List<DeviceData>) {
    data = ArrayList(devices)
    notifyDataSetChanged()
}
