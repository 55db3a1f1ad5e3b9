/*
 * Maps a bike's specification from JSON through Gson into a tree of parts. MyBikeInfo wraps an
 * Info holding three groups: electric control, transmission and components, each a flat set of
 * nullable strings. Every property defaults to null, so a missing key or group stays null instead
 * of failing. Every field carries @Expose, so a Gson instance set to require it still reads them
 * all. @Keep stops shrinking from removing or renaming these classes, which reflection-based
 * mapping needs.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MyBikeInfo(
    @Expose
    var info: Info? = null
) {
    /**
     * Two groups are renamed from the snake_case keys "electric_control_system" and
     * "transmission_system"; components keeps its key as written.
     */
    @Keep
    data class Info(
        @Expose
        @SerializedName("electric_control_system")
        var electricControl: ElectricControl? = null,
        @Expose
        @SerializedName("transmission_system")
        var transmission: Transmission? = null,
        @Expose
        var components: Components? = null
    ) {
        /**
         * Each part is a free-form string, with no parsing or validation here.
         */
        @Keep
        data class ElectricControl(
            @Expose
            var motor: String? = null,
            @Expose
            var controller: String? = null,
            @Expose
            var hmi: String? = null,
            @Expose
            var battery: String? = null,
            @Expose
            var lock: String? = null,
            @Expose
            var iot: String? = null
        )

        /**
         * Four multi-word keys are renamed, e.g. "bottom_bracket" to bottomBracket; single-word
         * keys such as "chain" map unchanged.
         */
        @Keep
        data class Transmission(
            @Expose
            var shifters: String? = null,
            @Expose
            @SerializedName("front_derailleur")
            var frontDerailleur: String? = null,
            @Expose
            @SerializedName("rear_derailleur")
            var rearDerailleur: String? = null,
            @Expose
            var brakes: String? = null,
            @Expose
            @SerializedName("brake_levers")
            var brakeLevers: String? = null,
            @Expose
            var cassette: String? = null,
            @Expose
            var chain: String? = null,
            @Expose
            var crankset: String? = null,
            @Expose
            @SerializedName("bottom_bracket")
            var bottomBracket: String? = null,
            @Expose
            var rims: String? = null,
            @Expose
            var tyres: String? = null,
            @Expose
            var pedals: String? = null
        )

        /**
         * No key is renamed here, so JSON names must match exactly, including the spelling
         * "colours".
         */
        @Keep
        data class Components(
            @Expose
            var sizes: String? = null,
            @Expose
            var colours: String? = null,
            @Expose
            var frame: String? = null,
            @Expose
            var fork: String? = null,
            @Expose
            var handlebar: String? = null,
            @Expose
            var stem: String? = null,
            @Expose
            var seatpost: String? = null,
            @Expose
            var saddle: String? = null
        )
    }
}
