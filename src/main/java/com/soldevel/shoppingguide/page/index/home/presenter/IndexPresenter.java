/*
 * Loads the home page's data through ApiClient and writes the results into the views that
 * IndexHomeViews supplies. refreshClassify fills the shared static category list and the pager,
 * and bindClassifyGrid reads that same list. So the grid shows names only if it is bound after the
 * categories have loaded. initPage wires the error layout's retry to refreshClassify, and toSearch
 * reads back the hint that initPage set.
 */
package com.soldevel.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app751629.R;
import com.google.gson.reflect.TypeToken;
import com.soldevel.shoppingguide.data.net.ApiClient;
import com.soldevel.shoppingguide.model.LinkBean;
import com.soldevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.soldevel.shoppingguide.model.db.Today_Classify;
import com.soldevel.shoppingguide.page.goods.GoodsListFragment;
import com.soldevel.shoppingguide.page.index.home.IndexHomeFragment;
import com.soldevel.shoppingguide.page.index.home.IndexHomeViews;
import com.soldevel.shoppingguide.page.search.SearchActivity;
import com.soldevel.shoppingguide.ui.adapter.TitledPagerAdapter;
import com.soldevel.shoppingguide.util.LinkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the home page through IndexHomeViews: the category pager and its tab strip, the
 * category grid, the search hint and the float ad.
 */
public class IndexPresenter {

    /**
     * The categories of the home pager, in page order; empty until they have loaded.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private final IndexHomeViews view;

    public IndexPresenter(IndexHomeViews view) {
        this.view = view;
    }

    /**
     * Shows the first hot word as the search hint; the error layout's button loads the categories
     * again.
     */
    public void initPage() {
        // The reload button is looked up inside the error layout, so that layout must contain
        // btn_error_reload.
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshClassify();
            }
        });
        ApiClient.get("hotwords", new TypeToken<List<Goods_Search_Hot_New>>() {
        }.getType(), new ApiClient.Callback<List<Goods_Search_Hot_New>>() {
            @Override
            public void onSuccess(List<Goods_Search_Hot_New> words) {
                // An empty word list leaves the current hint unchanged, and a failed request does
                // the same.
                if (!words.isEmpty()) {
                    view.getKeywordView().setHint(words.get(0).getName());
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Loads the categories into one goods-list page each; a failure shows the error layout.
     */
    public void refreshClassify() {
        // The error layout is hidden before the request goes out, so a retry clears it and only a
        // new failure brings it back.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        ApiClient.get("categories", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(List<Today_Classify> classifies) {
                // Replaces the whole shared list with the server's, so every reader of
                // todayClassifyList sees the new categories in page order.
                todayClassifyList = classifies;
                List<GoodsListFragment> pages = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                for (Today_Classify classify : classifies) {
                    // Each category gets a goods-list page with a cid query, and its tab title is
                    // the category name.
                    pages.add(GoodsListFragment.newInstance("cid=" + classify.getCid()));
                    titles.add(classify.getName());
                }
                // The pages live in the child fragment manager of the fragment that
                // getChildManager returns.
                view.getViewPager().setAdapter(new TitledPagerAdapter(view.getChildManager().getChildFragmentManager(), pages, titles));
                // Runs after the new adapter is installed, so the scroll acts on the freshly
                // loaded pages.
                IndexHomeFragment.scrollToCurrentCategory();
            }

            @Override
            public void onFailure(String message) {
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the server's float ad, whose tap opens its link; without one it stays hidden.
     */
    public void initFloatAd() {
        ApiClient.get("float-ad", LinkBean.class, new ApiClient.Callback<LinkBean>() {
            @Override
            public void onSuccess(final LinkBean ad) {
                // The float view is shown only once an ad has arrived, and the ad's text becomes
                // the image's content description.
                view.getDragFloatView().setVisibility(View.VISIBLE);
                view.getFloatImageView().setContentDescription(ad.getText());
                view.getFloatImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkUtil.openLink(view.getParentActivity(), ad.getUrl());
                    }
                });
                view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only hides the view; the next successful initFloatAd shows it
                        // again.
                        view.getDragFloatView().setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                // A failed request, including one where the server has no ad, keeps the float view
                // hidden.
                view.getDragFloatView().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Ties the tab strip to the same pager whose adapter refreshClassify replaces on each load.
     */
    public void initIndicator() {
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /**
     * Fills the category grid with the category names, in page order.
     */
    public void bindClassifyGrid() {
        // Before the categories have loaded, the list is empty and the grid gets an empty adapter.
        List<String> names = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        // Each name is shown through the item_tag layout in an ArrayAdapter bound to the parent
        // activity.
        view.getGridView().setAdapter(new ArrayAdapter<>(view.getParentActivity(), R.layout.item_tag, names));
    }

    /**
     * Opens the search page with the hint's word.
     */
    public void toSearch() {
        Intent intent = new Intent(view.getParentActivity(), SearchActivity.class);
        CharSequence hint = view.getKeywordView().getHint();
        // A missing hint is sent as an empty keyword. Otherwise the search opens with the first
        // hot word that initPage set.
        intent.putExtra(SearchActivity.EXTRA_KEYWORD, hint == null ? "" : hint.toString());
        view.getParentActivity().startActivity(intent);
    }
}
