/*
 * Shows a demand order document and lets the user approve or reject its approval workflow when
 * their authority and the workflow state allow it. The activity is opened with a NeedOrder, or
 * with a WorkFlow plus a UserAuthority. With a NeedOrder it fetches the workflow and exports the
 * document. With a WorkFlow it derives the order from the first document item and sets the
 * approval buttons. The export returns a URI that is either downloaded into a shared cache folder
 * or read from local storage. The file is then shown in SuperFileView2, with a RecyclerView PDF
 * list as fallback. Approve and reject post to workflow endpoints and close the screen on success.
 * The activity registers with EventBus in initView and unregisters in doInDestroy.
 */
package com.zj.fennetor.modules.material_budget.activity.demand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.NeedOrder;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.companybusiness.adapter.PDFAdapter;
import com.zj.fennetor.modules.companybusiness.view.LoadFileModel;
import com.zj.fennetor.modules.companybusiness.view.Md5Tool;
import com.zj.fennetor.modules.companybusiness.view.SuperFileView2;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.util.FileDownloadUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Response;

public class DemandOrderDetailActivity extends BaseActivity implements FileDownloadUtil.Listener{
    private String TAG = "FileDisplayActivity";
    SuperFileView2 mSuperFileView;
    /**
     * Parent layout whose child is swapped from mSuperFileView to the PDF RecyclerView by reOpen.
     */
    RelativeLayout root;
    /**
     * Set only through setFilePath from the export response; read through getFilePath, which turns
     * null into an empty string.
     */
    String filePath;

    /**
     * Stays null until reOpen runs, so doInDestroy closes a PDF adapter only after the fallback
     * view was used.
     */
    private RecyclerView pdfViewPager;

