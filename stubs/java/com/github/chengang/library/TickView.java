// Stand-in for com.github.chengang TickView: a white tick on a green disc.
package com.github.chengang.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TickView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always draws the checked tick, without the library's animation or unchecked state.
     */
    @Override protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        float r = Math.min(x, y);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF4CAF50);
        canvas.drawCircle(x, y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 6);
        paint.setColor(0xFFFFFFFF);
        tick.reset();
        tick.moveTo(x - r / 2, y);
        tick.lineTo(x - r / 8, y + r * 0.4f);
        tick.lineTo(x + r / 2, y - r / 3);
        canvas.drawPath(tick, paint);
    }
}
