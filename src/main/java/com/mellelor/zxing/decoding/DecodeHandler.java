/*
 * Runs the scan loop between the camera and the decoder. This handler sits on the main looper
 * while a private HandlerThread does the decoding, so frames never block the UI. Each cycle asks
 * CameraManager for one preview frame, which is delivered to the worker. The worker decodes it and
 * posts FOUND or NEXT back here. NEXT requests another frame, while FOUND hands the result to the
 * activity and requests nothing further. quitSynchronously ends the loop by clearing the running
 * flag that both threads check.
 */
package com.mellelor.zxing.decoding;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mellelor.zxing.CaptureActivity;
import com.mellelor.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Decodes the scanner's preview frames: asks the camera for a frame, decodes the part inside the
 * scanning frame on a worker thread (QR codes unless other formats are given), and hands a found
 * code to the activity's handleDecode on the main thread; otherwise it asks for the next frame.
 */
public final class DecodeHandler extends Handler {

    /**
     * DECODE carries a frame to the worker. FOUND and NEXT come back to this handler.
     */
    private static final int DECODE = 1;
    private static final int FOUND = 2;
    private static final int NEXT = 3;

    private final CaptureActivity activity;
    private final HandlerThread thread;
    private final Handler worker;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Volatile because the worker thread reads it while the main thread clears it.
     */
    private volatile boolean running = true;

    public DecodeHandler(CaptureActivity activity, Vector<BarcodeFormat> formats, String characterSet) {
        // Bound to the main looper whichever thread builds it, so handleDecode and the follow-up
        // frame requests run on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With no formats given, the reader looks only for QR codes.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats == null || formats.isEmpty() ? java.util.Collections.singletonList(BarcodeFormat.QR_CODE) : formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        thread = new HandlerThread("DecodeHandler");
        thread.start();
        worker = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE && running) {
                    Result result = decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                    if (result != null) {
                        DecodeHandler.this.obtainMessage(FOUND, result).sendToTarget();
                    } else {
                        DecodeHandler.this.sendEmptyMessage(NEXT);
                    }
                }
            }
        };
        // Starts the loop at once. The camera must already be previewing, or the request is
        // dropped and no frame ever arrives.
        requestFrame();
    }

    private void requestFrame() {
        if (running && CameraManager.get() != null) {
            CameraManager.get().requestPreviewFrame(worker, DECODE);
        }
    }

    /** The code in a preview frame (NV21, width x height) inside the scanning frame, or null. */
    Result decode(byte[] data, int width, int height) {
        Rect drawn = CameraManager.get().getFramingRect();
        View view = activity.getViewfinderView();
        // Maps the on-screen frame into preview pixels by the ratio of frame size to viewfinder
        // size. For example, left 135 on a 1080-wide view with a 1920-wide frame gives 240.
        Rect frame = new Rect(drawn.left * width / view.getWidth(), drawn.top * height / view.getHeight(),
                drawn.right * width / view.getWidth(), drawn.bottom * height / view.getHeight());
        // Clamps the crop so it starts inside the frame and w and h never run past its edges,
        // which PlanarYUVLuminanceSource would reject.
        int left = Math.max(0, Math.min(frame.left, width - 1));
        int top = Math.max(0, Math.min(frame.top, height - 1));
        int w = Math.min(frame.width(), width - left);
        int h = Math.min(frame.height(), height - top);
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            // Any failure, including the NotFoundException raised when no code is seen, counts as
            // no result, and the worker then posts NEXT.
            return null;
        } finally {
            // Resetting after every attempt keeps the reader's state from one frame out of the
            // next.
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages already queued when decoding stopped are ignored here.
        if (!running) {
            return;
        }
        if (msg.what == FOUND) {
            activity.handleDecode((Result) msg.obj, null);
        } else if (msg.what == NEXT) {
            requestFrame();
        }
    }

    /** Stops decoding and its thread. */
    public void quitSynchronously() {
        running = false;
        // Drops any pending FOUND and NEXT messages, then stops the worker's looper and waits up
        // to half a second for its thread to end.
        removeCallbacksAndMessages(null);
        thread.quit();
        try {
            thread.join(500);
        } catch (InterruptedException ignored) {
        }
    }
}