    /**
     * Comes either from the intent or, on the workflow path, from the first document item of
     * workFlow.
     */
    private NeedOrder needOrder;
    /**
     * Replaced by the getWorkFlow response on the NeedOrder path. approval_pass reads its id, so
     * it must be set before a pass or reject request is built.
     */
    private WorkFlow workFlow;
    private UserAuthority userAuthority;
    private View approval_menu, btn_approval_no_pass, btn_approval_pass;
    /**
     * Status counters rebuilt on each setViewByWorkFlow call. Only confirm_confirm and
     * confirm_reject are read afterwards, in the EDIT branch.
     */
    private int confirm_reject, confirm_confirm, confirm_wait;
    /**
     * Held in a field so the request callback's onAfter can dismiss it once the approve request
     * ends.
     */
    private CommomDialog commomDialog;
    /**
     * Filled by onEvent just before approval_pass(1) sends it as the reject reason.
     */
    private String turnbackReason;
    /**
     * Shared FileDownloadUtil singleton. This activity registers as its listener, so success and
     * fail below receive its results.
     */
    private FileDownloadUtil instance;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_demand_order_detail;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_file_preview;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Adds a right-hand navigation button that opens ApprovalDetailActivity for the current
        // workFlow. Taps do nothing while workFlow is still null, for example before the
        // getWorkFlow response arrives.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout navigationFrame) {
                TextView main_navigation =(TextView) View.inflate(getActivity(), R.layout.textview_right_top,null);
                main_navigation.setText("审批详情");
                main_navigation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(workFlow!=null){
                            ApprovalDetailActivity.launchMe(DemandOrderDetailActivity.this,0,workFlow);
                        }
                    }
                });
                return main_navigation;
            }
        };
    }

    @Override
    public void initView() {
        // Must be balanced by the unregister in doInDestroy, or the bus keeps delivering events to
        // a destroyed activity.
        EventBus.getDefault().register(this);
        Intent intent=getIntent();
        if (intent!=null){
            // These extra keys match the ones written by the two launchMe overloads. The extra
            // that is not supplied stays null and selects the other loading path below.
            needOrder= (NeedOrder) intent.getSerializableExtra("needOrder");
            workFlow= (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority= (UserAuthority) intent.getSerializableExtra("authority");
        }
        approval_menu=findViewById(R.id.approval_menu);
        btn_approval_no_pass=findViewById(R.id.btn_approval_no_pass);
        btn_approval_pass=findViewById(R.id.btn_approval_pass);
        instance = FileDownloadUtil.getInstance();
        instance.setListener(this);

        root = (RelativeLayout) findViewById(R.id.root);

        mSuperFileView = (SuperFileView2) findViewById(R.id.mSuperFileView);
        // Loading starts only when SuperFileView2 invokes this callback after show(). The
        // NeedOrder path fires two independent async requests whose responses may arrive in either
        // order. It does not call setViewByWorkFlow, so the approval menu keeps its layout
        // visibility. With neither extra, nothing is loaded.
        mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                if (needOrder != null) {
                    getWorkFlow(needOrder.getWorkFlowId());
                    exportDemandOrder(needOrder.getId());
                } else if (workFlow != null) {
                    setViewByWorkFlow();
                }
            }
        });
        mSuperFileView.show();

    }

    /**
     * EventBus handler matched by its onEvent name. It reacts only to the refuse type when a
     * non-empty reason is present, then sends the reject request with that reason.
     */
    public void onEvent(EventManager eventManager) {
        if (EventManager.TYPE_MATERIAL_APPROVE_REFUSE == eventManager.getType() && !TextUtils.isEmpty(eventManager.getRefuseReason())) {
            this.turnbackReason = eventManager.getRefuseReason();
            approval_pass(1);
        }
    }

    @Override
    public void onClick(View v) {
        // Reject opens CreatFolderDialog with mode "6", and the reject request itself is sent
        // later from onEvent. Pass first asks for confirmation, and approval_pass(0) runs only
        // when the dialog reports confirm as true.
        switch (v.getId()) {
            case R.id.btn_approval_no_pass:
                CreatFolderDialog.launchMe(getActivity(), null, null, "6");
                break;
            case R.id.btn_approval_pass:
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(0);
                        }
                    }
                });
                commomDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * mark 0 confirms, 1 cancels with a reason, and 2 deletes using the id parameter and the
     * default empty JSON body. Any other mark leaves url empty. In the response, code 0 shows a
     * failure toast. Codes 1 and -96 hide the menu, toast and finish, and -53 reports an expired
     * token. Any other code, or a null response, leaves the screen unchanged.
     */
    private void approval_pass(final int mark) {
        String url = "", json = "{}";
        switch (mark) {
            case 0:
                url = "https://api.service.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                json = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                url = "https://api.service.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                JsonObject reasonJson = new JsonObject();
                // Removes every space from the reason, so " no stock " is sent as "nostock". The
                // reason is assumed non-null, which holds when this branch is reached through
                // onEvent.
                reasonJson.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                json = reasonJson.toString();
                break;
            case 2:
                url = "https://api.service.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
        }
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    switch (response.getCode()) {
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (mark) {
                                case 0:
                                    T.showShort("审核通过");
                                    break;
                                case 1:
                                    T.showShort("审核不通过");
                                    break;
                                case 2:
                                    T.showShort("流程成功撤回");
                                    break;
                            }
                            finish();
                            break;
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }


    /**
     * First points needOrder at the first document item's order and starts its export. Only when
     * userAuthority is present does it work out who created the document and who confirms next,
     * then set the menu and buttons. Later visibility branches override earlier ones.
     */
    private void setViewByWorkFlow() {
        if (this.workFlow != null) {
            List<WorkFlowDocItem> docInfoList = this.workFlow.getDocInfoList();
            if (docInfoList != null && docInfoList.size() > 0) {
                WorkFlowDocItem workFlowDocEntity = docInfoList.get(0);
                if (workFlowDocEntity != null) {
                    DocInfo docInfo = workFlowDocEntity.getDocInfo();
                    if (docInfo != null) {
                        this.needOrder = docInfo.getDocNeedOrder();
                        if (this.needOrder != null) {
                            exportDemandOrder(this.needOrder.getId());
                        }
                    }
                }
            }
            // Non-null placeholders let the checks below test getUserId or getId for null instead
            // of testing the objects themselves.
            WorkFlowUserAuthority createId = new WorkFlowUserAuthority();
            WorkFlowConfirmInfo nextConfirm = new WorkFlowConfirmInfo();
            if (this.userAuthority != null) {
                this.confirm_wait = 0;
                this.confirm_confirm = 0;
                this.confirm_reject = 0;
                if (this.workFlow.getAuthorityList() != null && this.workFlow.getAuthorityList().size() > 0) {
                    for (WorkFlowUserAuthority item : this.workFlow.getAuthorityList()) {
                        // Compares against the creator of the first document item. If several
                        // authority entries match, the last one is kept.
                        if (item.getUserId().equals(this.workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                            createId = item;
                        }
                    }
                }
                if (this.workFlow.getConfirmInfoList() != null && this.workFlow.getConfirmInfoList().size() > 0) {
                    // Walks the list from the end and resets each entry's isWait to 0. Because
                    // each WAIT overwrites nextConfirm, the lowest-index WAIT entry wins. Example:
                    // statuses [CONFIRM, WAIT, WAIT] give nextConfirm = entry 1, confirm_confirm =
                    // 1, confirm_wait = 2, confirm_reject = 0.
                    for (int i = this.workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                        this.workFlow.getConfirmInfoList().get(i).setIsWait(0);
                        if (this.workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                            this.confirm_confirm++;
                        }
                        if (this.workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                            nextConfirm = this.workFlow.getConfirmInfoList().get(i);
                            this.confirm_wait++;
                        }
                        if (this.workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                            this.confirm_reject++;
                        }
                    }
                }
                if (this.userAuthority != null) {
                    // VIEW hides the whole menu. EDIT shows the menu but hides both buttons.
                    if (this.userAuthority.equals(UserAuthority.VIEW)) {
                        this.approval_menu.setVisibility(View.GONE);
                    }
                    if (this.userAuthority.equals(UserAuthority.EDIT)) {
                        this.approval_menu.setVisibility(View.VISIBLE);
                        this.btn_approval_pass.setVisibility(View.GONE);
                        this.btn_approval_no_pass.setVisibility(View.GONE);
                        if (createId.getUserId() != null && createId.getUserId().equals(getCenter().getUserRole().getUserId()) && this.confirm_confirm == 0 && this.confirm_reject != 0) {
                        }
                    }
                    // Both buttons appear only for a submitted workflow, a CONFIRM authority, and
                    // a next waiting confirmer whose confirmerId equals the stored user info id.
                    if (this.workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && this.userAuthority.equals(UserAuthority.CONFIRM)) {
                        if (!(nextConfirm == null || nextConfirm.getId() == null)) {
                            if (nextConfirm.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && nextConfirm.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                                this.approval_menu.setVisibility(View.VISIBLE);
                                this.btn_approval_pass.setVisibility(View.VISIBLE);
                                this.btn_approval_no_pass.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // An archivist of a confirmed workflow sees the menu without the pass and
                    // reject buttons. Authorities matched by no branch keep the layout's default
                    // visibility.
                    if (WorkFlowStatus.CONFIRM.equals(this.workFlow.getStatus()) && this.userAuthority.equals(UserAuthority.ARCHIVE)) {
                        this.approval_menu.setVisibility(View.VISIBLE);
                        this.btn_approval_pass.setVisibility(View.GONE);
                        this.btn_approval_no_pass.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void getWorkFlow(String needOrderId) {
        // Sends {"id": needOrderId} as the search body. On code 1 it keeps only the first workflow
        // found. It does not refresh the buttons, so the result serves only the navigation button
        // and the approval requests.
        JsonObject json = new JsonObject();
        json.addProperty("id", needOrderId);
        OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/workFlow/search"+String.format("?token=%s",getCenter().getUserTokenFromSharePre()), json.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if(response.getCode()==1){
                    DemandEntry data = response.getData();
                    if (data != null) {
                        List<WorkFlow> workFlowList = data.getWorkFlowList();
                        if (workFlowList != null && workFlowList.size() > 0) {
                            workFlow = workFlowList.get(0);
                        } else {
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }

    public void exportDemandOrder(String needOrderId) {
        // The body is an empty JSON object and the order id travels in the query string. If uri1
        // is empty, the previous filePath, or an empty string, is still passed to
        // getFilePathAndShowFile.
        JsonObject json = new JsonObject();
        OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s/guarantee/exportDemandOrder"+String.format("?token=%s&id=%s",getCenter().getUserTokenFromSharePre(), needOrderId), json.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {
                    DemandEntry data = response.getData();
                    if (data != null) {
                        String uri1 = data.getUri1();
                        if (!TextUtils.isEmpty(uri1)) {
                            setFilePath(uri1);
                        }
                        getFilePathAndShowFile(mSuperFileView);
                    }
                }
            }
        });
    }

    private void getFilePathAndShowFile(final SuperFileView2 mSuperFileView) {
        // Any path containing "http", which also covers "https", is downloaded. Any other path is
        // opened as a local file, and the PDF list is used when SuperFileView2 reports it cannot
        // display the file.
        if(getFilePath().contains("http")) {
            downLoadFromNet(getFilePath(),mSuperFileView);
        }else{
            //从sd中获取文件
            boolean result = mSuperFileView.displayFile(new File(getFilePath()));
            if(result == false){//无法显示时改用PDF列表打开
                reOpen(new File(getFilePath()));
            }
        }
    }
    //重新全屏打开
    private void reOpen(File filePath){
        // Replaces SuperFileView2 inside root with a full-size vertical RecyclerView. The
        // PDFAdapter renders the file and keeps 10 pages off screen.
        pdfViewPager = new RecyclerView(this);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        root.removeView(mSuperFileView);
        root.addView(pdfViewPager, relativeParams);
        PDFAdapter adapter = new PDFAdapter.Builder(this)
                .setPdfPath(filePath.getAbsolutePath())
                .setOffScreenSize(10)
                .create();
        pdfViewPager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pdfViewPager.setAdapter(adapter);

    }

    @Override
    public void doInDestroy() {
        EventBus.getDefault().unregister(this);
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
        if (pdfViewPager != null) {
            PDFAdapter adapter = (PDFAdapter) pdfViewPager.getAdapter();
            adapter.close();
        }
    }

    /**
     * 传入文件路径
     *
     * @param context
     * @param path
     */
    public static void show(Context context, String path) {
        Intent intent = new Intent(context, DemandOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("path", path);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    /**
     * The empty-string default keeps the contains("http") check from failing before the export
     * response sets a path.
     */
    private String getFilePath() {
        return filePath==null?"":filePath;
    }
    //网络加载文件
    private void downLoadFromNet(final String url, final SuperFileView2 mSuperFileView2) {
        // Dismissed again in the finally block of onResponse and in onFailure, so every outcome
        // closes the progress dialog.
        getProgressDialog().show();
        LoadFileModel.loadPdfFile(url, new Callback<ResponseBody>() {          //在onResponse中写入文件
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                InputStream is = null;//输入流
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    ResponseBody body = response.body();
                    // OkHttp reports -1 when the length is unknown, and then the size comparison
                    // below never matches a cached file.
                    long total = body.contentLength();//获取文件大小
                    // The cache folder does not depend on the URL, so every download shares one
                    // directory.
                    File dir = getCacheDir(url);//存放文件的文件夹
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File cacheFile = getCacheFile(url);
                    //验证本地是否已经存在文件，如果存在，是否文件大小一致
                    if (cacheFile.exists()) {
                        // A cached file is reused only when its length equals the reported size.
                        // Example: a cached file of 1000 bytes against 1200 reported is rewritten,
                        // because FileOutputStream truncates it before the copy.
                        if (cacheFile.length() == total) {
                            boolean result = mSuperFileView2.displayFile(cacheFile);
                            if (result == false) {
                                reOpen(cacheFile);
                            }
                            // Returning here still runs the finally block, so the dialog is
                            // dismissed and the null streams are skipped when closing.
                            return;
                        }
                    } else {
                        cacheFile.createNewFile();
                    }
                    is = body.byteStream();//获取文件流
                    fos = new FileOutputStream(cacheFile);
                    //写入
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    //下载完成并显示
                    boolean result = mSuperFileView2.displayFile(cacheFile);
                    if (result == false) {
                        reOpen(cacheFile);
                    }
                } catch (Exception e) {
                    // Any failure while reading or writing is only printed, and the file is not
                    // displayed.
                    e.printStackTrace();
                } finally {
                    getProgressDialog().dismiss();
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Dismisses the progress dialog started in downLoadFromNet when the request itself
                // fails.
                getProgressDialog().dismiss();
                File cacheFile = getCacheFile(url);
                if (!cacheFile.exists()) {
                    T.showShort("sa");
                    cacheFile.delete();
                }
            }
        });
    }
    //获取缓存文件，放在这里面
    private File getCacheDir(String url) {
        // A fixed folder under the external storage root. The url argument is not used.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/007/");
    }
    //获取缓存文件
    private File getCacheFile(String url) {
        // Must build the same folder path as getCacheDir, because downLoadFromNet creates the
        // folder and then the file through these two separate methods.
        String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/007/";
        String cacheFile = cacheDir + getFileName(url);
        File file = new File(cacheFile);
        if (file.exists()) {
        } else {
        }
        return file;
    }
    //获取缓存文件名称
    private String getFileName(String url) {
        // The file name is Md5Tool.hashKey(url), then ".", then the extension. Example: a URL
        // ending in "report.pdf" gives "<key>.pdf", so the same URL always maps to the same cached
        // file.
        StringBuffer sb = new StringBuffer();
        String name = Md5Tool.hashKey(url);
        String type = getFileType(url);
        sb.append(name).append(".").append(type);
        return sb.toString();
    }
    //根据文件url，获取文件的后缀
    private String getFileType(String url) {
        String fileType = "";
        if (TextUtils.isEmpty(url)) {
            return fileType;
        }
        // Takes the text after the last dot. "a/b/report.pdf" gives "pdf", and a null, empty or
        // dotless URL gives "", so the name then ends in a bare dot.
        int i = url.lastIndexOf('.');
        if (i <= -1) {
            return fileType;
        }
        fileType = url.substring(i + 1);
        return fileType;
    }

    @Override
    public void success(File fileName) {
        getProgressDialog().dismiss();
        T.showShort("附件已保存至" + instance.getPath() + "文件夹");
    }

    @Override
    public void fail() {
        getProgressDialog().dismiss();
        T.showShort("附件保存失败");
    }
 

    /**
     * Opens the NeedOrder path. No workflow or authority is passed, so setViewByWorkFlow is never
     * reached.
     */
    public static void launchMe(Activity activity,NeedOrder needOrder){
        Intent intent=new Intent(activity,DemandOrderDetailActivity.class);
        intent.putExtra("needOrder",needOrder);
        activity.startActivity(intent);
    }
    /**
     * Opens the workflow path. The authority decides which approval controls setViewByWorkFlow
     * shows.
     */
    public static void launchMe(Activity activity,WorkFlow workFlow,UserAuthority userAuthority){
        Intent intent=new Intent(activity,DemandOrderDetailActivity.class);
        intent.putExtra("workFlow",workFlow);
        intent.putExtra("authority",userAuthority);
        activity.startActivity(intent);
    } 

    @Override
    public String getDynTitle() {
        return "订单详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
