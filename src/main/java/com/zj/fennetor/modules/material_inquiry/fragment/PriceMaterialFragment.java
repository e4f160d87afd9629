/*
 * Shows a list of price records through PriceRecordAdapter, using the same layout as the inquiry
 * list. The record type string is passed in the arguments under "tag". The rows are filled with
 * five generated strings, and item clicks do nothing.
 */
package com.zj.fennetor.modules.material_inquiry.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.material_inquiry.adapter.PriceRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class PriceMaterialFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * MATERIAL and TOOLS are the tag values callers may pass to newInstance.
     */
    public static final String MATERIAL = "MATERIAL";
    public static final String TOOLS = "TOOLS";

    private RecyclerView recyclerView;
    private PriceRecordAdapter priceRecordAdapter;
    public PriceMaterialFragment() {
        // Required empty public constructor
    }

    /**
     * The tag is kept in the arguments so it survives fragment re-creation.
     */
    public static PriceMaterialFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        PriceMaterialFragment fragment = new PriceMaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry_material;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.record_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Missing arguments give the adapter an empty tag rather than null.
        Bundle args = getArguments();
        if (args != null) {
            priceRecordAdapter = new PriceRecordAdapter(args.getString("tag"));
        } else {
            priceRecordAdapter = new PriceRecordAdapter("");
        }
        priceRecordAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(priceRecordAdapter);
        // The list is filled with the strings "0" to "4", so the adapter always shows exactly five
        // rows.
        List<String> test = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            test.add(String.valueOf(i));
        }
        priceRecordAdapter.setNewData(test);
    }

    /**
     * Registered as the item click listener, but a tap has no effect.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
