package providers

import app.iot.IotFullMapFragment
import app.startup.SettingsLazyInitializer

/**
 * IoTLocationActivity's producer of its full-screen map fragment: [SettingsLazyInitializer] of the
 * given kind (2), typed as the fragment it makes.
 */
@Suppress("FunctionName")
fun InstanceProvider(kind: Int): () -> IotFullMapFragment = { SettingsLazyInitializer(kind)() as IotFullMapFragment }
