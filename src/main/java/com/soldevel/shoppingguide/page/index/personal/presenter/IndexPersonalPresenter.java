/*
 * Me page actions behind IndexPersonalView, in which integer codes choose the target page for the
 * two navigation methods.
 */
package com.soldevel.shoppingguide.page.index.personal.presenter;

public interface IndexPersonalPresenter {

    void initView();

    void loadData();

    void onPageVisible();

    /**
     * 20005 favorites, 20006 footprint, 20007 suggestion, 20008 service, 20009 about, 20010 help.
     */
    void toPersonalPage(int page);

    /**
     * 30001 cart, 30002 orders.
     */
    void toTradePage(int page);

    void share();

    void checkUpdateOld();

    void checkUpdatePro();
}
