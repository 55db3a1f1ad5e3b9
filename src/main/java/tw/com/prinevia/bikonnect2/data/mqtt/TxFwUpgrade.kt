/*
 * Gson-mapped record of BaseData's api, type and sn plus time and four fw_upgrade strings: name,
 * URL, token and checksum.
 */
package tw.com.prinevia.bikonnect2.data.mqtt

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class TxFwUpgrade(
    @Expose override val api: String,
    @Expose override val type: String,
    @Expose override val sn: String,
    @Expose val time: String,
    @Expose @SerializedName("fw_upgrade_name") val fwUpgradeName: String,
    @Expose @SerializedName("fw_upgrade_url") val fwUpgradeUrl: String,
    @Expose @SerializedName("fw_upgrade_token") val fwUpgradeToken: String,
    @Expose @SerializedName("fw_upgrade_checksum") val fwUpgradeChecksum: String
) : BaseData {
}
