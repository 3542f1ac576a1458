/*
 * Runs the in-app search page over DtkSearchView. initSearchView prefills the box and wires its
 * listeners, and loadData fetches hot words and categories from ApiClient and shows the cached
 * history. Every typed, tapped or suggested word ends in searchByKeyword, which stores it in
 * SearchHistoryCache, redraws the history tags and opens GoodsListActivity. The history cache is
 * the state these steps share.
 */
package com.soldevel.shoppingguide.page.search.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app751629.R;
import com.google.gson.reflect.TypeToken;
import com.soldevel.shoppingguide.cache.search.SearchHistoryCache;
import com.soldevel.shoppingguide.data.net.ApiClient;
import com.soldevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.soldevel.shoppingguide.model.db.Today_Classify;
import com.soldevel.shoppingguide.page.goods.GoodsListActivity;
import com.soldevel.shoppingguide.page.search.DtkSearchView;
import com.soldevel.shoppingguide.page.search.SearchActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app search: hot words, categories and the search history as tags, related words while
 * typing, and a search that records the keyword and opens the goods that match it.
 */
public class DtkSearchPresenterImpl implements DtkSearchPresenter {

    private final DtkSearchView view;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    /**
     * A search word for a keyword, as the search pages make it.
     */
    static Goods_Search_Hot_New keyword(String name) {
        // The searches here read only the name of the result.
        Goods_Search_Hot_New keyword = new Goods_Search_Hot_New();
        keyword.setAct(1);
        keyword.setName(name);
        keyword.setDescribe(name);
        return keyword;
    }

    @Override
    public void initSearchView() {
        String keyword = view.getActivityIntent().getStringExtra(SearchActivity.EXTRA_KEYWORD);
        if (keyword != null) {
            view.getKeywordEditText().setText(keyword);
            // Puts the caret after the prefilled word, for example at 5 for "shoes". The text
            // watcher is added below, so prefilling does not request related words.
            view.getKeywordEditText().setSelection(keyword.length());
        }
        view.getRightIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchByKeyword(keyword(view.getKeywordEditText().getText().toString()));
            }
        });
        view.getKeywordEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's action goes through the icon's click, so both search the same
                // text; returning true consumes it.
                view.getRightIconLayout().performClick();
                return true;
            }
        });
        view.getKeywordEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Every edit asks for related words for the trimmed text; clearing the box hides
                // them.
                showRelativeWords(text.toString().trim());
            }
        });
        view.getRelativeWordListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The list's items are the server's strings set in showRelativeWords.
                searchByKeyword(keyword((String) parent.getItemAtPosition(position)));
            }
        });
        view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryCache.clearHistory();
                // Redraws from the cache so the history tags and section match the cleared cache.
                refreshSearchView();
            }
        });
    }

    /**
     * The server's words that contain the typed text; no text hides them.
     */
    private void showRelativeWords(final String typed) {
        // No request is sent for empty text.
        if (typed.isEmpty()) {
            view.getRelativeWordLayout().setVisibility(View.GONE);
            return;
        }
        // The typed text is URL-encoded into the prefix query.
        ApiClient.get("words?prefix=" + ApiClient.encode(typed), new TypeToken<List<String>>() {
        }.getType(), new ApiClient.Callback<List<String>>() {
            @Override
            public void onSuccess(List<String> words) {
                // Replies can arrive out of order, so a list is shown only if the box still holds
                // the text it was asked for. For example, if the user types "sh" then "shoe" and
                // the "sh" reply comes last, the "shoe" words stay in place.
                if (view.getKeywordEditText() != null && typed.equals(view.getKeywordEditText().getText().toString().trim())) {
                    view.getRelativeWordListView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, words));
                    // An empty answer hides the panel rather than showing an empty list.
                    view.getRelativeWordLayout().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    @Override
    public void loadData() {
        // The hot words and categories are fetched independently and either may arrive first; a
        // failure hides only its own section.
        ApiClient.get("hotwords", new TypeToken<List<Goods_Search_Hot_New>>() {
        }.getType(), new ApiClient.Callback<List<Goods_Search_Hot_New>>() {
            @Override
            public void onSuccess(List<Goods_Search_Hot_New> words) {
                List<String> names = new ArrayList<>();
                for (Goods_Search_Hot_New word : words) {
                    names.add(word.getName());
                }
                showTags(view.getHotTagLayout(), names);
            }

            @Override
            public void onFailure(String message) {
                view.getHotListLayout().setVisibility(View.GONE);
            }
        });
        ApiClient.get("categories", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(List<Today_Classify> classifies) {
                List<String> names = new ArrayList<>();
                for (Today_Classify classify : classifies) {
                    names.add(classify.getName());
                }
                showTags(view.getCategoryTagLayout(), names);
            }

            @Override
            public void onFailure(String message) {
                view.getCategoryListLayout().setVisibility(View.GONE);
            }
        });
        // The history comes from the local cache, so it shows without waiting for either request.
        refreshSearchView();
    }

    /**
     * Tags that search their word when tapped.
     */
    private void showTags(TagFlowLayout tagLayout, final List<String> words) {
        // A page without this tag layout gets no tags.
        if (tagLayout == null) {
            return;
        }
        tagLayout.setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_tag, words));
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tag, int position, TagFlowLayout parent) {
                // The position indexes the list these tags were made from; for the history, that
                // is the list at the last refresh.
                searchByKeyword(keyword(words.get(position)));
                return true;
            }
        });
    }

    /**
     * Records the keyword in the history and opens the goods that match it; an empty keyword does
     * not search.
     */
    @Override
    public void searchByKeyword(Goods_Search_Hot_New keyword) {
        String name = keyword.getName().trim();
        if (name.isEmpty()) {
            return;
        }
        // Recording before the refresh makes the new word appear among the history tags at once.
        SearchHistoryCache.addHistory(name);
        refreshSearchView();
        // Hides the related words so they are gone when the user returns.
        view.getRelativeWordLayout().setVisibility(View.GONE);
        // Opens the goods list titled by the word, querying keyword with the word URL-encoded.
        GoodsListActivity.start(view.getHostActivity(), name, "keyword=" + ApiClient.encode(name));
    }

    @Override
    public void refreshSearchView() {
        List<String> history = SearchHistoryCache.getHistory();
        // An empty history hides its whole section.
        view.getHistoryListLayout().setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        showTags(view.getHistoryTagLayout(), history);
    }
}
