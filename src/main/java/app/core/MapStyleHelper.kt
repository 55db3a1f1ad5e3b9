/*
 * Styles a GoogleMap for the current theme. applyStyle asks isNightMode, which reads the night
 * flag from the context's configuration. It then either loads the inline dark JSON style or clears
 * any custom style.
 */
package app.core

import android.content.Context
import android.content.res.Configuration
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions

/**
 * The app's map look: in night mode the map is drawn dark, otherwise in Google's default style.
 * Also hides the map toolbar, which the ride and record maps never use.
 */
object MapStyleHelper {
    private const val NIGHT_STYLE = """[
{"elementType":"geometry","stylers":[{"color":"#242f3e"}]},
{"elementType":"labels.text.fill","stylers":[{"color":"#746855"}]},
{"elementType":"labels.text.stroke","stylers":[{"color":"#242f3e"}]},
{"featureType":"road","elementType":"geometry","stylers":[{"color":"#38414e"}]},
{"featureType":"water","elementType":"geometry","stylers":[{"color":"#17263c"}]}]"""

    /**
     * Masks uiMode down to its night bits, so other flags packed into uiMode, such as the UI type,
     * do not affect the comparison.
     */
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    fun applyStyle(map: GoogleMap, context: Context) {
        map.uiSettings.isMapToolbarEnabled = false
        // Passing null restores the default style, so a map styled dark goes back to normal when
        // applyStyle runs again outside night mode.
        map.setMapStyle(if (isNightMode(context)) MapStyleOptions(NIGHT_STYLE) else null)
    }
}
