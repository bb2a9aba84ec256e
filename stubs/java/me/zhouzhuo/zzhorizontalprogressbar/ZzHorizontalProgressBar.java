// Stand-in for ZzHorizontalProgressBar (not served by Maven Central): a thin horizontal bar that
// draws its track, the second progress (e.g. buffered) and the progress, each as a part of max.
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ZzHorizontalProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;
    private int secondProgress;

    /**
     * attrs are not read and the three colors are fixed shades of white, unlike the library's bar,
     * which takes its colors and other styling from XML attributes.
     */
    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x55FFFFFF);
        secondPaint.setColor(0x99FFFFFF);
        progressPaint.setColor(0xFFFFFFFF);
    }

    public void setMax(int max) {
        this.max = Math.max(0, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, progress);
        invalidate();
    }

    public void setSecondProgress(int secondProgress) {
        this.secondProgress = Math.max(0, secondProgress);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (width <= 0 || bottom <= top) {
            return;
        }
        float radius = (bottom - top) / 2f;
        rect.set(left, top, left + width, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        drawPart(canvas, secondProgress, secondPaint, left, top, width, bottom, radius);
        drawPart(canvas, progress, progressPaint, left, top, width, bottom, radius);
    }

    private void drawPart(Canvas canvas, int value, Paint paint, float left, float top, float width,
                          float bottom, float radius) {
        if (max <= 0 || value <= 0) {
            return;
        }
        float fraction = Math.min(1f, value / (float) max);
        rect.set(left, top, left + width * fraction, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
