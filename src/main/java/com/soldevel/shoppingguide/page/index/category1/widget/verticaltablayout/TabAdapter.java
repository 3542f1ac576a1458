package com.soldevel.shoppingguide.page.index.category1.widget.verticaltablayout;

/**
 * Supplies the data for each tab of the vertical tab layout, looked up by position.
 */
public interface TabAdapter {

    /**
     *  The number of items
     */
    int getCount();

    /**
     * Badge number
     */
    int getBadge(int position);

    /**
     * Background color
     *
     */
    int getBackground(int position);

    /**
     * Tab logo
     */
    TabItem.TabIcon getIcon(int position);

    /**
     * Tab Title
     */
    TabItem.TabTitle getTitle(int position);
}
