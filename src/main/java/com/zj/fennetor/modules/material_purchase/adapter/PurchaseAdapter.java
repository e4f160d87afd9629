/*
 * Drives a two-level expandable list of material categories and their purchased materials. It uses
 * BaseMultiItemQuickAdapter, which maps each item's type to a layout and lets expand and collapse
 * insert or remove a category's children right after it. Category rows show budget, total
 * purchases and an arrow, and they toggle their group on click. Material rows show stock, use and
 * purchase amounts, find their parent category by position to decide which divider to draw, and
 * open WatchPurchaseActivity on click with the parent's total purchase amount.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchaseCategory;
import com.zj.fennetor.modules.material_purchase.activity.WatchPurchaseActivity;

public class PurchaseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values must match what the entities return as their item type, because the constructor
     * registers one layout per value.
     */
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_PERCHASE = 1;

    public PurchaseAdapter() {
        // Starts with no data list, so items must be supplied after construction.
        super(null);
        addItemType(TYPE_CATEGORY, R.layout.recyclerview_item_purchase_category);
        addItemType(TYPE_PERCHASE, R.layout.recyclerview_item_purchase);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // The casts below assume TYPE_CATEGORY items are MaterialPerchaseCategory and
        // TYPE_PERCHASE items are MaterialPerchase. Any other view type binds nothing.
        switch (helper.getItemViewType()) {
            case TYPE_CATEGORY:
                final MaterialPerchaseCategory category = (MaterialPerchaseCategory) item;
                // The budget alarm flag picks red "nearly reaching budget" text. Otherwise the row
                // shows the plain budget in gray.
                if (category.isBudgetAlarm()) {
                    helper.setText(R.id.tv_budget, String.format("即将接近预算：%s", category.getBudgetAmountFormat()));
                    helper.setTextColor(R.id.tv_budget, mContext.getResources().getColor(R.color.n_red));
                } else {
                    helper.setText(R.id.tv_budget, String.format("预算：%s", category.getBudgetAmountFormat()));
                    helper.setTextColor(R.id.tv_budget, mContext.getResources().getColor(R.color.text_gray));
                }

                helper.setText(R.id.tv_name, category.getCategoryName());

                helper.setText(R.id.tv_purchase_all, String.format("累计总采购：%s", category.getTotalPurchaseAmountFormat()));

                // A collapsed category shows the big divider and an expanded one shows the small
                // divider, which moves the big line to its last child.
                helper.setGone(R.id.line_big, !category.isExpanded());
                helper.setGone(R.id.line_small, category.isExpanded());

                helper.setImageResource(R.id.iv_arrow, !category.isExpanded() ? R.drawable.arrow_down_purchase : R.drawable.arrow_up_purchase);

                // The listener is replaced on every bind so it captures this row's category. It
                // reads getAdapterPosition at click time because positions shift when other groups
                // expand or collapse. The notifyItemChanged call afterwards redraws the arrow and
                // dividers, since expand and collapse only insert or remove the children.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (category.isExpanded()) {
                            PurchaseAdapter.this.collapse(helper.getAdapterPosition(), false);
                        } else {
                            PurchaseAdapter.this.expand(helper.getAdapterPosition(), false);
                        }
                        PurchaseAdapter.this.notifyItemChanged(helper.getAdapterPosition());
                    }
                });
                break;
            case TYPE_PERCHASE:
                final MaterialPerchase perchase = (MaterialPerchase) item;
                helper.setText(R.id.tv_name, perchase.getMaterialName());

                helper.setText(R.id.tv_stock, perchase.getFormatAmount(perchase.getCurrentWarehouseAmount()));
                helper.setText(R.id.tv_use, perchase.getFormatAmount(perchase.getTotalUseAmount()));
                helper.setText(R.id.tv_purchase, perchase.getFormatAmount(perchase.getTotalPerchaseAmount()));

                // The alarm shows only when stock is strictly below the threshold. For example,
                // stock 3 with threshold 5 shows it, while stock 5 with threshold 5 clears it.
                if (perchase.getCurrentWarehouseAmount() < perchase.getAmountReminding()) {
                    helper.setText(R.id.tv_alarm, String.format("库存低于%s", perchase.getFormatAmount(perchase.getAmountReminding())));
                } else {
                    helper.setText(R.id.tv_alarm, "");
                }

                // getParentPosition returns the owning category's adapter position, and getItem at
                // that position gives the category.
                final MaterialPerchaseCategory parentCategory = (MaterialPerchaseCategory) getItem(getParentPosition(perchase));

                // the last child of a category gets the big divider line
                helper.setGone(R.id.line_big, helper.getAdapterPosition() == getParentPosition(perchase) + parentCategory.getMaterialPerchaseList().size());
                // The last child sits at the parent position plus the child count. For example, a
                // category at 4 with 3 materials has children at 5, 6 and 7, and 4 + 3 = 7, so
                // only position 7 hides the small line and shows the big one. This relies on the
                // children following their category contiguously and getMaterialPerchaseList
                // matching them.
                helper.setGone(R.id.line_small, helper.getAdapterPosition() != getParentPosition(perchase) + parentCategory.getMaterialPerchaseList().size());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Casting mContext to Activity requires the adapter to be bound within an
                        // Activity context.
                        WatchPurchaseActivity.launchMe((Activity) (mContext), perchase, parentCategory.getTotalPerchaseAmount());
                    }
                });
                break;
        }

    }
}
