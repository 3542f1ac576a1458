/*
 * Read-only holder of a category's id and name, filled by field name.
 */
package com.soldevel.shoppingguide.model.db;

/**
 * A goods category of the home page.
 */
public class Today_Classify {

    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
