/*
 * Builds the list in onCreateView, then in onViewCreated requests "goods?" plus the filter
 * argument and fills the adapter, or shows an empty or failure text. After every scroll, when the
 * parent fragment is one of the three pagers, it shows or hides that pager's float button with the
 * last visible position and the total count. The button is reached through static getters of the
 * host classes, so every list in one pager shares it.
 */
package com.soldevel.shoppingguide.page.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app751629.R;
import com.google.gson.reflect.TypeToken;
import com.soldevel.shoppingguide.data.net.ApiClient;
import com.soldevel.shoppingguide.model.NormGoodsBean;
import com.soldevel.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.soldevel.shoppingguide.page.index.home.IndexHomeFragment;
import com.soldevel.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.soldevel.shoppingguide.ui.adapter.GoodsAdapter;

import java.util.List;

/**
 * A list of the server's goods for one filter (a category, a round, a tab or a keyword), used by
 * every pager of the app and by the search results. Inside the home, 咚咚抢 or 九块九 pager it
 * shows its host's float button once scrolled past the first screen.
 */
public class GoodsListFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView emptyView;
    private final GoodsAdapter adapter = new GoodsAdapter();

    /**
     * @param filter the server's filter, e.g. "cid=11" or "keyword=..." (encoded)
     */
    public static GoodsListFragment newInstance(String filter) {
        Bundle args = new Bundle();
        // The filter is kept in the arguments, so it survives recreation and is read again
        // whenever the view is created.
        args.putString("filter", filter);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_goods_list);
        emptyView = view.findViewById(R.id.tv_goods_list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                updateFloatButton();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request runs each time the view is created; the filter is appended unchanged, so it
        // must already be encoded.
        ApiClient.get("goods?" + getArguments().getString("filter"), new TypeToken<List<NormGoodsBean>>() {
        }.getType(), new ApiClient.Callback<List<NormGoodsBean>>() {
            @Override
            public void onSuccess(List<NormGoodsBean> goods) {
                // isAdded guards against an answer that arrives after the fragment has left its
                // activity, where getString would throw.
                if (isAdded()) {
                    adapter.setGoods(goods);
                    // A null text hides the empty view, so a list with goods clears an earlier
                    // failure message.
                    showEmpty(goods.isEmpty() ? getString(R.string.goods_list_empty) : null);
                }
            }

            @Override
            public void onFailure(String message) {
                if (isAdded()) {
                    showEmpty(getString(R.string.load_failed));
                }
            }
        });
    }

    private void showEmpty(String text) {
        if (emptyView != null) {
            emptyView.setText(text);
            emptyView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The float button of the pager page that hosts this list, or null outside those pagers.
     */
    private RelativeLayout getHostFloatLayout() {
        // Only the direct parent counts; a list nested deeper, or hosted by an activity as in
        // GoodsListActivity, gets null and never touches a float button.
        Fragment host = getParentFragment();
        if (host instanceof IndexHomeFragment) {
            return IndexHomeFragment.getFloatBtnLayout();
        } else if (host instanceof IndexDdqNewFragment) {
            return IndexDdqNewFragment.getFloatBtnLayout();
        } else if (host instanceof IndexNineNewFragment) {
            return IndexNineNewFragment.getRelativeFloatBtn();
        }
        return null;
    }

    private void updateFloatButton() {
        RelativeLayout floatLayout = getHostFloatLayout();
        if (floatLayout == null) {
            return;
        }
        // computeVerticalScrollOffset gives the pixels scrolled from the top; in a list 1600
        // pixels tall, an offset of 1700 shows the button and 1500 hides it.
        boolean pastFirstScreen = recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight();
        floatLayout.setVisibility(pastFirstScreen ? View.VISIBLE : View.GONE);
        if (pastFirstScreen) {
            // The current number is the last visible position plus one, so with items 0 to 9 on
            // screen it reads 10 against the adapter's total.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            ((TextView) floatLayout.findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(manager.findLastVisibleItemPosition() + 1));
            ((TextView) floatLayout.findViewById(R.id.tv_float_btn_num_total)).setText(String.valueOf(adapter.getItemCount()));
            // The listener is set again on each scroll past the first screen, so it always scrolls
            // the list that moved last; this matters because pages share the button.
            floatLayout.findViewById(R.id.linear_float_btn_to_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerView.scrollToPosition(0);
                    // Hides the button at once instead of waiting for the next scroll check.
                    getHostFloatLayout().setVisibility(View.GONE);
                }
            });
        }
    }
}
