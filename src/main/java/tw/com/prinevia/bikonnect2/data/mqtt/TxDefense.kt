/*
 * Gson-mapped record of BaseData's api, type and sn plus time and defense strings, all marked
 * @Expose.
 */
package tw.com.prinevia.bikonnect2.data.mqtt

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class TxDefense(
    @Expose override val api: String,
    @Expose override val type: String,
    @Expose override val sn: String,
    @Expose val time: String,
    @Expose val defense: String,
) : BaseData
