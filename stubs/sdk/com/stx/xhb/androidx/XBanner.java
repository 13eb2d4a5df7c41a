// Stand-in for the XBanner library (com.stx.xhb.androidx), not served here: written from the app's callers.
package com.stx.xhb.androidx;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.entity.BaseBannerInfo;
import com.stx.xhb.androidx.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of pages, one per banner item, each inflated from a layout and filled by the
 * loader. The user swipes between them; with auto play on and more than one page it turns to the
 * next page every few seconds, from the last back to the first, and pauses while touched.
 */
public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    // pages to either side of the start, so that the carousel turns on past the last page
    private static final int LAPS = 500;

    private final ViewPager mPager;
    private final List<BaseBannerInfo> mData = new ArrayList<>();
    private int mLayoutId;
    private XBannerAdapter mLoader;
    private OnItemClickListener mClickListener;
    private boolean mAutoPlayAble = true;
    private int mAutoPlayTime = 5000;
    private int mPageChangeDuration = 800;
    private boolean mTouching;
    private ValueAnimator mTurning;
    private final Runnable mAutoPlay = this::turnPage;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadImage(XBannerAdapter loader) {
        mLoader = loader;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setPageTransformer(Transformer transformer) {
        // Default is the pager's own sliding
        mPager.setPageTransformer(false, null);
    }

    /**
     * How long an automatic page turn takes, in ms.
     */
    public void setPageChangeDuration(int duration) {
        mPageChangeDuration = duration;
    }

    /**
     * The time a page stays before the next automatic turn, in ms.
     */
    public void setAutoPlayTime(int time) {
        mAutoPlayTime = time;
        schedule();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
        schedule();
    }

    /**
     * Shows one page per item, each inflated from layoutResId, starting on the first.
     */
    public void setBannerData(int layoutResId, List<? extends BaseBannerInfo> data) {
        endTurn();
        mLayoutId = layoutResId;
        mData.clear();
        mData.addAll(data);
        mPager.setAdapter(new Pages());
        mPager.setCurrentItem(mData.size() > 1 ? mData.size() * LAPS : 0, false);
        schedule();
    }

    private void schedule() {
        removeCallbacks(mAutoPlay);
        if (mAutoPlayAble && !mTouching && mData.size() > 1 && isAttachedToWindow()) {
            postDelayed(mAutoPlay, mAutoPlayTime);
        }
    }

    /**
     * Slides to the next page over mPageChangeDuration by dragging the pager.
     */
    private void turnPage() {
        if (mPager.getWidth() == 0 || !mPager.beginFakeDrag()) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
            schedule();
            return;
        }
        // one pixel short of a page: on release the pager settles on the next page, not beyond
        final int width = mPager.getWidth() - 1;
        mTurning = ValueAnimator.ofInt(0, width);
        mTurning.setDuration(mPageChangeDuration);
        mTurning.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int mDragged;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (mPager.isFakeDragging()) {
                    mPager.fakeDragBy(mDragged - value);
                }
                mDragged = value;
                if (value == width) {
                    endTurn();
                }
            }
        });
        mTurning.start();
    }

    private void endTurn() {
        if (mTurning != null) {
            mTurning.cancel();
            mTurning = null;
        }
        if (mPager.isFakeDragging()) {
            mPager.endFakeDrag();
        }
        schedule();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
            endTurn();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        endTurn();
        removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size() > 1 ? mData.size() * LAPS * 2 : mData.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int pagerPosition) {
            final int position = pagerPosition % mData.size();
            final BaseBannerInfo model = mData.get(position);
            final View page = LayoutInflater.from(getContext()).inflate(mLayoutId, container, false);
            if (mLoader != null) {
                mLoader.loadBanner(XBanner.this, model, page, position);
            }
            page.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onItemClick(XBanner.this, model, page, position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
