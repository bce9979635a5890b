/* Stand-in for CameraKit (com.wonderkiln.camerakit, not served): its error hook, under the name the
 * app's code uses. a() is the hook; a(listener) sets the one listener that CameraView tells when
 * the camera can't be opened or used. */
package com.wonderkiln.camerakit;

public class c_2 {

    public abstract static class a_2 {
        public abstract void a(Throwable throwable, String hint);
    }

    private static final c_2 INSTANCE = new c_2();
    private a_2 listener;

    public static c_2 a() {
        return INSTANCE;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    void report(Throwable throwable, String hint) {
        if (listener != null) {
            listener.a(throwable, hint);
        }
    }
}
