/* Stand-in for CameraKit's CameraView (com.wonderkiln.camerakit, not served): a preview of the
 * back camera through the Android Camera API. b() opens it, c() releases it, b(flash) sets the
 * flash (0 off, 1 on, 2 auto, 3 torch), captureImage hands the camera's JPEG to the callback.
 * Failures go to the error hook c_2. A plain stand-in: no focus, zoom or size handling. */
package com.wonderkiln.camerakit;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout implements SurfaceHolder.Callback {

    private static final String[] FLASH_MODES = {
            Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON,
            Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_TORCH};

    private final SurfaceView surface;
    private Camera camera;
    private int flash;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(-1, -1));
    }

    /** Starts the preview. */
    public void b() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no back camera");
            }
            applyFlash();
            camera.setPreviewDisplay(surface.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            c();
            c_2.a().report(e, "start");
        }
    }

    /** Stops the preview and releases the camera. */
    public void c() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Sets the flash mode. */
    public void b(int flash) {
        this.flash = flash;
        applyFlash();
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(FLASH_MODES[flash]);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // a camera without a flash keeps its mode
        }
    }

    public boolean isStarted() {
        return camera != null;
    }

    public void captureImage(final CameraKitEventCallback<CameraKitImage> callback) {
        if (camera == null) {
            c_2.a().report(new IllegalStateException("camera not started"), "capture");
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera taken) {
                    taken.startPreview();
                    callback.callback(new CameraKitImage(data));
                }
            });
        } catch (RuntimeException e) {
            c_2.a().report(e, "capture");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                c_2.a().report(e, "preview");
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
