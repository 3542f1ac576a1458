/*
 * Runs the whole-web search page. loadData prefills the box from the host intent and routes the
 * search icon and the keyboard's action to searchByKeyword. searchByKeyword hands the trimmed word
 * to LinkUtil's server link for search_all. Unlike the in-app search, it records no history.
 */
package com.soldevel.shoppingguide.page.search.presenter;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.soldevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.soldevel.shoppingguide.page.search.AllSearchView;
import com.soldevel.shoppingguide.page.search.SearchActivity;
import com.soldevel.shoppingguide.util.LinkUtil;

/**
 * The whole-web search: a keyword opens the server's whole-web search link with it.
 */
public class AllSearchPresenterImpl implements SearchPresenter {

    private final AllSearchView view;

    public AllSearchPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    /**
     * Puts the word that home handed on into the search box, and searches from the search icon or
     * the keyboard's search key.
     */
    @Override
    public void loadData() {
        String keyword = view.getHostActivity().getIntent().getStringExtra(SearchActivity.EXTRA_KEYWORD);
        // Fills the box only while it is empty, so a later call of loadData keeps what the user
        // has typed.
        if (keyword != null && view.getKeywordEditText().length() == 0) {
            view.getKeywordEditText().setText(keyword);
        }
        view.getRightIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the search word with the in-app page's helper, so both pages search by
                // name in the same way.
                searchByKeyword(DtkSearchPresenterImpl.keyword(view.getKeywordEditText().getText().toString()));
            }
        });
        view.getKeywordEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, whatever its actionId, goes through the icon's click so both
                // paths search alike; returning true consumes it.
                view.getRightIconLayout().performClick();
                return true;
            }
        });
    }

    /**
     * An empty keyword does not search.
     */
    @Override
    public void searchByKeyword(Goods_Search_Hot_New keyword) {
        // Trimming makes a keyword of only spaces empty, so "  " opens nothing.
        String name = keyword.getName().trim();
        if (!name.isEmpty()) {
            LinkUtil.openServerLink(view.getHostActivity(), "search_all", name);
        }
    }
}
