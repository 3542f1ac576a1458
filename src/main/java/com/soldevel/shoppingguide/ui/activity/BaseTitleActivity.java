/*
 * Gives a screen a title bar: initTitle writes the title and makes the back control finish the
 * activity.
 */
package com.soldevel.shoppingguide.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app751629.R;

/**
 * A page of its own under a title bar (layout_title_back) whose back button closes it.
 */
public abstract class BaseTitleActivity extends FragmentActivity {

    /**
     * Call after setContentView with a layout that holds tv_goods_list_title and linear_left_back,
     * since both are looked up here.
     */
    protected void initTitle(CharSequence title) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(title);
        findViewById(R.id.linear_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
