// Stand-in for the SwipeToLoadLayout library (not served): what its callers here use.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
