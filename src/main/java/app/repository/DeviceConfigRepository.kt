/*
 * Serves device configs from a local store and refreshes that store from the vendor list fetched
 * through VendorApi; syncDeviceConfigs chains the fetch and the batch insert.
 */
package app.repository

import api.VendorApi
import app.dao.DashboardStore
import tw.com.prinevia.bikonnect2.data.DeviceConfig

class DeviceConfigRepository(
    private val deviceConfigService: VendorApi,
    private val deviceConfigDao: DashboardStore
) {
    fun loadAllDeviceConfigs(): Array<DeviceConfig> {
        return deviceConfigDao.loadAllDeviceConfigs()
    }

    suspend fun fetchDeviceConfigs(): Array<DeviceConfig>? {
        return deviceConfigService.getVendors().data
    }

    fun findDeviceConfig(vendorId: String?): DeviceConfig? {
        // A null vendor ID skips the lookup and returns null.
        return vendorId?.let { deviceConfigDao.findDeviceConfigByVendorId(it) }
    }

    suspend fun syncDeviceConfigs() {
        // If the response carries no data, nothing is written.
        fetchDeviceConfigs()?.also { deviceConfigs ->
            // Whether every row was inserted is computed but not used
            deviceConfigDao.batchInsertDeviceConfigs(deviceConfigs).all { it > 0 }
        }
    }
}
