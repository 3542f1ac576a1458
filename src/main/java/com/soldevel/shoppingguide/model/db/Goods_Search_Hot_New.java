/*
 * Mutable record with setters for act, name and describe but a getter only for name, so readers
 * outside the class see only the word.
 */
package com.soldevel.shoppingguide.model.db;

/**
 * A search word: the hot words from the server, or a keyword that the user searches.
 */
public class Goods_Search_Hot_New {

    private int act;
    private String name;
    private String describe;

    public String getName() {
        return name;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
