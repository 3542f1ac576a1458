/*
 * Hosts the favorites fragment in an activity of its own. onCreate adds the fragment, and
 * onPostCreate, which runs after the fragment's views exist, marks it visible and wires the back
 * view to finish the activity.
 */
package com.soldevel.shoppingguide.page.favorite;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.page.index.favorite.IndexCollectFragment;

/**
 * The favorites page on its own, opened from the me page; its back button closes it.
 */
public class CollectActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // A non-null state means the fragment manager is restoring the fragment itself; adding it
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_collect_content, IndexCollectFragment.newInstance("collect"))
                    .commit();
        }
    }

    /**
     * The page's views exist from here on; it is shown as the tab's current page is, so it checks
     * log-in and loads, and again on each resume.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportFragmentManager().findFragmentById(R.id.frame_collect_content).setUserVisibleHint(true);
        View back = findViewById(R.id.linear_left_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
