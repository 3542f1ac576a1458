/*
 * Declares a tab item type whose nested icon and title types carry no state.
 */
package com.soldevel.shoppingguide.page.index.category1.widget.verticaltablayout;

/**
 * What a tab of the vertical tab layout shows: its icon and its title.
 */
public class TabItem {

    public static class TabIcon {
    }

    public static class TabTitle {
    }
}
