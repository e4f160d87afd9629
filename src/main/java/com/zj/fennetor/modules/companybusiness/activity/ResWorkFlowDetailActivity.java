/*
 * Shows the detail of one approval workflow passed in through Intent extras and lets the current
 * user act on it. initView reads the workflow and counts its confirm nodes by status. It then
 * builds the timeline list with a creator row on top and fills the header and the document fields
 * chosen by workflow type from the first doc info entry. It also loads the picture and file
 * attachments and the copied-to viewers, then shows or hides approval buttons by the passed
 * authority and by whether the logged-in user is the waiting confirmer. onClick turns taps into
 * confirm dialogs or screen launches, and approval_pass posts the chosen action and closes the
 * screen on success. A rejection is not sent from the tap: it is sent when onEvent receives the
 * refuse event carrying a reason.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContractIncome;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContractSettlement;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessPurchase;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessPurchaseInvoice;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessPurchasePayment;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessPurchaseSettlement;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowFile;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionType;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.AuthoritySimAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.companybusiness.adapter.WorkFlowTreeAdapter;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ReasonDialog;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Read-only detail screen with an approval menu; its state is filled once in initView from the
 * Intent extras, and later actions in onClick, approval_pass and onEvent read that same state.
 */
public class ResWorkFlowDetailActivity extends BaseActivity {

    /**
     * Timeline rows for WorkFlowTreeAdapter: initView puts a synthetic creator row at index 0,
     * followed by the workflow's confirm nodes in their list order.
     */
    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<>();
    private List<WorkFlowUserAuthority> verifyerList = new ArrayList<>();
    /**
     * Copied-to users (VIEW authority) shown by mAdapter; initView inserts each at the front, so
     * they appear in reverse of the authority list order.
     */
    private List<WorkFlowUserAuthority> viewerList = new ArrayList<>();
    /**
     * Authority handed in by the caller under extra "authoritytype"; it decides which approval
     * buttons become visible, not the user's entries in the workflow itself.
     */
    private UserAuthority userAuthority;
    //图片和附件资源
    private List<Pic> picList = new ArrayList<>();
    /**
     * Picture attachment resources of the first doc info; cleared before being refilled so that
     * running the fill twice does not duplicate entries.
     */
    private List<Resource> resList = new ArrayList<>();
    /**
     * Non-picture attachments of the first doc info; whether this list is empty, not a path list,
     * decides whether the attachment row is hidden.
     */
    private List<Resource> annexList = new ArrayList<>();
    /**
     * The last pass or withdraw dialog opened by onClick; the request callback's onAfter dismisses
     * it if it is still showing, so the two share this field.
     */
    private CommomDialog commomDialog;
    private TextView mLeftTvButton;
    private TextView mTvButton;
    /**
     * 待处理workflow
     */
    private WorkFlow workflow;
    //类型状态
    private int type,mark;
    private ImageView iv_head;
    /**
     * Header values: creator name, who is pending (or completion text), document code, type name
     * and the creator's group.
     */
    private TextView purchase_approval_num, purchase_approval_type, purchase_approval_depart, purchase_person, tv_person_name;
    /**
     * list_authority_confirm shows the vertical approval timeline; list_authority_view shows the
     * viewers in a horizontal strip.
     */
    private RecyclerView list_authority_confirm, list_authority_view;
    /**
     * Read-only picture grid of at most five images in five columns, fed with picture URLs.
     */
    private PicSelectView pic_annex;
    /**
     * Read-only attachment grid fed directly with Resource objects; taps open the file preview.
     */
    private AnnexSelectView annex_annex;
    private WorkFlowTreeAdapter mFlowAdapter;
    private AuthoritySimAdapter mAdapter;
    /**
     * Container of the approval buttons; made visible only by the EDIT or waiting-confirmer
     * branches of initView and hidden again after a successful request.
     */
    private LinearLayout approval_menu;
    //审批按钮
    private TextView btn_approval_pass, btn_approval_no_pass, btn_approval_cancel, btn_approval_again;
            //状态数
    private int confirm_wait, confirm_confirm, confirm_reject;
    /**
     * Rejection reason taken from the refuse event; approval_pass(1) removes its spaces and sends
     * it as JSON.
     */
    private String turnbackReason;
    //供应链审批单布局
    private RelativeLayout rl_purchase_date, rl_approval_purchase_pic, rl_approval_purchase_annex;
    /**
     * approval_purchase_notes shows the document note; approval_viewer_count shows how many VIEW
     * authorities were counted.
     */
    private TextView approval_purchase_notes, approval_viewer_count;
    /**
     * tv_* views are the row labels, whose text initView changes by type; the matching
     * approval_purchase_* views hold the values.
     */
    private TextView tv_approval_purchase_out_type, tv_approval_purchase_receiver,
            tv_approval_purchase_type, tv_approval_purchase_date,approval_purchase_out_type;
    //最后一次审核通过的时间
    private long lastConfirmDate;
    //审核者下标
    private int confirmer_index = -1;
    //抄送人数
    private int viewer_count = 0;
    //用户信息
    private AppPreferenceCenter mCenter;
    private MaterialTransactionType out_type;
    /**
     * Value views for the second, third and fourth document rows, filled by the per-type switch in
     * initView.
     */
    private TextView approval_purchase_receiver,approval_purchase_type,approval_purchase_date;
    /**
     * Supplies the title from the workflow type's name and, along the way, reads the workflow,
     * authority and type extras into fields; initView reads the same extras again, so both see the
     * same values whichever runs first. The "workflow" extra must be present, since getType is
     * called on it without a check.
     */
    @Override
    public String getDynTitle() {
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authoritytype");
        type = getIntent().getIntExtra("type", -1);
        return workflow.getType().getName();
    }

