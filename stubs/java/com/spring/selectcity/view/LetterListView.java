/*
 * Stand-in for com.spring.selectcity (a local city-picker module that was never published): the
 * vertical index bar beside the city list. It draws "定位", "热门", "A".."Z" top to bottom and,
 * while touched, reports the entry under the finger (each change once) to its listener; the
 * strings are the group titles that SelectCityActivity keys its positions on.
 */
package com.spring.selectcity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class LetterListView extends View {

    public interface OnLetterTouchListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterTouchListener listener;
    private int chosen = -1;

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnLetterTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getHeight() / (float) LETTERS.length;
        // Shrink the text if the two-character entries would not fit the width.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float size = paint.getTextSize();
        if (width > 0 && paint.measureText("定位") > width) {
            paint.setTextSize(size * width / paint.measureText("定位"));
        }
        float x = getPaddingLeft() + width / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setFakeBoldText(i == chosen);
            float y = slot * i + slot / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
        paint.setTextSize(size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight();
        int index = height <= 0 ? -1 : (int) (event.getY() / height * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#20000000"));
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                chosen = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
