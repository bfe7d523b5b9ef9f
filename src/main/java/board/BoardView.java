package board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent layer laid over the board picture. It hands taps (in its own pixels) and layout
 * changes to the screen that owns it, and lets that screen draw on top of the board.
 */
public class BoardView extends View {

    /** What the owning screen does with the board's events. */
    public interface BoardViewCallback {
        void onBoardTouched(float x, float y);

        void onLayoutChanged();

        void onDraw(Canvas canvas, Paint paint);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BoardViewCallback callBacks;

    public BoardView(Context context) {
        super(context);
    }

    public void setCallBacks(BoardViewCallback callBacks) {
        this.callBacks = callBacks;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && callBacks != null) {
            callBacks.onLayoutChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (callBacks != null) {
            callBacks.onDraw(canvas, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callBacks == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            callBacks.onBoardTouched(event.getX(), event.getY());
        }
        return true;
    }
}
