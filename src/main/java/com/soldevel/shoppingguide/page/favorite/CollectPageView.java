/*
 * Gives the presenter every view it touches on the favorites page: the pull-to-refresh list, the
 * loading, error and not-logged-in layouts, and the manage bar with the all and invalid check
 * boxes, their counts and the delete row. The presenter stops handling an answer when
 * getGoodsListView returns null, so an implementation should return null once its views are gone.
 */
package com.soldevel.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The favorites page as CollectPresenterImpl drives it.
 */
public interface CollectPageView {

    Activity getActivityRef();

    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getGoodsListView();

    TextView getLoadingMessageText();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getInvalidCbxLayout();

    CheckBox getInvalidCheckBox();

    TextView getInvalidRemindText();

    TextView getInvalidBracket1Text();

    TextView getInvalidNumText();

    TextView getInvalidBracket2Text();

    LinearLayout getAllBaseLayout();

    LinearLayout getAllCbxLayout();

    CheckBox getCollectAllCheckBox();

    TextView getCollectAllRemindText();

    TextView getAllBracket1Text();

    TextView getAllNumText();

    TextView getAllBracket2Text();

    LinearLayout getCollectDeleteLayout();

    LinearLayout getCollectManageLayout();

    TextView getCollectManageText();

    LinearLayout getNotLoginLayout();
}
