/*
 * Update info that Gson reads: every field is nullable, so a key absent from the JSON leaves null,
 * and has_new and download_url map from snake_case.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class EquipmentUpdateInfo(
    @Expose
    @SerializedName("has_new")
    val hasUpdate: Boolean?,
    @Expose
    val version: String?,
    @Expose
    val filename: String?,
    @Expose
    val checksum: String?,
    @Expose
    val token: String?,
    @Expose
    @SerializedName("download_url")
    val downloadUrl: String?,
    @Expose
    val changelog: String?
)
