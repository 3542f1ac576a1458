/*
 * Shows the user's collected goods as a child page. The @Bind fields hold the header, the
 * selection rows, the list, and the loading, error and not-logged-in views. A CollectPresenter
 * created by initPresenter drives these views through the getters this class implements. The
 * expected order is initPresenter, then onCreateView binding the views, then initViews, which
 * installs the refresh listener, sets the title and asks for a first load. After that, each
 * visible showing and each pull-to-refresh requests a refresh, and each visible showing also
 * reports a page start to PageStatUtil.
 */
package com.soldevel.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.page.favorite.CollectPageView;
import com.soldevel.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.soldevel.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.soldevel.shoppingguide.page.personal.login.UserLoginActivity;
import com.soldevel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.soldevel.shoppingguide.util.PageStatUtil;
import com.soldevel.shoppingguide.util.common.LogUtil;
import com.soldevel.shoppingguide.util.common.LoginUtil;

import lib.helper.FragmentHelper;

/**
 * Acts as the CollectPageView handed to CollectPresenterImpl and as the refresh listener set on
 * mSwipeToLoadLayout in initViews.
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, CollectPageView {

    /**
     * This stays "Title" until initViews replaces it. onVisible reports whichever value is current
     * to PageStatUtil.
     */
    private String titleText = "Title";

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    /**
     * The list is bound from the swipe_target id, and the presenter reaches it through
     * getGoodsListView.
     */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * initPresenter creates this. initViews, onVisible and onRefresh all dereference it, so none of
     * them may run before it is set.
     */
    private CollectPresenter presenter;

    /**
     * A new FragmentHelper is created in inflateContentView each time the content view is
     * inflated.
     */
    protected FragmentHelper helper;

    /**
     * Stores the tag argument under the key "tag" in the arguments bundle. The new instance has no
     * presenter or views yet; those come from initPresenter and onCreateView.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The body runs only when both needLoad and isPrepared are true, and initViews sets isPrepared
     * just before calling this. Any exception in the body is logged rather than thrown.
     */
    @Override
    protected void lazyLoad() {
        if (needLoad && isPrepared) {
            try {
                needLoad = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser == true) {

        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    /**
     * Runs three steps in this order: the presenter refresh request, the one-time login check,
     * then the page-start report, which uses titleText (the fixed title once initViews has run).
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisibleToUser == true) {
            presenter.requestData(CollectPresenter.REQUEST_REFRESH);
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            checkLogin();
            PageStatUtil.onPageStart(getContext(), titleText);
        }
    }

    /**
     * The first checkLogin sets this to true whatever the result, so the login page opens at most
     * once per fragment instance, however often visibility changes.
     */
    private boolean loginChecked = false;

    // Opens the login page once if the user is not logged in
    private void checkLogin() {
        if (!loginChecked) {
            // A user who is already logged in only has the flag set. A user who is not logged in
            // is sent to UserLoginActivity, started from the host activity.
            if (!LoginUtil.isLogin(getContext())) {
                Intent loginIntent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(loginIntent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisibleToUser == true) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public Activity getActivityRef() {
        return getActivity();
    }

    /**
     * The presenter receives this fragment as its view and reads widgets through the getters
     * below. Those getters return null until onCreateView has bound the fields.
     */
    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    /**
     * Each getter below returns its bound field unchanged, so it returns null outside the span
     * between onCreateView and onDestroyView.
     */
    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracket1Text() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getInvalidBracket2Text() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getCollectAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getAllBracket1Text() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getAllBracket2Text() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // This must be set before the lazyLoad call at the end, which does nothing unless
        // isPrepared is true.
        isPrepared = true;
        // initViews reads mSwipeToLoadLayout and tvGoodsListTitle directly, so it needs the views
        // bound in onCreateView.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The fixed title replaces the "Title" placeholder before it is shown, so later onVisible
        // reports use the same text as the header.
        titleText = "我的收藏";
        tvGoodsListTitle.setText(titleText);
        // init runs before the first request, so the presenter's setup is complete by the time
        // data is asked for.
        presenter.init();
        presenter.requestData(CollectPresenter.REQUEST_FIRST);
        lazyLoad();
    }

    /**
     * Inflates fragment_index_collect without attaching it to container, because the fragment
     * framework adds the returned view itself. The result is stored in rootView for the parent
     * class.
     */
    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        helper = new FragmentHelper();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh sends the same request as onVisible; only initViews sends REQUEST_FIRST.
        presenter.requestData(CollectPresenter.REQUEST_REFRESH);
    }


}
