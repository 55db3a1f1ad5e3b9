/*
 * Runnable that posts one int to a BikeConnectionManager status chosen by mode: 0 selects speed
 * status, any other mode selects motor status.
 */
package app.scan;

public final class ScanTask implements Runnable {
    public final int mode;
    public final BikeConnectionManager owner;
    public final int value;

    /**
     * Parameter order differs from field order: the second argument is the value and the third the
     * mode. For example, ScanTask(m, 42, 1) posts 42 to motor status.
     */
    public ScanTask(BikeConnectionManager bikeConnectionManager, int i, int i2) {
        this.mode = i2;
        this.owner = bikeConnectionManager;
        this.value = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.getSpeedStatus().postValue(this.value);
                return;
            default:
                this.owner.getMotorStatus().postValue(this.value);
                return;
        }
    }
}
