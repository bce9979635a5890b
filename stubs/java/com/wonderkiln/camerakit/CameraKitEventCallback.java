/* Stand-in for CameraKit (com.wonderkiln.camerakit, not served): the callback of a capture. */
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T> {
    void callback(T event);
}
