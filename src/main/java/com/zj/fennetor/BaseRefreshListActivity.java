/*
 * Paged list screen built on the refresh activity. It sets up a RecyclerView with the subclass
 * adapter and treats each response as one page of up to PAGE_SIZE items. from is the offset of the
 * next page: a refresh resets it to 0, a full page advances it by PAGE_SIZE, and a short page ends
 * load-more. Load-more requests reuse getData, and responseData turns each response into that
 * page's items.
 */
package com.zj.fennetor;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefreshListActivity<D, E> extends BaseRefreshActivity<E>
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    protected RecyclerView rv_list;
    protected static final int PAGE_SIZE = 20;
    protected int from = 0;
    protected BaseQuickAdapter<D, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_refresh_list;
    }

    @Override
    protected void initViewBeforeRefresh() {
        rv_list = findViewById(R.id.rv_list);
        // A LayoutManager from the subclass, if any, replaces the default vertical linear one.
        LinearLayoutManager layoutManager = getLayoutManager() == null ? new LinearLayoutManager(this) : getLayoutManager();
        rv_list.setLayoutManager(layoutManager);
        adapter = bindAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // The adapter is bound before the empty view is set, because setEmptyView with a layout id
        // inflates against the bound RecyclerView.
        adapter.bindToRecyclerView(rv_list);
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rv_list);
        initAfterRecyclerView();
    }

    @Override
    protected void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    //如果需要初始化数据，需要重写这个方法
    @Override
    protected void initData() {
        // Resetting to 0 makes the next response replace the list instead of appending to it.
        from = 0;
        if (!refresh_layout.isRefreshing()) {
            refresh_layout.autoRefresh();
        }
        getData();
    }

    @Override
    protected void getResponseSuccess(E e) {
        // On the first page, the old items are cleared before the new ones are added.
        if (from == 0)
            adapter.setNewData(new ArrayList<D>());
        List<D> list = responseData(e);
        if (list == null)
            return;

        // Example: a page of 20 items moves from from 0 to 20 and keeps load-more open. A
        // following page of 7 items is appended and ends load-more, with the footer hidden by the
        // true flag.
        if (list.size() < PAGE_SIZE) {
            adapter.addData(list);
            adapter.loadMoreEnd(true);
        } else {
            adapter.addData(list);
            from += PAGE_SIZE;
            adapter.loadMoreComplete();
        }
    }

    protected abstract List<D> responseData(E e);

    @NonNull
    protected abstract BaseQuickAdapter<D, BaseViewHolder> bindAdapter();

    protected LinearLayoutManager getLayoutManager() {
        return null;
    }

    protected abstract void initAfterRecyclerView();

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected abstract String getRequestUrl();
}
