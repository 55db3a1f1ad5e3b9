/*
 * Turns each optional BikeIotInformation into a redrawn GoogleMap and status text for one of two
 * screens, chosen once by kind. Kind 0 casts target to IoTLocationActivity; any other kind casts
 * it to IotFullMapFragment. For each non-null value, it clears the map and shows the battery and
 * IoT power percentages. When hourly locations exist, it marks the last one with a 300 m circle
 * and a centred marker, then animates the camera there at zoom 15. With no locations, a flag on
 * the target allows a single geocoder lookup that moves the camera to a country-level view at zoom
 * 5.
 */
package app.iot

import android.location.Address
import android.location.Geocoder
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.litzmo.smartz.R
import app.core.MarkerIconFactory
import app.misc.ContextResources
import tw.com.prinevia.bikonnect2.data.BikeIotInformation
import tw.com.prinevia.bikonnect2.ui.iotlocation.IoTLocationActivity
import java.util.Locale

// kind 0 updates an IoTLocationActivity, any other kind an IotFullMapFragment
class IotLocationObserver(
  val map: GoogleMap,
  val target: Any,
  val kind: Int
) : Observer<Any?> {

  override fun onChanged(value: Any?) {
    val str: String
      // kind is fixed at construction, so every call takes the same branch. The cast of target
      // inside each branch must match kind, or it throws ClassCastException.
      when (kind) {
      0 -> {
          // The cast is to a nullable type, so a null value passes it and the check below then
          // ignores it. A value of any other type throws.
          val info = value as BikeIotInformation?
          if (info != null) {
              // Clearing first removes the previous circle and marker, so only the latest position
              // is drawn. It also runs when the update has no positions, which leaves the map
              // empty.
              map.clear()

              // A missing power value becomes -1, so it displays "--" just as 0 does. For example,
              // 87 shows "87%".
              val battery = info.batteryPower?.toInt() ?: -1
              val activity = target as IoTLocationActivity

              activity.binding.headerText.text = if (battery > 0) "$battery%" else "--"

              val remaining = info.iotPower?.toInt() ?: -1

              activity.binding.summaryText.text = if (remaining > 0) "$remaining%" else "--"

              // The last entry of hours is treated as the current position.
              val locatingHours = info.hours
              if (locatingHours != null && !locatingHours.isEmpty()) {
                  val last = locatingHours[locatingHours.size - 1]

                  str = activity.getString(R.string.iot_location_latitude_longitude, last.latitude, last.longitude)
                  activity.binding.firstRowText.text = str


                  // The position is stored on the activity, where other code can read it. The
                  // circle, marker and camera below all use this same value.
                  activity.currentLatLng = LatLng(last.latitude, last.longitude)

                  // CircleOptions radius is in metres, so the ring covers 300 m around the
                  // position. Its colours are resolved through the app-wide context, not the
                  // activity.
                  map.addCircle(
                          CircleOptions()
                                  .center(activity.currentLatLng)
                                  .fillColor(ContextCompat.getColor(ContextResources.mInstance.context, R.color.colorMapCycle))
                                  .strokeColor(ContextCompat.getColor(ContextResources.mInstance.context, R.color.colorMapCycleStroke))
                                  .strokeWidth(2.0f)
                                  .radius(300.0))

                  // An anchor of 0.5, 0.5 puts the centre of the icon, not its bottom edge, on the
                  // position.
                  map.addMarker(
                          MarkerOptions()
                                  .icon(MarkerIconFactory.fromDrawable(activity, R.drawable.icon_map_marker))
                                  .anchor(0.5f, 0.5f)
                                  .position(activity.currentLatLng))

                  // The arguments are target, zoom 15, tilt 0 and bearing 0, which gives a
                  // street-level, north-up, flat view.
                  map.animateCamera(
                          CameraUpdateFactory.newCameraPosition(
                                  CameraPosition(
                                          activity.currentLatLng,
                                          15.0f,
                                          0.0f,
                                          0.0f)))
              } else if (!activity.isFirstFix) {
                  // The flag is set before the lookup. Later updates without positions therefore
                  // skip the geocoder, even if this lookup fails or finds nothing.
                  activity.isFirstFix = true
                  // This placeholder replaces any earlier coordinates while no position exists.
                  activity.binding.firstRowText.text = "--,--"

                  // no position yet: center the map on the locale's name, then its country
                  try {
                      // getFromLocationName is a synchronous network-backed call. Each query asks
                      // for at most one result.
                      var addresses: List<Address>?
                      addresses = Geocoder(activity, Locale.getDefault()).getFromLocationName(Locale.getDefault().displayName, 1)
                      // The first query uses the locale's display name, such as "English (United
                      // States)". If it returns nothing, the country code and then the country's
                      // display name are tried.
                      if (addresses != null && !addresses.isEmpty()) {
                          val lat = LatLng(addresses[0].latitude, addresses[0].longitude)

                          map.moveCamera(
                                  CameraUpdateFactory.newCameraPosition(
                                          CameraPosition.Builder()
                                                  .target(lat)
                                                  .zoom(5.0f)
                                                  .bearing(0.0f)
                                                  .tilt(0.0f)
                                                  .build()))
                      } else {
                          // The second attempt uses the two-letter country code, such as "US".
                          // This code is empty for a locale that has a language only.
                          addresses = Geocoder(activity, Locale.getDefault()).getFromLocationName(Locale.getDefault().country, 1)
                          if (addresses != null && !addresses.isEmpty()) {
                              val lat = LatLng(addresses[0].latitude, addresses[0].longitude)

                              map.moveCamera(
                                      CameraUpdateFactory.newCameraPosition(
                                              CameraPosition.Builder()
                                                      .target(lat)
                                                      .zoom(5.0f)
                                                      .bearing(0.0f)
                                                      .tilt(0.0f)
                                                      .build()))
                          } else {
                              // The last attempt uses the localized country name, such as "United
                              // States". If this also finds nothing, the camera is left where it
                              // was.
                              val addresses2 = Geocoder(activity, Locale.getDefault()).getFromLocationName(Locale.getDefault().displayCountry, 1)
                              if (!addresses2!!.isEmpty()) {
                                  val lat = LatLng(addresses2[0].latitude, addresses2[0].longitude)

                                  map.moveCamera(
                                          CameraUpdateFactory.newCameraPosition(
                                                  CameraPosition.Builder()
                                                          .target(lat)
                                                          .zoom(5.0f)
                                                          .bearing(0.0f)
                                                          .tilt(0.0f)
                                                          .build()))
                              }
                          }
                      }
                  } catch (e: Exception) {
                      // Any geocoder exception is only printed. The camera stays put, and because
                      // the flag is already set, the lookup is not retried.
                      e.printStackTrace()
                  }
              }
          }
      }
      else -> {
        // This follows the same flow as kind 0, but the text goes to the fragment's binding. The
        // position is kept in a local value and is not stored on the target.
        val info = value as BikeIotInformation?
        if (info != null) {
          map.clear()

          val battery = info.batteryPower?.toInt() ?: -1
          val fragment = target as IotFullMapFragment

          fragment.binding.titleText.text = if (battery > 0) "$battery%" else "--"

          val remaining = info.iotPower?.toInt() ?: -1

          fragment.binding.subtitleText.text = if (remaining > 0) "$remaining%" else "--"

          val locatingHours = info.hours
          if (locatingHours != null && !locatingHours.isEmpty()) {
            val last = locatingHours[locatingHours.size - 1]
            // The fragment's getString formats latitude and longitude with the same resource the
            // activity uses.
            fragment.binding.valueText.text = fragment.getString(R.string.iot_location_latitude_longitude, last.latitude, last.longitude)

            val lat = LatLng(last.latitude, last.longitude)

            map.addCircle(
                    CircleOptions()
                            .center(lat)
                            .fillColor(ContextCompat.getColor(ContextResources.mInstance.context, R.color.colorMapCycle))
                            .strokeColor(ContextCompat.getColor(ContextResources.mInstance.context, R.color.colorMapCycleStroke))
                            .strokeWidth(2.0f)
                            .radius(300.0))

            // fragment.context is null once the fragment is detached. In that case the marker is
            // still added, only without an icon from the factory.
            val ctx = fragment.context
            map.addMarker(
                    MarkerOptions()
                            .icon(if (ctx != null) MarkerIconFactory.fromDrawable(ctx, R.drawable.icon_map_marker) else null)
                            .anchor(0.5f, 0.5f)
                            .position(lat))

            // This is the same street-level camera as the activity branch: zoom 15, no tilt,
            // north-up.
            map.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                    lat,
                                    15.0f,
                                    0.0f,
                                    0.0f)))
          } else if (!fragment.geocodeAttempted) {
            // geocodeAttempted plays the role that isFirstFix plays for the activity: it allows at
            // most one lookup until something resets it.
            fragment.geocodeAttempted = true
            // This placeholder is shown while no position exists.
            fragment.binding.valueText.text = "--,--"

            // no position yet: center the map on the locale's name, then its country
            try {
              // requireContext throws IllegalStateException if the fragment is detached, and the
              // catch below absorbs it.
              var addresses: List<Address>?
              var context = fragment.requireContext()
              // The first query uses the locale's display name and asks for a single result.
              addresses = Geocoder(context, Locale.getDefault()).getFromLocationName(Locale.getDefault().displayName, 1)
              if (addresses != null && !addresses.isEmpty()) {
                val lat = LatLng(addresses[0].latitude, addresses[0].longitude)

                map.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                                CameraPosition.Builder()
                                        .target(lat)
                                        .zoom(5.0f)
                                        .bearing(0.0f)
                                        .tilt(0.0f)
                                        .build()))
              } else {
                // The context is fetched again before each query, so a fragment detached between
                // lookups fails into the catch instead of using a stale context.
                context = fragment.requireContext()
                // The fallback query uses the two-letter country code.
                addresses = Geocoder(context, Locale.getDefault())
                        .getFromLocationName(Locale.getDefault().country, 1)
                if (addresses != null && !addresses.isEmpty()) {
                  val lat = LatLng(addresses[0].latitude, addresses[0].longitude)

                  map.moveCamera(
                          CameraUpdateFactory.newCameraPosition(
                                  CameraPosition.Builder()
                                          .target(lat)
                                          .zoom(5.0f)
                                          .bearing(0.0f)
                                          .tilt(0.0f)
                                          .build()))
                } else {
                  context = fragment.requireContext()
                  // The last fallback uses the localized country name.
                  val addresses2 = Geocoder(context, Locale.getDefault()).getFromLocationName(Locale.getDefault().displayCountry, 1)
                  if (!addresses2!!.isEmpty()) {
                    val lat = LatLng(addresses2[0].latitude, addresses2[0].longitude)

                    map.moveCamera(
                            CameraUpdateFactory.newCameraPosition(
                                    CameraPosition.Builder()
                                            .target(lat)
                                            .zoom(5.0f)
                                            .bearing(0.0f)
                                            .tilt(0.0f)
                                            .build()))
                  }
                }
              }
            } catch (e: Exception) {
              // Failures are only printed. The map keeps its current camera, and no retry happens
              // because the flag is already set.
              e.printStackTrace()
            }
          }
        }
      }
    }
  }
}
