/*
 * Shows one business contract settlement workflow passed in through the launching Intent: its
 * name, the final settlement file name, the note, picture attachments and other attachments. From
 * here the user can download the settlement file or act on the workflow. initView reads the Intent
 * extras, fills the views, then sets button visibility from the UserAuthority extra and finally
 * from flag. The flag step runs last and overrides the approval menu visibility chosen before it.
 * Approve and revoke go through a confirmation dialog into approval_pass, while a reject is sent
 * from onEvent once a refuse reason arrives over EventBus. Downloads run on the shared
 * FileDownloadUtil instance, which reports back through success and fail.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContractSettlement;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.util.FileDownloadUtil;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with EventBus in initView and unregistered in doInDestroy, and set as the listener of
 * the instance returned by FileDownloadUtil.getInstance().
 */
public class BusinessSettlementAttachActivity extends BaseActivity implements FileDownloadUtil.Listener{
    private TextView approval_purchase_notes;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    private WorkFlow workflow;
    private int type;
    private List<Pic> picList = new ArrayList<>();
    /**
     * Picture attachment resources of the first document info, kept in the same order as the photo
     * paths given to pic_annex.
     */
    private List<Resource> resList = new ArrayList<>();
    /**
     * Other attachment resources of the first document info, filled before being passed to
     * annex_annex.setAnnexResource.
     */
    private List<Resource> annexList = new ArrayList<>();
    /**
     * Defaults to 0 when the extra is absent, and initView treats any value other than 0 as
     * download mode.
     */
    private int flag;//1:下载 0：审批
    private LinearLayout approval_menu;
    private TextView btn_approval_pass;
    private TextView btn_approval_no_pass;
    private TextView btn_approval_cancel;
    private TextView btn_approval_again;
    private CommomDialog commomDialog;
    private AppPreferenceCenter mCenter;
    private int confirm_reject;
    private int confirm_confirm;
    /**
     * Set by onEvent just before approval_pass(1), which reads it without a null check and strips
     * its spaces.
     */
    private String turnbackReason;
    private TextView btn_download;
    private FileDownloadUtil instance;
    private TextView business_settlement_name;
    private TextView business_file_name;
    private View business_file_arrow;
    /**
     * Settlement of the first document info, or null when the workflow or its settlement is
     * missing; both download click cases then do nothing.
     */
    private DocWorkFlowBusinessContractSettlement docContract;
    private UserAuthority userAuthority;

