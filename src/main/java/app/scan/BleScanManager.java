/*
 * Subclass of BleScanManager2 that passes its repository to the parent constructor and reports the
 * tag "IoTBleScanManager".
 */
package app.scan;

import app.repository.DeviceConfigRepository;

public final class BleScanManager extends BleScanManager2 {
    @Override
    public final String getTag() {
        return "IoTBleScanManager";
    }

    public BleScanManager(DeviceConfigRepository deviceConfigRepository) {
        super(deviceConfigRepository);
    }
}
