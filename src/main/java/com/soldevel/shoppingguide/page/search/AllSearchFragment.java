/*
 * Shows the combined search page. It inflates the all-search layout, binds its views, hands them
 * to an AllSearchPresenterImpl through the AllSearchView getters, and forwards keyword searches to
 * that presenter. Data loads lazily, once the views are ready and the page is visible. On start
 * and resume it compares the clipboard text with the last keyword recorded in SearchHistoryCache.
 * When it finds new non-empty text, it offers that text in a confirm dialog whose positive button
 * runs a search. Page start and end are reported to StatAgent.
 */
package com.soldevel.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.cache.search.SearchHistoryCache;
import com.soldevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.soldevel.shoppingguide.page.search.presenter.AllSearchPresenterImpl;
import com.soldevel.shoppingguide.page.search.presenter.SearchPresenter;
import com.soldevel.shoppingguide.ui.fragment.base.BaseFragment;
import com.soldevel.shoppingguide.ui.widget.CleanableEditText;
import com.soldevel.shoppingguide.ui.widget.dialog.ConfirmDialog;
import com.soldevel.shoppingguide.util.device.ClipboardUtil;
import com.soldevel.shoppingguide.util.device.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class AllSearchFragment extends BaseFragment implements
        com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, AllSearchView {

    /**
     * Used as the page name passed to StatAgent.onPageStart.
     */
    private static String TAG = AllSearchFragment.class.getSimpleName();

    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;

    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;

    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;

    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;

    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;

    private SearchPresenter presenter;

    /**
     * Set true in onStart and false in onPagePause, so onResume repeats the clipboard check only
     * when onStart has run since the last page pause.
     */
    private boolean clipboardCheckPending = false;

    /**
     * The category goes into the arguments bundle under "category_tag", which Android restores
     * when it recreates the fragment.
     */
    public static AllSearchFragment newInstance(String category) {
        AllSearchFragment fragment = new AllSearchFragment();
        Bundle args = new Bundle();
        args.putString("category_tag", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    /**
     * 根据传过来的 关键字 进行搜索
     * @param keyWord
     */
    public void setKeyword(String keyWord) {
        // Null or empty keywords do nothing. For other text, such as "shoes", both the edit box
        // and the text view show it and the cursor moves to index 5, the end. A search item with
        // act 1 and the keyword as name and description then goes to the presenter. The views and
        // presenter are used unchecked, so the views must be bound and initPresenter must have
        // run.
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
     * 检查剪切板
     */
    private void checkClipboardKeyword() {
        // Shows the dialog only when the clipboard holds non-empty text that differs from the last
        // recorded clipboard keyword. It then records that text, so the same text is not offered
        // on the next check.
        String cache_keyword = SearchHistoryCache.getLastClipboardKeyword();

        String clip_board_keyword = ClipboardUtil.getClipboardText();
        if (!cache_keyword.equals(clip_board_keyword)) {
            if (clip_board_keyword != null && !clip_board_keyword.equals("")) {

                showClipboardDialog(clip_board_keyword);
                SearchHistoryCache.setLastClipboardKeyword(clip_board_keyword);

            }
        }
    }

    /**
     * 剪切板存在数据时弹出窗口
     */
    private void showClipboardDialog(final String keyword) {
        // The dialog needs the host activity as its context, so with none attached nothing is
        // shown.
        if (activity != null) {
            String dialogMessageFirst = "";
            String dialogMessageCenter = keyword;
            String dialogMessageLast = "";
            String dialogMessage = dialogMessageFirst + dialogMessageCenter + dialogMessageLast;
            SpannableString spannedMessage = new SpannableString(dialogMessage);

            //改变 中心消息颜色
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(""));
            spannedMessage.setSpan(span, 6, dialogMessage.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ConfirmDialog.Builder dialog = new ConfirmDialog.Builder(activity);
            dialog.setMessage(spannedMessage);
            dialog.setPositiveButton("", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Builds the same kind of search item as setKeyword, act 1 with the keyword as
                    // name and description, but leaves the input views untouched.
                    Goods_Search_Hot_New goods_search_hot_new = new Goods_Search_Hot_New();
                    goods_search_hot_new.setAct(1);
                    goods_search_hot_new.setName(keyword);
                    goods_search_hot_new.setDescribe(keyword);

                    if (presenter != null) {
                        presenter.searchByKeyword(goods_search_hot_new);
                    }

                }

            });
            dialog.setNegativeButton("", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.create().show();
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initViews() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard through the edit box before finishing the host activity. The
                // null check covers the field being cleared by unbind.
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideKeyboard(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });
        // isPrepared marks the views as ready. Calling lazyLoad here covers a page that was
        // already visible before its views existed.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // There is no loaded flag, so every call that finds both visible and prepared set loads
        // again.
        if (isVisibleToUser && isPrepared) {
            presenter.loadData();
        }
    }

    @Override
    public void initPresenter() {
        presenter = new AllSearchPresenterImpl(this);
    }

    /**
     * Returns the edit box text with surrounding whitespace trimmed, so "  shoes " gives "shoes".
     * Once the views are unbound it returns an empty string.
     */
    public String getInputKeyword() {
        //处理搜索框输入
        String oriKeyWord = "";
        if (edtSearchKeyword != null) {
            oriKeyWord = oriKeyWord + edtSearchKeyword.getText().toString();
            oriKeyWord = oriKeyWord.trim();
        }
        return oriKeyWord;
    }

    /**
     * These getters hand the bound views to the presenter through AllSearchView. They return null
     * after onDestroyView.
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
        return linearRightIconSearchAll;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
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
        // Checks here, then arms clipboardCheckPending so the onResume that follows checks again.
        // That second check shows a dialog only if the clipboard now differs from what this check
        // recorded.
        checkClipboardKeyword();

        clipboardCheckPending = true;
        StatAgent.onPageStart(TAG);
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        // Pairs with the onPageStart in onStart. It is skipped when isResumed is false.
        if (isResumed) {
            StatAgent.onPageEnd();
        }
        clipboardCheckPending = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (clipboardCheckPending) {
            checkClipboardKeyword();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base class destroys the view, so the fragment holds no
        // views from a destroyed hierarchy.
        ButterKnife.unbind(this);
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
