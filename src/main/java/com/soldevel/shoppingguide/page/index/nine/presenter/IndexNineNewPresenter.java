/*
 * Loads the 九块九 page, where the type passed to loadData chooses between a first load and a pull
 * refresh.
 */
package com.soldevel.shoppingguide.page.index.nine.presenter;

public interface IndexNineNewPresenter {

    /**
     * A load that the user's pull started: no loading layout, and it ends the refreshing state.
     */
    int LOAD_REFRESH = 70001;
    /**
     * The first load, under the loading layout.
     */
    int LOAD_FIRST = 70002;

    void loadData(int type);

    void refresh();
}
