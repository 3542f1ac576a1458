/*
 * Shows the settings screen, using the shared single-page layout titled 设置 through
 * BaseTitleActivity's initTitle.
 */
package com.soldevel.shoppingguide.page.personal.setting;

import android.os.Bundle;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.ui.activity.BaseTitleActivity;

/**
 * The settings page: a title and a back button.
 */
public class UserSettingActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_page);
        initTitle("设置");
    }
}
