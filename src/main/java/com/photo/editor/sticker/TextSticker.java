/*
 * Measures the text once, at construction, with TextInfo's size scaled by screen density, and uses
 * those tight glyph bounds as the sticker's width and height. The colour is read again from
 * textInfo on each draw, but changed text or size keeps the first bounds.
 */
package com.photo.editor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.photo.editor.features.text.TextInfo;

/** A sticker that draws the text of a TextInfo in its colour. */
public class TextSticker extends Sticker {
    public final TextInfo textInfo;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Rect textBounds = new Rect();
    public int frameColor;
    public int alpha = 255;

    public TextSticker(Context context, TextInfo textInfo) {
        this.textInfo = textInfo;
        // For example, textSize 20 on a screen with density 2.0 gives 40 px.
        textPaint.setTextSize(textInfo.textSize * context.getResources().getDisplayMetrics().density);
        textPaint.setColor(textInfo.textColor);
        String text = textInfo.text == null ? "" : textInfo.text;
        // Null text is treated as empty, and empty text gives zero bounds, which getWidth and
        // getHeight raise to 1.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        textPaint.setColor(textInfo.textColor);
        // setColor also sets the paint's alpha from the colour, so the sticker's own alpha must
        // come after it to take effect.
        textPaint.setAlpha(alpha);
        String text = textInfo.text == null ? "" : textInfo.text;
        // getTextBounds is measured from the baseline origin, where top is usually negative;
        // offsetting by -left and -top puts the glyphs' top-left at (0,0), inside the box the
        // matrix maps.
        canvas.drawText(text, -textBounds.left, -textBounds.top, textPaint);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return Math.max(1, textBounds.width());
    }

    @Override
    public int getHeight() {
        return Math.max(1, textBounds.height());
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public Sticker setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }
}
