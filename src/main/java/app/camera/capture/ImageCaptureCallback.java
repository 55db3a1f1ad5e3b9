/*
 * Routes a result to its owning host according to a type code fixed at construction. Codes 0 and 1
 * report a null result to the host, and any other code treats the value as an
 * ImageCaptureException and checks for the main thread. The SwitchingDelegate constructor ignores
 * its delegate and always uses type 1.
 */
package app.camera.capture;

import app.delegates.SwitchingDelegate;

import androidx.camera.core.ImageCaptureException;

import app.core.CameraThreads;

import host.CameraHost;

import consumer.ResultConsumer;

public final class ImageCaptureCallback implements ResultConsumer {

    public final int type;
    public final CameraHost owner;

    public ImageCaptureCallback(CameraHost host, int type) {
        this.type = type;
        this.owner = host;
    }

    public ImageCaptureCallback(CameraHost host, SwitchingDelegate switchingDelegate) {
        this.type = 1;
        this.owner = host;
    }

    @Override
    public final void accept(Object info) {
        switch (this.type) {
            case 0:
                if (info == null) {
                    owner.onNullResult();
                    throw null;
                }
                throw new ClassCastException();
            case 1:
                if (info == null) {
                    owner.onNullResult();
                    throw null;
                }
                throw new ClassCastException();
            default:
                // Any type other than 0 or 1 expects an ImageCaptureException, so a different
                // object here fails the cast.
                ImageCaptureException exception = (ImageCaptureException) info;
                owner.getClass();
                CameraThreads.checkMainThread();
        }
    }
}
