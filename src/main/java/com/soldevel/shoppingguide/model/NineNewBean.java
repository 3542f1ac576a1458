/*
 * Gson fills both lists and the nested static classes by field name; nothing here builds or checks
 * them, so a list stays null when the answer omits it.
 */
package com.soldevel.shoppingguide.model;

import java.util.List;

/**
 * The 九块九 page: its top navigation and its tabs.
 */
public class NineNewBean {

    private List<Navigation> navigation;
    private List<Tab> tabs;

    public List<Navigation> getNavigation() {
        return navigation;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    /**
     * Opens a category's goods (cid) or, when it has none, a link.
     */
    public static class Navigation {
        private String name;
        /**
         * A primitive int, so a navigation entry whose JSON has no cid reads as 0.
         */
        private int cid;
        private String link;

        public String getName() {
            return name;
        }

        public int getCid() {
            return cid;
        }

        public String getLink() {
            return link;
        }
    }

    public static class Tab {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
