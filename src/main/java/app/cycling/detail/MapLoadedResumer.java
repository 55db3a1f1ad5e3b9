package app.cycling.detail;

import com.google.android.gms.maps.GoogleMap;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MapLoadedResumer implements GoogleMap.OnMapLoadedCallback {

    public final Continuation<Unit> continuation;

    public MapLoadedResumer(Continuation<Unit> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onMapLoaded() {
        // Unit is the successful Result's value (an inline class, so the value itself), and the
        // waiting caller resumes normally.
        Object res = Unit.INSTANCE;
        // The continuation accepts only one resume, so this must run at most once.
        continuation.resumeWith(res);
    }
}
