/*
 * Shows the Dtk search page. It inflates its layout, binds the header, related-word, history and
 * tag views, and exposes each one to a DtkSearchPresenterImpl through the DtkSearchView getters.
 * The first time the views are ready and the page is visible, lazyLoad asks the presenter to set
 * up the search view and then load data, and it does this only once. Every onResume asks the
 * presenter to refresh the search view. setKeyword fills the input and starts a search, and page
 * start and end are reported to StatAgent.
 */
package com.soldevel.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.soldevel.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.soldevel.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.soldevel.shoppingguide.ui.fragment.base.BaseFragment;
import com.soldevel.shoppingguide.ui.widget.CleanableEditText;
import com.soldevel.shoppingguide.util.device.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements
        com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, DtkSearchView {

    private static String TAG = DtkSearchFragment.class.getSimpleName();

    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;

    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;

    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;

    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;

    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;

    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;

    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;

    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;

    private DtkSearchPresenter presenter;

    /**
     * Becomes true after the first lazy load and is never cleared in this class, so initSearchView
     * and loadData run at most once per fragment instance.
     */
    private boolean loaded = false;

    /**
     * Stores the category under "category_tag" in the arguments bundle, which Android restores on
     * recreation.
     */
    public static DtkSearchFragment newInstance(String category) {
        DtkSearchFragment fragment = new DtkSearchFragment();
        Bundle args = new Bundle();
        args.putString("category_tag", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initViews() {
        // The back button hides the keyboard through the edit box while it is still bound, then
        // finishes the host activity.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideKeyboard(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });
        // The views are ready here. Calling lazyLoad covers a page that became visible before its
        // views existed.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared && !loaded) {
            // Setup comes before loading. loaded is set only after both calls return, so if either
            // one throws, the next qualifying call tries again.
            presenter.initSearchView();
            presenter.loadData();
            loaded = true;
        }
    }

    @Override
    public void initPresenter() {
        presenter = new DtkSearchPresenterImpl(this);
    }

    /**
     * 根据传过来的 关键字 进行搜索
     * @param keyWord
     */
    public void setKeyword(String keyWord) {
        // Null or empty input is ignored. Otherwise the keyword, for example "bag", fills both the
        // edit box and the text view, and the cursor lands at index 3. A search item with act 1
        // then goes to the presenter. The views and presenter are used unchecked, so the fragment
        // must be bound and initPresenter must have run.
        if (keyWord != null && !keyWord.equals("") && keyWord.length() > 0) {
            Goods_Search_Hot_New search_hot_new = new Goods_Search_Hot_New();
            search_hot_new.setAct(1);
            search_hot_new.setName(keyWord);
            search_hot_new.setDescribe(keyWord);
            edtSearchKeyword.setText(keyWord);
            tvSearchKeyword.setText(keyWord);
            edtSearchKeyword.setSelection(keyWord.length());
            presenter.searchByKeyword(search_hot_new);

        }
    }

    /**
     * Returns the trimmed edit box text, or an empty string when the views are unbound.
     */
    public String getInputKeyword() {
        //处理搜索框输入
        String keyword = "";
        if (edtSearchKeyword != null) {
            keyword = keyword + edtSearchKeyword.getText().toString();
            keyword = keyword.trim();

        }
        return keyword;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Gives the presenter the host activity's Intent. It reads activity without a null check, so
     * the fragment must be attached.
     */
    @Override
    public Intent getActivityIntent() {
        return activity.getIntent();
    }

    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;

    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;

    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;

    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;


    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;

    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;

    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;

    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;

    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;

    /**
     * Each getter returns a bound view to the presenter through DtkSearchView, or null after
     * onDestroyView.
     */
    @Override
    public CleanableEditText getKeywordEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getSearchEditBackLayout() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getSearchTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearch;
    }


    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotTagLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryTagLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryTagLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getRelativeWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordListView() {
        return list_relative_search_word;
    }


    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with the onPageEnd in onPagePause, which reports only when isResumed is set.
        StatAgent.onPageStart(TAG);
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        if (isResumed) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike lazyLoad, this runs on every resume, the first included. It calls the presenter
        // without a null check, so initPresenter must have run.
        presenter.refreshSearchView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound views once the base class has destroyed the view hierarchy.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields stay null until this line binds them to the view the base class
        // returned.
        ButterKnife.bind(this, view);
        return view;
    }

}
