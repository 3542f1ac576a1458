/*
 * Holds only a user name, which Gson fills from the name field.
 */
package com.soldevel.shoppingguide.model;

public class UserBean {

    private String name;

    public String getName() {
        return name;
    }
}
