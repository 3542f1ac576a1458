/*
 * Drives the home page: a tab strip over a view pager, a category grid pop-up that drops down
 * under the title, search and footprint entries, an error reload area and a draggable floating ad.
 * ButterKnife fills the instance fields in onCreateView. inflateContentView keeps the other views
 * in static fields so that static methods such as scrollToCurrentCategory, handleBackKey and
 * refreshData can reach them from outside. initViews wires the listeners and asks the static
 * IndexPresenter, built in initPresenter, to fill the page, and the presenter reads the views back
 * through the IndexHomeViews getters. onDestroyView and onDestroy null the static state, so the
 * static methods work only while a view exists.
 */
package com.soldevel.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.data.cache.CidStore;
import com.soldevel.shoppingguide.model.db.Today_Classify;
import com.soldevel.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.soldevel.shoppingguide.page.index.aindex.IndexActivity;
import com.soldevel.shoppingguide.page.index.home.presenter.IndexPresenter;
import com.soldevel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.soldevel.shoppingguide.ui.widget.DragFloatView;
import com.soldevel.shoppingguide.ui.widget.HackyViewPager;
import com.soldevel.shoppingguide.ui.widget.MyGridView;
import com.soldevel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.soldevel.shoppingguide.util.PageStatUtil;
import com.soldevel.shoppingguide.util.common.DensityUtil;
import com.soldevel.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeViews {
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    /**
     * Set in inflateContentView rather than by ButterKnife, because ButterKnife binds instance fields and
     * these are static. onDestroyView clears them.
     */
    private static LinearLayout titleTodayNewLayout;

    /**
     * The pop-up container. Its visibility decides whether a close animates and whether back is
     * consumed.
     */
    private static LinearLayout todayPopLayout;
    private static ImageView todayDeployImage;
    private static MyGridView todayDeployGrid;
    /**
     * Replaced on every open or close. toggleTodayPop calls reset on the old value first, so it
     * must be non-null by then; the deploy-button click sets it before the first open.
     */
    private static Animation rotateAnimation;
    private static Animation gridAnimation;
    private static Animation layoutDismissAnimation;
    private static TextView todayChoseType;
    private static View popCloseView;
    /**
     * Pop-up state: 0 is closed and 1 is open. The deploy button reads it to choose between
     * opening and closing. The close branch resets it only when the layout was actually shown.
     */
    private static int popState;
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout toTopLayout;
    private static RelativeLayout floatBtnLayout;
    private static View cutLineView;
    /**
     * Set by scrollToCurrentCategory and cleared in onDestroyView.
     */
    public static boolean todayPopShown = false;

    /**
     * These static getters return null before inflateContentView and after onDestroyView.
     */
    public static View getCutLineView() {
        return cutLineView;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static TextView getFloatBtnNumCurrent() {
        return floatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return floatBtnNumTotal;
    }

    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    private CustomTabLayout tabLayout;
    /**
     * Public and static, so outside code and scrollToCurrentCategory can switch pages. It holds
     * the pager of the latest inflated instance.
     */
    public static HackyViewPager viewPager;
    /**
     * Told true from onVisible and false from onInvisible, and only when it is non-null.
     */
    private IndexHomeFragment.VisibilityListener visibilityListener;
    /**
     * Static, so refreshData works only after initPresenter has run on some instance; the newest
     * instance's presenter wins.
     * onDestroy clears it, as it holds the page and its views.
     */
    private static IndexPresenter presenter;

    public static void refreshData() {
        presenter.refreshClassify();
    }

    /**
     * 跳转到当前栏目
     */
    public static void scrollToCurrentCategory() {
        // Acts only when inflateContentView has run and the home page was opened from a push.
        todayPopShown = todayPopLayout != null && IndexActivity.isFromPush;
        if (todayPopShown) {
            toggleTodayPop(false);
            List<Today_Classify> todayClassifyList = IndexPresenter.todayClassifyList;
            LogUtil.debug("push-todayClassifyList-->" + todayClassifyList.size());
            int currentPage = 0;
            String cidCurrent = null;
            // Keeps the last index whose cid, turned to text, equals the stored cid. For example,
            // with cids 5, 9, 12 and a stored "9", the page is 1. With no match, or an empty list,
            // it stays 0.
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                cidCurrent = CidStore.getCid();
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if (("" + todayClassifyList.get(i).getCid()).equals(cidCurrent)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.debug("push-currentPage-->" + currentPage);
            // Clearing the flag makes later calls do nothing until the next push sets it again.
            IndexActivity.isFromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * The pop-up is closed before the pager scrolls, so the grid does not stay over the page that
     * was picked.
     */
    private void selectPage(int currentPage) {
        toggleTodayPop(false);
        viewPager.setCurrentItem(currentPage, true);
    }

    /**
     * Returns false only for back while the pop-up is hidden, leaving that key to the caller. Any
     * other key code returns true. Needs inflateContentView to have run, or todayPopLayout is null.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event){
        boolean handle = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断弹窗是否显示
            if (todayPopLayout.isShown()) {
                toggleTodayPop(false);
            } else {
                handle = false;
            }
        }
        return handle;
    }

    /**
     * Runs each time the pop-up opens, so the presenter refills the grid and the listener is set
     * again.
     */
    private void bindPopGrid() {
        presenter.bindClassifyGrid();
        todayDeployGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the pager index, so the grid and the pager
                // must list the categories in the same order.
                selectPage(position);
                // The floating buttons are hidden again here, as selecting a page comes from
                // inside the open pop-up.
                floatBtnLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public ImageView getFloatImageView() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    /**
     * tabindicator tab下的线
     */
    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    /**
     * Records a statistics event, closes any open pop-up, then leaves the search navigation to the
     * presenter.
     */
    private void openSearch() {
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleTodayPop(false);
        presenter.toSearch();
    }

    /**
     * Same pattern as openSearch, but it starts BrowseGoodsActivity from this fragment's activity.
     */
    private void openFootprint() {
        StatAgent.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayPop(false);
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The tag goes into the arguments under "tag". Nothing in this class reads it back.
     */
    public static IndexHomeFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opening restarts the arrow's 0-to-180 rotation, shows the layout with a grid slide-in and
     * the chosen-type label, and hides the home floating buttons. Closing does anything only while
     * the layout is shown, so repeated closes are harmless.
     */
    private static void toggleTodayPop(boolean show) {
        if (show) {
            // //一.===显示+箭头===
            rotateAnimation.reset();
            rotateAnimation = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_rorate_deploy_0_180);
            todayDeployImage.startAnimation(rotateAnimation);
            // //二.===显示grid弹窗===
            todayPopLayout.setVisibility(View.VISIBLE);
            gridAnimation = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_pop_rdgp_show);
            todayDeployGrid.startAnimation(gridAnimation);
            todayChoseType.setVisibility(View.VISIBLE);
            popState = 1;
            //隐藏首页浮标
            floatBtnLayout.setVisibility(View.GONE);
        } else {
            // //一.===显示-箭头===
            if (todayPopLayout.isShown()) {
                rotateAnimation.reset();
                rotateAnimation = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_rorate_deploy_180_360);
                todayDeployImage.startAnimation(rotateAnimation);
                // //二.===隐藏grid弹窗===
                gridAnimation = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_pop_rdgp_dismiss);
                todayDeployGrid.startAnimation(gridAnimation);
                layoutDismissAnimation = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_pop_layout_dismiss);
                //动画结束设置
                gridAnimation
                        .setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // The label goes as soon as the dismiss animation starts. The
                                // layout itself stays until onAnimationEnd, so the grid can be
                                // seen animating out.
                                todayChoseType.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                popCloseView.setClickable(true);
                                // The layout is gone only after the animation ends. Until then
                                // isShown still reports true, so handleBackKey keeps consuming
                                // back.
                                todayPopLayout.setVisibility(View.GONE);
                            }
                        });
                popState = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        presenter = new IndexPresenter(this);
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The statistics page name joins the class's simple name and a fixed label.
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_" + "首页");
        PageStatUtil.onPageStart(getContext(), "首页");
        LogUtil.debug("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // The statistics page end is sent only once the base class has marked the fragment
        // prepared.
        if (isPrepared) {
            StatAgent.onPageEnd();
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public MyGridView getGridView() {
        return todayDeployGrid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding follows the base onCreateView, since it needs the returned view tree to search
        // for ids.
        ButterKnife.bind(this, view);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getKeywordView() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Activity getParentActivity() {
        return activity;
    }

    /**
     * 初始化view
     */
    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the base-class field that is returned as the fragment's view. Each static
        // field below is overwritten by the most recently inflated instance.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        todayPopLayout = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        todayDeployImage = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        todayDeployGrid = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        todayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        popCloseView = rootView.findViewById(R.id.view_pop_close);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        toTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        titleTodayNewLayout = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        cutLineView = rootView.findViewById(R.id.view_cut_line);
    }

    /**
     * 初始化view的各控件
     */
    @Override
    protected void initViews() {
        // The custom tab layout is inflated into the bound tab frame. Its parent is passed with
        // false so that layout params are kept but the view is added only once, by addView.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0f, 14.0f);
        // The scroll offset is minus 28 dp, converted to pixels for this screen.
        int offset = -DensityUtil.dip2px(28.0);
        tabLayout.setScrollOffset(offset);
        // The presenter calls come after tabLayout is assigned, because the presenter reaches it
        // through getTabLayout.
        presenter.initPage();
        presenter.refreshClassify();
        presenter.initFloatAd();
        presenter.initIndicator();
        //搜索监听
        linearTitleSearchBac.setOnClickListener(this);
        //底部进入足迹页
        linearTitleFoot.setOnClickListener(this);
        //弹窗状态:0-未展开,1-已展开
        popState = 0;
        //二.===隐藏grid弹窗===
        popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        todayPopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTodayPop(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // //一.===显示+箭头===
                rotateAnimation = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_rorate_deploy_0_180);
                todayDeployImage.setAnimation(rotateAnimation);
                if (popState == 0) {
                    bindPopGrid();
                    // //二.===显示grid弹窗===
                    toggleTodayPop(true);
                } else if (popState == 1) {
                    toggleTodayPop(false);
                    // After a close through this button, the pager is also made unfocusable.
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The pick label uses one color at rest and another while dragging or settling.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }
            }
        });
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the tab strip back to its start as well, so the first tab is visible
                // while page 0 is selected.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
    }

    /**
     * Returns the fragment itself.
     */
    @Override
    public Fragment getChildManager() {
        return this;
    }


    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The static views would keep this view hierarchy and its activity alive.
        viewPager = null;
        titleTodayNewLayout = null;
        todayPopLayout = null;
        todayDeployImage = null;
        todayDeployGrid = null;
        rotateAnimation = null;
        gridAnimation = null;
        layoutDismissAnimation = null;
        todayChoseType = null;
        popCloseView = null;
        floatBtnNumCurrent = null;
        floatBtnNumTotal = null;
        floatBtnNumLayout = null;
        toTopLayout = null;
        floatBtnLayout = null;
        cutLineView = null;
        // The stored cid becomes "-1", so a later scrollToCurrentCategory matches no category and
        // falls back to page 0 unless the cid is set again.
        CidStore.setCid("-1");
        todayPopShown = false;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // refreshData depends on this field, so any call after this point has no presenter to use.
        presenter = null;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }


    /**
     * Handles only the two views that initViews registers with this fragment as listener; any
     * other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_title_search_bac://搜索
                openSearch();
                break;
            case R.id.linear_title_foot://底部进入足迹页
                openFootprint();
                break;
            default:
                break;
        }
    }

    /**
     * Receives true when the fragment becomes visible and false when it becomes invisible.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visibility);
    }
}
