/*
 * Loads one NineNewBean per call and rebuilds the whole page from it. The navigation list gets a
 * new horizontal adapter, and the pager gets new tab pages bound to the tab strip. The load type
 * only decides whether the loading layout shows during the request. Both outcomes end the
 * pull-refresh state and hide the loading layout, and a failure shows the error layout, whose
 * button starts a first load.
 */
package com.soldevel.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.data.net.ApiClient;
import com.soldevel.shoppingguide.model.NineNewBean;
import com.soldevel.shoppingguide.page.goods.GoodsListActivity;
import com.soldevel.shoppingguide.page.goods.GoodsListFragment;
import com.soldevel.shoppingguide.page.index.nine.IndexNineNewView;
import com.soldevel.shoppingguide.ui.adapter.TitledPagerAdapter;
import com.soldevel.shoppingguide.util.LinkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the 九块九 page: the top navigation (each entry opens a category's goods or a link) and
 * one goods-list page per tab.
 */
public class IndexNineNewPresenterImpl implements IndexNineNewPresenter {

    private final IndexNineNewView view;

    public IndexNineNewPresenterImpl(IndexNineNewView view) {
        this.view = view;
    }

    @Override
    public void loadData(final int type) {
        // Only LOAD_FIRST shows the loading layout; LOAD_REFRESH and any other value hide it, so a
        // pull does not cover the list.
        view.getLoadingLayout().setVisibility(type == LOAD_FIRST ? View.VISIBLE : View.GONE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always counts as a first load and shows the loading layout, even if the
                // failed load came from a pull.
                loadData(LOAD_FIRST);
            }
        });
        ApiClient.get("nine", NineNewBean.class, new ApiClient.Callback<NineNewBean>() {
            @Override
            public void onSuccess(NineNewBean data) {
                view.getLoadingLayout().setVisibility(View.GONE);
                // Ending the refreshing state here also covers a first load, where the view was
                // not refreshing.
                view.getSwipeToLoadLayout().setRefreshing(false);
                // The navigation is rebound on every successful load, so it always mirrors the
                // latest response.
                bindNavigation(data.getNavigation());
                List<GoodsListFragment> pages = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                for (NineNewBean.Tab tab : data.getTabs()) {
                    // Each tab gets a goods-list page with a tab query, and the tab's name becomes
                    // its title.
                    pages.add(GoodsListFragment.newInstance("tab=" + tab.getId()));
                    titles.add(tab.getName());
                }
                view.getViewPager().setAdapter(new TitledPagerAdapter(view.getPagerManager(), pages, titles));
                // The tab strip is bound after the new adapter is set, so it reads the new tab
                // titles.
                view.getTabLayout().setViewPager(view.getViewPager());
            }

            @Override
            public void onFailure(String message) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void refresh() {
        loadData(LOAD_REFRESH);
    }

    /**
     * Gives the list a new horizontal layout manager and an adapter over the navigation list it is
     * passed; getItemCount is that list's size.
     */
    private void bindNavigation(final List<NineNewBean.Navigation> navigation) {
        RecyclerView recycler = view.getNavigationRecycler();
        recycler.setLayoutManager(new LinearLayoutManager(view.getPageActivity(), LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The holder is an empty anonymous subclass of the abstract ViewHolder. The
                // item_tag root must be a TextView, because binding casts itemView to one.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final NineNewBean.Navigation entry = navigation.get(position);
                ((TextView) holder.itemView).setText(entry.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An entry with a link opens that link. Otherwise it opens the goods list
                        // with the entry's name and a cid query built from it.
                        if (entry.getLink() != null) {
                            LinkUtil.openLink(view.getPageActivity(), entry.getLink());
                        } else {
                            GoodsListActivity.start(view.getPageActivity(), entry.getName(), "cid=" + entry.getCid());
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return navigation.size();
            }
        });
    }
}
