/*
 * Fragment that shows a tab indicator, a view pager, and loading and error layouts, and hands data
 * loading to a presenter created in initPresenter. inflateContentView builds the layout and stores
 * the coordinator, app bar and floating-button views in static fields. initViews then records the
 * app bar offset on every change, marks the fragment prepared and calls lazyLoad. lazyLoad asks
 * the presenter to load only when the fragment is visible and prepared and its pager has no
 * adapter yet. The presenter reaches the views through the IndexDdqView getters, and page start
 * and end are reported to statistics services.
 */
package com.soldevel.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.soldevel.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.soldevel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.soldevel.shoppingguide.ui.widget.HackyViewPager;
import com.soldevel.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.soldevel.shoppingguide.util.PageStatUtil;
import com.soldevel.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {

    /**
     * Bound in onCreateView by the generated view binder and set back to null in onDestroyView, so
     * these fields are null outside that window.
     */
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    /**
     * These static views are shared by every instance and are replaced each time inflateContentView runs,
     * so they always refer to the most recently inflated layout; onDestroyView clears them.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**悬浮按钮布局**/
    private static RelativeLayout floatBtnLayout;
    /**悬浮按钮-返回顶部布局**/
    private static LinearLayout floatToTopLayout;
    /**悬浮按钮-数字布局**/
    private static LinearLayout floatNumLayout;
    private static TextView floatNumCurrentText;
    private static TextView floatNumTotalText;

    /**
     * AppBarLayout 的当前偏移量
     **/
    public static int appBarOffset = 0;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Set in initPresenter; if lazyLoad runs while it is still null, the resulting exception is
     * caught and only logged.
     */
    private IndexDdqPresenter presenter;


    /**
     * Static accessors let other classes reach the current layout's views without a fragment
     * reference; they return null before the first inflation and after onDestroyView.
     */
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    /**
     * Returns false only for the back key and true for any other key code, for example
     * KEYCODE_BACK gives false; event is not read.
     */
    public static boolean shouldConsumeKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * The tag goes into the arguments Bundle under the key "tag", so it is kept when the system
     * recreates the fragment.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    /**
     * Passes this fragment as the view, so the presenter works through the getters this class
     * implements.
     */
    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        /**可见且视图已初始化时执行懒加载**/
        if (isVisibleToUser && isPrepared) {
            // Any exception from the load is logged and not rethrown, so a failed load does not
            // crash the host.
            try {
                // A pager that already has an adapter has been filled, so repeated visibility
                // changes do not reload; a null pager, before binding or after unbinding, also
                // skips loading.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onPageResume() {
        // Runs the base resume handling first, then reports a page start under one fixed label to
        // three statistics services.
        super.onPageResume();
        StatService.onPageStart(getActivity(), "\u549a\u549a\u62a2");
        StatAgent.onPageStart(getClass().getSimpleName() + "_\u549a\u549a\u62a2");
        PageStatUtil.onPageStart(getContext(), "\u549a\u549a\u62a2");
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        if (isResumed) {
            StatService.onPageEnd(getActivity(), "\u549a\u549a\u62a2");
            StatAgent.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view first; binding afterwards fills the annotated fields from
        // it and must happen before anything reads them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Expects inflateContentView to have already set appBarLayout. isPrepared must be set before
     * lazyLoad runs, or its guard skips the load.
     */
    @Override
    protected void initViews() {
        /**获取偏移量**/
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and turns negative as it
                // collapses, for example -120 after it has scrolled 120 pixels up.
                appBarOffset = verticalOffset;
            }
        });
        /**设置为已初始化**/
        isPrepared = true;
        /**调用懒加载**/
        lazyLoad();
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container. ButterKnife cannot bind static fields, so the
        // floating-button and app bar views are looked up by hand.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrentText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotalText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls only the annotated fields, so the static views are cleared here, or they
        // would keep this view hierarchy and its activity alive.
        ButterKnife.unbind(this);
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatToTopLayout = null;
        floatNumLayout = null;
        floatNumCurrentText = null;
        floatNumTotalText = null;
    }

    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    /**
     * activity is inherited from the base class, not set in this class.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Uses the child fragment manager, so the pager's page fragments belong to this fragment and
     * follow its lifecycle.
     */
    @Override
    public FragmentManager getPagerManager() {
        return getChildFragmentManager();
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

}
