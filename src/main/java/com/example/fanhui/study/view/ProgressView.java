/*
 * Draws a horizontal progress bar with rounded ends: a full-width background and, over it, a bar
 * covering currentCount / maxCount of the width. Both setters store the value and call invalidate,
 * so onDraw picks the values up on the next frame.
 */
package com.example.fanhui.study.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 进度条：底色上按 currentCount / maxCount 画出已完成部分
 */
public class ProgressView extends View {

    private float maxCount = 100f;
    private float currentCount;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setColor(Color.parseColor("#FF8A00"));
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(float currentCount) {
        // The clamp uses the current maxCount, so when both values change, maxCount has to be set
        // first.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height gives fully round ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // The bar is skipped when maxCount is 0, which avoids dividing by zero, and when there is
        // no progress yet.
        if (maxCount > 0 && currentCount > 0) {
            // Example: width 300, currentCount 25 and maxCount 100 give right = 75. The rect is
            // reused, so top, bottom and left stay as set above.
            rect.right = getWidth() * currentCount / maxCount;
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
