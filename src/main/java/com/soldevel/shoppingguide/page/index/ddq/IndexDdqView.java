/*
 * Exposes the loading and error layouts, the reload button, the view pager with its fragment
 * manager and indicator, and the host activity, all of which IndexDdqPresenterImpl fetches through
 * these getters each time it uses them.
 */
package com.soldevel.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.soldevel.shoppingguide.ui.widget.HackyViewPager;
import com.soldevel.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * The 咚咚抢 page as IndexDdqPresenterImpl drives it.
 */
public interface IndexDdqView {

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    RelativeLayout getTabBackground();

    HackyViewPager getViewPager();

    Activity getHostActivity();

    /**
     * Fragment manager that the presenter hands to the pager adapter that holds the round pages.
     */
    FragmentManager getPagerManager();

    RecyclerIndicatorView getRecIndicator();

    LinearLayout getLoadingLayout();
}
