/*
 * Turns raw device rotation angles into a coarse screen orientation and publishes each change as a
 * new OrientationEvent through LiveData. It starts in portrait. Angles outside the three bands
 * leave the last orientation in place, so readings near 45 or 180 degrees cause no flip.
 */
package app.misc;

import androidx.lifecycle.MutableLiveData;

public final class OrientationTracker {
    public ScreenOrientation orientation;
    public final MutableLiveData<OrientationEvent<ScreenOrientation>> orientationLiveData;

    public OrientationTracker() {
        ScreenOrientation screenOrientation = ScreenOrientation.PORTRAIT;
        this.orientation = screenOrientation;
        this.orientationLiveData = new MutableLiveData<>(new OrientationEvent<>(screenOrientation));
    }

    // Angles past 350 or within 1..9 mean portrait, 81..99 and 261..279 the landscapes; others keep the current one.
    public final void updateOrientation(int degrees) {
        ScreenOrientation screenOrientation;
        ScreenOrientation currentOrientation = this.orientation;
        // Example: 355 and 5 give portrait, 90 gives right landscape, 270 gives left landscape,
        // and 0 or 180 keep the current orientation.
        if (degrees <= 350 && (1 > degrees || degrees >= 10)) {
            if (81 <= degrees && degrees < 100) {
                screenOrientation = ScreenOrientation.RIGHT_LANDSCAPE;
            } else if (261 <= degrees && degrees < 280) {
                screenOrientation = ScreenOrientation.LIFT_LANDSCAPE;
            } else {
                screenOrientation = currentOrientation;
            }
        } else {
            screenOrientation = ScreenOrientation.PORTRAIT;
        }
        if (screenOrientation != currentOrientation) {
            // postValue may be called from any thread. The field is updated at once, so the next
            // reading is compared against the new state.
            this.orientationLiveData.postValue(new OrientationEvent<>(screenOrientation));
            this.orientation = screenOrientation;
        }
    }
}
