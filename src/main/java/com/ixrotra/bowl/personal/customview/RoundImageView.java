/*
 * Clips its drawing to a rounded rectangle sized to the view before the image is painted; a radius
 * of 0 leaves it a plain ImageView.
 */
package com.ixrotra.bowl.personal.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView clipped to a rounded rectangle; setRectAdius sets the corner radius in px.
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * The path and the rectangle are reused on every draw, so onDraw allocates nothing.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRectAdius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The default radius of 0, or any negative radius, skips clipping entirely.
        if (radius > 0) {
            // The bounds are read from the current size on each draw, so a resize keeps the
            // corners right. For example, a 200x100 view with radius 16 gets 16px arcs at all four
            // corners.
            bounds.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            // Clipping happens before super.onDraw, so the image is cut to the shape.
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
