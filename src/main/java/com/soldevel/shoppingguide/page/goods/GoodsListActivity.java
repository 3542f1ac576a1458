/*
 * Opens one goods list under a title. start packs the title and the list's filter into the intent;
 * onCreate reads them back, sets the title and adds a GoodsListFragment for that filter.
 */
package com.soldevel.shoppingguide.page.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.ui.activity.BaseTitleActivity;

/**
 * A goods list of its own under a title: search results, or a category from the 九块九 navigation.
 */
public class GoodsListActivity extends BaseTitleActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_FILTER = "filter";

    public static void start(Context context, String title, String filter) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FILTER, filter);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_page);
        initTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // On recreation the fragment manager restores the list fragment, so it is added only on a
        // fresh start, which keeps the container from holding two lists.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_page_content, GoodsListFragment.newInstance(getIntent().getStringExtra(EXTRA_FILTER)))
                    .commit();
        }
    }
}
