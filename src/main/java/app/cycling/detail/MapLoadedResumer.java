package app.cycling.detail;

import com.google.android.gms.maps.GoogleMap;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.SafeContinuation;

public final class MapLoadedResumer implements GoogleMap.OnMapLoadedCallback {

    public final SafeContinuation continuation;

    public MapLoadedResumer(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onMapLoaded() {
        Object res = Unit.INSTANCE;
        Result.Companion companion = Result.Companion;
        // Wraps Unit as a successful Result so the waiting caller resumes normally.
        res = Result.constructor_impl(res);
        // SafeContinuation accepts only one resume, so this must run at most once.
        continuation.resumeWith(res);
    }
}
