/*
 * Wires the favorites page once in init, which must run first because it attaches the adapter and
 * the listeners. requestData then shows the not-logged-in layout or requests the user's favorites.
 * Every answer, including the one returned after a delete, replaces the goods and both counts and
 * reapplies the current manage mode. The all and invalid rows pick ids through select.
 */
package com.soldevel.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.data.net.ApiClient;
import com.soldevel.shoppingguide.model.CollectListBean;
import com.soldevel.shoppingguide.model.NormGoodsBean;
import com.soldevel.shoppingguide.page.favorite.CollectPageView;
import com.soldevel.shoppingguide.page.personal.login.UserLoginActivity;
import com.soldevel.shoppingguide.ui.adapter.GoodsAdapter;
import com.soldevel.shoppingguide.util.common.LoginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the favorites page through CollectPageView: the user's favorites from the server with
 * their counts, and manage mode, in which the selected goods are deleted on the server.
 */
public class CollectPresenterImpl implements CollectPresenter {

    private final CollectPageView view;
    /**
     * One adapter lasts as long as the presenter, so the manage mode and the selection it holds
     * carry over between reloads.
     */
    private final GoodsAdapter adapter = new GoodsAdapter();

    public CollectPresenterImpl(CollectPageView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getGoodsListView().setLayoutManager(new LinearLayoutManager(view.getActivityRef()));
        view.getGoodsListView().setAdapter(adapter);
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(REQUEST_FIRST);
            }
        });
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getActivityRef().startActivity(new Intent(view.getActivityRef(), UserLoginActivity.class));
            }
        });
        view.getCollectManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManageMode(!adapter.isManageMode());
            }
        });
        view.getAllCbxLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row reads the box's current state: if the box is checked, null clears the
                // selection; if it is unchecked, FALSE selects every goods item.
                select(view.getCollectAllCheckBox().isChecked() ? null : Boolean.FALSE);
            }
        });
        view.getInvalidCbxLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(view.getInvalidCheckBox().isChecked() ? null : Boolean.TRUE);
            }
        });
        view.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when the selection is empty. Otherwise the ids are joined with
                // commas, so 12 and 34 become "12,34" and are sent encoded as "12%2C34"; the
                // answer is parsed as the new favorites list.
                if (!adapter.getSelectedIds().isEmpty()) {
                    request("favorites/delete?user=" + ApiClient.encode(LoginUtil.getUserName(view.getActivityRef()))
                            + "&ids=" + ApiClient.encode(TextUtils.join(",", adapter.getSelectedIds())), REQUEST_REFRESH);
                }
            }
        });
    }

    @Override
    public void requestData(int type) {
        // Log-in is checked on every call, so a user who has logged out sees the not-logged-in
        // layout and no request is sent.
        boolean login = LoginUtil.isLogin(view.getActivityRef());
        view.getNotLoginLayout().setVisibility(login ? View.GONE : View.VISIBLE);
        if (login) {
            request("favorites?user=" + ApiClient.encode(LoginUtil.getUserName(view.getActivityRef())), type);
        }
    }

    private void request(String path, int type) {
        // Only a first request covers the page with the loading layout; a refresh hides it and
        // relies on the swipe layout's own indicator.
        view.getLoadingLayout().setVisibility(type == REQUEST_FIRST ? View.VISIBLE : View.GONE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        ApiClient.get(path, CollectListBean.class, new ApiClient.Callback<CollectListBean>() {
            @Override
            public void onSuccess(CollectListBean favorites) {
                // The answer can arrive after the page's views are gone; a null list view ends the
                // callback before any view is touched.
                if (view.getGoodsListView() == null) {
                    return;
                }
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeLayout().setRefreshing(false);
                view.getAllNumText().setText(String.valueOf(favorites.getAll()));
                view.getInvalidNumText().setText(String.valueOf(favorites.getInvalid()));
                adapter.setGoods(favorites.getList());
                // Reapplying the current mode keeps manage mode across a reload and unchecks both
                // boxes, because the old selection may name goods the new list lacks.
                setManageMode(adapter.isManageMode());
            }

            @Override
            public void onFailure(String message) {
                if (view.getGoodsListView() == null) {
                    return;
                }
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeLayout().setRefreshing(false);
                // The reload layout's button, wired in init, makes a first request.
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Manage mode shows the check boxes and the delete bar; entering or leaving it clears the
     * selection.
     */
    private void setManageMode(boolean manage) {
        adapter.setManageMode(manage);
        view.getCollectManageText().setText(manage ? "完成" : "管理");
        view.getAllCbxLayout().setVisibility(manage ? View.VISIBLE : View.GONE);
        view.getInvalidCbxLayout().setVisibility(manage ? View.VISIBLE : View.GONE);
        view.getCollectDeleteLayout().setVisibility(manage ? View.VISIBLE : View.GONE);
        view.getCollectAllCheckBox().setChecked(false);
        view.getInvalidCheckBox().setChecked(false);
    }

    /**
     * Selects all goods (invalid FALSE), the invalid ones (TRUE), or none (null).
     */
    private void select(Boolean invalid) {
        List<String> ids = new ArrayList<>();
        for (NormGoodsBean goods : adapter.getGoods()) {
            // null selects nothing, FALSE takes every goods item and TRUE takes only the invalid
            // ones. With goods A, B (invalid) and C, FALSE gives [A, B, C], TRUE gives [B] and
            // null gives [].
            if (invalid != null && (!invalid || goods.isInvalid())) {
                ids.add(goods.getId());
            }
        }
        adapter.setSelectedIds(ids);
        // At most one box ends up checked, matching the choice just made.
        view.getCollectAllCheckBox().setChecked(Boolean.FALSE.equals(invalid));
        view.getInvalidCheckBox().setChecked(Boolean.TRUE.equals(invalid));
    }
}
