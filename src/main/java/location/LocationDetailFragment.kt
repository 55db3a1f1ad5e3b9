package location

/** IoTLocationActivity's name for the full-screen map fragment it shows over its own map. */
typealias LocationDetailFragment = app.iot.IotFullMapFragment
