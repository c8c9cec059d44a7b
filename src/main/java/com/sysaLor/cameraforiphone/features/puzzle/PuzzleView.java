/*
 * Keeps an ordered list of pieces, each tied by its index to one area of the current layout, whose
 * fractional areas getPieceBounds turns into view pixels. addBitmap and setImages fill areas in
 * order and stop at the layout's piece count; applyPuzzleLayout rebuilds the list for a new layout
 * from the old photos. handlingPiece is the shared selection: touch-down sets it, setBitmap
 * replaces its photo, onDraw frames it and touch-move drags its photo. While touch is off or no
 * layout is set, touches go to StickerView instead.
 */
package com.sysaLor.cameraforiphone.features.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.photo.editor.sticker.StickerView;

import app.ratio.AspectRatio;
import common.editor.app.features.puzzle.PuzzleLayout;
import common.editor.app.features.puzzle.PuzzlePiece;
import common.editor.app.listeners.PieceUnselectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage: draws one photo per area of its layout, inset by the piece padding and rounded by
 * the piece radian, with the stickers of StickerView on top. A touch selects a piece and drags its
 * photo within its area.
 */
public class PuzzleView extends StickerView {

    /** What the collage screen sets as its piece listener: told when a touch selects a piece. */
    public interface PuzzleCallback {
        void onPieceSelected();
    }

