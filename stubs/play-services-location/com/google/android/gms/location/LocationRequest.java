/* Stand-in for the fused location provider (play-services-location), which needs Google Play services:
 * a plain replacement with only the members the app calls, under the library's own names. */
package com.google.android.gms.location;

/** How often and how precisely fixes are wanted. */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

    private int priority;
    private long interval;
    private long fastestInterval;
    private long maxWaitTime;
    private float smallestDisplacement;

    private LocationRequest(int priority, long interval) {
        this.priority = priority;
        this.interval = interval;
        this.fastestInterval = interval;
    }

    /**
     * The fastest interval starts equal to the hour-long interval here, and setInterval leaves it
     * alone. The library starts it at a sixth of the interval, and the setters do no range checks
     * here.
     */
    public static LocationRequest create() { return new LocationRequest(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 3600000L); }

    public int getPriority() { return priority; }
    public LocationRequest setPriority(int priority) { this.priority = priority; return this; }
    public long getInterval() { return interval; }
    public LocationRequest setInterval(long millis) { interval = millis; return this; }
    public long getFastestInterval() { return fastestInterval; }
    public LocationRequest setFastestInterval(long millis) { fastestInterval = millis; return this; }
    public long getMaxWaitTime() { return maxWaitTime; }
    public LocationRequest setMaxWaitTime(long millis) { maxWaitTime = millis; return this; }
    public float getSmallestDisplacement() { return smallestDisplacement; }
    public LocationRequest setSmallestDisplacement(float meters) { smallestDisplacement = meters; return this; }

    public static final class Builder {
        private final int priority;
        private final long interval;

        public Builder(int priority, long intervalMillis) {
            this.priority = priority;
            this.interval = intervalMillis;
        }

        public LocationRequest build() { return new LocationRequest(priority, interval); }
    }
}
