/*
 * Lists the views that the home page fragment hands to IndexPresenter: keyword label, pager and
 * tab strip, category grid, error and float-close layouts, floating ad views and the tab indicator
 * line. getChildManager returns the fragment itself in the implementation shown.
 */
package com.soldevel.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldevel.shoppingguide.ui.widget.DragFloatView;
import com.soldevel.shoppingguide.ui.widget.HackyViewPager;
import com.soldevel.shoppingguide.ui.widget.MyGridView;
import com.soldevel.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * @Descrip 首页界面操作接口
 */
public interface IndexHomeViews {
    TextView getKeywordView();
    Activity getParentActivity();
    Fragment getChildManager();
    HackyViewPager getViewPager();
    CustomTabLayout getTabLayout();
    MyGridView getGridView();
    LinearLayout getErrorReloadLayout();
    LinearLayout getFloatCloseLayout();
    ImageView getFloatImageView();
    DragFloatView getDragFloatView();
    View getCutLineIndicator();
}
