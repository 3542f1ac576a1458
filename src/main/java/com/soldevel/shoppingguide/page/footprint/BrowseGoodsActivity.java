/*
 * Shows the locally stored footprint under a title. The list is read again in every onResume, so
 * goods added to the history while the page was out of sight appear when the user comes back.
 */
package com.soldevel.shoppingguide.page.footprint;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.cache.browse.BrowseHistoryCache;
import com.soldevel.shoppingguide.model.NormGoodsBean;
import com.soldevel.shoppingguide.ui.activity.BaseTitleActivity;
import com.soldevel.shoppingguide.ui.adapter.GoodsAdapter;

import java.util.List;

/**
 * The footprint: the goods the user has opened, newest first.
 */
public class BrowseGoodsActivity extends BaseTitleActivity {

    private final GoodsAdapter adapter = new GoodsAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_goods);
        initTitle("我的足迹");
        RecyclerView recyclerView = findViewById(R.id.recycler_browse_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getGoods parses the stored JSON on each call, so the adapter gets a new list; with no
        // history yet it is empty and the empty text is shown.
        List<NormGoodsBean> goods = BrowseHistoryCache.getGoods();
        adapter.setGoods(goods);
        findViewById(R.id.tv_browse_empty).setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
