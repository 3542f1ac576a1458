/*
 * Shows the user's personal page and hands its data work and navigation to a presenter.
 * inflateContentView stores the inflated layout in rootView, and onCreateView binds its views to
 * the @Bind fields. initViews wires the clickable rows, asks the presenter to set up the views,
 * attaches the scroll listener and marks the page prepared before trying lazyLoad. Clicks are
 * routed by view id to presenter calls with integer codes, while the presenter reads and updates
 * views through the IndexPersonalView getters. Visibility callbacks report page start and end to
 * the statistics services, and the first visible pass may open the login screen.
 */
package com.soldevel.shoppingguide.page.index.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.soldevel.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.soldevel.shoppingguide.page.personal.login.UserLoginActivity;
import com.soldevel.shoppingguide.page.personal.setting.UserSettingActivity;
import com.soldevel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.soldevel.shoppingguide.ui.widget.NotifyingScrollView;
import com.soldevel.shoppingguide.util.PageStatUtil;
import com.soldevel.shoppingguide.util.ScrollTitleUtil;
import com.soldevel.shoppingguide.util.common.LogUtil;
import com.soldevel.shoppingguide.util.common.LoginUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/*
* 首页-个人页面
* */
public class IndexPersonalFragment extends BaseChildFragment implements View.OnClickListener, IndexPersonalView {

    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;
    /**
     * Built in initPresenter with this fragment as its view. initViews, lazyLoad, onVisible and
     * onClick all dereference it, so initPresenter has to run before any of them.
     */
    private IndexPersonalPresenter presenter;
    /**
     * Set to true on the first promptLogin call whether or not the user was logged in. As a result
     * the login screen opens at most once per fragment instance, even if it is closed without
     * logging in.
     */
    private boolean loginPrompted = false;

