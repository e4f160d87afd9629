/*
 * Base of the welfare tabs: a subclass only names its category, and this class inflates a list,
 * posts a request for that category with subcategory NORMAL and fills the list with the titles of
 * the returned products. withTitle is the shared step the subclasses' newInstance use to store the
 * tab title in the fragment's arguments.
 */
package com.zj.fennetor.modules.welfare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.product.Product;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利页的一栏：按分类读取商品，列出标题。每次建立视图时请求一次。
 */
abstract class WelProductFragment extends Fragment {
    /**
     * Key of the title in the arguments bundle; no code in this class reads it back.
     */
    static final String INTENT_ARGS = "intent_args";

    private ListView mListView;

    /** 商品分类，如 SERVICE */
    protected abstract String getCategory();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wel_product, container, false);
        // Kept in a field because the request callback, which runs later, fills this list.
        mListView = (ListView) view.findViewById(R.id.lv_product);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sent in onViewCreated, after onCreateView has set mListView, so the callback always has
        // a list to fill.
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/product/get"
                        + String.format("?category=%s&subCategory=%s", getCategory(), "NORMAL"), "{}",
                new BaseResultCallback<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult response) {
                        // The list is filled only for code 1 with a product list, and only while
                        // the fragment still has an activity to build the adapter from; any other
                        // reply leaves the list empty without a message.
                        if (response.getCode() == 1 && response.getProductList() != null && getActivity() != null) {
                            List<String> titles = new ArrayList<>();
                            for (Product product : response.getProductList()) {
                                titles.add(product.getTitle());
                            }
                            // Each reply replaces the adapter, so a new view gets a fresh list
                            // rather than adding to an old one.
                            mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
                        }
                    }
                });
    }

    static <F extends Fragment> F withTitle(F fragment, String title) {
        Bundle args = new Bundle();
        args.putString(INTENT_ARGS, title);
        fragment.setArguments(args);
        return fragment;
    }
}
