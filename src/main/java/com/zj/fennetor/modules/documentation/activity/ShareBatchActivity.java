/*
 * Lets the user classify a document file and then distribute it to one of the SEND_TO
 * destinations. initView reads a DocFile from the intent and wires cascading pickers for category,
 * relationship, source type and file name. When the file already has category 1 or 2, it locks
 * those fields to show-only. On submit, an unclassified file (category 0) is validated and
 * uploaded by batchFile, and its success leads into the distribution check. A classified file goes
 * straight to checkSendInput and judge, which confirms and calls sentToCompany or sentToFolder.
 * Results from the folder, company and custom-name screens arrive through EventBus onEvent,
 * registered in initView and unregistered in doInDestroy.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFileNameType;
import com.zj.fennetor.bean.ne.work.DocFolder;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class ShareBatchActivity extends BaseActivity {
    /**
     * Category picker labels; the chosen index plus one is stored in category, so index 0 gives 1
     * (inner fields only) and index 1 gives 2 (outer source fields too).
     */
    private final static String[] IN_OR_OUT = {"内部文件", "外部文件"};
    /**
     * Relationship labels; index plus one becomes outerDocFileSourceFrom, and index 0 installs the
     * UP_COMPANY source list while index 1 installs DOWN_COMPANY.
     */
    private final static String[] UP_OR_DOWN = {"上家", "下家"};
    /**
     * Source-type labels used after UP_OR_DOWN index 0; entry 0 triggers getContract and the "其他"
     * entry turns the source name into free text.
     */
    private final static String[] UP_COMPANY = {"建设单位", "监理单位", "设计院", "其他"};
    private final static String[] DOWN_COMPANY = {"建设单位", "劳务公司", "材料供应商", "措施供应商", "个人", "设备供应商"};
    /**
     * Codes parallel to UP_COMPANY by position: picking UP_COMPANY index 2 stores 6 in
     * outerDocFileSourceType, so both arrays must keep the same length and order.
     */
    private final static Integer[] UP_VALUE = {1, 5, 6, 7};
    /**
     * Codes parallel to DOWN_COMPANY by position, e.g. index 4 stores 8; the two arrays must stay
     * aligned.
     */
    private final static Integer[] DOWN_VALUE = {1, 2, 3, 4, 8, 9};
    /**
     * Destinations offered by pvOptions; judge compares tv_distribute's text with entry 0 to pick
     * sentToCompany, and any other text leads to sentToFolder.
     */
    private final static String[] SEND_TO = {"待分发文件夹", "项目文件夹"};


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    ContentView cv_file;
    ContentView cv_category;
    ContentView cv_cooperate;
    ContentView cv_from_category;
    ContentView cv_from_name;
    ContentView cv_name;
    ContentView cv_des;
    View ll_inner;
    View ll_outer;
    View ll_distribute;
    View ll_distribute_location;

    private String file_id;
    File selectFile;
    /**
     * 1 or 2 from the category picker, starting at 1 to match the IN_OR_OUT[0] label set in
     * initView; only read on submit when the file's own category is 0.
     */
    int category = 1;
    /**
     * 1 or 2 from UP_OR_DOWN; copied into docFile only when category is 2.
     */
    int outerDocFileSourceFrom;
    /**
     * Server code taken from UP_VALUE or DOWN_VALUE, also passed to SelectCompanyActivity so the
     * company list matches the chosen type.
     */
    int outerDocFileSourceType;
    /**
     * 0 when a listed file name type is picked, 1 when the "其他" entry opens CreatFolderDialog for
     * a custom name.
     */
    int docFileNameTypeKind;
    /**
     * File being shared; every submit path requires it, and its docFileCategory decides whether
     * classification runs before distribution.
     */
    private DocFile docFile;
    /**
     * Target folder id delivered by a TYPE_SELECT_FOLDER event; sentToFolder sends it as the
     * single dstFolderIdList entry.
     */
    private String dstFolderId;
    /**
     * Source company code, from getContract's corp code or a selected company's social credit
     * code; reset to null whenever the source type changes so a code from an earlier choice is not
     * uploaded.
     */
    String companyCode;

    TextView tv_distribute_location;
    TextView tv_distribute;
    TextView tv_distribute_text;
    TextView tv_submit;
    private OptionsPickerView<String> pvOptions;
    private CommomDialog commomDialog;
    DocFolder selectSynFolder;
    boolean isSelectSyn;

    @Override
    protected void initView() {
        // Registration comes first because the folder, company and file-name screens launched
        // later report back only through onEvent.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            file_id = intent.getStringExtra("file_id");
            docFile = (DocFile) intent.getSerializableExtra("docFile");
        }
        tv_distribute = (TextView) findViewById(R.id.tv_distribute);
        tv_distribute_text = (TextView) findViewById(R.id.tv_distribute_text);
        tv_distribute_location = (TextView) findViewById(R.id.tv_distribute_location);
        ll_distribute_location = findViewById(R.id.ll_distribute_location);
        ll_distribute = findViewById(R.id.ll_distribute);
        ll_inner = findViewById(R.id.ll_inner);
        ll_outer = findViewById(R.id.ll_outer);
        cv_category = (ContentView) findViewById(R.id.cv_category);
        cv_cooperate = (ContentView) findViewById(R.id.cv_cooperate);
        cv_from_category = (ContentView) findViewById(R.id.cv_from_category);
        cv_from_name = (ContentView) findViewById(R.id.cv_from_name);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        cv_name = (ContentView) findViewById(R.id.cv_name);
        cv_des = (ContentView) findViewById(R.id.cv_des);
        cv_des.setHint("请输入摘要（15个字）");
        cv_file = (ContentView) findViewById(R.id.cv_file);
        cv_category.setValue(IN_OR_OUT[0]);
        cv_category.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cv_category.setValue(IN_OR_OUT[options1]);
                // Index 0 gives category 1 and index 1 gives category 2, the values batchFile
                // writes into docFile.
                category = options1 + 1;
                if (options1 == 0) {
                    ll_outer.setVisibility(View.GONE);
                } else if (options1 == 1)
                    ll_outer.setVisibility(View.VISIBLE);
                else {
                    ll_outer.setVisibility(View.GONE);
                    cv_name.setVisibility(View.GONE);
                }

            }
        }, IN_OR_OUT);
        // Choosing a relationship replaces cv_from_category's list, so source type and name must
        // be picked again afterwards.
        cv_cooperate.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cv_cooperate.setValue(UP_OR_DOWN[options1]);
                outerDocFileSourceFrom = options1 + 1;
                // Dependent values are cleared because they came from the previous relationship's
                // list.
                cv_from_category.setValue("");
                cv_from_name.setValue("");
                if (options1 == 0) {
                    cv_from_category.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            cv_from_category.setValue(UP_COMPANY[options1]);
                            outerDocFileSourceType = UP_VALUE[options1];
                            companyCode = null;
                            cv_from_name.setValue("");
                            // UP_COMPANY index 0 fills the source name and companyCode from the
                            // project's business contract instead of the company picker.
                            if (options1 == 0) {
                                getContract();
                            }
                            // The "其他" entry makes the source name typed by hand and drops the
                            // click that opens SelectCompanyActivity; any other entry restores
                            // choose mode and routes clicks to onClick.
                            if ("其他".equals(UP_COMPANY[options1])) {
                                cv_from_name.setFlag(ContentView.FLAG_INPUT);
                                cv_from_name.setOnClickListener(null);
                            } else {
                                cv_from_name.setFlag(ContentView.FLAG_CHOOSE);
                                cv_from_name.setOnClickListener(ShareBatchActivity.this);
                            }
                        }
                    }, UP_COMPANY);
                } else {
                    cv_from_category.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            cv_from_category.setValue(DOWN_COMPANY[options1]);
                            cv_from_name.setValue("");
                            outerDocFileSourceType = DOWN_VALUE[options1];
                            companyCode = null;
                            // Every DOWN_COMPANY entry picks the source name through
                            // SelectCompanyActivity.
                            cv_from_name.setOnClickListener(ShareBatchActivity.this);
                        }
                    }, DOWN_COMPANY);
                }
            }
        }, UP_OR_DOWN);
        // With a DocFile, category 1 or 2 means it is already classified and its category and name
        // type are shown read-only. Any other value, such as 0, keeps those fields editable and
        // loads the name-type list.
        if (docFile != null) {
            if (docFile.getDocFileCategory() > 2 || docFile.getDocFileCategory() <= 0) {
                getFileNameData();
            } else {
                // Category 1 shows IN_OR_OUT[0] and category 2 shows IN_OR_OUT[1].
                cv_category.setValue(IN_OR_OUT[docFile.getDocFileCategory() - 1]);
                cv_category.setFlag(ContentView.FLAG_SHOW_ONLY);
                cv_category.setOnClickListener(null);
                cv_name.setValue(docFile.getDocFileNameType());
                cv_name.setFlag(ContentView.FLAG_SHOW_ONLY);
            }
            cv_file.setValue(docFile.getFileName());
            // The file comes from the intent, so choosing another one through DocChooseActivity is
            // disabled.
            cv_file.setOnClickListener(null);
            if (docFile.getDocFileCategory() == 1) {
                ll_outer.setVisibility(View.GONE);
            } else if (docFile.getDocFileCategory() == 2) {
                // Outer source fields are shown with the stored names and locked, since the
                // classification already exists.
                ll_outer.setVisibility(View.VISIBLE);
                cv_cooperate.setValue(docFile.getOuterDocFileSourceFromName());
                cv_from_category.setValue(docFile.getOuterDocFileSourceTypeName());
                cv_from_name.setValue(docFile.getOuterDocFileSourceName());
                cv_cooperate.setFlag(ContentView.FLAG_SHOW_ONLY);
                cv_from_category.setFlag(ContentView.FLAG_SHOW_ONLY);
                cv_from_name.setFlag(ContentView.FLAG_SHOW_ONLY);
                cv_cooperate.setOnClickListener(null);
                cv_from_category.setOnClickListener(null);
                cv_from_name.setOnClickListener(null);
            }
            // The summary is locked to docFile's name for every category, so the 15-character
            // checks at submit apply to that name.
            cv_des.setFlag(ContentView.FLAG_SHOW_ONLY);
            cv_des.setValue(docFile.getName());
        } else {
            // Without a DocFile the name-type list still loads, but submit stops at the
            // missing-file check.
            getFileNameData();
        }
        // Builds pvOptions, which onClick needs before tv_distribute can show the destination
        // picker.
        initOptionPicker();
    }

    /**
     * Requests the project's business contract with an empty JSON body. On code 1 with data, the
     * contract's first party becomes the source name and its corp code becomes companyCode. Other
     * responses leave both as the picker cleared them.
     */
    private void getContract() {
        JsonObject param = new JsonObject();
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/businessContract/searchBusinessContract"
                + String.format("?token=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId()), param.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {

                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        if (result.getCode() == 1) {
                            WarehouseResult data = result.getData();
                            if (data != null) {
                                DocBusinessContract contract = data.getBusinessContractList();
                                cv_from_name.setValue(contract.getFirstParty());
                                companyCode = contract.getCorpCode();
                            }
                        }
                    }
                });
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(extender, requestCode, resultCode, data);
        // Shows the chosen file's name only when the returned path exists; the submit path uploads
        // docFile, not selectFile.
        if (requestCode == DocChooseActivity.REQUEST_CODE) {
            if (data != null) {
                String path = data.getStringExtra("path");
                selectFile = new File(path);
                if (selectFile.exists()) {
                    cv_file.setValue(selectFile.getName());
                }
            }
        }
    }

    /**
     * Loads the company's file name types and installs them as cv_name's pick list with "其他"
     * appended. With three types the array has four slots and index 3 holds "其他". Non-1 codes or
     * null data leave cv_name without a list.
     */
    private void getFileNameData() {
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/docFileTypeName/searchByComanyId"
                + String.format("?token=%s&companyId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getUserInfoFromSharePre().getCompanyInfoId()), "{}",
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {


                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        if (result.getCode() == 1) {
                            if (result.getData() != null) {
                                List<DocFileNameType> list = result.getData().getItems();
                                final String[] types = new String[list.size() + 1];
                                for (int i = 0; i < list.size(); i++) {
                                    types[i] = list.get(i).getName();
                                }
                                types[list.size()] = "其他";
                                cv_name.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        // Picking "其他" leaves cv_name unchanged here;
                                        // CreatFolderDialog opens and the entered name arrives
                                        // later as a TYPE_DOC_FILE_NAME event.
                                        if ("其他".equals(types[options1])) {
                                            docFileNameTypeKind = 1;
                                            CreatFolderDialog.launchMe(getActivity(), "", "", "10");
                                        } else {
                                            docFileNameTypeKind = 0;
                                            cv_name.setValue(types[options1]);
                                        }
                                    }
                                }, types);
                            }
                        }
                    }
                });
    }

    /**
     * Receives results from the screens this activity opens. A folder choice sets dstFolderId and
     * shows the full path, a company choice sets the source name and companyCode, and a custom
     * file name fills cv_name. Other types, including the close-and-refresh event this class
     * posts, fall through.
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_SELECT_FOLDER) {
            dstFolderId = eventManager.getDocFolder().getId();
            tv_distribute_location.setText(eventManager.getAllPath());
        } else if (eventManager.getType() == EventManager.TYPE_SELECT_COMPANY) {
            cv_from_name.setValue(eventManager.getInquirySupplier().getName());
            companyCode = eventManager.getInquirySupplier().getSocialCreditCode();
        } else if (eventManager.getType() == EventManager.TYPE_DOC_FILE_NAME) {
            cv_name.setValue(eventManager.getRefuseReason());
        }
    }

    private void getDocFile() {
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/docFile/getDocFileBySrcFileId"
                + String.format("?token=%s&id=%s",
                getCenter().getUserTokenFromSharePre(), file_id), "{}",
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {

                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        if (result.getCode() == 1) {
                            DemandEntry data = result.getData();
                            if (data != null) {
                                DocFile model = data.getDocFile();
                                if (model != null) {
                                    if (model.getDocFileCategory() <= 2) {
                                        cv_category.setValue(IN_OR_OUT[model.getDocFileCategory() - 1]);
                                    }
                                    cv_category.setFlag(ContentView.FLAG_SHOW_ONLY);
                                    cv_category.setOnClickListener(null);
                                    if (model.getDocFileCategory() - 1 == 0) {
                                        ll_outer.setVisibility(View.GONE);
                                    } else {
                                        ll_outer.setVisibility(View.VISIBLE);
                                        cv_cooperate.setValue(model.getOuterDocFileSourceFromName());
                                        cv_from_category.setValue(model.getOuterDocFileSourceTypeName());
                                        cv_from_name.setValue(model.getOuterDocFileSourceName());
                                        cv_cooperate.setFlag(ContentView.FLAG_SHOW_ONLY);
                                        cv_from_category.setFlag(ContentView.FLAG_SHOW_ONLY);
                                        cv_from_name.setFlag(ContentView.FLAG_SHOW_ONLY);
                                        cv_cooperate.setOnClickListener(null);
                                        cv_from_category.setOnClickListener(null);
                                        cv_from_name.setOnClickListener(null);
                                    }
                                    cv_name.setValue(model.getDocFileNameType());
                                    cv_name.setFlag(ContentView.FLAG_SHOW_ONLY);
                                    cv_des.setFlag(ContentView.FLAG_SHOW_ONLY);
                                    cv_des.setValue(model.getName());
                                }
                            }
                        } else {
                            T.showShort("服务器出错");
                        }
                    }
                });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cv_file:
                DocChooseActivity.launchMe(getActivity());
                break;
            case R.id.cv_from_name:
                // Passes the current source type so the company list matches it; before any type
                // is chosen the field is still 0.
                SelectCompanyActivity.launchMe(getActivity(), outerDocFileSourceType);
                break;
            case R.id.tv_distribute:
                // Resets the picker items to SEND_TO each time and hides the keyboard before the
                // picker is shown.
                pvOptions.setPicker(Arrays.asList(SEND_TO));
                KeyboardUtil.hideSoftKeyboard(getActivity());
                // 点击弹出选项选择器
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_distribute_location:
                // The chosen folder returns through onEvent as TYPE_SELECT_FOLDER, which fills
                // dstFolderId and the location text.
                SelectDocActivity.launchMe(getActivity(), "选择分发位置", 0);
                break;
            case R.id.tv_submit:
                // A file is required; launchMe(Activity) starts this screen without one, so that
                // entry point always stops here.
                if (docFile == null) {
                    T.showShort("请选择文件");
                    break;
                }
                // Category 0 means unclassified: inner or outer fields are validated according to
                // the picker's category, and batchFile saves them before distribution. Otherwise
                // the classification is already stored and only the distribution choice is
                // checked.
                if (docFile.getDocFileCategory() == 0) {
                    if (category == 1) {
                        if (checkInnerInput())
                            batchFile();
                    } else if (category == 2) {
                        if (checkOuterInput()) {
                            batchFile();
                        }
                    }
                } else {
                    if (checkSendInput()) {
                        judge();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the form into docFile, adding source fields only for category 2, and uploads it as
     * JSON. On code 1 it continues to the distribution check and confirmation. On a failure code
     * or a network error, docFileCategory goes back to 0 so the next submit runs classification
     * again.
     */
    private void batchFile() {
        if (docFile != null) {
            docFile.setDocFileCategory(category);
            if (category == 2) {
                docFile.setOuterDocFileSourceFrom(outerDocFileSourceFrom);
                docFile.setOuterDocFileSourceName(cv_from_name.getValue());
                docFile.setOuterDocFileCompanyCode(companyCode);
                docFile.setOuterDocFileSourceType(outerDocFileSourceType);
            }
            docFile.setDocFileNameType(cv_name.getValue());
            docFile.setDocFileNameTypeKind(docFileNameTypeKind);
        }
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/docFile/updoadDocFileToShare"
                + String.format("?token=%s&companyId=%s&projectId=%s&userId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(),
                getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getId()), GsonUtil.toJson(docFile),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {

                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        if (result.getCode() == 1) {
                            // On this path the distribution choice is checked only after the
                            // upload. If it fails, the toast shows and docFile keeps its new
                            // category, so the next submit goes straight to checkSendInput and
                            // judge.
                            if (checkSendInput()) {
                                judge();
                                // Posted once the dialog is shown, before any confirmation, so
                                // listeners see the new classification even if distribution is
                                // cancelled.
                                EventBus.getDefault().post(new EventManager(EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH));
                            }
                        } else {
                            T.showShort("服务器出错");
                            docFile.setDocFileCategory(0);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        docFile.setDocFileCategory(0);
                    }
                });
    }

    /**
     * Builds a confirmation dialog for the destination shown in tv_distribute. Only a confirm runs
     * the share request, and both answers dismiss the dialog.
     */
    private void judge() {
        if (tv_distribute.getText().toString().equals(SEND_TO[0])) {
            commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认分发?", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        sentToCompany();
                    }
                    commomDialog.dismiss();
                }
            });
        } else {
            // The folder destination needs a location; without one no dialog is built and the
            // method returns before show.
            if (TextUtils.isEmpty(tv_distribute_location.getText().toString())) {
                T.showShort("请选择分发位置");
                return;
            }
            commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认分发?", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        sentToFolder();
                    }
                    commomDialog.dismiss();
                }
            });
        }
        commomDialog.show();
    }

    private void sentToCompany2() {

        JsonObject param = new JsonObject();
        JsonArray fileIdList = new JsonArray();
        fileIdList.add(docFile.getId());
        param.add("fileIdList", fileIdList);

        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/docSrcFile/shareFileToCompany"
                + String.format("?token=%s&projectId=%s&companyId=%s&userId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(),
                getCenter().getUserInfoFromSharePre().getId(), getIntent().getStringExtra("folderId")), param.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {

                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        if (result.getCode() == 1) {
                            T.showShort("文件分发成功");
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH));
                            ShareBatchActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Shares the single file id with the company, sending docFile's folder as fromFolderId. On
     * code 1 it reports success, broadcasts close-and-refresh and finishes; other codes leave the
     * screen open.
     */
    private void sentToCompany() {

        JsonObject param = new JsonObject();
        JsonArray fileIdList = new JsonArray();
        fileIdList.add(docFile.getId());
        param.add("fileIdList", fileIdList);

        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/docFile/shareFileToCompany"
                + String.format("?token=%s&projectId=%s&companyId=%s&userId=%s&fromFolderId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(),
                getCenter().getUserInfoFromSharePre().getId(), docFile.getDocFolderId()), param.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {

                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        if (result.getCode() == 1) {
                            T.showShort("文件分发成功");
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH));
                            ShareBatchActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Shares the file into dstFolderId, sending both as one-element arrays; success handling
     * matches sentToCompany.
     */
    private void sentToFolder() {
        JsonObject param = new JsonObject();
        JsonArray fileIdList = new JsonArray();
        fileIdList.add(docFile.getId());
        param.add("fileIdList", fileIdList);
        JsonArray dstFolderIdList = new JsonArray();
        dstFolderIdList.add(dstFolderId);
        param.add("dstFolderIdList", dstFolderIdList);
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/docFile/shareFile"
                + String.format("?token=%s&projectId=%s&companyId=%s&userId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(),
                getCenter().getUserInfoFromSharePre().getId()), param.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {

                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        if (result.getCode() == 1) {
                            T.showShort("文件分发成功");
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH));
                            ShareBatchActivity.this.finish();
                        }
                    }
                });
    }


    /**
     * Checks the outer fields in screen order and stops at the first missing one with its toast.
     * The summary limit counts chars, so 15 passes and 16 fails.
     */
    private boolean checkOuterInput() {
        if (category == 0) {
            T.showShort("请选择文件类型");
            return false;
        } else if (cv_cooperate.isValueNull()) {
            T.showShort("请选择合作关系");
            return false;
        } else if (cv_from_category.isValueNull()) {
            T.showShort("请选择来源类型");
            return false;
        } else if (cv_from_name.isValueNull()) {
            T.showShort("请填入来源名称");
            return false;
        } else if (cv_name.isValueNull()) {
            T.showShort("请选择文件名称");
            return false;
        } else if (cv_des.isValueNull()) {
            T.showShort("请输入文件摘要");
            return false;
        } else if (cv_des.getValue().length() > 15) {
            T.showShort("文件摘要不得超过15字");
            return false;
        }
        return true;
    }


    /**
     * Requires a destination; the location is required only while its row is visible, which the
     * picker arranges for SEND_TO index 1.
     */
    private boolean checkSendInput() {
        if (TextUtils.isEmpty(tv_distribute.getText().toString())) {
            T.showShort("请选择分发至");
            return false;
        } else if (ll_distribute_location.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_distribute_location.getText().toString())) {
            T.showShort("请选择分发位置");
            return false;
        }
        return true;
    }

    /**
     * Same order and summary limit as checkOuterInput, without the three source fields.
     */
    private boolean checkInnerInput() {
        if (category == 0) {
            T.showShort("请选择文件类型");
            return false;
        } else if (cv_name.isValueNull()) {
            T.showShort("请选择文件名称");
            return false;
        } else if (cv_des.isValueNull()) {
            T.showShort("请输入文件摘要");
            return false;
        } else if (cv_des.getValue().length() > 15) {
            T.showShort("文件摘要不得超过15字");
            return false;
        }
        return true;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_share_batch;
    }


    private void initOptionPicker() {//条件选择器初始化pvOptions
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_distribute.setText(SEND_TO[options1]);
                // Index 0 hides the location row, so checkSendInput skips the location there;
                // index 1 shows it and makes the location required.
                if (options1 == 0) {
                    ll_distribute_location.setVisibility(View.GONE);
                } else
                    ll_distribute_location.setVisibility(View.VISIBLE);

            }
        }).setTitleText("请选择")//标题文字
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.gray_light))//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.gray_light))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.red))
                .setSubmitColor(getResources().getColor(R.color.blue))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .build();
    }


    /**
     * Starts the screen without a DocFile, so submit stops at the missing-file check.
     */
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, ShareBatchActivity.class));
    }

    /**
     * Passes the file as a serializable extra that initView reads back under "docFile".
     */
    public static void launchMe(Activity activity, DocFile docFile) {
        Intent intent = new Intent(activity, ShareBatchActivity.class);
        intent.putExtra("docFile", docFile);
        activity.startActivity(intent);
    }

    /**
     * Fixed screen title, used together with isDynTitle returning true.
     */
    @Override
    public String getDynTitle() {
        return "分发资料";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

}
