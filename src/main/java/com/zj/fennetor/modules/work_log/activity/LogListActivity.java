/*
 * Lists the current user's work logs for the current project in pages of 20, with optional content
 * search. initLogData posts a search using mSearchFrom as the offset and appends the page to the
 * adapter. The adapter's load-more callback calls initLogData again, and doSearch resets the
 * offset and the data first. Tapping a row opens LogActivity with its position. Create, edit and
 * delete events from EventBus patch the adapter in place.
 */
package com.zj.fennetor.modules.work_log.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.modules.work_log.adapter.LogListAdapter;
import com.zj.fennetor.modules.work_log.event.LogCreateEvent;
import com.zj.fennetor.modules.work_log.event.LogDelEvent;
import com.zj.fennetor.modules.work_log.event.LogEditEvent;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

/**
 * 工作日志列表
 */
public class LogListActivity extends BaseActivity implements TextView.OnEditorActionListener {
    /**
     * This is both the page size requested and the threshold that marks the last page.
     */
    private static final int DATA_COUNT = 20;
    @BindView(R.id.rv_logs)
    RecyclerView mRvLogs;
    LogListAdapter mAdapter;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    /**
     * The server offset for the next page. It advances only after a full page arrives.
     */
    int mSearchFrom;
    /**
     * Starts empty, so the first load sends no filter text.
     */
    String mSearchContent = "";
    @BindView(R.id.log_list_no_data)
    ImageView log_list_no_data;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mEtSearch.setOnEditorActionListener(this);
        mAdapter = new LogListAdapter();
        mRvLogs.setAdapter(mAdapter);
        mRvLogs.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogActivity.launchMe(getActivity(), mAdapter.getItem(position), position);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initLogData();
            }
        }, mRvLogs);
        initLogData();
    }

    private void initLogData() {
        String url = "https://www.workbuild.example/proSvc/gwn/s/workLog/search" + String.format("?token=%s&from=%d&howmany=%d&sort=createTime-", getCenter().getUserTokenFromSharePre(), mSearchFrom, DATA_COUNT);
        // escape the search text so it stays inside the JSON string
        String content = mSearchContent.replace("\\", "\\\\").replace("\"", "\\\"");
        // The body carries the escaped search text, the project ID and the user ID.
        String jsonBody = String.format("{\"content\":\"?%s\",\"projectId\":\"%s\",\"userId\":\"%s\"}", content, getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getId());
        OkHttpClientManager.postAsyn(url, jsonBody, new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1 && response.getWorkLogList() != null) {
                    // The no-data image is shown only when the page just returned is empty and the
                    // list holds no rows.
                    if (response.getWorkLogList().size() == 0 && mAdapter.getData().isEmpty()) {
                        log_list_no_data.setVisibility(View.VISIBLE);
                    } else {
                        log_list_no_data.setVisibility(View.GONE);
                    }
                    // The page is appended even when empty, so the no-data check above must run
                    // before the append.
                    mAdapter.addData(response.getWorkLogList());
                    // A short page ends loading. A full page moves the offset on. Example: with 45
                    // logs, requests at offsets 0, 20 and 40 return 20, 20 and 5, and the third
                    // stops load-more.
                    if (response.getWorkLogList().size() < DATA_COUNT) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mSearchFrom += DATA_COUNT;
                        mAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_write)
    void edit() {
        // Passing a null log opens the edit screen in create mode; the position is not used there.
        LogEditActivity.launchMe(this, null, 0);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_log_list;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_log_list;
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, LogListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is handled; other actions return false so the default handling
        // runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideKeyboard(getActivity(), getCurrentFocus());
            doSearch();
            handled = true;
        }
        return handled;
    }

    @OnClick(R.id.iv_search)
    void search() {
        doSearch();
        KeyboardUtil.hideKeyboard(this, getCurrentFocus());
    }

    private void doSearch() {
        // Resets the offset and clears the rows so the new search starts at the first page, and so
        // the no-data check sees an empty adapter.
        mSearchFrom = 0;
        mSearchContent = mEtSearch.getText().toString();
        mAdapter.setNewData(null);
        initLogData();
    }

    public void onEvent(LogDelEvent event) {
        // Removes the row at the position carried by the event.
        mAdapter.remove(event.getPosition());
    }

    public void onEvent(LogCreateEvent event) {
        // The new log sits at the head of the list, which shifts the server's rows down by one.
        // Bumping the offset keeps the next page from repeating a row already shown.
        mSearchFrom++;
        mAdapter.addData(0, event.getWorkLog());
    }

    public void onEvent(LogEditEvent event) {
        // Replaces the row at the position passed through LogActivity and LogEditActivity.
        mAdapter.setData(event.getPosition(), event.getWorkLog());
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Unregistering matches the register in initView, so events stop reaching this destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
