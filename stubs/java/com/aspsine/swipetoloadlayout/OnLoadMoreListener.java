// Stand-in for the SwipeToLoadLayout library (not served): its load-more listener, which the
// search pages implement.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
