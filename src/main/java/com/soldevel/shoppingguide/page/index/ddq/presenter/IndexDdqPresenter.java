/*
 * Single entry point that starts loading the 咚咚抢 rounds into the page.
 */
package com.soldevel.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {

    void loadData();
}
