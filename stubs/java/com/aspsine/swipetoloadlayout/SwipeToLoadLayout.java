// Stand-in for the SwipeToLoadLayout library (not served): a pull-to-refresh container. Pulling
// down while its content is at the top starts refreshing, which calls the OnRefreshListener;
// the caller ends it with setRefreshing(false).
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;
    private final int pullDistance;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starting a refresh (only while enabled) tells the listener; false ends it.
     */
    public void setRefreshing(boolean refresh) {
        if (refresh && (!refreshEnabled || refreshing)) {
            return;
        }
        refreshing = refresh;
        // The listener runs at once inside this call. The library's layout first scrolls its
        // refresh header into view and only then calls onRefresh.
        if (refresh && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private boolean isPull(MotionEvent event) {
        // The first child stands for the scrolling content. The library instead uses the child
        // with the swipe_target id.
        boolean atTop = getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
        return refreshEnabled && !refreshing && atTop && event.getY() - downY > pullDistance;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && isPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isPull(event)) {
            setRefreshing(true);
        }
        return true;
    }
}
