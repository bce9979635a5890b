/*
 * Composites several video channels onto one SurfaceView, each placed in a fractional rectangle of
 * the view and stacked by zorder. Frames arrive through OnNewFrame, which records the frame size
 * and raises the shared _updated flag. Drawing follows one of two paths. A VideoView paints in its
 * own onDraw. Any other surface is painted by a polling thread that locks the holder's canvas
 * whenever _updated is set. On either path DrawBitmap walks the channels in zorder under the
 * channels lock. Each channel caches its computed layout in scaleRect until a frame-size,
 * view-size or setChannel change zeroes it.
 */
package info.emm.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViESurfaceRenderer implements SurfaceHolder.Callback {

    /**
     * Canvas clip bounds from the latest DrawBitmap, shared by every channel's layout math;
     * replaced only when its size changes.
     */
    private Rect viewRect = new Rect();

    /**
     * Orders channel ids by ascending zorder, so lower values are drawn first and end up
     * underneath; ids with no channel compare as equal.
     */
    public class ZorderComparator implements Comparator<Integer> {
        public ZorderComparator() {
        }

        @Override
        public int compare(Integer t1, Integer t2) {
            RendererChannel first = channels.get(t1);
            RendererChannel second = channels.get(t2);
            if (first == null || second == null) {
                return 0;
            }
            return (first.zorder - second.zorder);
        }
    }

    /**
     * Per-channel layout and draw state. left/top/right/bottom are fractions of the view (0..1),
     * scaletype selects fit (0), fill-and-crop (1) or, for any other value, stretch.
     */
    class RendererChannel {
        public float left = 0.0f;
        public float top = 0.0f;
        public float right = 1.0f;
        public float bottom = 1.0f;
        public int zorder = 0;
        public boolean border = false;
        public int scaletype = 0;

        public Bitmap bitmap = null;
        public ByteBuffer byteBuffer = null;

        /**
         * Source-frame region actually requested from the native side after cropping and clipping
         * to the view.
         */
        public Rect realSrc = new Rect();
        /**
         * Full source frame, anchored at 0,0, with right/bottom equal to the latest frame
         * width/height; both stay 0 until a frame arrives.
         */
        public Rect srcRect = new Rect();
        /**
         * On-screen target after scaling and clipping; all-zero means the layout must be
         * recomputed on the next Draw. Also used as the lock for layout state.
         */
        private Rect scaleRect = new Rect();

        private Rect dstRect = new Rect();

        public int channelid;

        public RendererChannel(int id) {
            channelid = id;
        }

        /**
         * Only a change in frame size invalidates the cached layout; same-sized frames reuse it.
         */
        public void OnNewFrame(int w, int h) {
            if (w != srcRect.right || h != srcRect.bottom) {
                srcRect.right = w;
                srcRect.bottom = h;

                ResetScale();
            }
        }

        /**
         * Zeroing scaleRect is the recompute signal checked at the top of Draw.
         */
        public void ResetScale() {
            synchronized (scaleRect) {
                scaleRect.left = 0;
                scaleRect.top = 0;
                scaleRect.right = 0;
                scaleRect.bottom = 0;
            }
        }

        public void DrawByteBuffer() {
            _updated = true;
            Invalidate();
        }

        /**
         * Fetches the whole current frame at its native size with mode 0, independent of the
         * on-screen layout cache.
         */
        public Bitmap CopyBitmap() {
            Bitmap bmp = Bitmap.createBitmap(srcRect.width(), srcRect.height(),
                    Bitmap.Config.RGB_565);
            ByteBuffer bb = ByteBuffer.allocateDirect(srcRect.width()
                    * srcRect.height() * 4);
            VideoTask.getFrame(channelid, bb, srcRect.left, srcRect.top,
                    srcRect.width(), srcRect.height(), srcRect.width(),
                    srcRect.height(), 0);
            // The buffer must be rewound before copyPixelsFromBuffer, which reads from the current
            // position.
            bb.rewind();
            bmp.copyPixelsFromBuffer(bb);

            return bmp;
        }

        public void Draw(Canvas canvas) {
            synchronized (scaleRect) {
                // The layout is computed only when scaleRect is empty. Afterwards dstRect,
                // scaleRect and realSrc are reused until ResetScale zeroes it.
                if (scaleRect.bottom == 0 || scaleRect.right == 0) {
                    scaleRect.left = 0;
                    scaleRect.top = 0;
                    scaleRect.right = 0;
                    scaleRect.bottom = 0;
                    float srcLength = srcRect.width();
                    float srcHeight = srcRect.height();
                    // Maps the fractional channel rectangle into view pixels, e.g. left 0.5 on a
                    // 800-wide view at x=0 gives dstRect.left 400.
                    dstRect.left = (int) (viewRect.left + left
                            * viewRect.width());
                    dstRect.top = (int) (viewRect.top + top * viewRect.height());
                    dstRect.right = (int) (viewRect.left + right * viewRect.width());
                    dstRect.bottom = (int) (viewRect.top + bottom * viewRect.height());

                    float dstWidth = dstRect.width();
                    float dstHeight = dstRect.height();
                    float scaleWidth = 1;
                    float scaleHeight = 1;

                    Rect imgSrc = new Rect(srcRect);
                    if (scaletype == 0) // 把视频缩放到指定的区域[0]
                    {
                        // Fit mode letterboxes the frame inside dstRect. For example, a 640x480
                        // source (ratio 1.33) in a 400x400 target (ratio 1) is wider, so
                        // scale=400/640=0.625 and the height becomes 300. scaleRect.top then sits
                        // (400-300)/2=50 below dstRect.top.
                        if ((srcLength / srcHeight) > (dstWidth / dstHeight)) {
                            scaleWidth = dstWidth / srcLength;
                            scaleHeight = scaleWidth;
                            dstHeight = srcHeight * scaleHeight;

                            scaleRect.left = dstRect.left;
                            scaleRect.right = scaleRect.left + (int) dstWidth;

                            scaleRect.top = dstRect.top
                                    + (int) ((dstRect.height() - dstHeight) / 2.0f);
                            scaleRect.bottom = (int) (scaleRect.top + dstHeight);
                        } else {
                            scaleWidth = dstHeight / srcHeight;
                            scaleHeight = scaleWidth;
                            dstWidth = srcLength * scaleWidth;

                            scaleRect.left = dstRect.left
                                    + (int) ((dstRect.width() - dstWidth) / 2.0f);
                            scaleRect.right = (int) (scaleRect.left + dstWidth);

                            scaleRect.top = dstRect.top;
                            scaleRect.bottom = dstRect.top + (int) dstHeight;
                        }
                    } else if (scaletype == 1) // 把视频缩放到包含指定区域[1]
                    {
                        float visibWidth = 0;
                        // Fill mode scales by the dimension that covers the whole target and crops
                        // the other side of the source, centred. For a 640x480 source in 400x400,
                        // scale=400/480≈0.833 and visibWidth=480. imgSrc then spans source columns
                        // 80..560.
                        if ((srcLength / srcHeight) > (dstWidth / dstHeight)) {
                            scaleWidth = dstHeight / srcHeight;
                            scaleHeight = scaleWidth;

                            visibWidth = dstWidth / scaleWidth;
                            imgSrc.left = srcRect.left
                                    + (int) ((srcRect.width() - visibWidth) / 2.0f);

                            imgSrc.right = (int) (imgSrc.left + visibWidth);

                        } else {
                            scaleWidth = dstWidth / srcLength;
                            scaleHeight = scaleWidth;

                            float visibHeight = dstHeight / scaleWidth;

                            imgSrc.top = srcRect.top
                                    + (int) ((srcRect.height() - visibHeight) / 2.0f);
                            imgSrc.bottom = (int) (imgSrc.top + visibHeight);
                        }
                    } else {
                        // Stretch mode scales each axis independently, so the aspect ratio is not
                        // kept.
                        scaleWidth = dstRect.width() / srcLength;
                        scaleHeight = dstRect.height() / srcHeight;
                    }

                    // mode 0 already computed its letterboxed target above
                    if (scaletype != 0) {
                        scaleRect.set(dstRect);
                    }

                    realSrc.set(imgSrc);

                    // A target lying entirely right of or below the view draws nothing but the
                    // optional border.
                    if (scaleRect.left >= viewRect.right
                            || scaleRect.top >= viewRect.bottom) {
                        if (border) {
                            canvas.drawRect(dstRect.left, dstRect.top,
                                    dstRect.right - 1, dstRect.bottom - 1,
                                    outlinePaint);
                        }

                        return;
                    }

                    if (scaleRect.right <= 0 || scaleRect.bottom <= 0) {
                        if (border) {
                            canvas.drawRect(dstRect.left, dstRect.top,
                                    dstRect.right - 1, dstRect.bottom - 1,
                                    outlinePaint);
                        }

                        return;
                    }

                    // Clipping at the left edge advances the source start by the hidden pixels
                    // divided by the scale. With scaleRect.left=-50 and scale 0.5, the first 100
                    // source columns are skipped.
                    if (scaleRect.left < 0) {
                        realSrc.left = imgSrc.left
                                + (int) (-scaleRect.left / scaleWidth);
                        scaleRect.left = 0;
                    }

                    if (scaleRect.top < 0) {
                        realSrc.top = imgSrc.top
                                + (int) (-scaleRect.top / scaleHeight);
                        scaleRect.top = 0;
                    }

                    // The clipped right edge is measured from imgSrc.left: the visible destination
                    // width dstWidth-(overflow) is converted back to source pixels.
                    if (scaleRect.right > viewRect.right) {
                        realSrc.right = imgSrc.left
                                + (int) ((dstWidth - scaleRect.right + viewRect.right) / scaleWidth);
                        scaleRect.right = viewRect.right;
                    }

                    if (scaleRect.bottom > viewRect.bottom) {
                        realSrc.bottom = imgSrc.top
                                + (int) ((dstHeight - scaleRect.bottom + viewRect.bottom) / scaleHeight);
                        scaleRect.bottom = viewRect.bottom;
                    }
                }
                // Draw sides
                canvas.drawRect(dstRect, fillPaint);

                // Skips drawing when no frame size is known yet or when clipping left an empty
                // target.
                if (realSrc.width() != 0 && realSrc.height() != 0
                        && scaleRect.width() > 0 && scaleRect.height() > 0) {

                    if (bitmap != null) {
                        // The bitmap and its buffer are reused across frames and reallocated only
                        // when the target size changes.
                        if (bitmap.getWidth() != scaleRect.width()
                                || bitmap.getHeight() != scaleRect.height()) {
                            bitmap = null;
                            byteBuffer = null;
                        }
                    }

                    if (bitmap == null) {
                        bitmap = Bitmap.createBitmap(scaleRect.width(),
                                scaleRect.height(), Bitmap.Config.RGB_565);

                        byteBuffer = ByteBuffer.allocateDirect(scaleRect
                                .width() * scaleRect.height() * 4);
                    }
                    // Asks the native side to scale the realSrc region straight into a
                    // scaleRect-sized buffer, so the bitmap is drawn at 1:1 with no canvas
                    // scaling.
                    VideoTask.getFrame(channelid, byteBuffer, realSrc.left,
                            realSrc.top, realSrc.width(), realSrc.height(),
                            scaleRect.width(), scaleRect.height(), 3);

                    byteBuffer.rewind();
                    bitmap.copyPixelsFromBuffer(byteBuffer);

                    canvas.drawBitmap(bitmap, scaleRect.left, scaleRect.top,
                            null);
                }

                if (border) {
                    // right-1/bottom-1 keeps the white stroke inside the channel rectangle.
                    canvas.drawRect(dstRect.left, dstRect.top,
                            dstRect.right - 1, dstRect.bottom - 1,
                            outlinePaint);
                }
            }
        }
    }

    /**
     * With useVideoView set and a VideoView passed in, drawing happens in the view's onDraw.
     * Otherwise the surface callback is registered and surfaceCreated is called at once to start
     * the render thread. Its null check stops the real callback from starting a second thread.
     */
    public ViESurfaceRenderer(SurfaceView view) {
        if (useVideoView && view instanceof VideoView) {
            Log.d(TAG, "ViESurfaceRenderer using mainthread to render");
            _view = (VideoView) view;
        } else {
            Log.d(TAG, "ViESurfaceRenderer using surface to render");
            surfaceHolder = view.getHolder();
            if (surfaceHolder != null) {
                surfaceHolder.addCallback(this);
                surfaceCreated(surfaceHolder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int in_width,
            int in_height) {
        // Forces a redraw at the new size; DrawBitmap picks up the new clip bounds and resets the
        // channel layouts.
        _updated = true;
        Log.d(TAG, "ViESurfaceRender::surfaceChanged" + " in_width:" + in_width
                + " in_height:" + in_height + " viewRect.left:"
                + viewRect.left + " viewRect.top:" + viewRect.top
                + " viewRect.right:" + viewRect.right + " viewRect.bottom:"
                + viewRect.bottom);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "ViESurfaceRenderer::surfaceCreated");

        _updated = true;
        if (holder == null)
            return;

        if (ballThread == null) {
            ballThread = new BallThread(holder);
            ballThread.setRunnable(true);
            ballThread.start();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "ViESurfaceRenderer::surfaceDestroyed");
        surfaceDestroyedInternal();
    }

    /**
     * Clearing the run flag and joining ensures the thread has left its loop, so no canvas is
     * locked after the surface is gone. An interrupted join is ignored and the reference is
     * dropped anyway.
     */
    private void surfaceDestroyedInternal() {
        if (ballThread != null) {
            ballThread.setRunnable(false);
            try {
                ballThread.join();
            } catch (InterruptedException e) {
            }
            ballThread = null;
        }
    }

    /**
     * Frames for channel ids that were never registered with setChannel are ignored.
     */
    public void OnNewFrame(int channelid, int w, int h) {
        synchronized (channels) {
            RendererChannel channel = channels.get(channelid);
            if (channel != null) {
                channel.OnNewFrame(w, h);
                channel.DrawByteBuffer();

            }
        }
    }

    public void DrawBitmap(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        long t = System.currentTimeMillis();

        boolean viewChanged;
        Rect rect = canvas.getClipBounds();
        // Only a size change counts as a view change, and it is what triggers ResetScale on every
        // channel below.
        if (rect.width() == viewRect.width()
                && rect.height() == viewRect.height()) {
            viewChanged = false;
        } else {
            viewRect = rect;
            viewChanged = true;
        }

        canvas.drawRGB(47, 54, 67);

        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);

        fillPaint.setColor(Color.BLACK);

        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        synchronized (channels) {
            // The flag is cleared before drawing, so an update arriving mid-draw sets it again and
            // causes another pass.
            _updated = false;
            for (Integer k : sortedChannelId) {
                RendererChannel channel = channels.get(k);
                if (channel != null) {
                    if (viewChanged) {
                        channel.ResetScale();
                    }

                    channel.Draw(canvas);
                }
            }
        }

        t = System.currentTimeMillis() - t;
    }

    public void setChannel(int channelid, float left, float top, float right,
            float bottom, int zorder, boolean border, int scaletype) {
        // A new channel or a changed zorder re-sorts the id list. Layout fields alone only reset
        // the cached scale.
        boolean needSort = false;
        synchronized (channels) {
            RendererChannel channel = channels.get(channelid);

            if (channel == null) {
                channel = new RendererChannel(channelid);
                channel.zorder = zorder;
                channels.put(channelid, channel);
                sortedChannelId.add(channelid);

                needSort = true;
            }

            if (channel != null) {
                channel.left = left;
                channel.top = top;
                channel.right = right;
                channel.bottom = bottom;
                channel.border = border;
                channel.scaletype = scaletype;

                channel.ResetScale();

                if (channel.zorder != zorder) {
                    channel.zorder = zorder;
                    needSort = true;
                }
            }

            if (needSort) {
                Collections.sort(sortedChannelId, new ZorderComparator());
            }

            _updated = true;
        }
        // In VideoView mode the view is attached on every call, so the first channel wires it up
        // and an invalidate is scheduled.
        if (_view != null) {
            _view.setRenderer(this);
            Invalidate();
        }
    }

    /**
     * Returns true when no channels remain; VideoTask relies on that to drop the shared renderer.
     * An unknown id is a no-op apart from that check.
     */
    public boolean removeChannel(int channelid) {
        synchronized (channels) {
            channels.remove(channelid);
            sortedChannelId.remove(Integer.valueOf(channelid));
        }

        if (channels.isEmpty() == true && _view != null) {
            _view.setRenderer(null);
        }

        return channels.isEmpty();
    }

    /**
     * Returns null until the channel has received at least one frame with non-zero size.
     */
    public Bitmap copyBitmap(int channelid) {
        Bitmap bitmap = null;
        synchronized (channels) {
            RendererChannel channel = channels.get(channelid);

            if (channel != null && channel.srcRect.width() != 0
                    && channel.srcRect.height() != 0) {
                bitmap = channel.CopyBitmap();
            }
        }

        return bitmap;
    }

    protected void Invalidate() {
        // A view already marked dirty will redraw anyway, so no second request is queued.
        // invalidate is only legal on the main thread, and other threads use postInvalidate.
        if (_view == null || _view.isDirty())
            return;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            _view.invalidate();
        } else {
            _view.postInvalidate();
        }
    }

    /**
     * Render loop for the plain-surface path. It polls _updated roughly every 10 ms and redraws
     * only when it is set.
     */
    public class BallThread extends Thread {
        private SurfaceHolder surfaceHolder;
        private volatile boolean run = false;

        public BallThread(SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;
        }

        public void setRunnable(boolean run) {
            this.run = run;
        }

        @Override
        public void run() {
            while (run) {
                if (_updated) {
                    Canvas canvas = null;
                    try {
                        // The canvas may be null when the surface is not ready; DrawBitmap returns
                        // early in that case and nothing is posted.
                        canvas = surfaceHolder.lockCanvas(null);
                        synchronized (surfaceHolder) {
                            DrawBitmap(canvas);
                        }
                    } finally {
                        if (canvas != null) {
                            try {
                                // Always posting in finally releases the holder lock even if
                                // drawing threw; errors from the post itself are swallowed.
                                surfaceHolder.unlockCanvasAndPost(canvas);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
                // Rechecking the flag before sleeping lets surfaceDestroyedInternal's join return
                // without waiting out the extra 10 ms.
                if (!run) {
                    break;
                }
                try {
                    Thread.sleep(10);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Checked only in the constructor, so changing it affects renderers created afterwards.
     */
    public static boolean useVideoView = false;
    private static final String TAG = "videorender";
    private BallThread ballThread = null;
    private VideoView _view = null;
    private Paint outlinePaint = new Paint();
    private Paint fillPaint = new Paint();

    private SurfaceHolder surfaceHolder;

    private Map<Integer, RendererChannel> channels = new HashMap<Integer, RendererChannel>();
    private List<Integer> sortedChannelId = new ArrayList<Integer>();

    /**
     * Dirty flag shared by the frame producer, the setters and the drawing path.
     */
    private boolean _updated = true;
}