    @Override
    public String getDynTitle() {
        // Reads the workflow, authority and type extras, which initView reads again; the returned
        // title does not depend on them.
        workflow = (WorkFlow) this.getIntent().getSerializableExtra("workflow");
        userAuthority = (UserAuthority) this.getIntent().getSerializableExtra("authoritytype");

        // Falls back to -1 when the launcher did not put a type extra.
        type = this.getIntent().getIntExtra("type", -1);
        return "工程结算";
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_settlement_attach;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Adds a top-right text button that opens ApprovalDetailActivity with 0 and the current
        // workflow, which may be null when launched without extras.
        return new AppPatternLayoutInfo(){
            @Override
            public View createRightNavigation(FrameLayout container) {
                TextView approvalDetail = (TextView) View.inflate(BusinessSettlementAttachActivity.this.getActivity(), R.layout.textview_right_top, null);
                approvalDetail.setText("审批详情");
                approvalDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(BusinessSettlementAttachActivity.this,0,workflow);
                    }
                });
                return approvalDetail;
            }
        };
    }

    @Override
    protected void initView() {
        // Must be matched by the unregister in doInDestroy, or EventBus keeps delivering refuse
        // events to a finished activity.
        EventBus.getDefault().register(this);
        instance = FileDownloadUtil.getInstance();
        // Setting the listener here routes the result of any download started by this screen to
        // success or fail below.
        instance.setListener(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        workflow = (WorkFlow) this.getIntent().getSerializableExtra("workflow");
        type = this.getIntent().getIntExtra("type", -1);
        userAuthority = (UserAuthority) this.getIntent().getSerializableExtra("authoritytype");
        flag = getIntent().getIntExtra("flag",0);
        approval_purchase_notes = (TextView) this.findViewById(R.id.approval_purchase_notes);
        business_settlement_name = (TextView) this.findViewById(R.id.business_settlement_name);
        business_file_name = (TextView) findViewById(R.id.business_file_name);
        business_file_arrow = findViewById(R.id.business_file_arrow);
        approval_menu = (LinearLayout) this.findViewById(R.id.approval_menu);
        btn_download = (TextView) this.findViewById(R.id.btn_download);
        btn_approval_pass = (TextView) this.findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) this.findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) this.findViewById(R.id.btn_approval_cancel);
        btn_approval_again = (TextView) this.findViewById(R.id.btn_approval_again);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        // Both grids are set to five columns and at most five items with needAdd(false), since
        // this screen only displays existing attachments.
        pic_annex.needAdd(false);
        // This click listener is replaced by the second setOnPhotoClickListener call further down,
        // which opens the photo the same way.
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onPhotoClick(int photoIndex) {
                // Opens the tapped photo's path together with every path in the grid as an array,
                // so PhotoActivity gets the whole set.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(photoIndex), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }
        });

        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);
        // Starts as an empty object rather than null, so the later user id comparison runs even
        // when no authority entry matches the creator.
        WorkFlowUserAuthority authority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo info = new WorkFlowConfirmInfo();

        if (workflow != null)
        {
            // Every access to getDocInfoList().get(0) in this block assumes the workflow carries
            // at least one document info.
            if (workflow.getAuthorityList() != null && workflow.getAuthorityList().size() > 0)
            {
                // Keeps the authority entry whose user id equals the creator id of the first
                // document; if several match, the last one wins.
                for (WorkFlowUserAuthority auth : workflow.getAuthorityList())
                {
                    if (auth.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId()))
                    {
                        authority = auth;
                    }
                }

            }
            WorkFlowConfirmInfo creatorInfo = new WorkFlowConfirmInfo();
            if (authority != null && authority.getHeadPic() != null)
                creatorInfo.setHeadPic(authority.getHeadPic());
            creatorInfo.setConfirmer(workflow.getDocInfoList().get(0).getCreater());
            creatorInfo.setConfirmTime(workflow.getDocInfoList().get(0).getCreateTime());

            docContract = new DocWorkFlowBusinessContractSettlement();
            // Replaces the freshly built object with the document's own settlement, which can be
            // null and is checked next.
            docContract = workflow.getDocInfoList().get(0).getDocInfo().getDocContractSettlement();

            if (docContract!=null)
            {
                business_settlement_name.setText(docContract.getName());

                String finalSettlementUrl = docContract.getFinalSettlementUrl();
                if (!TextUtils.isEmpty(finalSettlementUrl)){
                    // Example: a URL ending in /files/report.final.pdf gives the segment
                    // report.final.pdf, and the view shows report because the cut is at the first
                    // dot; a name without a dot is shown whole.
                    String[] finalSettlementUrls = finalSettlementUrl.split("/");
                    // String.split drops trailing empty strings, so a URL made only of slashes
                    // yields an empty array, which this check skips; a URL ending in one slash
                    // shows the segment before it.
                    if (finalSettlementUrls.length>0){
                        String filename = finalSettlementUrls[finalSettlementUrls.length - 1];
                        if (!TextUtils.isEmpty(filename))
                        {
                            int dotIndex = filename.indexOf(".");
                            business_file_name.setText(dotIndex >= 0 ? filename.substring(0,dotIndex) : filename);
                        }
                    }
                }

                if (docContract.getNote()!=null)
                    approval_purchase_notes.setText(docContract.getNote());
                docContract.getSettlementList();
            }
            // Attachments are loaded only for workflow types whose value is above 4; for other
            // types neither grid is filled here.
            if (workflow.getType().getValue() > 4)
            {
                List<String> list = new ArrayList<>();
                if (workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList() != null && workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size() > 0)
                {
                    for (Resource resource : workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList())
                    {
                        // Collects one URL per picture resource, in list order, so photo index i
                        // matches resList index i.
                        list.add(resource.getQiniuUrl());
                    }
                    // Clearing before addAll keeps the list from holding the same resources twice
                    // if initView runs again.
                    if (resList != null && resList.size() > 0)
                    {
                        resList.clear();
                    }
                    resList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
                }
                // Called even when the list is empty, so the grid always reflects the current
                // document.
                pic_annex.setPhotoPaths(list);
                List<String> annexUrls = new ArrayList<>();

                if (workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList() != null && workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size() > 0)
                {
                    for (Resource resource : workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList())
                    {
                        annexUrls.add(resource.getQiniuUrl());
                    }
                    if (annexList != null && annexList.size() > 0)
                    {
                        annexList.clear();
                    }
                    annexList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());
                }
                // Annex clicks later read annex_annex.getAnnexPaths, so the tapped index must map
                // into what this call supplied.
                annex_annex.setAnnexResource(annexList);
            }
        }

        if (userAuthority != null)
        {
            //查看
            if (userAuthority.equals(UserAuthority.VIEW)) {
                approval_menu.setVisibility(View.GONE);
            }
            //编辑
            if (userAuthority.equals(UserAuthority.EDIT)) {
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                // Compares the logged-in user's id with the creator's authority entry found above.
                if (mCenter.getUserRole().getUserId().equals(authority.getUserId())) {
                    if (confirm_confirm == 0 && confirm_reject != 0) {

                    } else if (confirm_confirm != 0 && confirm_reject == 0) {

                    }
                }

            }
            //审批
            if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM)) {
                if (info.getId() != null) {

                    if (info.getConfirmerId().equals(mCenter.getUserInfoFromSharePre().getId())) {
                        if (info.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                            approval_menu.setVisibility(View.VISIBLE);
                            btn_approval_pass.setVisibility(View.VISIBLE);
                            btn_approval_no_pass.setVisibility(View.VISIBLE);
                            btn_approval_cancel.setVisibility(View.GONE);
                            btn_approval_again.setVisibility(View.GONE);

                        }
                    }
                }
            }
        }
        // Final photo listener: a tap opens PhotoActivity, while long click and add do nothing.
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int photoIndex) {
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(photoIndex), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(int photoIndex) {

            }

            @Override
            public void onAddClick() {

            }
        });
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener(){
            @Override
            public void onAnnexClick(int annexIndex) {
                // The annex index selects a path from the grid, and FilePreviewUtil opens that
                // file.
                String filePath = annex_annex.getAnnexPaths().get(annexIndex);
                FilePreviewUtil.FileClickOpen(BusinessSettlementAttachActivity.this,filePath);
            }
        });

        // Decides the approval menu last, so flag 0 shows it and any other flag hides it, whatever
        // the authority checks set; the single buttons keep the visibility set above.
        if (flag == 0) {
            btn_download.setVisibility(View.GONE);
            approval_menu.setVisibility(View.VISIBLE);
            business_file_arrow.setVisibility(View.VISIBLE);
        }else {
            btn_download.setVisibility(View.VISIBLE);
            approval_menu.setVisibility(View.GONE);
            business_file_arrow.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The download button and the settlement file row run the same code: they start a download
        // of the final settlement URL, and the result arrives in success or fail.
        switch (v.getId()) {
            case R.id.btn_download:
                if (docContract!=null)
                {
                    String finalSettlementUrl = docContract.getFinalSettlementUrl();
                    if (!TextUtils.isEmpty(finalSettlementUrl))
                    {
                        instance.download(finalSettlementUrl);
                    }
                    else
                    {
                        // Shown only when a settlement exists but its URL is empty; with no
                        // settlement the click does nothing.
                        T.showShort("文件地址有误");
                    }
                }
                break;
            case R.id.rl_business_file_name:
                if (docContract!=null)
                {
                    String finalSettlementUrl = docContract.getFinalSettlementUrl();
                    if (!TextUtils.isEmpty(finalSettlementUrl))
                    {
                        instance.download(finalSettlementUrl);
                    }
                    else
                    {
                        T.showShort("文件地址有误");
                    }
                }
                break;
            case R.id.btn_approval_pass:
                // Stored in the field so the request's onAfter can close the dialog if it is still
                // showing.
                commomDialog = new CommomDialog(this, R.style.dialog, "确认通过审核?",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {

                                    approval_pass(0);
                                    dialog.dismiss();
                                }
                            }
                        });
                commomDialog.show();
                break;
            case R.id.btn_approval_no_pass:
                // The reject request itself is sent from onEvent, once an event with a non-empty
                // refuse reason arrives.
                CreatFolderDialog.launchMe(BusinessSettlementAttachActivity.this, null, null, "6");
                break;
            case R.id.btn_approval_cancel:
                commomDialog = new CommomDialog(this, R.style.dialog, "确认撤销流程?",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {

                                    approval_pass(2);
                                    dialog.dismiss();
                                }
                            }
                        });
                commomDialog.show();
                break;
            case R.id.btn_approval_again:
                // Opens BusinessContractAddActivity with the current workflow and its type.
                BusinessContractAddActivity.launchMe(BusinessSettlementAttachActivity.this,workflow.getType(),workflow);
                break;
            default:
                break;
        }
    }


    /**
     * EventBus calls this for each posted EventManager; only a material-approve-refuse event with
     * a non-empty reason sends the reject request, and all other events are ignored.
     */
    public void onEvent(EventManager arg){
        if (arg.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE && !TextUtils.isEmpty(arg.getRefuseReason())){
            turnbackReason = arg.getRefuseReason();
            approval_pass(1);
        }
    }


    @Override
    protected void doInDestroy() {
        // Unregisters before the base class teardown so no event reaches the activity while it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * 审批操作：0 通过，1 不通过，2 撤销
     **/
    private void approval_pass(int mark) {
        // Mark 0 and 1 fill in their own JSON body; mark 2 keeps the empty object and sends the
        // workflow id as id rather than workFlowId.
        String url = "";
        String params = "{}";
        switch (mark) {
            case 0://通过
                // The user token and the workflow id both travel as query parameters, while the
                // status goes in the body.
                url = "https://api.example/service/gwn/s/workFlow/confirm"
                        + String.format("?token=%s&workFlowId=%s",
                        mCenter.getUserTokenFromSharePre(), workflow.getId());
                params = "{\"status\":" + "\"" + "CONFIRM" + "\"" + "}";
                break;
            case 1://不通过
                url = "https://api.example/service/gwn/s/workFlow/cancel"
                        + String.format("?token=%s&workFlowId=%s",
                        mCenter.getUserTokenFromSharePre(), workflow.getId());
                // Example: the reason a "b" loses its spaces to a"b", and JSONObject.quote escapes
                // the quotes, giving the body {"turnbackReason":"a\"b\""}.
                params = "{\"turnbackReason\":" + JSONObject.quote(turnbackReason.replace(" ", "")) + "}";
                break;
            case 2://撤销
                url = "https://api.example/service/gwn/s/workFlow/del"
                        + String.format("?token=%s&id=%s",
                        mCenter.getUserTokenFromSharePre(), workflow.getId());
                break;
            default:

                break;
        }
        // Posts asynchronously with the JSON body, and the callback is bound to this activity.
        OkHttpClientManager.postAsyn(url, params, new BaseResultCallback<DataResult<WarehouseResult>>(this) {

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // A null response is ignored and shows no message, although onAfter still runs.
                if (response != null) {
                    // Code 1 hides the menu, shows the message for the mark and closes the screen;
                    // code 0 and code -53 only show a retry or re-login message; code -96 hides
                    // the menu, reports the approval as already given and closes; any other code
                    // does nothing.
                    switch (response.getCode()) {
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
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                        default:

                            break;
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onAfter() {
                // Closes the confirm dialog if it is still open after the request ends, whatever
                // the outcome.
                super.onAfter();
                if (commomDialog != null && commomDialog.isShowing())
                    commomDialog.dismiss();
            }
        });
    }
    /**
     * Starts the screen with no extras: workflow and authority are null and flag is 0, so initView
     * skips the workflow block and shows the approval menu.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, BusinessSettlementAttachActivity.class);
        activity.startActivity(intent);
    }
    /**
     * The flag sets the mode: 0 opens the screen for approval and any other value for download.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, int type, UserAuthority mAuthorityType,int flag) {
        Intent intent = new Intent(activity, BusinessSettlementAttachActivity.class);
        intent.putExtra("workflow", workFlow);
        intent.putExtra("type", type);
        intent.putExtra("authoritytype", mAuthorityType);
        intent.putExtra("flag",flag);

        activity.startActivity(intent);
    }


    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void success(File file) {
        // Reports the folder from instance.getPath() rather than the path of the saved file.
        T.showShort("附件已保存至"+instance.getPath()+"文件夹");
    }

    @Override
    public void fail() {
        T.showShort("附件保存失败");
    }
}
