/*
 * Declares four presenter calls: set up and refresh the search view, load data, and search by a
 * Goods_Search_Hot_New keyword.
 */
package com.soldevel.shoppingguide.page.search.presenter;

import com.soldevel.shoppingguide.model.db.Goods_Search_Hot_New;

public interface DtkSearchPresenter {

    void initSearchView();

    void loadData();

    void searchByKeyword(Goods_Search_Hot_New keyword);

    void refreshSearchView();
}
