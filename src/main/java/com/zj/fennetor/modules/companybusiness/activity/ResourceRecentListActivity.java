/*
 * Shows a list of document files, taken either from the stored recent-file history or from a
 * server search, depending on the docType intent extra. launchMe puts title, docDatabaseId,
 * docType and, for searches, searchBody into the intent. createRightNavigation reads docType, and
 * initView branches on it, so docType must already be set when initView runs. mDocsList is the
 * list the adapter shows, so search results are written into it in place and then
 * notifyDataSetChanged is called. Tapping a row records the file in the history and opens it in
 * ResourcePreviewActivity or through FilePreviewUtil.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.modules.companybusiness.adapter.ResourceFileAdapter;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResourceRecentListActivity extends BaseActivity implements ResourceFileAdapter.OnRecyclerViewListener {
    private TextView mTvButton;
    /**
     * This is the adapter's backing list. In the RECENT case it is replaced by the stored history
     * list before the adapter is built. After that it is only cleared or filled, never reassigned,
     * so the adapter always sees the current rows.
     */
    private List<DocFile> mDocsList = new ArrayList<>();
    private RecyclerView list_recent;
    private ResourceFileAdapter mDocsAdapter;

    private AppPreferenceCenter mCenter;
    private int title;
    private String docDatabaseId;
    private String docType;
    private TextView file_tv_no_data;
    private String searchBody;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_resource_recent_list;
    }

    @Override
    public Integer getNameResId() {
        // A missing "title" extra reads as 0 and falls through to R.string.title_resource_recent.
        title = getIntent().getIntExtra("title", 0);
        if (title != 0) {
            return title;
        }
        return R.string.title_resource_recent;
    }

    @Override
    public AppPatternLayoutInfo createPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parent) {
                mTvButton = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                mTvButton.setVisibility(View.GONE);
                mTvButton.setText("清空");
                // docType is assigned only here, and initView switches on it, so it must be
                // non-null by then. The clear button is made visible only for the RECENT list.
                docType = getIntent().getStringExtra("docType");
                if (docType.equals("RECENT")) {
                    mTvButton.setVisibility(View.VISIBLE);
                }
                mTvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing empties the shared list in place so the adapter redraws with no
                        // rows, then wipes the stored history. With nothing listed, the click does
                        // nothing.
                        if (mDocsList != null && mDocsList.size() > 0) {
                            mDocsList.clear();
                            mDocsAdapter.notifyDataSetChanged();
                            AppApplication.getInstance().getCenters().getPreferenceCenter().clearFileHistoryList();
                        }
                    }
                });
                return mTvButton;
            }
        };
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        docDatabaseId = getIntent().getStringExtra("docDatabaseId");
        searchBody = getIntent().getStringExtra("searchBody");
        file_tv_no_data = (TextView) findViewById(R.id.file_tv_no_data);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // 加载目录内容
        switch (docType) {
            // RECENT reads the stored history right away. When that list is null or empty, the
            // clear button is hidden and the no-data text is shown.
            case "RECENT":
                if (mDocsList != null && mDocsList.size() > 0) {
                    mDocsList.clear();
                }
                // The list is reassigned here, before the adapter is created at the end of
                // initView, and that is what lets the adapter show the history list.
                mDocsList = AppApplication.getInstance().getCenters().getPreferenceCenter().getFileHistoryList();
                if (mDocsList == null || mDocsList.size() == 0) {
                    mTvButton.setVisibility(View.GONE);
                    file_tv_no_data.setVisibility(View.VISIBLE);
                } else {
                    file_tv_no_data.setVisibility(View.GONE);
                }
                break;
            // These kinds all go to the server. The list starts empty and is filled later,
            // asynchronously, by searchFile's callback.
            case "SEARCH":
            case "TXT":
            case "IMAGE":
            case "AUDIO":
            case "VIDEO":
                searchFile(docType);
                break;
            default:
                break;
        }
        list_recent = (RecyclerView) findViewById(R.id.list_recent);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        list_recent.setLayoutManager(manager);
        mDocsAdapter = new ResourceFileAdapter(getApplicationContext(), mDocsList, 0);
        list_recent.setAdapter(mDocsAdapter);
        mDocsAdapter.setOnRecyclerViewListener(this);
    }

    //文件查找请求
    private void searchFile(String type) {
        // The token and from=0 go in the query string, and the filter goes in a JSON body built by
        // hand.
        String url = "https://www.yjzao.cn/lwbaoproSvc/gwn/s/docFile/search" + String.format("?token=%s&from=0", mCenter.getUserTokenFromSharePre());
        StringBuilder sb = new StringBuilder("{");
        sb.append("\"projectId\":\"").append(mCenter.getProjectId()).append("\",");
        sb.append("\"docDatabaseId\":\"").append(docDatabaseId).append("\",");
        if (type.equals("SEARCH")) {
            // 转义搜索内容中的引号和反斜杠，保证请求体是合法的 JSON
            String escaped = searchBody == null ? null : searchBody.replace("\\", "\\\\").replace("\"", "\\\"");
            // For example, searchBody abc gives the body
            // {"projectId":"P","docDatabaseId":"D","name":"?abc"}, with the closing quote and
            // brace added by the append after this branch.
            sb.append(String.format("\"name\":\"?%s", escaped));
        } else {
            // TXT widens to WORD|EXCEL|PPT|PDF|TXT. IMAGE, AUDIO and VIDEO are sent unchanged, for
            // example "type":"?IMAGE".
            sb.append(String.format("\"type\":\"?%s", type.equals("TXT") ? "WORD|EXCEL|PPT|PDF|TXT" : type));
        }
        sb.append("\"}");

        String body = sb.toString();
        OkHttpClientManager.postAsyn(url, body, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                // Only a code of 1 with a non-empty file list changes the screen. An empty or
                // failed result leaves the current rows and the no-data text as they were.
                if (result.getCode() == 1) {
                    if (result.getData().getDocFileList() != null) {
                        if (result.getData().getDocFileList().size() > 0) {
                            if (mDocsList != null && mDocsList.size() > 0) {
                                mDocsList.clear();
                            }
                            // The shared list is filled in place rather than replaced, which keeps
                            // the adapter pointed at the data it displays.
                            mDocsList.addAll(result.getData().getDocFileList());
                            mDocsAdapter.notifyDataSetChanged();
                            if (mDocsList == null || mDocsList.size() == 0) {
                                file_tv_no_data.setVisibility(View.VISIBLE);
                            } else {
                                file_tv_no_data.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * This variant has no searchBody. SEARCH is the only docType whose request reads searchBody.
     */
    public static void launchMe(Activity activity, int titleResId, String docDatabaseId, String type) {
        Intent starter = new Intent(activity, ResourceRecentListActivity.class);
        starter.putExtra("title", titleResId);
        starter.putExtra("docDatabaseId", docDatabaseId);
        starter.putExtra("docType", type);
        activity.startActivity(starter);
    }

    public static void launchMe(Activity activity, int titleResId, String docDatabaseId, String type, String searchBody) {
        Intent starter = new Intent(activity, ResourceRecentListActivity.class);
        starter.putExtra("title", titleResId);
        starter.putExtra("docDatabaseId", docDatabaseId);
        starter.putExtra("docType", type);
        starter.putExtra("searchBody", searchBody);
        activity.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    public void onItemClick(int position, View view, int viewType, String path) {
        // The position indexes mDocsList directly, because that is the list the adapter shows.
        // Each opened file is saved to the history before it is opened.
        DocFile file = mDocsList.get(position);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setFileHistoryList(file);

        // The listed types open in ResourcePreviewActivity. Any other type, such as IMAGE or
        // AUDIO, is opened from its resource URL by FilePreviewUtil.
        if (file.getType().equals("VIDEO") || file.getType().equals("WORD") ||
                file.getType().equals("EXCEL") || file.getType().equals("PPT") ||
                file.getType().equals("PDF") || file.getType().equals("TXT") ||
                file.getType().equals("CAD") || file.getType().equals("OTHER")) {
            ResourcePreviewActivity.launchMe(this, file);
        } else {
            FilePreviewUtil.openFile(this, new File(file.getResource().getUrl()), Uri.parse(file.getResource().getUrl()));
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
