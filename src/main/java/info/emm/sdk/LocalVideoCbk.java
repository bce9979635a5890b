package info.emm.sdk;

import android.hardware.Camera;

/** What the local camera tells: a photo taken, a camera opened (or not). */
public interface LocalVideoCbk {
    void onPhotoTaken(boolean ok, byte[] data);

    void onCameraDidOpen(Camera camera, boolean front, int cameraIndex);
}
