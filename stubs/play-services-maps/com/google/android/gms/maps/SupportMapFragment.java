/* Stand-in for Google Maps (play-services-maps), which needs Google Play services: a plain replacement
 * with only the members the app calls, under the library's own names. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** A fragment holding a map; getMapAsync hands the map on once the fragment's view exists, on the main looper. */
public class SupportMapFragment extends Fragment {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        map = new GoogleMap(view);
        for (OnMapReadyCallback callback : waiting) ready(callback);
        waiting.clear();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("getMapAsync() must be called on the main thread");
        if (map != null) ready(callback); else waiting.add(callback);
    }

    private void ready(OnMapReadyCallback callback) {
        GoogleMap ready = map;
        main.post(() -> callback.onMapReady(ready));
    }
}
