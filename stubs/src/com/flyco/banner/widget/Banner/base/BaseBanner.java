/*
 * Stand-in for Flyco's banner base (not to be had): shows one item of its source at a time,
 * scrolls through it once started, and a tap on the item shown tells the listener its position.
 */
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends FrameLayout {
    public interface OnItemClickL {
        void onItemClick(int position);
    }

    private static final long PERIOD_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected List<E> mDatas = new ArrayList<>();
    private int mCurrentPosition;
    private OnItemClickL mOnItemClickL;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            show((mCurrentPosition + 1) % mDatas.size());
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view that shows the item at position. */
    protected abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list;
        return (T) this;
    }

    public void startScroll() {
        show(0);
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, PERIOD_MS);
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    private void show(final int position) {
        mCurrentPosition = position;
        removeAllViews();
        View item = onCreateItemView(position);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickL != null) {
                    mOnItemClickL.onItemClick(position);
                }
            }
        });
        addView(item, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
