/*
 * Stacks three layers in one RelativeLayout: the slides at the bottom, the slides' stroke layer
 * above them, and a private white-board view on top. showPpt and showBoard switch which layers are
 * visible. Slide data and page changes go to PPTView, slide strokes to PaintView, and board
 * changes and strokes to BoardView, which filters its strokes by the current board id when it
 * draws.
 */
package com.sybelio.library.live_module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.library.live.socket.kodec.BoardPencil;
import com.sybelio.library.live.socket.kodec.ChangeBoard;
import com.sybelio.library.live.socket.kodec.ChangePptPage;
import com.sybelio.library.live.socket.kodec.Pencil;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.widget.whiteboard.PPTView;
import com.sybelio.library.live.widget.whiteboard.PaintView;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's teaching area: the slides (PPTView, with the teacher's strokes on them in a
 * PaintView) or the white board with its own strokes; setScale follows the area's width.
 */
public class LivePPTView extends RelativeLayout {
    private PPTView pptView;
    private PaintView paintView;
    private BoardView boardView;

    public LivePPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pptView = new PPTView(context, null);
        paintView = new PaintView(context);
        pptView.setPaintView(paintView);
        boardView = new BoardView(context);
        boardView.setVisibility(GONE);
        // The explicit indexes fix the drawing order: later children draw over earlier ones, so
        // the board covers both slide layers when it is visible.
        addView(pptView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(paintView, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(boardView, 2, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showPpt() {
        boardView.setVisibility(GONE);
        pptView.setVisibility(VISIBLE);
        paintView.show();
    }

    public void showBoard() {
        pptView.setVisibility(GONE);
        paintView.setVisibility(GONE);
        boardView.setVisibility(VISIBLE);
    }

    public void setPptInfo(ResponseMessage.GetPptInfo info) {
        pptView.applyPptInfo(info);
    }

    public void setPptPage(ChangePptPage page) {
        pptView.applyPageChange(page);
    }

    /** The strokes of the slides came (the paint view keeps them): draw them. */
    public void drawPencils(List<Pencil> pencils) {
        paintView.redraw();
    }

    public void setBoard(ChangeBoard board) {
        boardView.show(board.board_id);
    }

    public void drawBoardPencils(List<BoardPencil> pencils) {
        boardView.add(pencils);
    }

    public void setScale(float scale) {
        // The pivot sits at the top-left corner, so any scaling of this view grows right and down
        // from there; the board multiplies its stroke points and widths by scale on the next draw.
        setPivotX(0);
        setPivotY(0);
        boardView.scale = scale;
        boardView.invalidate();
    }

    public void reset() {
        pptView.reset();
        paintView.reset();
        // The board's strokes are cleared, but its current board id is kept.
        boardView.strokes.clear();
        boardView.invalidate();
    }

    public void release() {
        pptView.release2();
        paintView.release2();
    }

    /** The white board: the strokes of the board shown. */
    private static final class BoardView extends View {
        final List<BoardPencil> strokes = new ArrayList<>();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        String boardId;
        float scale = 1f;

        BoardView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
        }

        void show(String id) {
            // Strokes are dropped only when a different, non-null board id arrives. The same id
            // keeps them; a null id keeps them too and then lets onDraw draw every stroke without
            // filtering.
            if (id != null && !id.equals(boardId)) strokes.clear();
            boardId = id;
            invalidate();
        }

        void add(List<BoardPencil> pencils) {
            if (pencils != null) strokes.addAll(pencils);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (BoardPencil pencil : strokes) {
                if (pencil.shape_pencil == null || pencil.shape_pencil.points == null) continue;
                // board_id is compared as text through String.valueOf; a stroke with no board_id
                // is drawn on any board.
                if (boardId != null && pencil.board_id != null && !boardId.equals(String.valueOf(pencil.board_id))) continue;
                paint.setStrokeWidth((pencil.shape_pencil.line_width == null ? 3 : pencil.shape_pencil.line_width) * scale);
                canvas.drawPath(PaintView.path(pencil.shape_pencil.points, scale, scale), paint);
            }
        }
    }
}
