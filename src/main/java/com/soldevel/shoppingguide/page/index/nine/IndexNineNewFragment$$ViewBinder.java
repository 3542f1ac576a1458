/*
 * Binds the eight annotated views of IndexNineNewFragment and clears them again;
 * ButterKnife.bind() in the fragment finds this class by the fragment's class name plus
 * $$ViewBinder. bind() asks the finder for each required view in source, casts it to the field's
 * type and stores it in target. unbind() sets the same eight fields back to null.
 */
package com.soldevel.shoppingguide.page.index.nine;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app751629.R;

public class  IndexNineNewFragment$$ViewBinder<T extends IndexNineNewFragment> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView raises an error instead of returning null, so a missing id stops bind()
        // at that point and the later fields stay unset; the quoted description names the field in
        // that error.
        target.recyclerNineNewNavigation = finder.castView(finder.findRequiredView(source, R.id.recycler_nine_new_top_navigation, "field 'recyclerNineNewNavigation'"), R.id.recycler_nine_new_top_navigation, "field 'recyclerNineNewNavigation'");
        target.indicatorBase = finder.castView(finder.findRequiredView(source, R.id.tab, "field 'indicatorBase'"), R.id.tab, "field 'indicatorBase'");
        target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
        target.linearLoading = finder.castView(finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'"), R.id.linear_loading, "field 'linearLoading'");
        target.imageErrorReminder = finder.castView(finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.tvErrorReminder = finder.castView(finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.btnErrorReload = finder.castView(finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
        target.linearErrorReload = finder.castView(finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
    }

    @Override
    public void unbind(T target) {
        // This list must match bind(): a field added there but left out here keeps its view after
        // unbinding.
        target.recyclerNineNewNavigation = null;
        target.indicatorBase = null;
        target.viewpager = null;
        target.linearLoading = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
    }
}
