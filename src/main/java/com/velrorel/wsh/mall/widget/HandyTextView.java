/*
 * A TextView subclass whose drawing is exactly TextView's, since onDraw only defers to the parent.
 */
package com.velrorel.wsh.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class HandyTextView extends TextView {
    private Paint linePaint;
    private Paint textPaint;


    public HandyTextView(Context context) {
        super(context);
    }

    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this attribute-set constructor, used when the view is inflated from XML, prepares
        // the paints. The context-only constructor leaves both paints null.
        initPaint();
    }

    /**
     * Sets up a black anti-aliased text paint of size 70 and a red stroke paint one pixel wide.
     */
    private void initPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(70);
        textPaint.setColor(0xff000000);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.RED);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
