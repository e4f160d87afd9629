/*
 * Shows each ProductDto as a card with a requirement name and a nested vertical list of its
 * material inquiry products. Each bind builds a fresh InquiryCategoryNewAdapter for that row's
 * inner RecyclerView. Taps on an inner product open ProductNewDetailActivity. Taps on the name go
 * to the owner's item-child click listener.
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiryProduct;
import com.zj.fennetor.bean.ne.warehouse.ProductDto;
import com.zj.fennetor.modules.material_inquiry.activity.ProductNewDetailActivity;
import com.zj.fennetor.util.T;

public class ProgramDetailAdapter extends BaseQuickAdapter<ProductDto, BaseViewHolder> {
    public ProgramDetailAdapter() {
        super(R.layout.item_program_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDto item) {
        // Rows are recycled, so the inner list's layout manager, adapter and data are all set
        // again on every bind, and they replace whatever the previous item left in this view.
        RecyclerView productRecycler = helper.getView(R.id.rv_product);

        productRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        InquiryCategoryNewAdapter categoryNewAdapter = new InquiryCategoryNewAdapter();
        productRecycler.setAdapter(categoryNewAdapter);
        categoryNewAdapter.setNewData(item.getMaterialInquiryProductList());
        helper.addOnClickListener(R.id.inquiry_name);
        helper.setText(R.id.inquiry_name, item.getMaterialReqirementName());
        // The inner listener captures this bind's categoryNewAdapter, so a tap resolves against
        // the product list of the card that was bound last.
        categoryNewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This item is the tapped nested MaterialInquiryProduct and shadows the outer
                // ProductDto. The cast below requires the adapter's context to be an Activity.
                MaterialInquiryProduct item = categoryNewAdapter.getItem(position);
                if (item != null) {
                    ProductNewDetailActivity.launchMe((Activity) mContext, item);
                } else {
                    T.showShort("数据有误");
                }

            }
        });

    }
}
