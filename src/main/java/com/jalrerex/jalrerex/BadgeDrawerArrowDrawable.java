/*
 * Lets DrawerArrowDrawable draw the icon, then paints a red circle over it, with white bold
 * centred text on top. setText redraws only when the value changes. Null text draws no circle, and
 * text that is only whitespace draws the circle with no text.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * The drawer toggle's hamburger with a filled dot at its top right corner. The dot carries the
 * text given to setText; the screens pass a single space, so it shows no number.
 */
public class BadgeDrawerArrowDrawable extends DrawerArrowDrawable {

    // The dot's diameter as a share of the drawable's width.
    public static final float SIZE_FACTOR = .3f;
    /**
     * The circle's radius as a share of the width, and also its centre's inset from the top and
     * right edges: 0.15.
     */
    public static final float HALF_SIZE_FACTOR = SIZE_FACTOR / 2;

    public final Paint backgroundPaint;
    public final Paint textPaint;
    public String text;

    public BadgeDrawerArrowDrawable(Context context) {
        super(context);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.RED);
        backgroundPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // No text set yet: the plain hamburger.
        if (text == null) {
            return;
        }

        final Rect bounds = getBounds();
        // For 48 by 48 bounds the centre is (40.8, 7.2) and the radius is 7.2, so the circle
        // touches the top and right edges.
        final float x = bounds.left + (1 - HALF_SIZE_FACTOR) * bounds.width();
        final float y = bounds.top + HALF_SIZE_FACTOR * bounds.height();
        canvas.drawCircle(x, y, HALF_SIZE_FACTOR * bounds.width(), backgroundPaint);

        if (text.trim().length() == 0) {
            return;
        }
        textPaint.setTextSize(HALF_SIZE_FACTOR * bounds.height());
        final Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // The CENTER alignment centres the text horizontally. Adding half the measured text height
        // to y lowers the baseline so the glyphs sit centred vertically on the circle.
        canvas.drawText(text, x, y + textBounds.height() / 2f, textPaint);
    }

    public void setText(String text) {
        // A null-safe comparison: setting the same text again, or null when it is already null,
        // skips the redraw.
        if (this.text == null ? text != null : !this.text.equals(text)) {
            this.text = text;
            invalidateSelf();
        }
    }

    public String getText() {
        return text;
    }
}
