package com.alrevia.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A focusable label button that can show a download progress bar behind its text. */
public class DownloadProgressButton extends TextView {
    private final Paint mPaint = new Paint();
    private int mProgress;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setGravity(Gravity.CENTER);
        mPaint.setColor(0x8000A0E9);
    }

    /** Shows text without progress. */
    public void setCurrentText(CharSequence text) {
        mProgress = 0;
        setText(text);
        invalidate();
    }

    /** Shows "text progress%" over a fill of progress percent of the width. */
    public void setProgressText(String text, int progress) {
        mProgress = progress;
        setText(text + " " + progress + "%");
        invalidate();
    }

    public void setmTextColor(int color) {
        setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress > 0) {
            canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
        }
        super.onDraw(canvas);
    }
}
