/*
 * Shows a paged grid of document files or file share-history records, and picks the data source
 * from the launch extras and the title string. initView reads the extras and picks FileAdapter or
 * FileHistoryAdapter. It wires that adapter's load-more and the pull-to-refresh to the matching
 * loader, then starts a refresh whose first page comes through getData. All loaders share the
 * offset field from: a refresh or a new filter sets it to 0, a response clears the list when it is
 * 0, and a full page advances it by PAGE_SIZE. Filter screens report back through EventBus, and
 * onEvent then rebinds load-more and refresh to a search loader; long-press and the batch button
 * open BatchChooseActivity with arguments picked by the same title checks.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.SubPermission;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.WrapInfoList;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFileShareHistory;
import com.zj.fennetor.modules.documentation.adapter.FileAdapter;
import com.zj.fennetor.modules.documentation.adapter.FileHistoryAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapters' long-press listener so that both FileAdapter and FileHistoryAdapter
 * send long-presses to onItemLongClick, which tells them apart by identity.
 */
public class OnlyFileActivity extends BaseActivity implements BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Sent as howmany on every request; a response with fewer items than this is treated as the
     * last page, and a full page moves the offset on by this amount.
     */
    private static final int PAGE_SIZE = 20;
    SmartRefreshLayout refresh_layout;
    TextView filter;
    RecyclerView rv_file;
    /**
     * Created only for titles other than the two exact history titles; those two use
     * fileHistoryAdapter instead.
     */
    FileAdapter fileAdapter;
    /**
     * Paging offset shared by every loader and search; it is read when a request is built and
     * again when its response arrives, so a refresh must set it to 0 before it calls a loader.
     */
    private int from = 0;
    /**
     * Assigned only in getDynTitle from the title extra; exact matches and contains checks on it
     * pick the mode in initView, getData, onClick and onItemLongClick.
     */
    String title;
    TextView tv_filter_company;
    boolean isCreateBySelf;
    String folderId;
    boolean isFromCompany;
    boolean needSection;
    /**
     * Non-null only when the title exactly matches one of the two history titles checked in
     * initView.
     */
    FileHistoryAdapter fileHistoryAdapter;
    LinearLayout ll_btns;
    TextView btn_upload;
    View line;
    /**
     * Destination file ids of every history record loaded so far, in load order; it is cleared
     * whenever page 0 arrives and is passed whole to BatchChooseActivity by the batch button.
     */
    ArrayList<String> docFileIds = new ArrayList<>();

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Supplies the right-hand navigation button; filter is assigned here, and initView later
        // changes its visibility, so this must have run before initView.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightNavigationContainer) {
                filter = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                filter.setText("筛选");
                filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isCreateBySelf is checked first, so mode 2 wins even when isFromCompany
                        // is also true; isFromCompany gives mode 4; otherwise mode 3 is used, and
                        // needSection only changes the hint text.
                        if (isCreateBySelf) {
                            DocFilterActivity.launchMe(getActivity(), 0, title, "请输入摘要内容及来源搜索", 2);
                        } else {
                            if (isFromCompany) {
                                DocFilterActivity.launchMe(getActivity(), 0, title, "请输入摘要内容及来源搜索", 4);
                            } else {
                                if (needSection) {
                                    DocFilterActivity.launchMe(getActivity(), 0, title, "请输入摘要内容及来源搜索", 3);
                                } else {
                                    DocFilterActivity.launchMe(getActivity(), 0, title, "请输入摘要内容搜索", 3);

                                }
                            }
                        }
                    }
                });
                return filter;
            }
        };
    }


    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call at the start of initView, so the bus no longer delivers
        // events to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }



    @Override
    protected void initView() {
        // Registered before any loading starts, so a filter result posted later reaches onEvent.
        EventBus.getDefault().register(this);
        isCreateBySelf = getIntent().getBooleanExtra("isCreateBySelf", false);
        folderId = getIntent().getStringExtra("folderId");
        isFromCompany = getIntent().getBooleanExtra("isFromCompany", false);
        // initView needs title already set, because only getDynTitle assigns it; the upload button
        // and its divider are hidden for company views and for any title containing this text.
        if (isFromCompany || title.contains("内部流转")) {
            btn_upload = (TextView) findViewById(R.id.btn_upload);
            line = findViewById(R.id.line);
            btn_upload.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Default refresh runs getData from offset 0; onEvent may replace this listener so that
        // later refreshes repeat a search.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                from = 0;
                getData();
            }
        });
        ll_btns = (LinearLayout) findViewById(R.id.ll_btns);
        rv_file = (RecyclerView) findViewById(R.id.rv_file);
        // Three-column grid used for both adapter types.
        rv_file.setLayoutManager(new GridLayoutManager(this, 3));
        needSection = getIntent().getBooleanExtra("needSection", false);
        tv_filter_company = (TextView) findViewById(R.id.tv_filter_company);
        // First exact history title: pages come from getDocFileHistory with type 2, and the
        // company filter label is shown instead of the filter button.
        if ("内部流转的-外部文件".equals(title)) {
            fileHistoryAdapter = new FileHistoryAdapter();
            fileHistoryAdapter.setOnItemLongClickListener(this);
            fileHistoryAdapter.bindToRecyclerView(rv_file);
            fileHistoryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getDocFileHistory(2);
                }
            }, rv_file);
            tv_filter_company.setVisibility(View.VISIBLE);
            filter.setVisibility(View.GONE);
            // Without the document-operate sub-permission the whole button row is hidden, which
            // removes the batch and upload actions.
            if (!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_OPERATE)) {
                ll_btns.setVisibility(View.GONE);
            }
        } else if ("内部流转的-内部文件".equals(title)) {
            fileHistoryAdapter = new FileHistoryAdapter();
            fileHistoryAdapter.setOnItemLongClickListener(this);
            fileHistoryAdapter.bindToRecyclerView(rv_file);
            fileHistoryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getDocFileHistory(1);
                }
            }, rv_file);
            if (!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_OPERATE)) {
                ll_btns.setVisibility(View.GONE);
            }
        } else if (title.contains("公共文档")) {
            filter.setVisibility(View.GONE);
            tv_filter_company.setVisibility(View.GONE);
            // The button row is hidden here whatever the permissions are.
            ll_btns.setVisibility(View.GONE);
            fileAdapter = new FileAdapter();
            fileAdapter.setOnItemLongClickListener(this);
            fileAdapter.bindToRecyclerView(rv_file);
            // Company views load the shared listing; all others load the folder given by the
            // folderId extra.
            if (isFromCompany) {
                filter.setVisibility(View.GONE);
                fileAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        getCompanyShareData();
                    }
                }, rv_file);
            } else {
                fileAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        getFileData();
                    }
                }, rv_file);
            }
        } else {
            // needSection swaps the filter button for the company filter label.
            if (needSection) {
                filter.setVisibility(View.GONE);
                tv_filter_company.setVisibility(View.VISIBLE);
            }
            fileAdapter = new FileAdapter();
            fileAdapter.setOnItemLongClickListener(this);
            fileAdapter.bindToRecyclerView(rv_file);
            // Company views page through the company outer-document listing and hide the button
            // row without the document-operate sub-permission; other views page through the
            // folder.
            if (isFromCompany) {
                filter.setVisibility(View.GONE);
                fileAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        getCompanySectionData();
                    }
                }, rv_file);
                if (!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_OPERATE)) {
                    ll_btns.setVisibility(View.GONE);
                }
            } else {
                fileAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        getFileData();
                    }
                }, rv_file);

            }
        }

        // Starts a refresh, which goes through the refresh listener above: it resets from to 0 and
        // calls getData for the first page.
        refresh_layout.autoRefresh();
    }


    /**
     * Picks the same loader that initView bound to load-more, so the first page and later pages
     * hit the same endpoint; a new mode has to be added in both places.
     */
    private void getData() {
        if ("内部流转的-外部文件".equals(title)) {
            getDocFileHistory(2);
        } else if ("内部流转的-内部文件".equals(title)) {
            getDocFileHistory(1);
        } else if (title.contains("公共文档")) {
            if (isFromCompany) {
                getCompanyShareData();
            } else {
                getFileData();
            }
        } else {
            if (isFromCompany) {
                getCompanySectionData();
            } else {
                getFileData();
            }

        }
    }

    /**
     * Called by the EventBus for posted EventManager objects. Each filter branch resets from, runs
     * its search at once, and rebinds load-more and refresh to that search with the captured
     * event, so later pages and refreshes keep the filter until another event arrives.
     */
    public void onEvent(final EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_REPORT_FILTER) {
            from = 0;
            searchDocFileHistory(eventManager);
            // Later pages of this search are appended to the history adapter through this
            // listener.
            fileHistoryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    searchDocFileHistory(eventManager);

                }
            }, rv_file);
            refresh_layout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    from = 0;
                    searchDocFileHistory(eventManager);

                }
            });
        } else if (eventManager.getType() == EventManager.TYPE_CLOSE_BATCH_CHOOSE_WORK_FLOW) {
            // Closes this screen when a batch-choose flow reports that it has finished.
            finish();
        } else if (eventManager.getType() == EventManager.TYPE_COMPANY_FILTER) {
            // The label shows the chosen source name, and the same name becomes the search filter
            // in every branch below.
            tv_filter_company.setText("来源企业：" + eventManager.getName());
            from = 0;
            // Files created by the user themselves are searched within folderId, and this takes
            // precedence over isFromCompany.
            if (isCreateBySelf) {//自己创建的外部文件
                searchOutToMe(eventManager.getName());
                fileAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        searchOutToMe(eventManager.getName());

                    }
                }, rv_file);
                refresh_layout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        from = 0;
                        searchOutToMe(eventManager.getName());

                    }
                });
            } else {//根据来源过滤
                // Company views search the company outer-file listing into fileAdapter; the first
                // page is requested right after the listeners are bound.
                if (isFromCompany) {
                    fileAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            searchCompanyOuterFile(eventManager.getName());

                        }
                    }, rv_file);
                    refresh_layout.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                            from = 0;
                            searchCompanyOuterFile(eventManager.getName());
                        }
                    });
                    searchCompanyOuterFile(eventManager.getName());
                } else {
                    // Remaining views search the share history with type 2 into
                    // fileHistoryAdapter.
                    fileHistoryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            searchDocFileHistorySection(eventManager.getName());

                        }
                    }, rv_file);
                    refresh_layout.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                            from = 0;
                            searchDocFileHistorySection(eventManager.getName());

                        }
                    });
                    searchDocFileHistorySection(eventManager.getName());

                }
            }
        } else if (eventManager.getType() == EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH) {
            // After a batch action asks for a refresh, the list is reloaded from offset 0 with the
            // folder loader, whatever mode the screen is in.
            from = 0;
            getFileData();
        }
    }

    /**
     * Searches the company's outer files by source name. When type equals the literal compared
     * here, no source parameter is added, so the results are not narrowed by source.
     */
    private void searchCompanyOuterFile(String type) {
        // Token, project and company come from getCenter(); paging uses the current from; the
        // source name, if any, is appended as a query parameter.
        String url = "https://api.example/appSvc/gwn/s/getDocFileCompany/searchExt" + String.format("?token=%s&projectId=%s&companyId=%s&from=%d&howmany=%d", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), from, PAGE_SIZE) + ("全部".equals(type) ? "" : ("&outerDocFileSourceName=" + type));
        // from is passed to the callback when the request is built, but onResponse reads the field
        // again when the response arrives.
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<WrapInfoList<List<DocFile>>>>(refresh_layout, from, this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<DocFile>>> response) {
                // Only a result code of 1 with non-null data and a non-null list is applied; any
                // other response leaves the list and from as they were.
                if (response.getCode() == 1 && (response.getData() != null && response.getData().getInfoList() != null)) {
                    // Page 0 replaces the list, so a refresh or a new filter does not append to
                    // stale rows.
                    if (from == 0) {
                        fileAdapter.setNewData(new ArrayList<DocFile>());
                    }
                    List<DocFile> infoList = response.getData().getInfoList();
                    // Example: from is 0 and 20 items arrive, so from becomes 20 and more can
                    // load; the next call returns 7, so they are appended, loading ends, and from
                    // stays 20.
                    if (infoList.size() < PAGE_SIZE) {
                        fileAdapter.addData(infoList);
                        fileAdapter.loadMoreEnd(true);
                    } else {
                        fileAdapter.addData(infoList);
                        from += PAGE_SIZE;
                        fileAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Searches share-history records of type 2 by source name. The name goes in the query string,
     * and it is left out when type equals the literal compared here.
     */
    private void searchDocFileHistorySection(String type) {
        JsonObject jsonObject = new JsonObject();
        String url = "https://api.example/appSvc/gwn/s/docFileHistoryOfSeaExt/search" + String.format("?token=%s&from=%d&howmany=%d&companyId=%s&projectId=%s&userId=%s%s&type=2",
                getCenter().getUserTokenFromSharePre(), from, PAGE_SIZE, getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getId(), "全部".equals(type) ? "" : ("&outerDocFileSourceName=" + type));
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<WrapInfoList<List<DocFileShareHistory>>>>(refresh_layout, from, this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<DocFileShareHistory>>> response) {
                if (response.getCode() == 1 && (response.getData() != null && response.getData().getInfoList() != null)) {
                    if (from == 0) {
                        fileHistoryAdapter.setNewData(new ArrayList<DocFileShareHistory>());
                        // docFileIds is cleared together with the list, so it always matches the
                        // rows shown.
                        docFileIds.clear();
                    }
                    // Ids are appended before the page-size check, so a short last page still
                    // contributes its ids.
                    for (DocFileShareHistory info : response.getData().getInfoList()) {
                        docFileIds.add(info.getDstDocFileId());
                    }
                    List<DocFileShareHistory> infoList = response.getData().getInfoList();
                    if (infoList.size() < PAGE_SIZE) {
                        fileHistoryAdapter.addData(infoList);
                        fileHistoryAdapter.loadMoreEnd(true);
                    } else {
                        fileHistoryAdapter.addData(infoList);
                        from += PAGE_SIZE;
                        fileHistoryAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Searches the files in folderId. Unlike the other searches, the source name goes in the JSON
     * body, and it is omitted when type equals the literal compared here.
     */
    private void searchOutToMe(String type) {
        JsonObject jsonObject = new JsonObject();
        if (!"全部".equals(type)) {
            jsonObject.addProperty("outerDocFileSourceName", type);
        }
        String url = "https://api.example/appSvc/gwn/s/docFileGetByFolderId/search" + String.format("?token=%s&folderId=%s&from=%d&howmany=%d", getCenter().getUserTokenFromSharePre(), folderId, from, PAGE_SIZE);
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<WrapInfoList<List<DocFile>>>>(refresh_layout, from, this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<DocFile>>> response) {
                if (response.getCode() == 1 && (response.getData() != null && response.getData().getInfoList() != null)) {
                    if (from == 0) {
                        fileAdapter.setNewData(new ArrayList<DocFile>());
                    }
                    List<DocFile> infoList = response.getData().getInfoList();
                    if (infoList.size() < PAGE_SIZE) {
                        fileAdapter.addData(infoList);
                        fileAdapter.loadMoreEnd(true);
                    } else {
                        fileAdapter.addData(infoList);
                        from += PAGE_SIZE;
                        fileAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Searches share-history records of type 1 using the criteria carried by the filter event: a
     * date range in the query and a name pattern and name type in the JSON body.
     */
    private void searchDocFileHistory(final EventManager eventManager) {//内容摘要搜索
        StringBuilder stringBuilder = new StringBuilder(String.format("?token=%s&projectId=%s&companyId=%s&type=1&userId=%s&from=%d&howmany=%d",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getUserInfoFromSharePre().getId(), from, PAGE_SIZE));
        // A begin or end date is only sent when it is positive, so 0 means no bound on that side.
        if (eventManager.getBeginDate() > 0) {
            stringBuilder.append("&beginTime=" + eventManager.getBeginDate());
        }
        if (eventManager.getEndDate() > 0) {
            stringBuilder.append("&endTime=" + eventManager.getEndDate());
        }
        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(eventManager.getName())) {
            // The name is sent wrapped in the pattern text built here, not as the bare string; an
            // empty name adds no name criterion.
            jsonObject.addProperty("name", "?.*" + eventManager.getName() + ".*");
        }
        if (!TextUtils.isEmpty(eventManager.getDocFileNameType())) {
            jsonObject.addProperty("docFileNameType", eventManager.getDocFileNameType());
        }
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/docFileHistoryOfSeaExt/search" + stringBuilder, jsonObject.toString() , new BaseResultCallback<DataResult<WrapInfoList<List<DocFileShareHistory>>>>(refresh_layout, from, this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<DocFileShareHistory>>> response) {
                if (response.getCode() == 1 && (response.getData() != null && response.getData().getInfoList() != null)) {
                    if (from == 0) {
                        fileHistoryAdapter.setNewData(new ArrayList<DocFileShareHistory>());
                        docFileIds.clear();
                    }
                    for (DocFileShareHistory info : response.getData().getInfoList()) {
                        docFileIds.add(info.getDstDocFileId());
                    }
                    List<DocFileShareHistory> infoList = response.getData().getInfoList();
                    if (infoList.size() < PAGE_SIZE) {
                        fileHistoryAdapter.addData(infoList);
                        fileHistoryAdapter.loadMoreEnd(true);
                    } else {
                        fileHistoryAdapter.addData(infoList);
                        from += PAGE_SIZE;
                        fileHistoryAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Loads one page of share history; type is 2 for the first exact history title and 1 for the
     * second, as chosen in initView and getData.
     */
    private void getDocFileHistory(final int type) {
        String url = "https://api.example/appSvc/gwn/s/docFileHistory/getByType" + String.format("?token=%s&projectId=%s&companyId=%s&type=%d&userId=%s&from=%d&howmany=%d",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), type, getCenter().getUserInfoFromSharePre().getId(), from, PAGE_SIZE);
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<WrapInfoList<List<DocFileShareHistory>>>>(refresh_layout, from, this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<DocFileShareHistory>>> response) {
                if (response.getCode() == 1 && (response.getData() != null && response.getData().getInfoList() != null)) {
                    // docFileIds is reset along with the list here, and then every record's
                    // destination id is collected for the batch button.
                    if (from == 0) {
                        fileHistoryAdapter.setNewData(new ArrayList<DocFileShareHistory>());
                        docFileIds.clear();
                    }

                    for (DocFileShareHistory info : response.getData().getInfoList()) {
                        docFileIds.add(info.getDstDocFileId());
                    }
                    List<DocFileShareHistory> infoList = response.getData().getInfoList();
                    if (infoList.size() < PAGE_SIZE) {
                        fileHistoryAdapter.addData(infoList);
                        fileHistoryAdapter.loadMoreEnd(true);
                    } else {
                        fileHistoryAdapter.addData(infoList);
                        from += PAGE_SIZE;
                        fileHistoryAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Loads one page of the company's outer documents for the current project, using the same page
     * handling as the other file loaders.
     */
    private void getCompanySectionData() {
        String url = "https://api.example/appSvc/gwn/s/docSrcFile/getCompanyOuterDoc" + String.format("?token=%s&projectId=%s&companyId=%s&from=%d&howmany=%d", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), from, PAGE_SIZE);
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<WrapInfoList<List<DocFile>>>>(refresh_layout, from, this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<DocFile>>> response) {
                if (response.getCode() == 1 && (response.getData() != null && response.getData().getInfoList() != null)) {
                    if (from == 0) {
                        fileAdapter.setNewData(new ArrayList<DocFile>());
                    }
                    List<DocFile> infoList = response.getData().getInfoList();
                    if (infoList.size() < PAGE_SIZE) {
                        fileAdapter.addData(infoList);
                        fileAdapter.loadMoreEnd(true);
                    } else {
                        fileAdapter.addData(infoList);
                        from += PAGE_SIZE;
                        fileAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Loads one page of the company's shared files; project and company go in the JSON body, while
     * the fixed folder type and the paging go in the query.
     */
    private void getCompanyShareData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        String url = "https://api.example/appSvc/gwn/s/docFile/getFileByFolderType" + String.format("?token=%s&type=UPLOAD_SHARE_ALL&from=%d&howmany=%d", getCenter().getUserTokenFromSharePre(), from, PAGE_SIZE);
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<WrapInfoList<List<DocFile>>>>(refresh_layout, from, this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<DocFile>>> response) {
                if (response.getCode() == 1 && (response.getData() != null && response.getData().getInfoList() != null)) {
                    if (from == 0) {
                        fileAdapter.setNewData(new ArrayList<DocFile>());
                    }
                    List<DocFile> infoList = response.getData().getInfoList();
                    if (infoList.size() < PAGE_SIZE) {
                        fileAdapter.addData(infoList);
                        fileAdapter.loadMoreEnd(true);
                    } else {
                        fileAdapter.addData(infoList);
                        from += PAGE_SIZE;
                        fileAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }


    /**
     * Loads one page of the folder's files; the folder id is read from the intent extra, which is
     * the same extra initView copies into folderId.
     */
    private void getFileData() {
        String url = "https://api.example/appSvc/gwn/s/docFile/getByFolderId" + String.format("?token=%s&folderId=%s&from=%d&howmany=%d", getCenter().getUserTokenFromSharePre(), getIntent().getStringExtra("folderId"), from, PAGE_SIZE);
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<WrapInfoList<List<DocFile>>>>(refresh_layout, from, this) {
            @Override
            public void onResponse(DataResult<WrapInfoList<List<DocFile>>> response) {
                // This loader checks the result code and that the data and its list are present.
                if (response.getCode() == 1 && (response.getData() != null && response.getData().getInfoList() != null)) {
                    // A page at offset 0 replaces the list, and a later page is appended.
                    if (from == 0) {
                        fileAdapter.setNewData(new ArrayList<DocFile>());
                    }
                    List<DocFile> infoList = response.getData().getInfoList();
                    if (infoList.size() < PAGE_SIZE) {
                        fileAdapter.addData(infoList);
                        fileAdapter.loadMoreEnd(true);
                    } else {
                        fileAdapter.addData(infoList);
                        from += PAGE_SIZE;
                        fileAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_only_file;
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the cases below act only on this layout's own
        // view ids.
        super.onClick(view);
        switch (view.getId()) {
            // The mode argument is 1 for the first exact history title, 2 for company views, and 0
            // otherwise; folderId is passed only in the last case. The current label text is
            // passed along as well.
            case R.id.tv_filter_company:
                if ("内部流转的-外部文件".equals(title)) {
                    CompanyFilterActivity.launchMe(getActivity(), title, tv_filter_company.getText().toString(), 1, null);
                } else {
                    if (isFromCompany) {
                        CompanyFilterActivity.launchMe(getActivity(), title, tv_filter_company.getText().toString(), 2, null);
                    } else {
                        CompanyFilterActivity.launchMe(getActivity(), title, tv_filter_company.getText().toString(), 0, folderId);
                    }

                }
                break;

            case R.id.btn_upload:
                DocUploadActivity.launchMe(getActivity());
                break;
            // Each branch refuses to open batch selection on an empty list with a short toast. The
            // history branches pass all collected docFileIds with type 2 or 1.
            case R.id.btn_batch:
                if ("内部流转的-外部文件".equals(title)) {
                    if (fileHistoryAdapter.getItemCount() == 0) {
                        T.showShort("暂无文件");
                        return;
                    }
                    BatchChooseActivity.launchMe(getActivity(), true, 2, docFileIds);
                } else if ("内部流转的-内部文件".equals(title)) {
                    if (fileHistoryAdapter.getItemCount() == 0) {
                        T.showShort("暂无文件");
                        return;
                    }
                    BatchChooseActivity.launchMe(getActivity(), true, 1, docFileIds);
                } else {
                    // The exact summary title opens batch choose for the folder with company mode
                    // forced on.
                    if (title.equals("外部文件（汇总）")) {
                        if (fileAdapter.getItemCount() == 0) {
                            T.showShort("暂无文件");
                            return;
                        }
                        BatchChooseActivity.launchMe(getActivity(), folderId, true, isCreateBySelf, true);
                    } else {
                        // When needSection is set the empty check is skipped, so batch selection
                        // opens even with no rows loaded.
                        if (!needSection && fileAdapter.getItemCount() == 0) {
                            T.showShort("暂无文件");
                            return;
                        }
                        BatchChooseActivity.launchMe(getActivity(), folderId, false, isCreateBySelf, isFromCompany);

                    }
                }
                break;
        }
    }

    /**
     * Assigns title from the intent as a side effect; initView's title checks depend on this
     * having run. Company views get a fixed heading, and all others show the title extra.
     */
    @Override
    public String getDynTitle() {
        title = getIntent().getStringExtra("title");
        if (isFromCompany) {
            return "项目文档";
        } else {
            return title;
        }

    }

    /**
     * Puts the five extras that initView and getDynTitle read back; the key strings here must
     * match theirs.
     */
    public static void launchMe(Activity activity, boolean needSection, String title, String folderId, boolean isCreateBySelf, boolean isFromCompany) {
        Intent intent = new Intent(activity, OnlyFileActivity.class);
        intent.putExtra("needSection", needSection);
        intent.putExtra("title", title);
        intent.putExtra("folderId", folderId);
        intent.putExtra("isCreateBySelf", isCreateBySelf);
        intent.putExtra("isFromCompany", isFromCompany);
        activity.startActivity(intent);
    }

    /**
     * Takes the tapped item from whichever adapter matches by equals. Every early exit returns
     * true and opens nothing; only a launched batch screen leads to false.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        DocFile data = null;
        DocFileShareHistory shareHistory = null;
        if (baseQuickAdapter.equals(fileAdapter)) {
            data = fileAdapter.getItem(i);
        } else if (baseQuickAdapter.equals(fileHistoryAdapter)) {
            shareHistory = fileHistoryAdapter.getItem(i);
        }
        if ("内部流转的-外部文件".equals(title)) {
            // A missing history item or a missing document-operate sub-permission ends the press
            // here; otherwise batch choose opens for that single file with history type 2.
            if (shareHistory == null) {
                return true;
            }
            if (!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_OPERATE)) {
                return true;
            }
            BatchChooseActivity.launchMe(getActivity(), true, 2, shareHistory.getDstDocFileId(), shareHistory.getDocSrcFileName());
        } else if ("内部流转的-内部文件".equals(title)) {
            if (shareHistory == null) {
                return true;
            }
            if (!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_OPERATE)) {
                return true;
            }
            BatchChooseActivity.launchMe(getActivity(), true, 1, shareHistory.getDstDocFileId(), shareHistory.getDocSrcFileName());
        } else {
            if (title.equals("外部文件（汇总）")) {
                if (data == null) {
                    return true;
                }
                // For the summary title, the company-operate sub-permission is required instead of
                // the document-operate one.
                if (!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_COMPANY_OPERATE)) {
                    return true;
                }
                BatchChooseActivity.launchMe(getActivity(), data, true, isCreateBySelf, true);
            } else {
                if (title.contains("公共文档")) {
                    if (data == null) {
                        return true;
                    }
                    // Titles containing this text need the share-operate sub-permission and use
                    // the overload with the extra trailing flag.
                    if (!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_SHARE_OPERATE)) {
                        return true;
                    }
                    BatchChooseActivity.launchMe(getActivity(), data, false, isCreateBySelf, false, true);
                } else {
                    // All other titles open batch choose for the pressed file without any
                    // permission check.
                    if (data == null) {
                        return true;
                    }
                    BatchChooseActivity.launchMe(getActivity(), data, false, isCreateBySelf, false);
                }
            }
        }
        return false;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
