/*
 * Strokes arrive through two EventBus registrations, made in init and ended in release2, and go
 * into one list. Each arrival clears the blank flag and posts a redraw. setPage only stores the
 * page and the deck, so the change shows at the next draw. clear sets the flag so onDraw paints
 * nothing, and reset also empties the list.
 */
package com.sybelio.library.live.widget.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.socket.kodec.Pencil;
import com.sybelio.library.live.socket.kodec.Point;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.widget.ViewController;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the pencil strokes over the PPT: every stroke the room sends (60005) or lists (60003) is
 * kept, and the strokes of the shown deck page are drawn, scaled from each stroke's design size.
 */
public class PaintView extends View implements ViewController, EventBus.EventListener {
    private final List<Pencil> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageNum = -1;
    private String pptId;
    private boolean cleared;

    public PaintView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void init(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        EventBus.register(60005, this);
        EventBus.register(60003, this);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Events of other types, or events whose data has an unexpected class, return without a
        // redraw.
        if (event.type == 60005 && event.data instanceof Pencil) {
            strokes.add((Pencil) event.data);
        } else if (event.type == 60003 && event.data instanceof ResponseMessage.GetPencilList) {
            strokes.addAll(((ResponseMessage.GetPencilList) event.data).pencils);
        } else {
            return;
        }
        redraw();
    }

    /** The deck page whose strokes are shown. */
    public void setPage(int pageNum, String pptId) {
        this.pageNum = pageNum;
        this.pptId = pptId;
    }

    /** Blanks the view until the next redraw. */
    public void clear() {
        cleared = true;
        invalidate();
    }

    public void redraw() {
        cleared = false;
        // postInvalidate, unlike the invalidate in clear, may be called from a thread other than
        // the UI thread.
        postInvalidate();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void reset() {
        strokes.clear();
        clear();
    }

    @Override
    public void release2() {
        EventBus.unregister(60005, this);
        EventBus.unregister(60003, this);
        strokes.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cleared) return;
        for (Pencil pencil : strokes) {
            // A stroke is skipped if it has no page or no shape, or if it is on another page; a
            // null pptId lets strokes of any deck through.
            if (pencil.page_num == null || pencil.page_num != pageNum
                    || (pptId != null && !pptId.equals(pencil.ppt_id)) || pencil.shape_pencil == null) {
                continue;
            }
            // The scale is the view's size over the stroke's design size, or 1 when that size is
            // missing or zero: a 1000 px view showing a stroke drawn 500 wide gives sx 2.
            float sx = pencil.width != null && pencil.width > 0 ? getWidth() / (float) pencil.width : 1f;
            float sy = pencil.height != null && pencil.height > 0 ? getHeight() / (float) pencil.height : 1f;
            paint.setColor(toColor(pencil));
            Integer lineWidth = pencil.shape_pencil.line_width;
            // Line width scales by sx only, so the default width of 3 becomes 6 px at sx 2.
            paint.setStrokeWidth((lineWidth == null ? 3 : lineWidth) * sx);
            canvas.drawPath(path(pencil.shape_pencil.points, sx, sy), paint);
        }
    }

    /** A stroke's line through its points (a missing coordinate is 0), scaled by sx and sy. */
    public static Path path(List<Point> points, float sx, float sy) {
        Path path = new Path();
        boolean first = true;
        // An empty point list gives an empty path, which draws nothing.
        for (Point p : points) {
            float x = (p.x == null ? 0 : p.x) * sx;
            float y = (p.y == null ? 0 : p.y) * sy;
            if (first) {
                path.moveTo(x, y);
                first = false;
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }

    /** The stroke colour is 4 bytes RGBA. */
    private static int toColor(Pencil pencil) {
        // A missing colour, or one with fewer than four bytes, falls back to red.
        if (pencil.color == null || pencil.color.size() < 4) return Color.RED;
        byte[] c = pencil.color.toByteArray();
        // The & 0xff turns Java's signed bytes into 0..255, so the bytes 255, 0, 0, 128 give
        // half-transparent red.
        return Color.argb(c[3] & 0xff, c[0] & 0xff, c[1] & 0xff, c[2] & 0xff);
    }
}
