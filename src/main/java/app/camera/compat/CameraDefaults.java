/*
 * Holds camera defaults: a fixed 320 by 240 preview size, a fallback configuration built with
 * false, and a camera looked up from the service locator at construction.
 */
package app.camera.compat;

import android.util.Size;

import device.Camera;
import device.ServiceLocator;

public final class CameraDefaults {
    public final Camera cameraController;
    public static final Size DEFAULT_PREVIEW_SIZE = new Size(320, 240);
    public static final config.DefaultConfig FALLBACK_CAMERA_CONTROLLER = new config.DefaultConfig(false);

    public CameraDefaults() {
        this.cameraController = (Camera) ServiceLocator.instance.get(Camera.class);
    }
}
