/*
 * Turns a horizontal RecyclerView into page tabs for a ViewPager. setViewPager adds a page
 * listener and an adapter whose entries read their titles, count and current page straight from
 * the pager. Each selection therefore rebinds every entry and scrolls to the new one.
 */
package com.soldevel.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app751629.R;

/**
 * A horizontal list with one entry per page title of its ViewPager. Tapping an entry shows its
 * page; the selected page's entry is marked.
 */
public class RecyclerIndicatorView extends RecyclerView {

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setViewPager(final ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Rebinding all entries moves the selected mark from the old page to the new one.
                getAdapter().notifyDataSetChanged();
                // Scrolls only as far as needed to bring the entry into view.
                scrollToPosition(position);
            }
        });
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView entry = new TextView(parent.getContext());
                // Uses the same tab_padding on both sides as CustomTabLayout's tabs.
                int padding = getResources().getDimensionPixelSize(R.dimen.tab_padding);
                entry.setPadding(padding, 0, padding, 0);
                entry.setGravity(Gravity.CENTER);
                // The entry's selected state is what lets the tab_text color state list mark it.
                entry.setTextColor(getResources().getColorStateList(R.color.tab_text));
                entry.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                return new ViewHolder(entry) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                TextView entry = (TextView) holder.itemView;
                entry.setText(pager.getAdapter().getPageTitle(position));
                // Compared with the pager's current page at bind time, so only the rebind in
                // onPageSelected updates it.
                entry.setSelected(position == pager.getCurrentItem());
                entry.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is fixed at bind time; the rebind on each page change keeps it
                        // current.
                        pager.setCurrentItem(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Without a pager adapter the list is empty. The count is read on each layout, so
                // an adapter set later shows after a rebind.
                return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            }
        });
    }
}