    private void initScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // Only the vertical offsets are used: the new top t and the previous oldt go to
                // ScrollTitleUtil together with the title bar. The horizontal l and oldl are
                // ignored.
                ScrollTitleUtil.updateTitleBar(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    /*
* 提示登录
* */
    private void promptLogin() {
        if (!loginPrompted) {
            // LoginUtil decides the login state from the context. When the user is already logged
            // in, only the flag is set, so later visible passes skip the check entirely.
            if (!LoginUtil.isLogin(getContext())) {
                Intent loginIntent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(loginIntent);
                loginPrompted = true;
            } else {
                loginPrompted = true;
            }
        }
    }

    /*
   * 拦截返回按键
   * */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for the back key, so a caller can treat false as the signal to
        // intercept. For example, KEYCODE_BACK gives false and KEYCODE_MENU gives true. The event
        // argument is not read.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /*
     * 设置
     * */
    private void openSettings() {
        // Starts the settings screen from the hosting activity; nothing is returned to this
        // fragment.
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(intent);
    }

    public static IndexPersonalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        // The tag is the only argument stored, and this class never reads it back.
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public void initPresenter() {
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        if (needLoad && isPrepared) {
            try {
                // loadData is called only when both flags hold. Any exception from it is caught
                // and logged rather than rethrown.
                presenter.loadData();
                needLoad = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // This is the same isVisibleToUser check used in onInvisible, so page-start and page-end
        // statistics are issued under the same condition.
        if (isVisibleToUser) {
            // The presenter is told first, then both statistics services start the page, then the
            // login check runs. The check can start UserLoginActivity, and PageStatUtil is still
            // called afterwards in the same pass.
            presenter.onPageVisible();
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            StatService.onPageStart(getActivity(), "我的页面");
            StatAgent.onPageStart(this.getClass().getSimpleName()+"_我的页面");
            promptLogin();
            PageStatUtil.onPageStart(getContext(), "我的");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisibleToUser) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
            // Both page-end calls share one try, so if StatService throws, StatAgent.onPageEnd is
            // skipped and the failure is only logged. StatAgent.onPageEnd takes no page name,
            // unlike the onPageStart call in onVisible.
            try {
                StatService.onPageEnd(getActivity(), "我的页面");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.debug("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view that the base class returns. Every @Bind id must exist in it,
        // because ButterKnife treats these fields as required and throws otherwise.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public TextView getSaveMoneyValue() {
        // Each getter hands the presenter a bound view. The result is null before onCreateView
        // binds and after onDestroyView unbinds.
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getLinearPersonalUpdateOld() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getTvPersonalVersionNameOld() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getTvPersonalVersionNameNotificationOld() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    protected void initViews() {
        // All clickable rows share this fragment as their listener, and onClick tells them apart
        // by id. A row needs both a registration here and a case in onClick to do anything. The
        // title bar and save-money rows are not registered.
        linear_personal_to_setting.setOnClickListener(this);
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);

        // presenter is assigned only in initPresenter. If that has not run before initViews, this
        // call throws NullPointerException.
        presenter.initView();
        /*
        * 滚动监听
        * */
        initScrollListener();

        // isPrepared must be true before lazyLoad runs, because lazyLoad does nothing unless both
        // needLoad and isPrepared hold.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public ImageView getImgPersonalUserLogo() {
        return img_personal_user_logo;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and the view is not
        // added to it here.
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public TextView getTvPersonalLoginRegister() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getTvPersonalUserName() {
        return tv_personal_user_name;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and nulls the bound fields. Any later presenter call that
        // uses the getters receives null from them.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getLinearPersonalSaveMoneyBase() {
        return linear_personal_save_money_base;
    }

    @Override
    public LinearLayout getLinearPersonalShare() {
        return linearPersonalShare;
    }

    @Override
    public TextView getTvPersonalVersionNameRemindOld() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getLinearPersonalUpdatePro() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getLinearVersionNamePro() {
        return linearVersionNamePro;
    }

    @Override
    public void onClick(View v) {
        // toPersonalPage gets codes 20005 to 20010, and toTradePage gets 30001 or 30002. The
        // presenter alone interprets each code, so changing a number here changes what that row
        // passes along.
        switch (v.getId()) {
            /*
            * 设置
            * */
            case R.id.linear_personal_to_setting:
                openSettings();
                break;
            /*
             * 我的收藏
             * */
            case R.id.linear_personal_favorite:
                presenter.toPersonalPage(20005);
                break;
            /*
             * 我的足迹
             * */
            case R.id.linear_personal_foot:
                presenter.toPersonalPage(20006);
                break;
            /*
                * 意见建议
                * */
            case R.id.linear_personal_suggestion:
                presenter.toPersonalPage(20007);
                break;
            /*
            * 在线客服
            * */
            case R.id.linear_personal_service:
                presenter.toPersonalPage(20008);
                break;
            /*
            * 用户帮助
            * */
            case R.id.linear_personal_help:
                presenter.toPersonalPage(20010);
                break;
            /*
            * 分享
            * */
            case R.id.linear_personal_share:
                presenter.share();
                break;
            /*
            * 版本更新  old
            * */
            case R.id.linear_personal_update_old:
                presenter.checkUpdateOld();
                break;
            /*
            * 版本更新  pro
            * */
            case R.id.linear_personal_update_pro:
                presenter.checkUpdatePro();
                break;
            /*
            * 关于我们
            * */
            case R.id.linear_personal_about_us:
                presenter.toPersonalPage(20009);
                break;
            /*
            * 我的订单
            * */
            case R.id.linear_to_my_order:
                presenter.toTradePage(30002);
                break;
            // The car row passes 30001, and the order row above passes 30002; both go to
            // toTradePage.
            case R.id.linear_to_my_car:
                presenter.toTradePage(30001);
                break;
            // Any other id does nothing. Every id registered in initViews has a case above.
            default:
                break;
        }
    }

    @Override
    public TextView getTvPersonalVersionNameRemindPro() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getTvPersonalVersionNamePro() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getTvPersonalVersionNameNotificationPro() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getLinearDownloadStatusPro() {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getTvPersonalAppUpdateDownloadStatus() {
        return tv_personal_app_update_download_status;
    }
}
