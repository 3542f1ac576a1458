// Stand-in for an item-click listener of the ConvenientBanner library (not served), under the
// short name that the search pages implement.
package com.bigkoo.convenientbanner.listener;

public interface a_2 {
    void a(int position);
}
