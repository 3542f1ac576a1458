// Stand-in for the item-click listener of the ConvenientBanner library (not served), which the
// search pages implement.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
