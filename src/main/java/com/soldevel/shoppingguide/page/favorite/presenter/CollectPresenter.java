/*
 * Declares the two request types that requestData takes; the implementation compares only against
 * REQUEST_FIRST, so any other value is handled as a refresh.
 */
package com.soldevel.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {

    /**
     * A request the page makes when it becomes visible or is pulled: it ends the refreshing state.
     */
    int REQUEST_REFRESH = 70001;
    /**
     * The first request, under the loading layout.
     */
    int REQUEST_FIRST = 70002;

    void init();

    void requestData(int type);
}
