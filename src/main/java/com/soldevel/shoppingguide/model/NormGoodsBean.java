/*
 * Gson-filled goods record; its id is what the favorites selection and the footprint use to tell
 * goods apart.
 */
package com.soldevel.shoppingguide.model;

/**
 * One goods item as the server lists it: price and coupon in yuan, the link that opens it, and
 * whether it is no longer on sale.
 */
public class NormGoodsBean {

    private String id;
    private String title;
    private double price;
    private double coupon;
    private String link;
    private boolean invalid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public boolean isInvalid() {
        return invalid;
    }

    /**
     * The price after the coupon.
     */
    public double getCouponPrice() {
        // Plain double subtraction with no floor: a price of 19.9 and a coupon of 5 give about
        // 14.9, and a coupon above the price gives a negative value.
        return price - coupon;
    }
}
