/*
 * Draws a row of five stars, each in a square whose side fits both the view's height and a fifth
 * of its width. setStarProgress clamps the rating and asks for a redraw. onDraw then rebuilds the
 * one shared star path for each slot, paints it grey, and paints the rating's share of that star
 * in amber on top.
 */
package com.jaldarix.ludooffline.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of five stars, filled from the left up to the rating (0..5) a native ad reports.
 */
public class RatingBar extends View {
    private static final int STARS = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starProgress = 0f;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.LTGRAY);
        fullPaint.setColor(Color.rgb(255, 193, 7));
    }

    /** The rating in stars, 0..5; values outside are clamped. */
    public void setStarProgress(float starProgress) {
        this.starProgress = Math.max(0f, Math.min(STARS, starProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The side of each star's square is the smaller of the height and a fifth of the width:
        // for example, width 500 and height 80 give min(80, 100) = 80.
        float size = Math.min(getHeight(), getWidth() / (float) STARS);
        if (size <= 0) return;
        for (int i = 0; i < STARS; i++) {
            buildStar(i * size, size);
            canvas.drawPath(star, emptyPaint);
            // The share of star i that is filled, clamped to 0..1: a rating of 3.5 gives 1 for
            // stars 0 to 2, 0.5 for star 3 and 0 for star 4.
            float filled = Math.max(0f, Math.min(1f, starProgress - i));
            if (filled > 0f) {
                // The clip is saved and restored around each star so that it never narrows the
                // next star's drawing.
                canvas.save();
                canvas.clipRect(i * size, 0, i * size + size * filled, size);
                canvas.drawPath(star, fullPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        // The inner points sit at 0.4 of the outer radius, which gives the star its depth.
        float cx = left + size / 2f, cy = size / 2f, outer = size / 2f, inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            // There are ten points, starting at the top (90 degrees) and stepping 36 degrees, with
            // outer and inner points taking turns; y is subtracted because screen y grows
            // downwards.
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle)), y = cy - (float) (r * Math.sin(angle));
            if (p == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }
}
