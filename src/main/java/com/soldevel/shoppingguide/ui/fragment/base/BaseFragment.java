package com.soldevel.shoppingguide.ui.fragment.base;

/**
 * Base of the search pages; they live by the same hooks as the tab pages.
 */
public abstract class BaseFragment extends BaseChildFragment {
}
