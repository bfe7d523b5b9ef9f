package com.jaldarix.ludooffline.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pie-shaped turn timer drawn over a seat's picture. The game counts a turn down from 15000 ms
 * and hands the time left to setProgress; the pie shows the share of the turn still left.
 */
public class TimerProgress extends View {

    /** Length of one turn in ms, the value game.getTimeLeft() starts from. */
    public static final int MAX = 15000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress = MAX;

    public TimerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(160, 255, 255, 255));
    }

    /** Time left in the turn, 0..MAX; values outside are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Starts at 12 o'clock and shrinks clockwise as the turn runs out.
        canvas.drawArc(bounds, -90f, 360f * progress / MAX, true, paint);
    }
}
