/*
 * Unlike Robolectric's ShadowBluetoothGatt alone, each write and each disconnect on a link is also
 * passed to the StandInBike linked to it.
 */
package blebike;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Robolectric's BluetoothGatt shadow, extended so that what the app writes reaches the stand-in
 * bike ({@link StandInBike}) that owns this link.
 */
@Implements(BluetoothGatt.class)
public class BikeGattShadow extends ShadowBluetoothGatt {
    @RealObject BluetoothGatt gatt;

    @Override
    @Implementation(minSdk = 33)
    protected int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
        // The bike takes the frame before the write is reported done: the report can start the
        // app's next write at once, and frames reach a bike in the order they are written.
        StandInBike bike = StandInBike.Companion.linkedTo(gatt);
        if (bike != null) bike.onWrite(gatt, characteristic, value);
        return super.writeCharacteristic(characteristic, value, writeType);
    }

    /** The link goes down when the app disconnects, as the Bluetooth stack reports it. */
    @Override
    @Implementation
    protected void disconnect() {
        super.disconnect();
        StandInBike bike = StandInBike.Companion.linkedTo(gatt);
        if (bike != null) bike.onDisconnect(gatt);
    }
}
