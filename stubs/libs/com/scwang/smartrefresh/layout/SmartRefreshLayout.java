// Stand-in for the com.scwang SmartRefreshLayout 1.x library (not served by Maven): only the members this app calls.
// A container around one list: a pull down while the list is at its top calls the refresh listener,
// a pull up while it is at its bottom calls the load-more listener. No header or footer is drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_REFRESH = 1;
    private static final int DRAG_LOAD_MORE = 2;

    private final int touchSlop;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    private int dragMode = DRAG_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** 没有头部动画，结束时只把列表放回原位 */
    @Override
    public SmartRefreshLayout finishRefresh() {
        resetContent();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        resetContent();
        return this;
    }

    /** 立即触发刷新监听；没有监听或刷新被关闭时返回 false */
    @Override
    public boolean autoRefresh() {
        // The library instead animates the header open first and calls the refresh listener after
        // that, not synchronously inside this call.
        if (!enableRefresh || refreshListener == null) {
            return false;
        }
        refreshListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                dragMode = dragModeFor(ev.getY() - downY);
                break;
        }
        return dragMode != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    dragMode = dragModeFor(dy);
                }
                View content = getContent();
                if (dragMode != DRAG_NONE && content != null) {
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int mode = dragMode;
                dragMode = DRAG_NONE;
                resetContent();
                if (mode == DRAG_REFRESH && dy > touchSlop) {
                    // No refreshing state is kept, so every qualifying release calls the listener
                    // again, even before finishRefresh; the library stays in its refreshing state
                    // until finish and does not start a second refresh meanwhile.
                    refreshListener.onRefresh(this);
                } else if (mode == DRAG_LOAD_MORE && dy < -touchSlop) {
                    // Load more fires only on this drag; by default the library also triggers it
                    // when the list scrolls to its bottom.
                    loadMoreListener.onLoadMore(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                resetContent();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** 列表已到顶部时向下拉是刷新，已到底部时向上拉是加载更多 */
    private int dragModeFor(float dy) {
        View content = getContent();
        if (dy > touchSlop && enableRefresh && refreshListener != null
                && (content == null || !content.canScrollVertically(-1))) {
            return DRAG_REFRESH;
        }
        if (dy < -touchSlop && enableLoadMore && loadMoreListener != null
                && (content == null || !content.canScrollVertically(1))) {
            return DRAG_LOAD_MORE;
        }
        return DRAG_NONE;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void resetContent() {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
    }
}
