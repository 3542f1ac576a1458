/*
 * Lists the views a home recycler screen exposes: the activity, a recycler view with its grid
 * layout manager, a swipe-to-load wrapper, top and bottom layouts, two text views, a layout and an
 * empty view.
 */
package com.soldevel.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * @Descrip 首页界面操作接口
 */
public interface IndexRecyclerViews {
    Activity getParentActivity();
    RecyclerView getRecyclerView();
    SwipeToLoadLayout getSwipeLayout();
    RelativeLayout getTopLayout();
    LinearLayout getBottomLayout();
    TextView getFirstTextView();
    TextView getSecondTextView();
    LinearLayout getFirstLayout();
    View getEmptyView();
    GridLayoutManager getLayoutManager();
}
