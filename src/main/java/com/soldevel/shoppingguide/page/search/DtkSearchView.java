/*
 * Exposes the in-app search page's widgets and host to its presenter. The presenter reads the
 * starting keyword from the intent, sets listeners on the box, icon and lists, and shows or hides
 * the hot, category, history and related-word sections through these getters.
 */
package com.soldevel.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The in-app search page as DtkSearchPresenterImpl drives it.
 */
public interface DtkSearchView {

    Activity getHostActivity();

    /**
     * Source of SearchActivity.EXTRA_KEYWORD when the presenter fills the search box.
     */
    Intent getActivityIntent();

    CleanableEditText getKeywordEditText();

    LinearLayout getSearchEditBackLayout();

    TextView getSearchTextView();

    LinearLayout getRightIconLayout();

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHotTagLayout();

    TagFlowLayout getCategoryTagLayout();

    TagFlowLayout getHistoryTagLayout();

    LinearLayout getClearHistoryLayout();

    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordListView();
}
