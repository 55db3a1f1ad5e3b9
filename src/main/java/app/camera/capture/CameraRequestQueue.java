/*
 * Keeps a main-thread queue of pending requests and a list of callbacks for one camera session.
 * State-change events hand work to a background executor through a dispatch runnable.
 * dispatchPending takes the next request only while the queue is not closed and the session's host
 * reports a free slot. releaseAll empties the queue and walks a copy of the callbacks, with a
 * "Camera is closed." error ready for them.
 */
package app.camera.capture;

import app.dispatch.RunnableDispatch;

import androidx.camera.core.ImageCaptureException;

import app.core.BackgroundExecutors;
import app.core.CameraThreads;

import event.CameraEvent;
import event.CameraEventListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

import app.database.CameraSession;

import host.CameraHost;

import controller.CameraController;

/**
 * Holds pending image requests and dispatches the next one while the camera is open
 * and the host still has capacity.
 */
public final class CameraRequestQueue implements CameraEventListener {

    public final ArrayDeque pending = new ArrayDeque<Object>();
    /**
     * Must be set before dispatchPending runs while the queue is open, since that method
     * dereferences it.
     */
    public CameraSession session;
    public final ArrayList callbacks;
    /**
     * Once true, dispatchPending returns at once and leaves every queued request in place.
     */
    public boolean closed = false;

    public CameraRequestQueue(CameraController cameraOwner) {
        CameraThreads.checkMainThread();
        callbacks = new ArrayList<Object>();
    }

    @Override
    public final void onCameraStateChanged(CameraEvent state) {
        BackgroundExecutors.getExecutor().execute(new RunnableDispatch(12, this));
    }

    public final void releaseAll() {
        CameraThreads.checkMainThread();
        ImageCaptureException exception = new ImageCaptureException("Camera is closed.", null);

        Iterator iterator = pending.iterator();
        if (iterator.hasNext()) {
            throw android.support.v4.media.a_2.e(iterator);
        }
        pending.clear();

        // Walks a snapshot, so changes to the callbacks list during the walk cannot break the
        // iterator.
        Iterator callbackIterator = new ArrayList<>(callbacks).iterator();
        if (callbackIterator.hasNext()) {
            android.support.v4.media.a_2.y(callbackIterator.next());
            throw null;
        }
    }

    public final void dispatchPending() {
        CameraThreads.checkMainThread();
        if (closed) {
            return;
        }

        CameraSession s = session;
        // getClass() throws NullPointerException when no session has been set, before the host is
        // touched.
        s.getClass();
        CameraThreads.checkMainThread();
        // With zero remaining slots the request stays queued for a later call.
        if (((CameraHost)s.host).remainingSlots() == 0) {
            // No available dispatch slots.
            return;
        }

        Object request = pending.poll();
        if (request != null) {
            throw new ClassCastException();
        }
    }
}