    public PuzzleLayout puzzleLayout;
    public final List<PuzzlePiece> puzzlePieces = new ArrayList<>();
    public PuzzlePiece handlingPiece;
    /** Whether the piece selection is drawn; false while a tool panel is open. It hides StickerView's
     * field of the same name, so the stickers stay editable in the sticker and text tools. */
    public boolean editable = true;
    public boolean needsRedraw;
    public boolean touchEnable = true;
    public boolean needDrawLine;
    public boolean needDrawOuterLine;
    public float piecePadding;
    public float pieceRadian;
    public int backgroundResourceMode;
    public AspectRatio aspectRatio;
    public PuzzleCallback onPieceSelectedListener;
    public PieceUnselectedListener onPieceUnSelectedListener;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handleBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Position of the previous touch event, so each move drags by the distance since the last
     * event rather than since touch-down.
     */
    public float lastX;
    public float lastY;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStyle(Paint.Style.STROKE);
        handleBarPaint.setStrokeCap(Paint.Cap.ROUND);
        setLineColor(Color.WHITE);
        setSelectedLineColor(Color.WHITE);
        setHandleBarColor(Color.WHITE);
        // Line size 4 also makes the handle bars 12 px thick, see setLineSize.
        setLineSize(4);
        setBackgroundColor(Color.WHITE);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.puzzleLayout = layout;
        // Clearing the pieces and the selection means a new layout starts empty.
        this.puzzlePieces.clear();
        this.handlingPiece = null;
        invalidate();
    }

    /** Changes the layout and keeps the photos, in their order. */
    public void applyPuzzleLayout(PuzzleLayout layout) {
        // Copied first because setPuzzleLayout clears the list.
        List<PuzzlePiece> pieces = new ArrayList<>(this.puzzlePieces);
        setPuzzleLayout(layout);
        for (PuzzlePiece piece : pieces) {
            // Photos beyond the new layout's piece count are dropped: 4 photos moved to a 3-area
            // layout keep the first three. Only each old photo's drawable goes into the fresh
            // piece, whose area index is its new position.
            if (puzzlePieces.size() < layout.getPieceCount()) {
                puzzlePieces.add(new PuzzlePiece(piece.drawable, puzzlePieces.size()));
            }
        }
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    public List<PuzzlePiece> getPuzzlePieces() {
        return puzzlePieces;
    }

    /** Puts the bitmap in the next empty area. */
    public void addBitmap(Bitmap bitmap) {
        // Does nothing with no layout or when every area is filled; the new piece's area index is
        // the list size, so areas fill as 0, 1, 2 in the order added.
        if (puzzleLayout != null && puzzlePieces.size() < puzzleLayout.getPieceCount()) {
            puzzlePieces.add(new PuzzlePiece(new BitmapDrawable(getResources(), bitmap), puzzlePieces.size()));
            invalidate();
        }
    }

    public void setImages(ArrayList<Bitmap> bitmaps) {
        // Replaces all photos; bitmaps beyond the layout's piece count are ignored by addBitmap.
        puzzlePieces.clear();
        for (Bitmap bitmap : bitmaps) {
            addBitmap(bitmap);
        }
    }

    /** Replaces the photo of the selected piece, or fills the next empty area when none is selected. */
    public void addPiece(Bitmap bitmap, String path) {
        if (handlingPiece != null) {
            setBitmap(bitmap, path);
        } else {
            addBitmap(bitmap);
        }
    }

    /** Replaces the photo of the selected piece. */
    public void setBitmap(Bitmap bitmap, String path) {
        if (handlingPiece != null) {
            handlingPiece.setDrawable(new BitmapDrawable(getResources(), bitmap));
            // The offset is reset so the new photo starts unshifted in its area.
            handlingPiece.offsetX = handlingPiece.offsetY = 0;
            invalidate();
        }
    }

    public PuzzlePiece getHandlingPiece() {
        return handlingPiece;
    }

    public void setHandlingPiece(PuzzlePiece piece) {
        this.handlingPiece = piece;
    }

    public void setPreviousHandlingPiece(PuzzlePiece piece) {
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setLineSize(int lineSize) {
        linePaint.setStrokeWidth(lineSize);
        selectedPaint.setStrokeWidth(lineSize);
        // Handle bars are three times the line size, e.g. 12 px for a line size of 4.
        handleBarPaint.setStrokeWidth(lineSize * 3);
        invalidate();
    }

    public void setPiecePadding(float padding) {
        this.piecePadding = padding;
        invalidate();
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPieceRadian(float radian) {
        this.pieceRadian = radian;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    public void setHandleBarColor(int color) {
        handleBarPaint.setColor(color);
        invalidate();
    }

    public void setAnimateDuration(int duration) {
    }

    public void setOnPieceSelectedListener(PuzzleCallback listener) {
        this.onPieceSelectedListener = listener;
    }

    public void setOnPieceUnSelectedListener(PieceUnselectedListener listener) {
        this.onPieceUnSelectedListener = listener;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    /** 0: a colour, 1: a drawable (gradient), 2: an image. */
    public void setBackgroundResourceMode(int mode) {
        this.backgroundResourceMode = mode;
    }

    public int getBackgroundResourceMode() {
        return backgroundResourceMode;
    }

    public void release() {
        // The layout is kept; only the photos and the selection are dropped.
        puzzlePieces.clear();
        handlingPiece = null;
    }

    /** The bounds of a piece in view pixels: its layout area less the padding. */
    public RectF getPieceBounds(PuzzlePiece piece) {
        // Layout areas are fractions of the view: area (0.5, 0, 1, 0.5) in a 1000 x 800 view gives
        // (500, 0, 1000, 400), and a padding of 10 shrinks it to (510, 10, 990, 390).
        RectF area = puzzleLayout.getArea(piece.areaIndex);
        RectF bounds = new RectF(area.left * getWidth(), area.top * getHeight(), area.right * getWidth(), area.bottom * getHeight());
        bounds.inset(piecePadding, piecePadding);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPuzzle(canvas);
        // The contains check skips a selection left over from a piece no longer in the list.
        if (editable && handlingPiece != null && puzzlePieces.contains(handlingPiece)) {
            RectF bounds = getPieceBounds(handlingPiece);
            canvas.drawRoundRect(bounds, pieceRadian, pieceRadian, selectedPaint);
            // Each handle bar spans a third of its side, centred: a 480 px wide piece gets 160 px
            // bars on its top and bottom edges.
            float barX = bounds.width() / 6;
            float barY = bounds.height() / 6;
            canvas.drawLine(bounds.centerX() - barX, bounds.top, bounds.centerX() + barX, bounds.top, handleBarPaint);
            canvas.drawLine(bounds.centerX() - barX, bounds.bottom, bounds.centerX() + barX, bounds.bottom, handleBarPaint);
            canvas.drawLine(bounds.left, bounds.centerY() - barY, bounds.left, bounds.centerY() + barY, handleBarPaint);
            canvas.drawLine(bounds.right, bounds.centerY() - barY, bounds.right, bounds.centerY() + barY, handleBarPaint);
        }
    }

    /** The photos and lines, without background, selection or stickers. */
    public void drawPuzzle(Canvas canvas) {
        // Pieces are drawn in list order, each given its padded bounds and the corner radius.
        for (PuzzlePiece piece : puzzlePieces) {
            RectF bounds = getPieceBounds(piece);
            piece.draw(canvas, bounds, pieceRadian);
            if (needDrawLine) {
                canvas.drawRoundRect(bounds, pieceRadian, pieceRadian, linePaint);
            }
        }
        if (needDrawOuterLine) {
            // The outer line runs along the view's edges, not along the padded pieces.
            canvas.drawRect(0, 0, getWidth(), getHeight(), linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) {
            // With touch off or no layout, the event is left to StickerView, so stickers can still
            // be handled.
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingPiece = null;
                // The loop does not stop at the first hit, so where bounds overlap the last piece
                // in the list is selected.
                for (PuzzlePiece piece : puzzlePieces) {
                    if (getPieceBounds(piece).contains(x, y)) {
                        handlingPiece = piece;
                    }
                }
                // Touching outside every piece clears the selection and reports it as unselected.
                if (handlingPiece == null && onPieceUnSelectedListener != null) {
                    onPieceUnSelectedListener.onPieceUnselected();
                } else if (handlingPiece != null && onPieceSelectedListener != null) {
                    onPieceSelectedListener.onPieceSelected();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handlingPiece != null) {
                    // The piece gets its bounds and the drag distance since the previous event.
                    handlingPiece.move(getPieceBounds(handlingPiece), x - lastX, y - lastY);
                }
                break;
            default:
                break;
        }
        // Updated on every event, touch-down included, so the first move measures from the
        // touch-down point.
        lastX = x;
        lastY = y;
        invalidate();
        // Always consumed here, so StickerView sees no touches while piece touch is on.
        return true;
    }
}
