/*
 * Stand-in for BGA's refresh layout (not to be had), around one list: a pull down while the list
 * is at its top begins refreshing, a scroll that shows the list's last row begins loading more
 * when the refresh view holder has loading more on.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class BGARefreshLayout extends FrameLayout {
    public interface BGARefreshLayoutDelegate {
        /** Begin refreshing. */
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Begin loading more; true while more is loading, until endLoadingMore(). */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private final int touchSlop;
    private BGARefreshLayoutDelegate delegate;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        this.refreshViewHolder = refreshViewHolder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((AbsListView) getChildAt(0)).setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !refreshing
                        && !loadingMore && refreshViewHolder != null && refreshViewHolder.isLoadingMoreEnabled()) {
                    loadingMore = delegate.onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout.this);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop
                && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > touchSlop) {
            beginRefreshing();
        }
        return true;
    }

    /**
     * Only sets the flag and calls the delegate; BGA's layout also shows its refresh header, a
     * view this stub lacks.
     */
    public void beginRefreshing() {
        if (!refreshing) {
            refreshing = true;
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    /**
     * Only clears the flag; BGA's layout also hides its refresh header.
     */
    public void endRefreshing() {
        refreshing = false;
    }

    public void endLoadingMore() {
        loadingMore = false;
    }
}
