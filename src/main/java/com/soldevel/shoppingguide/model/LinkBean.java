/*
 * Filled by Gson from the field names; it has no setters, so the values are whatever the server
 * sent.
 */
package com.soldevel.shoppingguide.model;

/**
 * A link that the server names (page, trade, share, search, float ad) and its text.
 */
public class LinkBean {

    private String url;
    private String text;

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }
}
