/*
 * Draws a five-star rating. The star outline path is rebuilt each time the view size changes, and
 * onDraw paints all five stars grey, then paints them again in gold through a clip as wide as the
 * rating. setStarRating only stores the value and asks for a redraw.
 */
package com.alrevia.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Five stars, gold up to the rating (fractions allowed), grey after. */
public class StarBarView extends View {
    private static final int GOLD = 0xFFFFC107;
    private static final int GREY = 0xFF808080;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mRating;
    private float mSize;

    public StarBarView(Context context) {
        this(context, null);
    }

    public StarBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rating 0..5. */
    public void setStarRating(float rating) {
        mRating = rating;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is five 16 dp stars in a row; resolveSize lets an exact or smaller
        // limit from the parent win.
        int star = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * 5, widthMeasureSpec), resolveSize(star, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each star gets a square cell: the height, or a fifth of the width if that is smaller.
        // Example: 400×48 px gives 48, with cells at x 0, 48, 96, 144 and 192.
        mSize = Math.min(h, w / 5f);
        float c = mSize / 2;
        mStar.reset();
        // Ten points 36 degrees apart, starting straight up and alternating between outer radius c
        // and inner radius 0.4c, form the five-pointed outline.
        for (int k = 0; k < 10; k++) {
            double a = -Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? c : c * 0.4f;
            float x = c + (float) (r * Math.cos(a));
            float y = c + (float) (r * Math.sin(a));
            if (k == 0) mStar.moveTo(x, y);
            else mStar.lineTo(x, y);
        }
        mStar.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(GREY);
        drawStars(canvas);
        canvas.save();
        // Gold covers rating × cell width: 3.5 with 48 px cells clips at 168 px, giving three full
        // stars and half of the fourth. A rating above 5 turns every star gold; 0 or below leaves
        // all of them grey.
        canvas.clipRect(0, 0, mRating * mSize, getHeight());
        mPaint.setColor(GOLD);
        drawStars(canvas);
        canvas.restore();
    }

    private void drawStars(Canvas canvas) {
        for (int i = 0; i < 5; i++) {
            canvas.save();
            canvas.translate(i * mSize, 0);
            canvas.drawPath(mStar, mPaint);
            canvas.restore();
        }
    }
}
