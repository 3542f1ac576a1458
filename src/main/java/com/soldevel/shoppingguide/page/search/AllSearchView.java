/*
 * Exposes the host activity, the keyword input, the back area, the search text and the right icon
 * area that AllSearchPresenterImpl uses on the whole-web search page.
 */
package com.soldevel.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldevel.shoppingguide.ui.widget.CleanableEditText;

/**
 * The whole-web search page as AllSearchPresenterImpl drives it.
 */
public interface AllSearchView {

    Activity getHostActivity();

    CleanableEditText getKeywordEditText();

    LinearLayout getSearchEditBackLayout();

    TextView getSearchTextView();

    LinearLayout getRightIconLayout();
}
