/*
 * Lets the user search materials of one type by name and either pick one or submit a free-typed
 * name, reporting the choice through an EventBus SelectMaterialEvent before closing. Each text
 * change resets paging, bumps a sequence number and requests the first page; reaching the list end
 * requests further pages for the same text. A reply from a superseded search is dropped by
 * comparing the sequence it captured, so results for an older keyword never mix into the current
 * list.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleTextWatcher;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.material_purchase.event.SelectMaterialEvent;
import com.zj.fennetor.modules.materiel.adapter.SelectMaterialAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectMaterialActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;

    private static final String INTENT_TYPE = "type";
    MaterialType mType;
    SelectMaterialAdapter mAdapter;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    /**
     * Number of items asked for per request; a full page signals that more may follow.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Offset of the next page. It advances only after a full page arrives and goes back to 0 on
     * every text change.
     */
    int mFrom = 0;
    /**
     * Incremented on each text change; each request remembers its value so that late replies for
     * older text are dropped.
     */
    int mSearchSeq = 0;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_material;
    }

    @Override
    protected void initView() {
        mType = (MaterialType) getIntent().getSerializableExtra(INTENT_TYPE);
        mAdapter = new SelectMaterialAdapter();
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.setAdapter(mAdapter);
        // Load-more reuses the current text and offset without bumping the sequence number, so its
        // reply is accepted.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMaterialList(mEtSearch.getText().toString());
            }
        }, mRvSearch);
        mEtSearch.setHint(String.format("请输入%s名称", mType.getName()));
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mFrom = 0;
                mSearchSeq++;
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                getMaterialList(s.toString());
                // count is the number of characters this edit inserted, so the clear icon shows
                // after typing and hides after an edit that only removed text.
                if (count > 0) {
                    mIvDelete.setVisibility(View.VISIBLE);
                } else {
                    mIvDelete.setVisibility(View.GONE);
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().post(new SelectMaterialEvent(null, mAdapter.getItem(position)));
                finish();
            }
        });
        // Keeps load-more from firing before the first page fills the screen; the first page is
        // then requested with an empty keyword.
        mAdapter.disableLoadMoreIfNotFullPage();
        getMaterialList("");
    }

    @SuppressLint("DefaultLocale")
    private void getMaterialList(String param) {
        String url = "https://api.example/lwbaoproSvc/gwn/s/material/search" + String.format("?token=%s&from=%d&howmany=%d",
                getCenter().getUserTokenFromSharePre(), mFrom, PAGE_SIZE);
        // escape the keyword so that quotes or backslashes keep the JSON body valid
        String escapedParam = param.replace("\\", "\\\\").replace("\"", "\\\"");
        String json = String.format("{\"projectId\":\"%s\",\"name\":\"?%s\",\"type\":\"%s\"}", getCenter()
                .getProjectId(), escapedParam, mType.toString());
        // Captured now so the reply can tell whether the text changed while it was in flight:
        // typing a then b gives sequence 1 then 2, and a late reply to the first request is
        // ignored.
        final int searchSeq = mSearchSeq;
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult result) {
                if (searchSeq != mSearchSeq) {
                    return;
                }
                if (result.getCode() == 1) {
                    List<Material> data = result.getMaterialList();
                    // A full page of 20 moves the offset to 20 and keeps load-more open; a
                    // following page of 7 ends it, leaving 27 rows.
                    if (data.size() == PAGE_SIZE) {
                        mFrom += PAGE_SIZE;
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    // Rows are appended, so the first page lands in the list the text watcher has
                    // just cleared.
                    mAdapter.addData(data);
                }
            }
        });
    }

    public static void launchMe(Activity activity, MaterialType type) {
        Intent intent = new Intent(activity, SelectMaterialActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        activity.startActivityForResult(intent, 0);
    }

    @OnClick(R.id.random_delete_iv)
    void delete() {
        mEtSearch.setText("");
    }

    @OnClick(R.id.tv_done)
    void done() {
        String search = mEtSearch.getText().toString();
        // Blank or whitespace-only input keeps the screen open and shows a prompt naming the
        // material type.
        if (TextUtils.isEmpty(search.trim())) {
            T.showShort(String.format("请输入%s名称", mType.getName()));
            return;
        }
        // An exact, case-sensitive match on a listed material's name selects that material, and
        // the first match wins. With no match, or an empty list, the typed text is posted as a new
        // name with no material.
        List<Material> searchData = mAdapter.getData();
        if (searchData.size() == 0) {
            EventBus.getDefault().post(new SelectMaterialEvent(search, null));
            finish();
        } else {
            boolean isEqual = false;
            for (Material d : searchData) {
                if (search.equals(d.getName())) {
                    isEqual = true;
                    EventBus.getDefault().post(new SelectMaterialEvent(null, d));
                    finish();
                    break;
                }
            }
            if (!isEqual) {
                EventBus.getDefault().post(new SelectMaterialEvent(search, null));
                finish();
            }
        }
    }

    @OnClick(R.id.back_container)
    void back() {
        finish();
    }
}
