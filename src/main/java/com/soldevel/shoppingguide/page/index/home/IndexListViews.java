/*
 * Lists the views and values a home list screen exposes to the code that drives it: a recycler
 * view with its grid layout manager, a swipe-to-load wrapper, numbered text views and layouts, a
 * retry button, top and title layouts, an order-by widget, the current keyword and an empty view.
 */
package com.soldevel.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldevel.shoppingguide.ui.widget.GoodsListOrderByView;
import com.soldevel.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * @Descrip 首页界面操作接口
 */
public interface IndexListViews {
    Activity getParentActivity();
    BetterRecyclerView getRecyclerView();
    SwipeToLoadLayout getSwipeLayout();
    GridLayoutManager getLayoutManager();
    TextView getFirstTextView();
    TextView getSecondTextView();
    LinearLayout getFirstLayout();
    LinearLayout getSecondLayout();
    LinearLayout getThirdLayout();
    Button getRetryButton();
    RelativeLayout getTopLayout();
    LinearLayout getTitleLayout();
    GoodsListOrderByView getOrderByView();
    /**
     * This is the only getter that returns a value rather than a view.
     */
    String getKeyword();
    View getEmptyView();
}
