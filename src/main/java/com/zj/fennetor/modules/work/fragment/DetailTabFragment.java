package com.zj.fennetor.modules.work.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.bean.ne.work.WorkData;

import java.util.List;

/**
 * Base of the tabs of the labor detail screens: keeps the arguments a tab is created with and
 * shows one list, with a summary line above it.
 */
public abstract class DetailTabFragment<T> extends BaseFragment {

    static final String HOST = "https://api.builder.example/proSvc/gwn/s/";

    static final String ARG_ID = "id";
    static final String ARG_TYPE = "type";
    static final String ARG_DATA = "data";
    static final String ARG_IS_USER = "is_user";
    static final String ARG_TITLES = "titles";
    static final String ARG_TOP_TITLE = "top_title";
    static final String ARG_YEAR = "year";
    static final String ARG_MONTH = "month";
    static final String ARG_DAY = "day";

    protected TextView mTvSummary;
    protected TextView mTvNoData;
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    static Bundle args(String id, UserType type, WorkData data, boolean isUser, String[] titles, String topTitle) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, id);
        bundle.putSerializable(ARG_TYPE, type);
        bundle.putSerializable(ARG_DATA, data);
        bundle.putBoolean(ARG_IS_USER, isUser);
        bundle.putStringArray(ARG_TITLES, titles);
        bundle.putString(ARG_TOP_TITLE, topTitle);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_list;
    }

    @Override
    protected void initView() {
        mTvSummary = (TextView) mView.findViewById(R.id.tv_summary);
        mTvNoData = (TextView) mView.findViewById(R.id.tv_no_data);
        RecyclerView rvList = (RecyclerView) mView.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_detail_row) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                bind(helper, item);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClicked(mAdapter.getItem(position));
            }
        });
        rvList.setAdapter(mAdapter);
        load();
    }

    /** Asks the server for the tab's list. */
    protected abstract void load();

    /** Fills one row: tv_title, tv_sub and tv_right. */
    protected abstract void bind(BaseViewHolder helper, T item);

    protected void onItemClicked(T item) {
    }

    /** Shows the rows, or the empty text when there are none. */
    protected void show(List<T> list) {
        mAdapter.setNewData(list);
        mTvNoData.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected String getObjectId() {
        return getArguments().getString(ARG_ID);
    }

    protected UserType getType() {
        return (UserType) getArguments().getSerializable(ARG_TYPE);
    }

    protected WorkData getData() {
        return (WorkData) getArguments().getSerializable(ARG_DATA);
    }

    protected boolean isUser() {
        return getArguments().getBoolean(ARG_IS_USER);
    }

    /**
     * Whose records the tab shows, as the request body: a company when the data holds one, a labor
     * leader's group for LABOR (the labor detail screen), else the one user.
     */
    protected JsonObject owner() {
        JsonObject json = new JsonObject();
        WorkData data = getData();
        if (data != null && data.getOrganization() != null) {
            json.addProperty("companyId", getObjectId());
        } else if (UserType.LABOR.equals(getType())) {
            json.addProperty("laborLeaderId", getObjectId());
        } else {
            json.addProperty("userId", getObjectId());
        }
        return json;
    }

    /** token and projectId as a query string. */
    protected String query() {
        return String.format("?token=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId());
    }
}
