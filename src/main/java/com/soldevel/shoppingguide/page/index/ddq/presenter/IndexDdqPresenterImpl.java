/*
 * Fetches the round list once per loadData call and turns it into a pager of goods lists with a
 * matching indicator. While the request runs, the loading layout is shown and the error layout is
 * hidden. On success, the pages and the indicator are rebuilt and the pager opens on the current
 * round. On failure, the error layout appears and its button runs the same load again.
 */
package com.soldevel.shoppingguide.page.index.ddq.presenter;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.soldevel.shoppingguide.data.net.ApiClient;
import com.soldevel.shoppingguide.model.DdqRoundBean;
import com.soldevel.shoppingguide.page.goods.GoodsListFragment;
import com.soldevel.shoppingguide.page.index.ddq.IndexDdqView;
import com.soldevel.shoppingguide.ui.adapter.TitledPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the 咚咚抢 rounds: one indicator entry (time and state) and one goods-list page per round,
 * opened on the current round.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    private final IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        // The listener is set again on every load, so a tap always restarts loadData from the top.
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        ApiClient.get("rounds", new TypeToken<List<DdqRoundBean>>() {
        }.getType(), new ApiClient.Callback<List<DdqRoundBean>>() {
            @Override
            public void onSuccess(List<DdqRoundBean> rounds) {
                view.getLoadingLayout().setVisibility(View.GONE);
                List<GoodsListFragment> pages = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                // If no round is marked current, the pager stays on the first page; if several are
                // marked, the last one wins.
                int current = 0;
                for (DdqRoundBean round : rounds) {
                    if (round.isCurrent()) {
                        // This is read before the add, so it equals the index the round's page is
                        // about to get. With three rounds where the second is current, current
                        // becomes 1.
                        current = pages.size();
                    }
                    pages.add(GoodsListFragment.newInstance("round=" + round.getId()));
                    // The indicator entry shows the round's time and its state on two lines.
                    titles.add(round.getTime() + "\n" + round.getState());
                }
                // Each load installs a new adapter in place of the old one, and the indicator is
                // tied to the pager after that.
                view.getViewPager().setAdapter(new TitledPagerAdapter(view.getPagerManager(), pages, titles));
                view.getRecIndicator().setViewPager(view.getViewPager());
                view.getViewPager().setCurrentItem(current);
            }

            @Override
            public void onFailure(String message) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getLinearErrorReload().setVisibility(View.VISIBLE);
            }
        });
    }
}
