/*
 * Holds a bike's distance, power and updated_at timestamp from JSON; id lacks @Expose.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateBikeResult(
    var id: Int,
    @Expose
    var distance: Double,
    @Expose
    var power: Double,
    @Expose
    @SerializedName("updated_at")
    val updatedAt: Int
) {
    /**
     * Mixes the same four properties the generated equals compares, multiplying by 31 at each
     * step.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + distance.hashCode()
        result = 31 * result + power.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }
}
