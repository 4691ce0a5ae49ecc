// Stand-in for XBanner (com.stx.xhb.xbanner): pages inflated from a layout, one shown at a time, turned on a timer.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.List;

public class XBanner extends FrameLayout {
    /** Fills one page view for its model. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final Runnable mTurn = this::showNextPage;
    private XBannerAdapter mAdapter;
    private Transformer mTransformer = Transformer.Default;
    private int mDuration = 5000;
    private int mCurrent;
    private boolean mAutoPlay;

    public XBanner(Context context) {
        super(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
    }

    /** Replaces the pages with one page per model, inflated from layoutResId; the first is shown. */
    public void setBannerData(int layoutResId, List<?> models) {
        removeAllViews();
        mCurrent = 0;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < models.size(); i++) {
            View page = inflater.inflate(layoutResId, this, false);
            mAdapter.loadBanner(this, models.get(i), page, i);
            // Pages are stacked in one frame and only toggled visible; XBanner itself pages a
            // ViewPager with swiping, an indicator and item clicks, none of which exist here.
            page.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(page);
        }
    }

    public void setPageTransformer(Transformer transformer) {
        mTransformer = transformer;
    }

    /** Time in ms between page turns while auto-playing. */
    public void setPageChangeDuration(int ms) {
        mDuration = ms;
    }

    public void startAutoPlay() {
        mAutoPlay = true;
        removeCallbacks(mTurn);
        postDelayed(mTurn, mDuration);
    }

    private void showNextPage() {
        int count = getChildCount();
        if (count > 1) {
            getChildAt(mCurrent).setVisibility(GONE);
            mCurrent = (mCurrent + 1) % count;
            View page = getChildAt(mCurrent);
            page.setVisibility(VISIBLE);
            if (mTransformer == Transformer.Cube) {
                // Cube here only turns the incoming page from 90 to 0 degrees over 300 ms, not the
                // library's cube transform applied while paging.
                page.setRotationY(90f);
                page.animate().rotationY(0f).setDuration(300);
            }
        }
        postDelayed(mTurn, mDuration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
