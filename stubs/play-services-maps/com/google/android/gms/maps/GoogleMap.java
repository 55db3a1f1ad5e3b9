/* Stand-in for Google Maps (play-services-maps), which needs Google Play services: a plain replacement
 * with only the members the app calls, under the library's own names. */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A map drawn in a plain view: it keeps the markers, polylines and circles added to it and its
 * camera, reports loading once its callback is set, and takes snapshots of its view. Callbacks run
 * on the main looper, as the library's do. A tap on the view is a map click at the camera target.
 */
public final class GoogleMap {
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap snapshot); }

    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;
        void onCameraMoveStarted(int reason);
    }

    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Object> shapes = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 2f, 0f, 0f);
    private int[] padding = new int[4];
    private MapStyleOptions style;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMapClickListener mapClickListener;
    private CancelableCallback runningAnimation;
    private Runnable runningFinish;

    GoogleMap(View view) {
        this.view = view;
        view.setOnClickListener(v -> {
            if (mapClickListener != null) mapClickListener.onMapClick(camera.target);
        });
    }

    public Marker addMarker(MarkerOptions options) { return add(new Marker(options, shapes)); }
    public Polyline addPolyline(PolylineOptions options) { return add(new Polyline(options, shapes)); }
    public Circle addCircle(CircleOptions options) { return add(new Circle(options, shapes)); }

    private <T> T add(T shape) {
        shapes.add(shape);
        return shape;
    }

    /** Takes every marker, polyline and circle off the map. */
    public void clear() { shapes.clear(); }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        move(update);
    }

    public void animateCamera(CameraUpdate update) { animateCamera(update, 300, null); }

    /** The camera takes its new position at once; the callback hears the end after the duration, or a cancel when another move comes first. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cancelAnimation();
        move(update);
        runningAnimation = callback;
        runningFinish = () -> {
            CancelableCallback done = runningAnimation;
            runningAnimation = null;
            runningFinish = null;
            if (done != null) done.onFinish();
        };
        // A duration of zero or less just runs at the next looper pass here; the library throws
        // IllegalArgumentException for it.
        main.postDelayed(runningFinish, durationMs);
    }

    private void cancelAnimation() {
        if (runningFinish == null) return;
        main.removeCallbacks(runningFinish);
        CancelableCallback cancelled = runningAnimation;
        runningAnimation = null;
        runningFinish = null;
        if (cancelled != null) cancelled.onCancel();
    }

    private void move(CameraUpdate update) {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        int width = view.getWidth() - padding[0] - padding[2], height = view.getHeight() - padding[1] - padding[3];
        camera = update.move.apply(camera, width, height);
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { cameraMoveStartedListener = listener; }

    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }

    /** The map is drawn as soon as its view is, so the callback runs on the next pass of the main looper. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) main.post(callback::onMapLoaded);
    }

    /**
     * Padding only narrows the size handed to camera updates here. The library also moves the
     * camera target to the centre of the padded area and keeps its controls inside it.
     */
    public void setPadding(int left, int top, int right, int bottom) { padding = new int[] {left, top, right, bottom}; }

    public UiSettings getUiSettings() { return uiSettings; }

    /** Keeps the style when its JSON parses; null restores the default look. */
    public boolean setMapStyle(MapStyleOptions options) {
        if (options != null) {
            try {
                new JSONArray(options.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        style = options;
        return true;
    }

    /** Draws the map's view into a bitmap of its size and hands it on. */
    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        // Markers, polylines and circles are only held in a list and never drawn, so the bitmap
        // shows just what the view itself draws, not a rendered map.
        view.draw(new Canvas(bitmap));
        main.post(() -> callback.onSnapshotReady(bitmap));
    }

    /** What the map shows (the stand-in's own, for tests). */
    public List<Marker> getMarkers() { return only(Marker.class); }
    public List<Polyline> getPolylines() { return only(Polyline.class); }
    public List<Circle> getCircles() { return only(Circle.class); }

    private <T> List<T> only(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Object shape : shapes) if (type.isInstance(shape)) out.add(type.cast(shape));
        return out;
    }
}