    /**
     * Layout that holds every view id looked up in initView and handled in onClick.
     */
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_resource_workflow_detail;
    }

    /**
     * Adds a right-hand title button only for rejected workflows; for every other status
     * createRightNavigation returns null and no button is shown.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {



            // Reads the workflow extra itself, because this can run before initView has set the
            // field.
            @Override
            public View createRightNavigation(FrameLayout parentView) {
                //获取workflow信息
                workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
                //判断workflow状态
                if (workflow.getStatus().equals(WorkFlowStatus.REJECT)) {
                    //拼接布局
                    TextView rightView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                    rightView.setText("拒绝原因");
                    // An empty or null turnback reason is shown as a fixed placeholder text, so
                    // the dialog never opens blank.
                    String finalReason = "";
                    //判断原因
                    if (!TextUtils.isEmpty(workflow.getTurnbackReason())){
                        finalReason = workflow.getTurnbackReason();
                    }else {
                        finalReason = "无";
                    }
                    // finalReason is assigned in two branches and so is not effectively final;
                    // this copy is what lets the anonymous listener capture it.
                    String finalReason1 = finalReason;
                    rightView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap builds a new ReasonDialog with the captured reason; its
                            // close listener only dismisses, whatever the confirm flag.
                            new ReasonDialog(ResWorkFlowDetailActivity.this,R.style.dialog,"拒绝原因", finalReason1, new ReasonDialog.OnCloseListener(){
                                /**
                                 * 关闭对话框
                                 */
                                 @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // Checks before dismissing, so a dialog that is already gone
                                    // is left alone.
                                    if (null != dialog && dialog.isShowing())
                                        dialog.dismiss();

                                }
                            }).show();
                        }
                    });
                    return rightView;
                }
                return null;
            }
        };
    }
    /**
     * Builds the whole screen in one pass: views and labels by type, status counts over the
     * confirm nodes, timeline and header, per-type document values, attachments, viewers, and
     * finally button visibility. Registers this activity on EventBus, matched by the unregister in
     * doInDestroy.
     */
    @Override
    protected void initView() {
        //注册事件总线
        EventBus.getDefault().register(this);
        //初始化SharePreference
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        //获取workflow信息
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        type = getIntent().getIntExtra("type", -1);
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authoritytype");
        // mark is only read here; a nonzero value hides the title bar.
        if (mark != 0)
            findViewById(R.id.rl_title).setVisibility(View.GONE);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_person_name = (TextView) findViewById(R.id.tv_person_name);
        purchase_person = (TextView) findViewById(R.id.purchase_person);
        purchase_approval_num = (TextView) findViewById(R.id.purchase_approval_num);
        purchase_approval_type = (TextView) findViewById(R.id.purchase_approval_type);
        purchase_approval_depart = (TextView) findViewById(R.id.purchase_approval_depart);
        rl_purchase_date = (RelativeLayout) findViewById(R.id.rl_purchase_date);
        rl_approval_purchase_pic = (RelativeLayout) findViewById(R.id.rl_approval_purchase_pic);
        rl_approval_purchase_annex = (RelativeLayout) findViewById(R.id.rl_approval_purchase_annex);
        //供应链
        tv_approval_purchase_out_type = (TextView) findViewById(R.id.tv_approval_purchase_out_type);
        tv_approval_purchase_receiver = (TextView) findViewById(R.id.tv_approval_purchase_receiver);
        tv_approval_purchase_type = (TextView) findViewById(R.id.tv_approval_purchase_type);
        tv_approval_purchase_date = (TextView) findViewById(R.id.tv_approval_purchase_date);
        approval_purchase_out_type = (TextView) findViewById(R.id.approval_purchase_out_type);
        approval_purchase_receiver = (TextView) findViewById(R.id.approval_purchase_receiver);
        approval_purchase_type = (TextView) findViewById(R.id.approval_purchase_type);
        approval_purchase_date = (TextView) findViewById(R.id.approval_purchase_date);
        approval_purchase_notes = (TextView) findViewById(R.id.approval_purchase_notes);
        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_again = (TextView)findViewById(R.id.btn_approval_again);
        approval_viewer_count = (TextView) findViewById(R.id.approval_viewer_count);

        // The official-document type (4) has no date, picture or attachment rows; other types show
        // them here, though the attachment branch further down can hide the picture and file rows
        // again when they are empty.
        if (type==4){
            rl_purchase_date.setVisibility(View.GONE);
            rl_approval_purchase_pic.setVisibility(View.GONE);
            rl_approval_purchase_annex.setVisibility(View.GONE);
        }else {
            rl_purchase_date.setVisibility(View.VISIBLE);
            rl_approval_purchase_pic.setVisibility(View.VISIBLE);
            rl_approval_purchase_annex.setVisibility(View.VISIBLE);
        }
        //详情-审核界面的标题单位  利用String的工具方法把"-"之前的字符串排除掉
        String strs = WorkFlowType.getValue(type).getName().substring(WorkFlowType.getValue(type).getName().lastIndexOf("-")+1);
        //供应链审批  合同-订单
        if (type>4&&type<9){
            // For types 5 to 8, label text is built from strs, which is the type name after its
            // last "-"; a name "A-B" gives "B", and a name without "-" is used whole, because
            // lastIndexOf returns -1 and the substring starts at 0.
            tv_approval_purchase_out_type.setText("所属合同");
            tv_approval_purchase_receiver.setText(strs+"名称");
            tv_approval_purchase_type.setText(strs+"金额");
            tv_approval_purchase_date.setText(strs+"时间");
        }
        // Types 9 to 12 get the same label pattern but are tied to an order instead of a contract.
        if (type>8&&type<13){
            tv_approval_purchase_out_type.setText("所属订单");
            tv_approval_purchase_receiver.setText(strs+"名称");
            tv_approval_purchase_type.setText(strs+"金额");
            tv_approval_purchase_date.setText(strs+"时间");
        }
        // Overrides run after the range defaults, so only the labels named here change; for type 5
        // the amount label from the first block stays, while the out-type, receiver and date
        // labels are replaced.
        switch (type){
            case 5:
                tv_approval_purchase_out_type.setText("合同名称");
                tv_approval_purchase_receiver.setText(strs+"编号");
                tv_approval_purchase_date.setText(strs+"签订时间");
                break;
            case 6:
                tv_approval_purchase_date.setText("开票时间");
                break;
            case 9:
                tv_approval_purchase_out_type.setText("订单名称");
                tv_approval_purchase_receiver.setText(strs+"编号");
                tv_approval_purchase_date.setText("下单时间");
                break;
            case 10:
                tv_approval_purchase_date.setText("收票时间");
                break;
        }
        // Remaining list and grid views; both grids get needAdd(false), so no add tile appears and
        // they only display content.
        list_authority_confirm  = (RecyclerView) findViewById(R.id.list_authority_confirm);
        list_authority_view = (RecyclerView) findViewById(R.id.list_authority_view);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(false);
        // Tapping a picture opens PhotoActivity on that path with all paths as the gallery; the
        // end of initView sets a listener with the same tap behaviour again.
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // The path list is turned into an array sized to its length for
                // PhotoActivity.launchMe.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }
        });




        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);
        //构造垂直滚动布局   流程
        LinearLayoutManager manager = new LinearLayoutManager(this);
        list_authority_confirm.setLayoutManager(manager);
        mFlowAdapter = new WorkFlowTreeAdapter(this,flowTreeList);
        list_authority_confirm.setAdapter(mFlowAdapter);
        //构造水平滚动布局    查看者
        LinearLayoutManager viewerManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        list_authority_view.setLayoutManager(viewerManager);
        mAdapter = new AuthoritySimAdapter(this,viewerList);
        list_authority_view.setAdapter(mAdapter);
        //获取创建人
        WorkFlowUserAuthority createauthority = new WorkFlowUserAuthority();
        // Starts as an empty object with no id; if no WAIT node is found it stays that way, and
        // the null id later selects the completion text and blocks the confirm buttons.
        WorkFlowConfirmInfo wf_confirminfo = new WorkFlowConfirmInfo();
        //遍历  获取审核详细信息
        if (workflow != null){
            //初始化当前状态信息
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            //循环遍历权限人列表  寻找创建人并统计抄送人数
            if (workflow.getAuthorityList() != null && workflow.getAuthorityList().size()>0){
                for (WorkFlowUserAuthority tempUserAuthority : workflow.getAuthorityList()){
                    if (tempUserAuthority.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        createauthority = tempUserAuthority;
                    }
                    if (tempUserAuthority.getAuthority().equals(UserAuthority.VIEW))
                        viewer_count++;
                }
            }
            //审核列表
            if (workflow.getConfirmInfoList() != null&&workflow.getConfirmInfoList().size()>0){
                // Cleared before refilling so a second run of this code does not duplicate the
                // timeline.
                if (flowTreeList.size() > 0)
                    flowTreeList.clear();
                //把审核信息加入flowTreeList
                flowTreeList.addAll(workflow.getConfirmInfoList());
                // Walks from the last node to the first and overwrites on each match, so the final
                // values come from the lowest index: lastConfirmDate is the confirm time of the
                // first CONFIRM node and confirmer_index the first WAIT node. With statuses
                // CONFIRM, WAIT, WAIT the result is index 1, confirm_confirm 1, confirm_wait 2,
                // confirm_reject 0. Every node is first reset to isWait 0.
                for (int i = workflow.getConfirmInfoList().size()-1;i>=0;i--){
                    //重置等待状态
                    workflow.getConfirmInfoList().get(i).setIsWait(0);
                    //判断各个审核流程的状态
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        lastConfirmDate = workflow.getConfirmInfoList().get(i).getConfirmTime();
                        confirm_confirm++;
                    }
                    //等待
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index = i;
                        wf_confirminfo = workflow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    //拒绝
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
                // Stays -1 when no node is waiting; otherwise exactly one node, the first WAIT
                // one, is flagged with isWait 1.
                if (confirmer_index != -1)
                    //标记当前待审核的节点
                    workflow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
            }
            // Synthetic first timeline row for the creator: creator head picture if known, creator
            // name as confirmer and creation time as confirm time.
            WorkFlowConfirmInfo headConfirmInfo = new WorkFlowConfirmInfo();
            if (createauthority!= null&&createauthority.getHeadPic() != null) {
                headConfirmInfo.setHeadPic(createauthority.getHeadPic());
            }
            headConfirmInfo.setConfirmer(workflow.getDocInfoList().get(0).getCreater());
            headConfirmInfo.setConfirmTime(workflow.getDocInfoList().get(0).getCreateTime());
            //各个审核流程的详细信息
            flowTreeList.add(0,headConfirmInfo);
            //刷新数据
            mFlowAdapter.notifyDataSetChanged();
            // Prefers the qiniu URL and falls back to the native URL when that one is empty.
            if (createauthority.getHeadPic() != null) {
                String imgUrl = createauthority.getHeadPic().getQiniuUrl();
                ImageLoader.load(this, TextUtils.isEmpty(imgUrl) ? createauthority.getHeadPic().getNativeUrl() : imgUrl, iv_head);
            }
            tv_person_name.setText(createauthority.getUserName());
            // Shows the confirmer of the first waiting node; when no node waits, wf_confirminfo
            // still has a null id and the completion text is shown.
            if (wf_confirminfo != null && wf_confirminfo.getId() != null) {
                purchase_person.setText("待 " + wf_confirminfo.getConfirmer() + " 审核");
            }else {
                purchase_person.setText("审核完成");
            }
            // The code row is set only when the document has a code, otherwise the layout's own
            // text stays.
            if (workflow.getDocInfoList().get(0).getDocInfo().getCode() != null)
                purchase_approval_num.setText(workflow.getDocInfoList().get(0).getDocInfo().getCode());
            purchase_approval_type.setText(workflow.getType().getName());
            // An empty group name falls back to a fixed text for staff directly under the company.
            if (!TextUtils.isEmpty(createauthority.getGroupName())) {
                purchase_approval_depart.setText(createauthority.getGroupName());
            }else {
                purchase_approval_depart.setText("公司直属");
            }
            // For example three VIEW authorities produce the copied-to text with 3 filled in.
            approval_viewer_count.setText(String.format("抄送%d人",viewer_count));
            // Default instances; each switch case replaces only the one for its type, so the
            // others stay unused.
            DocWorkFlowFile mDocWorkFlowFile = new DocWorkFlowFile();
            DocWorkFlowBusinessContract mDocWorkFlowBusinessContract = new DocWorkFlowBusinessContract();
            DocWorkFlowBusinessContractInvoice mDocWorkFlowBusinessContractInvoice = new DocWorkFlowBusinessContractInvoice();
            DocWorkFlowBusinessContractIncome mDocWorkFlowBusinessContractIncome = new DocWorkFlowBusinessContractIncome();
            DocWorkFlowBusinessContractSettlement mDocWorkFlowBusinessContractSettlement = new DocWorkFlowBusinessContractSettlement();
            DocWorkFlowBusinessPurchase mDocWorkFlowBusinessPurchase = new DocWorkFlowBusinessPurchase();
            DocWorkFlowBusinessPurchaseInvoice mDocWorkFlowBusinessPurchaseInvoice = new DocWorkFlowBusinessPurchaseInvoice();
            DocWorkFlowBusinessPurchasePayment mDocWorkFlowBusinessPurchasePayment = new DocWorkFlowBusinessPurchasePayment();
            DocWorkFlowBusinessPurchaseSettlement mDocWorkFlowBusinessPurchaseSettlement = new DocWorkFlowBusinessPurchaseSettlement();

            // Chooses the document sub-object by workflow type value 4 to 12 and copies its fields
            // into four value rows and the note. A null text field or a zero price or time leaves
            // that row as the layout had it, so a real amount of 0 shows nothing.
            switch (workflow.getType().getValue()){
                //公文
                case 4:
                    // Official document: recipient name, file resource name, document type and
                    // note; this case has no amount or date.
                    mDocWorkFlowFile = workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile();
                    if (mDocWorkFlowFile.getToUserName() != null) {
                        approval_purchase_out_type.setText(mDocWorkFlowFile.getToUserName());
                    }
                    if (mDocWorkFlowFile.getResource() != null) {
                        approval_purchase_receiver.setText(mDocWorkFlowFile.getResource().getName());
                    }
                    if (mDocWorkFlowFile.getType() != null) {
                        approval_purchase_type.setText(mDocWorkFlowFile.getType());
                    }
                    if (mDocWorkFlowFile.getNote() != null) {
                        approval_purchase_notes.setText(mDocWorkFlowFile.getNote());
                    }
                    break;
                //合同
                case 5:
                    // Contract: name and code fill the first two rows, unlike the invoice, income
                    // and settlement cases, which show the attached contract name and their own
                    // name there.
                    mDocWorkFlowBusinessContract = workflow.getDocInfoList().get(0).getDocInfo().getDocContract();
                    if (mDocWorkFlowBusinessContract.getName() != null) {
                        approval_purchase_out_type.setText(mDocWorkFlowBusinessContract.getName());
                    }
                    if (mDocWorkFlowBusinessContract.getCode() != null) {
                        approval_purchase_receiver.setText(mDocWorkFlowBusinessContract.getCode());
                    }
                    if (mDocWorkFlowBusinessContract.getPrice() != 0) {
                        Double MyPrice = mDocWorkFlowBusinessContract.getPrice();
                        // The amount is prefixed with the yuan sign and formatted by
                        // NumUtil.formatNum.
                        approval_purchase_type.setText("¥" + NumUtil.formatNum(MyPrice));
                    }
                    if (mDocWorkFlowBusinessContract.getDocTime() != 0) {
                        // docTime is treated as epoch milliseconds by Date(long) and printed as
                        // year-month-day in the device's default time zone.
                        approval_purchase_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mDocWorkFlowBusinessContract.getDocTime())));
                    }
                    if (mDocWorkFlowBusinessContract.getNote() != null) {
                        approval_purchase_notes.setText(mDocWorkFlowBusinessContract.getNote());
                    }
                    break;
                //开票
                case 6:
                    mDocWorkFlowBusinessContractInvoice = workflow.getDocInfoList().get(0).getDocInfo().getDocContractInvoice();
                    if (mDocWorkFlowBusinessContractInvoice.getAttachedObjectName() != null) {
                        approval_purchase_out_type.setText(mDocWorkFlowBusinessContractInvoice.getAttachedObjectName());
                    }
                    if (mDocWorkFlowBusinessContractInvoice.getName() != null) {
                        approval_purchase_receiver.setText(mDocWorkFlowBusinessContractInvoice.getName());
                    }
                    if (mDocWorkFlowBusinessContractInvoice.getPrice() != 0) {
                        Double MyPrice = mDocWorkFlowBusinessContractInvoice.getPrice();
                        approval_purchase_type.setText("¥" + NumUtil.formatNum(MyPrice));
                    }
                    if (mDocWorkFlowBusinessContractInvoice.getDocTime() != 0) {
                        approval_purchase_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mDocWorkFlowBusinessContractInvoice.getDocTime())));
                    }
                    if (mDocWorkFlowBusinessContractInvoice.getNote() != null) {
                        approval_purchase_notes.setText(mDocWorkFlowBusinessContractInvoice.getNote());
                    }
                    break;
                //收款
                case 7:
                    mDocWorkFlowBusinessContractIncome = workflow.getDocInfoList().get(0).getDocInfo().getDocContractIncome();
                    if (mDocWorkFlowBusinessContractIncome.getAttachedObjectName() != null) {
                        approval_purchase_out_type.setText(mDocWorkFlowBusinessContractIncome.getAttachedObjectName());
                    }
                    if (mDocWorkFlowBusinessContractIncome.getName() != null) {
                        approval_purchase_receiver.setText(mDocWorkFlowBusinessContractIncome.getName());
                    }
                    if (mDocWorkFlowBusinessContractIncome.getPrice() != 0) {
                        Double MyPrice = mDocWorkFlowBusinessContractIncome.getPrice();
                        approval_purchase_type.setText("¥" + NumUtil.formatNum(MyPrice));
                    }
                    if (mDocWorkFlowBusinessContractIncome.getDocTime() != 0) {
                        approval_purchase_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mDocWorkFlowBusinessContractIncome.getDocTime())));
                    }
                    if (mDocWorkFlowBusinessContractIncome.getNote() != null) {
                        approval_purchase_notes.setText(mDocWorkFlowBusinessContractIncome.getNote());
                    }
                    break;
                //合同结算
                case 8:
                    mDocWorkFlowBusinessContractSettlement = workflow.getDocInfoList().get(0).getDocInfo().getDocContractSettlement();
                    if (mDocWorkFlowBusinessContractSettlement.getAttachedObjectName() != null) {
                        approval_purchase_out_type.setText(mDocWorkFlowBusinessContractSettlement.getAttachedObjectName());
                    }
                    if (mDocWorkFlowBusinessContractSettlement.getName() != null) {
                        approval_purchase_receiver.setText(mDocWorkFlowBusinessContractSettlement.getName());
                    }
                    if (mDocWorkFlowBusinessContractSettlement.getPrice() != 0) {
                        Double MyPrice = mDocWorkFlowBusinessContractSettlement.getPrice();
                        approval_purchase_type.setText("¥" + NumUtil.formatNum(MyPrice));
                    }
                    if (mDocWorkFlowBusinessContractSettlement.getDocTime() != 0) {
                        approval_purchase_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mDocWorkFlowBusinessContractSettlement.getDocTime())));
                    }
                    if (mDocWorkFlowBusinessContractSettlement.getNote() != null) {
                        approval_purchase_notes.setText(mDocWorkFlowBusinessContractSettlement.getNote());
                    }
                    break;
                //采购
                case 9:
                    // Purchase order: name and code fill the first two rows, the same pattern as
                    // the contract case.
                    mDocWorkFlowBusinessPurchase = workflow.getDocInfoList().get(0).getDocInfo().getDocBusinessPurchase();
                    if (mDocWorkFlowBusinessPurchase.getName() != null) {
                        approval_purchase_out_type.setText(mDocWorkFlowBusinessPurchase.getName());
                    }
                    if (mDocWorkFlowBusinessPurchase.getCode() != null) {
                        approval_purchase_receiver.setText(mDocWorkFlowBusinessPurchase.getCode());
                    }
                    if (mDocWorkFlowBusinessPurchase.getPrice() != 0) {
                        Double MyPrice = mDocWorkFlowBusinessPurchase.getPrice();
                        approval_purchase_type.setText("¥" + NumUtil.formatNum(MyPrice));
                    }
                    if (mDocWorkFlowBusinessPurchase.getDocTime() != 0) {
                        approval_purchase_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mDocWorkFlowBusinessPurchase.getDocTime())));
                    }
                    if (mDocWorkFlowBusinessPurchase.getNote() != null) {
                        approval_purchase_notes.setText(mDocWorkFlowBusinessPurchase.getNote());
                    }
                    break;
                //采购发票
                case 10:
                    // Purchase invoice, payment (11) and settlement (12) repeat the pattern:
                    // attached order name, own name, amount, date and note.
                    mDocWorkFlowBusinessPurchaseInvoice = workflow.getDocInfoList().get(0).getDocInfo().getDocBusinessPurchaseInvoice();
                    if (mDocWorkFlowBusinessPurchaseInvoice.getAttachedObjectName() != null) {
                        approval_purchase_out_type.setText(mDocWorkFlowBusinessPurchaseInvoice.getAttachedObjectName());
                    }
                    if (mDocWorkFlowBusinessPurchaseInvoice.getName() != null) {
                        approval_purchase_receiver.setText(mDocWorkFlowBusinessPurchaseInvoice.getName());
                    }
                    if (mDocWorkFlowBusinessPurchaseInvoice.getPrice() != 0) {
                        Double MyPrice = mDocWorkFlowBusinessPurchaseInvoice.getPrice();
                        approval_purchase_type.setText("¥" + NumUtil.formatNum(MyPrice));
                    }
                    if (mDocWorkFlowBusinessPurchaseInvoice.getDocTime() != 0) {
                        approval_purchase_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mDocWorkFlowBusinessPurchaseInvoice.getDocTime())));
                    }
                    if (mDocWorkFlowBusinessPurchaseInvoice.getNote() != null) {
                        approval_purchase_notes.setText(mDocWorkFlowBusinessPurchaseInvoice.getNote());
                    }
                    break;
                //采购付款
                case 11:
                    mDocWorkFlowBusinessPurchasePayment = workflow.getDocInfoList().get(0).getDocInfo().getDocBusinessPurchasePayment();
                    if (mDocWorkFlowBusinessPurchasePayment.getAttachedObjectName() != null) {
                        approval_purchase_out_type.setText(mDocWorkFlowBusinessPurchasePayment.getAttachedObjectName());
                    }
                    if (mDocWorkFlowBusinessPurchasePayment.getName() != null) {
                        approval_purchase_receiver.setText(mDocWorkFlowBusinessPurchasePayment.getName());
                    }
                    if (mDocWorkFlowBusinessPurchasePayment.getPrice() != 0) {
                        Double MyPrice = mDocWorkFlowBusinessPurchasePayment.getPrice();
                        approval_purchase_type.setText("¥" + NumUtil.formatNum(MyPrice));
                    }
                    if (mDocWorkFlowBusinessPurchasePayment.getDocTime() != 0) {
                        approval_purchase_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mDocWorkFlowBusinessPurchasePayment.getDocTime())));
                    }
                    if (mDocWorkFlowBusinessPurchasePayment.getNote() != null) {
                        approval_purchase_notes.setText(mDocWorkFlowBusinessPurchasePayment.getNote());
                    }
                    break;
                //采购结算
                case 12:
                    mDocWorkFlowBusinessPurchaseSettlement = workflow.getDocInfoList().get(0).getDocInfo().getDocBusinessPurchaseSettlement();
                    if (mDocWorkFlowBusinessPurchaseSettlement.getAttachedObjectName() != null) {
                        approval_purchase_out_type.setText(mDocWorkFlowBusinessPurchaseSettlement.getAttachedObjectName());
                    }
                    if (mDocWorkFlowBusinessPurchaseSettlement.getName() != null) {
                        approval_purchase_receiver.setText(mDocWorkFlowBusinessPurchaseSettlement.getName());
                    }
                    if (mDocWorkFlowBusinessPurchaseSettlement.getPrice() != 0) {
                        Double MyPrice = mDocWorkFlowBusinessPurchaseSettlement.getPrice();
                        approval_purchase_type.setText("¥" + NumUtil.formatNum(MyPrice));
                    }
                    if (mDocWorkFlowBusinessPurchaseSettlement.getDocTime() != 0) {
                        approval_purchase_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mDocWorkFlowBusinessPurchaseSettlement.getDocTime())));
                    }
                    if (mDocWorkFlowBusinessPurchaseSettlement.getNote() != null) {
                        approval_purchase_notes.setText(mDocWorkFlowBusinessPurchaseSettlement.getNote());
                    }
                    break;
            }
            //更新图片附件资源
            if (workflow.getType().getValue() >4){
                List<String> picPathList = new ArrayList<>();
                // Collects the qiniu URL of each picture resource and stores the resources in
                // resList.
                if (workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList() != null&&workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size()>0) {
                    for (Resource resource : workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()){
                        picPathList.add(resource.getQiniuUrl());
                    }
                    if (resList != null&&resList.size() > 0)
                        resList.clear();
                    resList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
                }
                // With no pictures the whole picture row is hidden instead of showing an empty
                // grid.
                if (picPathList.size()==0){
                    rl_approval_purchase_pic.setVisibility(View.GONE);
                }else {
                    pic_annex.setPhotoPaths(picPathList);
                }

                List<String> localPicPathList = new ArrayList<>();
                // Non-picture attachments are copied into annexList after it is cleared; the grid
                // receives these Resource objects.
                if (workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList() != null&&workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size()>0) {
                    for (Resource resource : workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()){
                        localPicPathList.add(resource.getQiniuUrl());
                    }
                    if (annexList != null&& annexList.size() > 0)
                        annexList.clear();
                    annexList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());
                }
                // Hides the attachment row when no file attachment was found.
                if (annexList == null || annexList.size() == 0){
                    rl_approval_purchase_annex.setVisibility(View.GONE);
                }else {
                    annex_annex.setAnnexResource(annexList);
                }
            }


            //拿到抄送人列表  顺序要反  把最后的抄送排在前面
            for (WorkFlowUserAuthority tempUserAuthority :workflow.getAuthorityList()) {
                // Inserting each VIEW entry at index 0 reverses the order: entries A, B, C in the
                // authority list appear as C, B, A.
                if (tempUserAuthority.getAuthority().equals(UserAuthority.VIEW)) {
                    viewerList.add(0,tempUserAuthority);
                }
            }
            //更新数据
            mAdapter.notifyDataSetChanged();
        }
        //根据权限显示审批菜单
        if (userAuthority != null){
            //查看权限
            if (userAuthority.equals(UserAuthority.VIEW)){
                // Viewers only read the workflow, so the whole approval menu is hidden.
                approval_menu.setVisibility(View.GONE);
            }
            //编辑权限
            if (userAuthority.equals(UserAuthority.EDIT)){
                // Editors see the menu with pass, reject and withdraw hidden; the again button is
                // not touched here, so it keeps the visibility set in the layout.
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                if (mCenter.getUserRole().getUserId().equals(createauthority.getUserId()) && confirm_confirm == 0) {
                    int confirm_reject = this.confirm_reject;
                }
            }
            //审核
            if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT) &&userAuthority.equals(UserAuthority.CONFIRM)&&wf_confirminfo!=null&&wf_confirminfo.getId()!=null) {
                // The confirm and reject buttons appear only when the workflow is SUBMIT, the
                // passed authority is CONFIRM, a waiting node exists, its confirmer id equals the
                // logged-in user's id and that node's status is WAIT.
                if (wf_confirminfo.getConfirmerId().equals(mCenter.getUserInfoFromSharePre().getId())&&wf_confirminfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)){
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.VISIBLE);
                    btn_approval_no_pass.setVisibility(View.VISIBLE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    btn_approval_again.setVisibility(View.GONE);
                }
            }
        }
        // Sets the photo listener again with the full interface: a tap opens the viewer as before,
        // while add and long press do nothing.
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position){
                PhotoActivity.launchMe(getActivity(),null,pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));

            }
            @Override
            public void onAddClick() {
            }
            @Override
            public void onPhotoLongClick(int position) {
            }
        });
        // A tap opens the file preview for the attachment path at that position in the grid.
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                String path = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(ResWorkFlowDetailActivity.this,path);
            }
        });
    }



    /**
     * Handles clicks after the base class's own handling; pass and withdraw ask for confirmation
     * first, while reject and resubmit open other screens.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_approval_pass:
                // approval_pass(0) runs only on a positive answer; a negative answer does nothing
                // in this listener.
                commomDialog = new CommomDialog(ResWorkFlowDetailActivity.this, R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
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
                // Rejection does not call approval_pass here; it opens CreatFolderDialog, and the
                // rejection is sent from onEvent once an event of the refuse type with a non-empty
                // reason arrives.
                CreatFolderDialog.launchMe(ResWorkFlowDetailActivity.this,null,null,"6");
                break;
            case R.id.btn_approval_cancel:
                // Withdraw uses action code 2, which posts to the delete endpoint with the
                // workflow id.
                commomDialog = new CommomDialog(ResWorkFlowDetailActivity.this, R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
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
            case R.id.btn_finish:
                finish();
                break;
            case R.id.btn_approval_again:
                // Resubmission opens the document send screen for the file type and the business
                // add screen for every other type, both given the type and the current workflow.
                if (workflow.getType().equals(WorkFlowType.WORKFLOW_FILE)){
                    //资源-公文-办理
                    ResSendWorkFlowActivity.launchMe(ResWorkFlowDetailActivity.this,workflow.getType(),workflow);
                }else {
                    //供应链-办理
                    WorkFlowBusinessAddActivity.launchMe(ResWorkFlowDetailActivity.this,workflow.getType(),workflow);
                }
                break;
            case R.id.rl_purchase_receiver:
                // Only the official-document type opens its file from this row; each object along
                // the chain is null-checked, and an empty qiniu URL opens nothing.
                if (type == 4){
                    if (workflow.getDocInfoList().get(0).getDocInfo() != null&&workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile() != null&&workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile().getResource() != null) {
                        Resource resource = workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile().getResource();
                        if (!TextUtils.isEmpty(resource.getQiniuUrl()))
                            FilePreviewUtil.FileClickOpen(ResWorkFlowDetailActivity.this,resource.getQiniuUrl());
                    }
                }
                break;
        }
    }

    /**
     * Posts one action on the workflow: 0 confirms, 1 rejects with turnbackReason, 2 withdraws.
     * The URL carries the session token and the workflow id as query values (the withdraw endpoint
     * names the id "id"). The parameter hides the type field inside this method.
     */
    private void approval_pass(int type) {
        String url = "";
        // Withdraw keeps this empty JSON object as its body.
        String body = "{}";
        switch (type) {
            //通过
            case 0:
                url = "https://www.service.example/lwbaoproSvc/gwn/s/workFlow/confirm" +
                        String.format("?token=%s&workFlowId=%s",mCenter.getUserTokenFromSharePre(),workflow.getId());
                // Confirm sends only the new status and no reason.
                body = "{\"status\":\"CONFIRM\"}";
                break;
            //不通过
            case 1:
                url = "https://www.service.example/lwbaoproSvc/gwn/s/workFlow/cancel" +
                        String.format("?token=%s&workFlowId=%s",mCenter.getUserTokenFromSharePre(),workflow.getId());
                // Spaces are removed first and JSONObject.quote then adds quotes and escapes, so a
                // reason a b with a space becomes {"turnbackReason":"ab"}; turnbackReason must be
                // set beforehand, which onEvent does.
                body = "{\"turnbackReason\":" + JSONObject.quote(turnbackReason.replace(" ","")) + "}";
                break;
            //撤销
            case 2:
                url = "https://www.service.example/lwbaoproSvc/gwn/s/workFlow/del" +
                        String.format("?token=%s&id=%s",mCenter.getUserTokenFromSharePre(),workflow.getId());
                break;
        }
        // A final copy of the action code so the anonymous callback can choose its message.
        final int mark = type;
        OkHttpClientManager.postAsyn(url, body, new BaseResultCallback<DataResult<WarehouseResult>>(this) {

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                // Server codes: 1 is success, which hides the menu, shows the message for the
                // action and closes the screen; 0 shows a retry message and keeps the screen open;
                // -53 asks the user to log in again; -96 means this user's approval is already
                // recorded and also closes the screen. Other codes change nothing.
                if (result != null) {
                    int state = result.getCode();
                    switch (state) {
                        //成功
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
                        //失败
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        //Token失效
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        //已审核通过，等待后续人员审核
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
                if (commomDialog != null && commomDialog.isShowing())
                    commomDialog.dismiss();
            }
        });
    }
    /**
     * 收到拒绝原因后提交不通过
     *
     * @param event
     */
    public void onEvent(EventManager event) {
        // Only refuse events with a non-empty reason trigger the rejection request; other event
        // types and empty reasons are ignored. This EventBus delivers posted events to public
        // methods named onEvent.
        if (event.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE) {
            if (!TextUtils.isEmpty(event.getRefuseReason())) {
                turnbackReason = event.getRefuseReason();
                approval_pass(1);
            }
        }
    }
    @Override
    protected void doInDestroy() {
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to, and holding, this finished activity.
        super.doInDestroy();
        //注销事件总线监听者
        EventBus.getDefault().unregister(this);
    }
    @Override
    public boolean isDynTitle() {
        return true;
    }
    /**
     * Starts the screen with no extras; the screen reads its workflow from the extras, so the
     * overload below is the one that supplies them.
     */
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, ResWorkFlowDetailActivity.class));
    }

    /**
     * Packs the three extras under the keys that getDynTitle and initView read; the workflow and
     * authority go through the Serializable overload of putExtra, matching getSerializableExtra on
     * the reading side.
     */
    public static void launchMe(Activity activity,  WorkFlow workFlow,int type,UserAuthority userAuthority) {
        Intent intent = new Intent(activity, ResWorkFlowDetailActivity.class);
        intent.putExtra("workflow", workFlow);
        intent.putExtra("type",type);
        intent.putExtra("authoritytype",userAuthority);
        activity.startActivity(intent);
    }
}
