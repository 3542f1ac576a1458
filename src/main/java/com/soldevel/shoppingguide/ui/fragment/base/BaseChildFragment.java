/*
 * Drives a page through the fragment lifecycle. onCreate creates the presenter, onCreateView
 * returns the rootView that inflateContentView must set, and onViewCreated runs onPrepare then
 * initViews. Visibility from setUserVisibleHint and from resume and pause calls onVisible and
 * onInvisible, and onVisible defaults to lazyLoad. A page whose lazyLoad checks isPrepared
 * therefore loads only when it is shown and its views are set up.
 */
package com.soldevel.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's pages: creates the presenter, inflates rootView, lets the page set up its
 * views, and tells it when it becomes visible or hidden (the pager's user visible hint, and the
 * activity's resume and pause while it is the pager's current page), so that it loads lazily once
 * it is both visible and prepared.
 */
public abstract class BaseChildFragment extends Fragment {

    /**
     * Host activity of the page the user is on; static so that static page helpers can use it.
     * Cleared when that page detaches, so a closed activity is not kept.
     */
    protected static Activity activity;
    protected View rootView;
    /**
     * Set by the page once its views are set up.
     */
    protected boolean isPrepared;
    /**
     * Set before onVisible and cleared after onInvisible, so onInvisible can tell whether the page
     * was shown.
     */
    protected boolean isVisibleToUser;
    protected boolean needLoad = true;
    /**
     * Set from onResume until onPagePause has run.
     */
    protected boolean isResumed;

    public abstract void initPresenter();

    protected abstract void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initViews();

    protected void lazyLoad() {
    }

    protected void onPrepare() {
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected void onPageResume() {
    }

    protected void onPagePause() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach points the static field at the newest host.
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared only while it still holds this fragment's host, so a page detaching from an
        // older activity leaves a newer one's reference alone.
        if (activity == getActivity()) {
            activity = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, savedInstanceState);
        // Null unless inflateContentView has set rootView.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPrepare();
        initViews();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // The pager can call this before the views exist, so onVisible here may run before
        // isPrepared is set.
        super.setUserVisibleHint(visible);
        if (visible) {
            isVisibleToUser = true;
            onVisible();
        } else {
            onInvisible();
            isVisibleToUser = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on resume, so returning to a page's activity makes it the static host again.
        activity = getActivity();
        isResumed = true;
        onPageResume();
        // The hint alone misses the activity coming back to the front, so a visible page gets
        // onVisible again here. onVisible can thus run more than once for one page.
        if (isVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPagePause runs while isResumed is still true.
        onPagePause();
        isResumed = false;
        // Only a page that was visible gets onInvisible. isVisibleToUser stays set, so onResume
        // shows the page again.
        if (isVisibleToUser) {
            onInvisible();
        }
    }
}
