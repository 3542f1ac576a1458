/*
 * Gson fills the private fields by name from the favorites answer; CollectPresenterImpl shows all
 * and invalid as counts and hands list to the adapter.
 */
package com.soldevel.shoppingguide.model;

import java.util.List;

/**
 * A user's favorites with the counts of all and of invalid goods.
 */
public class CollectListBean {

    private int all;
    private int invalid;
    private List<NormGoodsBean> list;

    public int getAll() {
        return all;
    }

    public int getInvalid() {
        return invalid;
    }

    public List<NormGoodsBean> getList() {
        return list;
    }
}
