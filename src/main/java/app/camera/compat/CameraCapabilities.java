/*
 * Captures two camera flags once, at construction: whether the quirks set holds a
 * NativeLocationProvider entry, and whether the service locator returns a FlashUnit. Later changes
 * are not reflected.
 */
package app.camera.compat;

import androidx.camera.core.impl.Quirks;

import device.FlashUnit;
import device.NativeLocationProvider;
import device.ServiceLocator;

public final class CameraCapabilities {
    public final boolean isExposureCompensationSupported;
    public final boolean isFlashAvailable;

    public CameraCapabilities(Quirks quirks) {
        this.isExposureCompensationSupported = quirks.contains(NativeLocationProvider.class);
        this.isFlashAvailable = ServiceLocator.instance.get(FlashUnit.class) != null;
    }
}
