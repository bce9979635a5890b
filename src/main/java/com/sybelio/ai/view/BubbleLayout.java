/*
 * Draws the bubble in onDraw as one path: a rounded rectangle inset on the arrow's side, plus a
 * triangle that reaches the view's edge. The padding set in refresh keeps the content clear of the
 * arrow. Direction and arrow offset are fields read at draw time, and refresh must follow
 * setDirection for the padding to match, because setDirection only stores the value. A release
 * outside the view's bounds is passed to the outside-click listener.
 */
package com.sybelio.ai.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * White speech bubble around BubbleDialog's content, with an arrow on one edge (the direction
 * the arrow points) at a given offset along that edge; a touch outside the bubble is reported to
 * the outside-click listener.
 */
public class BubbleLayout extends FrameLayout {

    public enum Direction { LEFT, TOP, RIGHT, BOTTOM }

    public interface OnOutsideClickListener {
        void onOutsideClick();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int arrowWidth;
    private final int arrowHeight;
    private final int radius;
    private Direction direction = Direction.BOTTOM;
    private int arrowPosition;
    private OnOutsideClickListener outsideClickListener;

    public BubbleLayout(Context context) {
        super(context);
        // Sizes are given in dp and turned into pixels: at density 2 the arrow is 32 px wide and
        // 16 px high, and the corner radius is 16 px.
        float d = context.getResources().getDisplayMetrics().density;
        arrowWidth = (int) (16 * d);
        arrowHeight = (int) (8 * d);
        radius = (int) (8 * d);
        paint.setColor(Color.WHITE);
        // A FrameLayout skips onDraw unless this flag is cleared, so without this call no bubble
        // would be painted.
        setWillNotDraw(false);
        // Sets the padding for the default BOTTOM arrow.
        refresh();
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /** Offset of the arrow's start along its edge, in pixels. */
    public void setArrowPosition(int position) {
        arrowPosition = position;
        invalidate();
    }

    public int getArrowWidth() {
        return arrowWidth;
    }

    public void setOnOutsideClickListener(OnOutsideClickListener listener) {
        outsideClickListener = listener;
    }

    /** Makes room for the arrow on its side and redraws. */
    public void refresh() {
        // Each side keeps the corner radius clear, and the arrow's side also gets the arrow's
        // height; for BOTTOM at density 2 the padding is 16, 16, 16, 32.
        setPadding(radius + (direction == Direction.LEFT ? arrowHeight : 0),
                radius + (direction == Direction.TOP ? arrowHeight : 0),
                radius + (direction == Direction.RIGHT ? arrowHeight : 0),
                radius + (direction == Direction.BOTTOM ? arrowHeight : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The body gives up arrowHeight only on the arrow's side, leaving that strip for the
        // triangle.
        RectF body = new RectF(direction == Direction.LEFT ? arrowHeight : 0, direction == Direction.TOP ? arrowHeight : 0,
                w - (direction == Direction.RIGHT ? arrowHeight : 0), h - (direction == Direction.BOTTOM ? arrowHeight : 0));
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        // The triangle's base runs along the body's edge from p to p plus arrowWidth, and its tip
        // touches the view's edge halfway along; for a BOTTOM arrow with p 40 and width 32, the
        // base spans 40 to 72 and the tip sits at x 56, y h.
        int p = arrowPosition;
        switch (direction) {
            case TOP:
                path.moveTo(p, body.top);
                path.lineTo(p + arrowWidth / 2f, 0);
                path.lineTo(p + arrowWidth, body.top);
                break;
            case BOTTOM:
                path.moveTo(p, body.bottom);
                path.lineTo(p + arrowWidth / 2f, h);
                path.lineTo(p + arrowWidth, body.bottom);
                break;
            case LEFT:
                path.moveTo(body.left, p);
                path.lineTo(0, p + arrowWidth / 2f);
                path.lineTo(body.left, p + arrowWidth);
                break;
            case RIGHT:
                path.moveTo(body.right, p);
                path.lineTo(w, p + arrowWidth / 2f);
                path.lineTo(body.right, p + arrowWidth);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release counts, and only when it falls outside 0..width by 0..height in this
        // view's own coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP && outsideClickListener != null
                && (event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth() || event.getY() > getHeight())) {
            outsideClickListener.onOutsideClick();
        }
        // FrameLayout still gets the event, whatever the listener did.
        return super.onTouchEvent(event);
    }
}
