/*
 * Callback for a requested value: it unboxes the argument as an Integer and starts a new thread.
 * That thread runs a ScanTask posting the value to speed status for mode 0 or to motor status
 * otherwise, and the callback returns Unit.
 */
package app.scan;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScanTrigger implements Function1 {
    public final int mode;
    public final BikeConnectionManager owner;

    public ScanTrigger(BikeConnectionManager bikeConnectionManager, int i) {
        this.mode = i;
        this.owner = bikeConnectionManager;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        // A non-Integer argument throws ClassCastException here, and a null one throws
        // NullPointerException on unboxing.
        int intValue = ((Integer) obj).intValue();
        // The received value is handed on to a separate thread.
        switch (i) {
            case 0:
                new Thread(new ScanTask(this.owner, intValue, 0)).start();
                return Unit.INSTANCE;
            default:
                new Thread(new ScanTask(this.owner, intValue, 1)).start();
                return Unit.INSTANCE;
        }
    }
}
