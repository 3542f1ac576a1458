/*
 * Shows a page with a top navigation list, a tab strip, a view pager, loading and error views and
 * floating buttons. A presenter does the loading and reaches these views through the
 * IndexNineNewView getters. inflateContentView() stores the refresh, coordinator and app-bar
 * layouts in static fields, and initViews() wires the tabs, the floating buttons and the app-bar
 * listener. lazyLoad() then asks for the first load once the fragment is both prepared and
 * visible, and pull-to-refresh calls presenter.refresh().
 */
package com.soldevel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.page.index.nine.presenter.IndexNineNewPresenter;
import com.soldevel.shoppingguide.page.index.nine.presenter.IndexNineNewPresenterImpl;
import com.soldevel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.soldevel.shoppingguide.ui.widget.HackyViewPager;
import com.soldevel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.soldevel.shoppingguide.util.PageStatUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexNineNewView {

    /**
     * Set by ButterKnife.bind() in onCreateView() and nulled by ButterKnife.unbind() in
     * onDestroyView(), so these fields hold views only between those two calls.
     */
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;         //顶部导航
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;                       //九块九ViewPager
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;                     //Loading
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;                   //错误提示图
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;                       //错误提示语
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;                          //加载错误后重新加载按钮
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;                 //加载错误重新布局

    /**
     * Static, so every instance shares them and the latest initViews() overwrites them; onDestroyView()
     * clears them.
     */
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    /**
     * Written by the app-bar listener in initViews(): it is 0 when the bar is fully expanded and
     * negative while the bar collapses. Because it is static, it keeps the last value after the
     * view is gone and is shared by all instances.
     */
    public static int verticalOffset = 0;


    /**
     * Set in inflateContentView(), which has to run before initViews() uses them.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    private CustomTabLayout customTabLayout;

    /**
     * These static getters return null before initViews() and after onDestroyView().
     */
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Created in initPresenter(); lazyLoad() and onRefresh() both call it, so it has to be set
     * before either of them runs.
     */
    IndexNineNewPresenter presenter;

    /**
     * Only keyCode is read: KEYCODE_BACK gives false, and any other code, such as KEYCODE_MENU,
     * gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * The tag goes into the arguments bundle under "tag", which the platform keeps when it
     * recreates the fragment; nothing in this class reads it back.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The name sent is the simple class name, an underscore and a fixed label, for example
        // IndexNineNewFragment_ followed by that label.
        StatAgent.onPageStart(getClass().getSimpleName() + "_" + "九块九");
        PageStatUtil.onPageStart(getContext(), "9块9");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // An end is recorded only when the base-class isPrepared flag is set, so no end is
        // sent without a start.
        if (isPrepared) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void initViews() {
        // The tab layout is inflated with attachToRoot false and added by hand, so each call
        // appends one more child to indicatorBase; the CustomTabLayout is then looked up inside
        // that child. indicatorBase is a bound field, so ButterKnife.bind() must have run first.
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        customTabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(14.0F, 14.0F);
        customTabLayout.setScrollOffset(5);
        // Refresh starts disabled and stays that way until the offset listener below first reports
        // an offset of 0 or more.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setRefreshEnabled(false);
        // The floating-button views are looked up in rootView rather than bound, and they go into
        // the static fields behind the static getters.
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        // pull-to-refresh is only allowed while the app bar is fully expanded
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffsetParam) {
                // For example, an offset of -120 disables refresh, and scrolling back to 0 enables
                // it again.
                verticalOffset = verticalOffsetParam;
                if (verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });

        // lazyLoad() skips loading until isPrepared is set. If isVisibleToUser is still false here,
        // loading waits for a later lazyLoad() call.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true. The adapter check means the first-load request is sent only
        // while the pager has no adapter, so once an adapter is set, later calls do nothing.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(IndexNineNewPresenter.LOAD_FIRST);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated without attaching to container; the three layouts looked up here go
        // into the static fields that initViews() and getSwipeToLoadLayout() read.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the view returned by the base class, so every @Bind id must be present
        // in it or bind() fails.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the IndexNineNewView, through which the presenter reaches the
        // views via the getters below.
        presenter = new IndexNineNewPresenterImpl(this);

    }

    @Override
    public Activity getPageActivity() {
        return  activity;
    }

    @Override
    public FragmentManager getPagerManager() {
        // Fragments added through the child manager are nested in this fragment and follow its
        // lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTabLayout;
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls only the @Bind fields, so the static views are cleared here, or they would
        // keep this view hierarchy and its activity alive. customTabLayout keeps its reference.
        ButterKnife.unbind(this);
        // These fields are static, so destroying one instance's view also clears references that
        // another instance set.
        swipeToLoadLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        relativeFloatBtn = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
    }
}
