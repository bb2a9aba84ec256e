// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): the "ball pulse" load-more
// footer, three dots that pulse while the footer is shown.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Three grey dots pulse with the uptime and are redrawn every frame while shown; the grey is
 * fixed, whereas the library's footer has color setters.
 */
public class BallPulseFooter extends View implements RefreshFooter {

    private static final long PERIOD_MS = 750;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    public BallPulseFooter(@NonNull Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 6 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF999999);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float phase = (SystemClock.uptimeMillis() % PERIOD_MS) / (float) PERIOD_MS;
        for (int i = 0; i < 3; i++) {
            float p = (phase + i * 0.2f) % 1f;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * p));
            float x = cx + (i - 1) * (2 * radius + gap);
            canvas.drawCircle(x, cy, radius * scale, paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
