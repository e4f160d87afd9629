/*
 * Shows one settlement workflow document (its settlement name, note, final settlement file,
 * pictures and other attachments) and lets the user download the file and approve, reject or
 * withdraw the workflow. The workflow, authority, type and flag arrive as Intent extras from
 * launchMe and are read in getDynTitle and again in initView. initView fills the views and decides
 * which buttons appear, and onClick routes button taps to a download or to approval_pass, which
 * posts to the server and closes the screen on success. initView registers the activity with
 * EventBus and doInDestroy unregisters it, so the rejection reason can reach onEvent. Downloads go
 * through the shared FileDownloadUtil instance, which reports back through success and fail.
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
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrderSettlement;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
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

public class PurchaseSettlementAttachActivity extends BaseActivity implements FileDownloadUtil.Listener {
    private WorkFlow workflow;
    private UserAuthority userAuthority;
    private int type;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    /**
     * Unlike resList and annexList, this field is not filled in initView, because a local list of
     * the same name shadows it there.
     */
    private List<Pic> picList=new ArrayList<Pic>();
    /**
     * Replaced wholesale by the picture attachments of the first doc entry when the workflow type
     * value is above 4.
     */
    private List<Resource> resList=new ArrayList<Resource>();
    /**
     * Holds the non-picture attachments passed to annex_annex; the list stays empty when the
     * document has none.
     */
    private List<Resource> annexList=new ArrayList<Resource>();
    private AppPreferenceCenter mCenter;
    private CommomDialog commomDialog;
    private int confirm_confirm;
    private int confirm_reject;
    private TextView approval_purchase_notes,business_settlement_name,business_file_name,btn_download;
    private View business_file_arrow;
    private DocMaterialContractOrderSettlement docContract;
    /**
     * The download helper obtained from FileDownloadUtil.getInstance(); initView sets this
     * activity as its listener, so success and fail below receive its results.
     */
    private FileDownloadUtil instance;

    @Override
    public String getDynTitle() {
        // The title path reads the extras too, so these fields are set even if the base class asks
        // for the title before initView runs; the title itself is fixed.
        workflow=(WorkFlow)getIntent().getSerializableExtra("workflow");
        userAuthority=(UserAuthority)getIntent().getSerializableExtra("authoritytype");
        type=getIntent().getIntExtra("type",-1);

        return "工程结算";

    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_settlement_attach;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo(){

            @Override
            public View createRightNavigation(FrameLayout container) {
                // The right-hand button opens the approval detail screen for the current workflow
                // field, passing 0 as its second argument.
                TextView btn = (TextView) View.inflate(PurchaseSettlementAttachActivity.this.getActivity(), R.layout.textview_right_top, null);
                btn.setText("审批详情");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(PurchaseSettlementAttachActivity.this,0,workflow);

                    }
                });
                return btn;
            }
        };
    }

    private LinearLayout approval_menu ;
    private TextView btn_approval_pass,btn_approval_no_pass,btn_approval_cancel,btn_approval_again;
    @Override
    protected void initView() {
        // Registration must stay paired with the unregister in doInDestroy; onEvent only receives
        // events while registered.
        EventBus.getDefault().register(this);
        instance=FileDownloadUtil.getInstance();
        instance.setListener(this);
        mCenter=AppApplication.getInstance().getCenters().getPreferenceCenter();

        workflow=(WorkFlow)getIntent().getSerializableExtra("workflow");
        type=getIntent().getIntExtra("type",-1);
        userAuthority=(UserAuthority)getIntent().getSerializableExtra("authoritytype");
        // flag is read only here, and a missing extra gives 0; its value later decides between the
        // approval menu and the download button.
        flag=getIntent().getIntExtra("flag",0);


        approval_purchase_notes=(TextView)findViewById(R.id.approval_purchase_notes);
        business_settlement_name=(TextView)findViewById(R.id.business_settlement_name);
        business_file_name=(TextView)findViewById(R.id.business_file_name);
        business_file_arrow=findViewById(R.id.business_file_arrow);
        approval_menu=(LinearLayout)findViewById(R.id.approval_menu);
        btn_download=(TextView)findViewById(R.id.btn_download);
        btn_approval_pass=(TextView)findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass=(TextView)findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel=(TextView)findViewById(R.id.btn_approval_cancel);
        btn_approval_again=(TextView)findViewById(R.id.btn_approval_again);

        pic_annex=(PicSelectView)findViewById(R.id.pic_annex);
        annex_annex=(AnnexSelectView)findViewById(R.id.annex_annex);
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(false);
        // This listener is replaced further down by a second one with the same photo-viewer
        // behaviour, so only the later one is in effect.
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // Opens the viewer at the tapped path and also passes every path as an array so
                // the viewer can page through them.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }
        });

        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);


        // authority starts as an empty object rather than null, so it stays non-null when no
        // authority entry matches the creator.
        WorkFlowUserAuthority authority=new WorkFlowUserAuthority();
        WorkFlowConfirmInfo confirm_info=new WorkFlowConfirmInfo();
        if(workflow!=null){
            if(workflow.getAuthorityList()!=null&&workflow.getAuthorityList().size()>0){
                // Picks the authority entry whose user is the creator of the first doc entry; if
                // several match, the last one wins.
                for(WorkFlowUserAuthority a:workflow.getAuthorityList()){
                    if(a.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())){
                        authority=a;
                    }
                }

            }

            WorkFlowConfirmInfo confirmInfo=new WorkFlowConfirmInfo();
            if(authority!=null&&authority.getHeadPic()!=null){
                confirmInfo.setHeadPic(authority.getHeadPic());
            }
            confirmInfo.setConfirmer(workflow.getDocInfoList().get(0).getCreater());
            confirmInfo.setConfirmTime(workflow.getDocInfoList().get(0).getCreateTime());

            //结算名称
            docContract=new DocMaterialContractOrderSettlement();
            // The freshly created object on the previous line is replaced here, so docContract is
            // null whenever the doc info carries no settlement.
            docContract=workflow.getDocInfoList().get(0).getDocInfo().getDocMaterialContractOrderSettlement();
            if(docContract!=null){
                business_settlement_name.setText(docContract.getName());

                // The shown file name comes from the last URL path segment with everything from
                // the first dot removed; for ".../files/final.v2.pdf" the text is "final".
                String  url=docContract.getFinalSettlementUrl();
                if(!TextUtils.isEmpty(url)){
                    String []strings=url.split("/");
                    if(strings.length>0){
                        String name=strings[strings.length-1];
                        if(!TextUtils.isEmpty(name)) {
                            int dot=name.indexOf(".");
                            business_file_name.setText(dot>=0?name.substring(0,dot):name);
                        }
                    }
                }

                if(docContract.getNote()!=null){
                    approval_purchase_notes.setText(docContract.getNote());
                }

            }
            //图片和附件
            if(workflow.getType().getValue()>4){
                //图片

                List<String> picList=new ArrayList<String>();
                // Pictures and attachments are shown only when the workflow type value is above 4;
                // every lookup goes through getDocInfoList().get(0), so the list must have at
                // least one entry.
                if(workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()!=null&&workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size()>0){
                    for(Resource r:workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()){
                        picList.add(r.getQiniuUrl());
                    }
                    // Clearing first keeps resList equal to the current picture attachments
                    // instead of appending to earlier contents.
                    if(resList!=null&&resList.size()>0){
                        resList.clear();
                    }
                    resList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
                }
                // Set even when the document has no pictures, so the view then receives an empty
                // list.
                pic_annex.setPhotoPaths(picList);

                //附件
                List<String> annexUrls=new ArrayList<String>();
                if(workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()!=null&&workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size()>0){
                    for(Resource r:workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()){
                        annexUrls.add(r.getQiniuUrl());
                    }
                    if(annexList!=null&&annexList.size()>0){
                        annexList.clear();
                    }
                    annexList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());
                }
                // The annex view gets the Resource objects themselves; its click listener later
                // reads URLs back from getAnnexPaths.
                annex_annex.setAnnexResource(annexList);

            }




        }


        // These authority checks set approval_menu visibility, but the flag branch at the end of
        // initView sets it again and has the final say.
        if(userAuthority!=null){
            // VIEW hides the whole approval menu.
            if(userAuthority.equals(UserAuthority.VIEW)){
                approval_menu.setVisibility(View.GONE);

            }
            // EDIT shows the menu but hides pass, reject and withdraw, leaving only the resubmit
            // button.
            if(userAuthority.equals(UserAuthority.EDIT)){
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                if(mCenter.getUserRole().getUserId().equals(authority.getUserId())){
                    if(confirm_confirm==0||this.confirm_reject!=0){
                    }

                }
            }
            if(workflow.getStatus().equals(WorkFlowStatus.SUBMIT)){
                if(userAuthority.equals(UserAuthority.CONFIRM)){
                    // Pass and reject are shown only for a submitted workflow when the confirm
                    // info is pending and belongs to the logged-in user.
                    if(confirm_info!=null&&confirm_info.getId()!=null&&confirm_info.getConfirmerId().equals(mCenter.getUserInfoFromSharePre().getId())&&confirm_info.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)){
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.VISIBLE);
                        btn_approval_no_pass.setVisibility(View.VISIBLE);
                        btn_approval_cancel.setVisibility(View.GONE);
                        btn_approval_again.setVisibility(View.GONE);

                    }

                }
            }

        }
        // This listener replaces the earlier SimplePhotoClickListener; long clicks and the add
        // action do nothing because adding is disabled.
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));

            }

            @Override
            public void onPhotoLongClick(int position) {

            }

            @Override
            public void onAddClick() {

            }
        });

        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                // The position indexes the annex view's own path list, which is opened through
                // FilePreviewUtil rather than downloaded.
                String url =annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(PurchaseSettlementAttachActivity.this,url);

            }

            @Override
            public void onAddClick() {

            }

            @Override
            public void onAnnexLongClick(int position) {

            }
        });
        // flag 0 shows the file arrow and approval menu and hides the download button; any other
        // value does the reverse, overriding the authority-based menu visibility above.
        if(flag==0){
            business_file_arrow.setVisibility(View.VISIBLE);
            btn_download.setVisibility(View.GONE);
            approval_menu.setVisibility(View.VISIBLE);
        }else {
            btn_download.setVisibility(View.VISIBLE);
            approval_menu.setVisibility(View.GONE);
            business_file_arrow.setVisibility(View.GONE);
        }
    }
    @Override
    protected void doInDestroy() {
        // Unregistering before the base teardown stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }
    /**
     * Set only by onEvent and read by approval_pass(1); it stays null until a rejection event with
     * a non-empty reason arrives.
     */
    private String turnbackReason;
    /**
     * EventBus calls this by its method name for each posted EventManager; only material-refuse
     * events with a non-empty reason trigger the reject request.
     */
    public void onEvent(EventManager event){
        if(event.getType()==EventManager.TYPE_MATERIAL_APPROVE_REFUSE){
            if(!TextUtils.isEmpty(event.getRefuseReason())){
                turnbackReason=event.getRefuseReason();
                // Mark 1 selects the reject endpoint, whose body carries turnbackReason.
                approval_pass(1);
            }
        }

    }
    private int flag;
    @Override
    public void onClick(View v){
        // Both the file row and the download button download the same final settlement URL;
        // nothing happens when docContract is null.
        switch (v.getId()){
            case R.id.rl_business_file_name:
                if(docContract!=null){
                    String url = docContract.getFinalSettlementUrl();
                    if (!TextUtils.isEmpty(url)) {
                        instance.download(url);

                    } else {
                        // Shown when the settlement has no file URL.
                        T.showShort("文件地址有误");
                    }
                }
                break;
            case R.id.btn_download:
                if(docContract!=null){
                    String url = docContract.getFinalSettlementUrl();
                    if (!TextUtils.isEmpty(url)) {
                        instance.download(url);
                    } else {
                        T.showShort("文件地址有误");
                    }
                }
                break;

            case R.id.btn_approval_pass:
                // The request is sent only after the user confirms; cancelling leaves the dialog
                // to close without a request.
                commomDialog = new CommomDialog(PurchaseSettlementAttachActivity.this, R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm == true) {
                            approval_pass(0);
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();



                break;
            case R.id.btn_approval_no_pass:
                // Reject does not call the server here; the reject request is sent from onEvent
                // once a refuse event with a reason arrives.
                CreatFolderDialog.launchMe(PurchaseSettlementAttachActivity.this, null,null,"6");
                break;
            case R.id.btn_approval_cancel:
                // Same confirm pattern as pass, but mark 2 withdraws the workflow through the
                // delete endpoint.
                commomDialog = new CommomDialog(PurchaseSettlementAttachActivity.this, R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm == true) {
                            approval_pass(2);
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_again:
                // Resubmitting opens the add screen with the current workflow and its type.
                BusinessContractAddActivity.launchMe(PurchaseSettlementAttachActivity.this,workflow.getType(),workflow);

                break;

        }
    }


    /**
     * mark selects the request: 0 confirms, 1 rejects with turnbackReason, 2 withdraws; any other
     * value leaves the URL empty and the body "{}".
     */
    private void approval_pass(int mark) {
        String url = "";
        String body="{}";
        switch (mark) {
            case 0://同意

                url = "https://api.construction.example/lwbaoproSvc/gwn/s/workFlow/confirm"
                        + String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());
                body="{\"status\":\"CONFIRM\"}";
                break;
            case 1://驳回

                url = "https://api.construction.example/lwbaoproSvc/gwn/s/workFlow/cancel"
                        + String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());
                // All spaces are stripped and JSONObject.quote escapes the text; a reason of "too
                // high" is sent as {"turnbackReason":"toohigh"}.
                body="{\"turnbackReason\":"+JSONObject.quote(turnbackReason.replace(" ",""))+"}";
                break;
            case 2://撤销
                url = "https://api.construction.example/lwbaoproSvc/gwn/s/workFlow/del"
                        + String.format("?token=%s&id=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());
                break;
        }
        // The callback uses mark from the enclosing method, so mark must stay effectively final.
        OkHttpClientManager.postAsyn(url, body, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    // Codes 1 and -96 hide the menu and close the screen; 0 and -53 only show a
                    // message; any other code or a null response does nothing.
                    switch (response.getCode()) {
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (mark) {
                                case 0://同意
                                    T.showShort("审核通过");

                                    break;
                                case 1://驳回
                                    T.showShort("审核不通过");

                                    break;
                                case 2://撤销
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
                        // Handled like success, but with a message that other approvers still have
                        // to act.
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                    }

                }
            }
            @Override
            public void onAfter() {
                super.onAfter();
                if(commomDialog!=null&&commomDialog.isShowing()){
                    commomDialog.dismiss();
                }
            }


            @Override
            public void onError(Request request, Exception e) {

            }
        });

    }
    /**
     * Starts the screen with no extras, so workflow and userAuthority are null, type is -1 and
     * flag is 0.
     */
    public static void launchMe(Activity activity) {

        Intent i = new Intent(activity, PurchaseSettlementAttachActivity.class);
        activity.startActivity(i);
    }
    /**
     * Passes every extra that getDynTitle and initView read; flag 0 gives the approval layout and
     * any other value the download layout.
     */
    public static void launchMe(Activity activity,WorkFlow workflow,int type,UserAuthority userAuthority,int flag) {

        Intent i = new Intent(activity, PurchaseSettlementAttachActivity.class);
        i.putExtra("workflow",workflow);
        i.putExtra("type",type);
        i.putExtra("authoritytype",userAuthority);
        i.putExtra("flag",flag);
        activity.startActivity(i);


    }

    @Override
    public void success(File outputFile) {
        T.showShort("附件已保存至"+instance.getPath()+"文件夹");
    }

    @Override
    public void fail() {
        T.showShort("附件保存失败");
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
