/*
 * Shows goods in a RecyclerView. setGoods fills the list, and setManageMode and setSelectedIds
 * switch between opening and selecting. The click listener bound to each row either opens the
 * goods through openGoods or toggles its id in selectedIds. Callers read the selection through
 * getSelectedIds.
 */
package com.soldevel.shoppingguide.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.cache.browse.BrowseHistoryCache;
import com.soldevel.shoppingguide.model.NormGoodsBean;
import com.soldevel.shoppingguide.util.LinkUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Goods with their title and coupon price. Tapping one records it in the browse history and opens
 * its link; in manage mode each has a check box and a tap selects it instead.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsHolder> {

    private final List<NormGoodsBean> goodsList = new ArrayList<>();
    /**
     * Selection is kept by goods id, so goods that share an id are selected together, and a
     * selection survives setGoods.
     */
    private final Set<String> selectedIds = new HashSet<>();
    private boolean manageMode;

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final CheckBox checkBox;

        GoodsHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_goods_title);
            price = itemView.findViewById(R.id.tv_goods_price);
            checkBox = itemView.findViewById(R.id.checkbox_goods);
        }
    }

    /**
     * Records the goods in the browse history before opening its link, so every open through here
     * is remembered.
     */
    public static void openGoods(Context context, NormGoodsBean goods) {
        BrowseHistoryCache.addGoods(goods);
        LinkUtil.openLink(context, goods.getLink());
    }

    public void setGoods(List<NormGoodsBean> goods) {
        // Copies the given goods into the adapter's own list, so later changes to the caller's
        // list are not shown.
        goodsList.clear();
        goodsList.addAll(goods);
        notifyDataSetChanged();
    }

    public List<NormGoodsBean> getGoods() {
        // Returns the adapter's own list, not a copy; a change to it shows only after a notify
        // call.
        return goodsList;
    }

    public void setManageMode(boolean manage) {
        manageMode = manage;
        // Switching mode either way drops the current selection.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public boolean isManageMode() {
        return manageMode;
    }

    public Set<String> getSelectedIds() {
        // Returns the live set, which changes as rows are tapped.
        return selectedIds;
    }

    public void setSelectedIds(Collection<String> ids) {
        selectedIds.clear();
        selectedIds.addAll(ids);
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsHolder holder, int position) {
        final NormGoodsBean goods = goodsList.get(position);
        holder.title.setText(goods.getTitle());
        // The coupon price is formatted into the goods_coupon_price string.
        holder.price.setText(holder.itemView.getContext().getString(R.string.goods_coupon_price, goods.getCouponPrice()));
        holder.checkBox.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        // Bound from selectedIds so that a recycled row shows its own goods' state.
        holder.checkBox.setChecked(selectedIds.contains(goods.getId()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!manageMode) {
                    openGoods(view.getContext(), goods);
                } else if (!selectedIds.remove(goods.getId())) {
                    selectedIds.add(goods.getId());
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }
}
