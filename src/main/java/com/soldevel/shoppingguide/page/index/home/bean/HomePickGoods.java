/*
 * Pairs a list of goods with one long saving value; the list stays null and saving stays 0 until
 * the setters run.
 */
package com.soldevel.shoppingguide.page.index.home.bean;

import com.soldevel.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {

    private List<NormGoodsBean> list;
    private long saving;

    public List<NormGoodsBean> getList() {
        return list;
    }

    public long getSaving() {
        return saving;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }

}
