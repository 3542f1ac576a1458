/*
 * Read-only holder that Gson fills by field name; the id, time text, state text and current flag
 * come straight from the server, unchecked.
 */
package com.soldevel.shoppingguide.model;

/**
 * A 咚咚抢 round: its start time ("HH:mm"), its state by the server's clock and whether it is the
 * round on now.
 */
public class DdqRoundBean {

    private int id;
    private String time;
    private String state;
    private boolean current;

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    public boolean isCurrent() {
        return current;
    }
}
