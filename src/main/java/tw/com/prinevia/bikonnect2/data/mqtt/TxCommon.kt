/*
 * Gson-mapped record of BaseData's api, type and sn plus a time string, kept by @Keep from
 * shrinking.
 */
package tw.com.prinevia.bikonnect2.data.mqtt

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class TxCommon(
    @Expose override val api: String,
    @Expose override val type: String,
    @Expose override val sn: String,
    @Expose val time: String
) : BaseData
