/*
 * Collects the details of a document upload on one form, validates them and posts the file's
 * metadata to one of four server endpoints. With no "file_id" extra the screen is in new-upload
 * mode: the category picker switches between internal fields (target folder) and external fields
 * (partner side, source type, source name). With a "file_id" extra it loads the stored record,
 * locks every field read-only and only lets a new file be re-sent. Folder, company and custom-name
 * choices made on other screens come back through EventBus events handled by onEvent, and the
 * chosen file comes back through forResultOk. Both paths end by opening UploadRecordActivity with
 * the server's file info and the local path, or, in "submit and again" mode, by clearing the
 * per-file fields for the next upload.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.SubPermission;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFileNameType;
import com.zj.fennetor.bean.ne.work.DocFolder;
import com.zj.fennetor.bean.ne.work.DocSrcFile;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class DocUploadActivity extends BaseActivity {
    /**
     * When checked, the upload also sends tempShareFolderIdList built from selectSynFolder, and
     * both input checks then require a sync folder to be chosen.
     */
    CheckBox cb_syn;
    /**
     * Picker index + 1 becomes category, so index 0 maps to 1 (internal) and index 1 maps to 2
     * (external).
     */
    private static final String[] IN_OR_OUT = new String[]{"内部文件", "外部文件"};
    /**
     * Picker index + 1 becomes outerDocFileSourceFrom; the chosen index also decides whether
     * UP_COMPANY or DOWN_COMPANY is offered next.
     */
    private static final String[] UP_OR_DOWN = new String[]{"上家", "下家"};
    private static final String[] UP_COMPANY = new String[]{"建设单位", "监理单位", "设计院", "其他"};
    private static final String[] DOWN_COMPANY = new String[]{"建设单位", "劳务公司", "材料供应商", "措施供应商", "个人", "设备供应商"};
    // Source type codes sent to the server, parallel to UP_COMPANY / DOWN_COMPANY
    private static final Integer[] UP_VALUE = new Integer[]{1, 5, 6, 7};
    /**
     * Index-aligned with DOWN_COMPANY; for example picking "个人" at index 4 sends
     * outerDocFileSourceType 8.
     */
    private static final Integer[] DOWN_VALUE = new Integer[]{1, 2, 3, 4, 8, 9};
    ContentView cv_category;
    ContentView cv_cooperate;
    ContentView cv_from_category;
    ContentView cv_from_name;
    ContentView cv_upload;
    ContentView cv_syn;
    TextView tv_submit;
    RelativeLayout rl_syn;
    View ll_outer, ll_inner;
    ContentView cv_name;
    ContentView cv_des;
    ContentView cv_file;

    /**
     * Starts at 1 so the form defaults to internal, matching the "内部文件" value set on cv_category
     * in initView; uploadFile and onClick branch on it.
     */
    int category = 1;
    /**
     * outerDocFileSourceFrom and outerDocFileSourceType are sent only for category 2;
     * docFileNameTypeKind is 1 when the name came from the free-text dialog and 0 when it came
     * from the server list.
     */
    int outerDocFileSourceFrom, outerDocFileSourceType, docFileNameTypeKind;

    /**
     * Set from DocChooseActivity's result, and set back to null after a "submit and again" upload
     * so the next file must be picked anew.
     */
    File selectFile;

    /**
     * Target folder for internal uploads; checkInnerInput rejects a null value, which keeps
     * selectFolder.getId() in uploadFile from running on null.
     */
    DocFolder selectFolder;

    /**
     * Set in onClick just before SelectDocActivity is launched, so onEvent knows whether the
     * returned folder belongs to the sync field or the upload field.
     */
    boolean isSelectSyn;
    DocFolder selectSynFolder;

    /**
     * A non-empty value puts the screen into re-upload mode and is used as the id in the lookup
     * and uploadRepeat URLs.
     */
    private String file_id;

    /**
     * Passed on unchanged to UploadRecordActivity after a successful uploadRepeat.
     */
    private DocSrcFile docSrcFile;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in doInDestroy; onEvent receives events only while this
        // registration is active.
        EventBus.getDefault().register(this);

        Intent intent = DocUploadActivity.this.getIntent();
        if (intent != null) {
            file_id = intent.getStringExtra("file_id");
            docSrcFile = (DocSrcFile) intent.getSerializableExtra("docSrcFile");
        }

        rl_syn = (RelativeLayout) findViewById(R.id.rl_syn);
        ll_inner = findViewById(R.id.ll_inner);
        ll_outer = findViewById(R.id.ll_outer);
        cv_category = (ContentView) findViewById(R.id.cv_category);
        cv_cooperate = (ContentView) findViewById(R.id.cv_cooperate);
        cv_from_category = (ContentView) findViewById(R.id.cv_from_category);
        cv_from_name = (ContentView) findViewById(R.id.cv_from_name);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        cv_name = (ContentView) findViewById(R.id.cv_name);
        cv_upload = (ContentView) findViewById(R.id.cv_upload);
        cb_syn = (CheckBox) findViewById(R.id.cb_syn);
        // cv_upload is the only field given this click listener here; cv_from_name gets it later,
        // depending on the source type picked.
        cv_upload.setOnClickListener(this);
        cv_syn = (ContentView) findViewById(R.id.cv_syn);
        cb_syn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Shows the sync-folder row only while the box is checked; the category picker
                // reapplies the same rule when it reveals rl_syn again.
                if (b) {
                    cv_syn.setVisibility(View.VISIBLE);
                } else {
                    cv_syn.setVisibility(View.GONE);
                }
            }
        });

        if (!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_OPERATE)) {
            // Without the document-operate permission the sync box can't be toggled, so it stays
            // unchecked and no sync folder is sent.
            cb_syn.setClickable(false);
        }

        cv_des = (ContentView) findViewById(R.id.cv_des);
        cv_des.setHint("请输入摘要（15个字）");
        cv_file = (ContentView) findViewById(R.id.cv_file);

        cv_category.setValue(IN_OR_OUT[0]);
        cv_category.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                cv_category.setValue(IN_OR_OUT[options1]);


                // Both visible branches keep the sync row and only swap the internal target field
                // (cv_upload) for the external block (ll_outer) or back.
                category = options1 + 1;

                if (options1 == 0) {
                    cv_upload.setVisibility(View.VISIBLE);
                    ll_outer.setVisibility(View.GONE);

                    rl_syn.setVisibility(View.VISIBLE);
                    cv_syn.setVisibility(cb_syn.isChecked() ? View.VISIBLE : View.GONE);
                } else if (options1 == 1) {
                    cv_upload.setVisibility(View.GONE);
                    ll_outer.setVisibility(View.VISIBLE);

                    rl_syn.setVisibility(View.VISIBLE);
                    cv_syn.setVisibility(cb_syn.isChecked() ? View.VISIBLE : View.GONE);
                } else {
                    ll_outer.setVisibility(View.GONE);
                    cv_name.setVisibility(View.GONE);
                    cv_upload.setVisibility(View.GONE);

                    rl_syn.setVisibility(View.GONE);
                    cv_syn.setVisibility(View.GONE);
                }
            }
        }, IN_OR_OUT);

        cv_cooperate.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                cv_cooperate.setValue(UP_OR_DOWN[options1]);

                // Changing the partner side clears the source type and name, because each side
                // uses its own type list and code table.
                outerDocFileSourceFrom = options1 + 1;

                cv_from_category.setValue("");
                cv_from_name.setValue("");

                if (options1 == 0) {
                    // Re-registers the source-type picker each time so the list matches the side
                    // just chosen; the inner options1 shadows the outer one.
                    cv_from_category.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            cv_from_category.setValue(UP_COMPANY[options1]);
                            // For example picking "设计院" at index 2 sets outerDocFileSourceType to
                            // UP_VALUE[2] = 6.
                            outerDocFileSourceType = UP_VALUE[options1];


                            cv_from_name.setValue("");

                            if (options1 == 0) {
                                // The first upstream type triggers a contract lookup that fills
                                // the source name and companyCode asynchronously.
                                getContract();
                            }

                            if ("其他".equals(UP_COMPANY[options1])) {
                                // A free-typed source name carries no company code, so any code
                                // left by an earlier company pick is dropped.
                                companyCode = null;
                                cv_from_name.setFlag(ContentView.FLAG_INPUT);
                                cv_from_name.setOnClickListener(null);
                            } else {
                                // Every other upstream type is picked from a list: tapping the
                                // name opens SelectCompanyActivity, filtered by
                                // outerDocFileSourceType.
                                cv_from_name.setFlag(ContentView.FLAG_CHOOSE);
                                cv_from_name.setOnClickListener(DocUploadActivity.this);
                            }
                        }
                    }, UP_COMPANY);
                } else {
                    cv_from_category.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            cv_from_category.setValue(DOWN_COMPANY[options1]);
                            cv_from_name.setValue("");

                            outerDocFileSourceType = DOWN_VALUE[options1];


                            // The downstream branch only attaches the click handler and does not
                            // call setFlag on cv_from_name.
                            cv_from_name.setOnClickListener(DocUploadActivity.this);
                        }
                    }, DOWN_COMPANY);
                }
            }
        }, UP_OR_DOWN);
        // New-upload mode loads the file-name types and shows both submit buttons; re-upload mode
        // loads the stored record and shows only the repeat button.
        if (TextUtils.isEmpty(file_id)) {
            getFileNameData();
            findViewById(R.id.tv_submit).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_submit_again).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_submit_repeat).setVisibility(View.GONE);
        } else {
            getDocFile();
            findViewById(R.id.tv_submit).setVisibility(View.GONE);
            findViewById(R.id.tv_submit_again).setVisibility(View.GONE);
            findViewById(R.id.tv_submit_repeat).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sent as outerDocFileCompanyCode for external uploads; filled by the contract lookup or the
     * company picker event and set to null for "其他".
     */
    String companyCode;

    /**
     * Sends an empty JSON body with the token and project id in the query; on code 1 with data,
     * copies the contract's first party into the source name and its corporation code into
     * companyCode.
     */
    private void getContract() {
        JsonObject jsonObject = new JsonObject();
        String url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/businessContract/searchBusinessContract" + "?token=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(DocUploadActivity.this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result.getCode() == 1) {
                    WarehouseResult data = result.getData();
                    if (data != null) {
                        DocBusinessContract docContract = data.getBusinessContractList();
                        cv_from_name.setValue(docContract.getFirstParty());
                        companyCode = docContract.getCorpCode();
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
    protected void forResultOk(IActivityExtender sender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(sender, requestCode, resultCode, data);
        // The path extra comes from DocChooseActivity; selectFile is assigned even when the path
        // does not exist, and only the displayed name depends on exists().
        if (requestCode == DocChooseActivity.REQUEST_CODE && data != null) {
            selectFile = new File(data.getStringExtra("path"));
            if (selectFile.exists()) {
                cv_file.setValue(selectFile.getName());
            }
        }
    }

    /**
     * Fetches the company's file-name types and installs them as cv_name's pick list, with "其他"
     * added as the last entry.
     */
    private void getFileNameData() {
        String url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/docFileTypeName/searchByComanyId" + "?token=%s&companyId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), DocUploadActivity.this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if (result.getCode() == 1) {
                    DemandEntry demandEntry = result.getData();
                    if (demandEntry != null) {
                        List<DocFileNameType> list = demandEntry.getItems();
                        // One slot longer than the server list, so with 3 types the array has 4
                        // entries and index 3 holds "其他".
                        final String[] types = new String[list.size() + 1];
                        for (int i = 0; i < list.size(); i++) {
                            types[i] = list.get(i).getName();
                        }
                        types[list.size()] = "其他";
                        cv_name.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                if ("其他".equals(types[options1])) {
                                    // The custom-name dialog is opened instead of setting a value;
                                    // its text comes back through the TYPE_DOC_FILE_NAME event in
                                    // onEvent.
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
     * EventBus delivers events posted by the picker screens and the name dialog; each type fills
     * the matching field and the state sent later by uploadFile.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_SELECT_FOLDER) {
            DocFolder docFolder = event.getDocFolder();
            // The same folder event serves both folder fields, so the isSelectSyn value set in
            // onClick before the launch decides where it lands.
            if (isSelectSyn) {
                selectSynFolder = docFolder;
                cv_syn.setValue(docFolder.getName());
            } else {
                selectFolder = docFolder;
                cv_upload.setValue(docFolder.getName());
            }
        } else if (event.getType() == EventManager.TYPE_SELECT_COMPANY) {
            cv_from_name.setValue(event.getInquirySupplier().getName());
            companyCode = event.getInquirySupplier().getSocialCreditCode();
        } else if (event.getType() == EventManager.TYPE_DOC_FILE_NAME) {
            cv_name.setValue(event.getRefuseReason());
        }
    }

    /**
     * Builds the upload body for categories 1 and 2; isNeedUploadAgain decides whether the screen
     * stays open for another file after success.
     */
    private void uploadFile(final boolean isNeedUploadAgain) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("docFileCategory", category);

        // The external source fields go into the body only for category 2, and docFolderId only
        // for category 1.
        if (category == 2) {
            jsonObject.addProperty("outerDocFileSourceFrom", outerDocFileSourceFrom);
            jsonObject.addProperty("outerDocFileSourceName", cv_from_name.getValue());
            jsonObject.addProperty("outerDocFileCompanyCode", companyCode);
            jsonObject.addProperty("outerDocFileSourceType", outerDocFileSourceType);
        }

        jsonObject.addProperty("docFileNameType", cv_name.getValue());
        jsonObject.addProperty("docFileNameTypeKind", docFileNameTypeKind);
        jsonObject.addProperty("name", cv_des.getValue());

        if (category == 1) {
            jsonObject.addProperty("docFolderId", selectFolder.getId());
        }

        if (cb_syn.isChecked()) {
            // Holds a single id; checkInnerInput and checkOuterInput require the sync field to
            // have a value whenever the box is checked.
            jsonObject.add("tempShareFolderIdList", getSynFolderIdList());
        }
        String fileName = selectFile.getName();
        jsonObject.addProperty("fileName", fileName);
        jsonObject.addProperty("size", selectFile.length());
        jsonObject.addProperty("clientFilePath", selectFile.getAbsolutePath());
        // Takes the text after the last dot, so "plan.v2.pdf" gives "pdf"; a name with no dot
        // gives lastIndexOf -1, so the whole name is sent.
        jsonObject.addProperty("extension", fileName.substring(fileName.lastIndexOf(".") + 1));

        String url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/docFile/uploadByManual" + "?token=%s&companyId=%s&projectId=%s&userId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getId());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), DocUploadActivity.this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if (result.getCode() == 1 && result.getData() != null) {
                    // Posted on every successful upload, before either follow-up path runs.
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH));
                    if (isNeedUploadAgain) {
                        EventManager event = new EventManager(EventManager.TYPE_UPLOAD_FILE);
                        event.setDocSrcFile(result.getData().getFileInfo());
                        // The path is read here, before selectFile is set to null a few lines
                        // below; the reverse order would call getAbsolutePath on null.
                        event.setFilePath(selectFile.getAbsolutePath());
                        EventBus.getDefault().post(event);

                        // Only the per-file fields are cleared; the category, folders and external
                        // source stay set for the next upload.
                        cv_name.setValue("");
                        cv_des.setValue("");
                        selectFile = null;
                        cv_file.setValue("");
                    } else {
                        // Passes the server's file info and the local path on to
                        // UploadRecordActivity, then closes this screen.
                        UploadRecordActivity.launchMe(DocUploadActivity.this, result.getData().getFileInfo(), selectFile.getAbsolutePath());
                        finish();
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    /**
     * Upload for any category other than 1 or 2: only the summary and the file's name, size, path
     * and extension are sent, to the share endpoint.
     */
    private void uploadShareFile(final boolean isNeedUploadAgain) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("name", cv_des.getValue());

        String fileName = selectFile.getName();
        jsonObject.addProperty("fileName", fileName);
        jsonObject.addProperty("size", selectFile.length());
        jsonObject.addProperty("clientFilePath", selectFile.getAbsolutePath());
        jsonObject.addProperty("extension", fileName.substring(fileName.lastIndexOf(".") + 1));

        String url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/docFile/updoadDocFileByManualToShare" + "?token=%s&companyId=%s&projectId=%s&userId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getId());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), DocUploadActivity.this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                // Follows the same success flow as uploadFile, including reading the path before
                // selectFile is cleared.
                if (result.getCode() == 1 && result.getData() != null) {
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH));

                    if (isNeedUploadAgain) {
                        EventManager event = new EventManager(EventManager.TYPE_UPLOAD_FILE);
                        event.setDocSrcFile(result.getData().getFileInfo());
                        event.setFilePath(selectFile.getAbsolutePath());
                        EventBus.getDefault().post(event);

                        cv_name.setValue("");
                        cv_des.setValue("");
                        selectFile = null;
                        cv_file.setValue("");
                    } else {
                        UploadRecordActivity.launchMe(DocUploadActivity.this, result.getData().getFileInfo(), selectFile.getAbsolutePath());
                        finish();
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    /**
     * Wraps the single chosen sync folder id in a JSON array.
     */
    private JsonArray getSynFolderIdList() {
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(selectSynFolder.getId());
        return jsonArray;
    }

    /**
     * Loads the existing record by file_id and fills the form read-only, removing click listeners
     * so no picker can reopen.
     */
    private void getDocFile() {
        String url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/docFile/getDocFileBySrcFileId" + "?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), file_id);
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), DocUploadActivity.this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if (result.getCode() == 1) {
                    DemandEntry demandEntry = result.getData();
                    if (demandEntry != null) {
                        DocFile file = demandEntry.getDocFile();
                        if (file != null) {

                            // Only categories 1 and 2 have a label; for example category 2 shows
                            // IN_OR_OUT[1], and any larger value leaves the field at its default
                            // text.
                            if (file.getDocFileCategory() <= 2)
                                cv_category.setValue(IN_OR_OUT[file.getDocFileCategory() - 1]);
                            cv_category.setFlag(ContentView.FLAG_SHOW_ONLY);
                            cv_category.setOnClickListener(null);

                            cv_upload.setOnClickListener(null);

                            // Category 1 shows the stored folder path in cv_upload; any other
                            // category shows the external source fields instead.
                            if (file.getDocFileCategory() - 1 == 0) {
                                cv_upload.setVisibility(View.VISIBLE);
                                ll_outer.setVisibility(View.GONE);
                                cv_upload.setValue(demandEntry.getFilePath());
                                cv_upload.setFlag(ContentView.FLAG_SHOW_ONLY);
                            } else {
                                cv_upload.setVisibility(View.GONE);
                                ll_outer.setVisibility(View.VISIBLE);

                                cv_cooperate.setValue(file.getOuterDocFileSourceFromName());
                                cv_from_category.setValue(file.getOuterDocFileSourceTypeName());
                                cv_from_name.setValue(file.getOuterDocFileSourceName());

                                cv_cooperate.setFlag(ContentView.FLAG_SHOW_ONLY);
                                cv_from_category.setFlag(ContentView.FLAG_SHOW_ONLY);
                                cv_from_name.setFlag(ContentView.FLAG_SHOW_ONLY);
                                cv_cooperate.setOnClickListener(null);
                                cv_from_category.setOnClickListener(null);
                                cv_from_name.setOnClickListener(null);
                            }
                            cv_name.setValue(file.getDocFileNameType());
                            cv_name.setFlag(ContentView.FLAG_SHOW_ONLY);
                            cv_des.setFlag(ContentView.FLAG_SHOW_ONLY);
                            cv_des.setValue(file.getName());
                        }
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    /**
     * Re-sends only the new file's name, size and extension against the existing file_id; the
     * record's other fields are not sent again.
     */
    private void uploadRepeat() {
        JsonObject jsonObject = new JsonObject();
        String fileName = selectFile.getName();
        jsonObject.addProperty("fileName", fileName);
        jsonObject.addProperty("size", selectFile.length());
        jsonObject.addProperty("extension", fileName.substring(fileName.lastIndexOf(".") + 1));

        String url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/docFile/uploadRepeat" + "?token=%s&fileId=%s", getCenter().getUserTokenFromSharePre(), file_id);
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), DocUploadActivity.this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if (result.getCode() == 1) {
                    T.showShort("上传成功");
                    // Uses the DocSrcFile from the launch intent, not a server reply, when opening
                    // the record screen.
                    UploadRecordActivity.launchMe(DocUploadActivity.this, docSrcFile, selectFile.getAbsolutePath());
                    finish();
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cv_file:
                DocChooseActivity.launchMe(getActivity());
                break;
            case R.id.cv_from_name:
                SelectCompanyActivity.launchMe(getActivity(), outerDocFileSourceType);
                break;
            case R.id.cv_syn:
                // isSelectSyn must be set before the launch, because onEvent reads it when the
                // folder comes back.
                isSelectSyn = true;
                SelectDocActivity.launchMe(getActivity(), "同步至", 2);
                break;
            case R.id.cv_upload:
                isSelectSyn = false;
                SelectDocActivity.launchMe(getActivity(), "上传至", 1);
                break;

            // Each category has its own input check; only if it passes is the confirm dialog
            // opened, with false meaning close after upload.
            case R.id.tv_submit:
                if (category == 1) {
                    if (!checkInnerInput()) {
                        return;
                    }
                    showDialog(false);
                } else if (category == 2) {
                    if (!checkOuterInput()) {
                        return;
                    }
                    showDialog(false);
                } else {
                    if (!checkShareInput()) {
                        return;
                    }
                    showDialog(false);
                }
                break;
            // Same checks as tv_submit, but true keeps the screen open and clears the per-file
            // fields after a successful upload.
            case R.id.tv_submit_again:
                if (category == 1) {
                    if (!checkInnerInput()) {
                        return;
                    }
                    showDialog(true);
                } else if (category == 2) {
                    if (!checkOuterInput()) {
                        return;
                    }
                    showDialog(true);
                } else {
                    if (!checkShareInput()) {
                        return;
                    }
                    showDialog(true);
                }
                break;
            case R.id.tv_submit_repeat:
                // Re-upload needs only a new file; the record fields are locked and are not
                // checked.
                if (selectFile == null) {
                    T.showShort("请选择上传文件");
                } else {
                    uploadRepeat();
                }


                break;
        }
    }

    /**
     * Uploads only when the user confirms; categories 1 and 2 go to uploadFile and any other to
     * uploadShareFile, carrying isNeedAgain through to the success handler.
     */
    private void showDialog(final boolean isNeedAgain) {
        new CommomDialog(this, R.style.dialog, isNeedAgain ? "确认提交并再次上传?" : "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirmed) {
                if (confirmed) {
                    if (category == 1 || category == 2) {
                        uploadFile(isNeedAgain);
                    } else {
                        uploadShareFile(isNeedAgain);
                    }
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Checks run in form order and stop at the first failure, so the user sees one message at a
     * time.
     */
    private boolean checkOuterInput() {
        if (category == 0) {
            T.showShort("请选择文件类型");
            return false;
        }
        if (cv_cooperate.isValueNull()) {
            T.showShort("请选择合作关系");
            return false;
        }
        if (cv_from_category.isValueNull()) {
            T.showShort("请选择来源类型");
            return false;
        }
        if (cv_from_name.isValueNull()) {
            T.showShort("请填入来源名称");
            return false;
        }
        if (cv_name.isValueNull()) {
            T.showShort("请选择文件名称");
            return false;
        }
        if (cv_des.isValueNull()) {
            T.showShort("请输入文件摘要");
            return false;
        }
        // Compares String.length(), so the 15-character summary limit counts UTF-16 code units.
        if (cv_des.getValue().length() > 15) {
            T.showShort("文件摘要不得超过15字");
            return false;
        }
        if (selectFile == null) {
            T.showShort("请选择上传文件");
            return false;
        }
        if (cb_syn.isChecked() && cv_syn.isValueNull()) {
            T.showShort("请选择同步至");
            return false;
        }
        return true;
    }

    /**
     * The share path checks only the summary and the file; it has no length limit or sync-folder
     * check.
     */
    private boolean checkShareInput() {
        if (category == 0) {
            T.showShort("请选择文件类型");
            return false;
        }
        if (cv_des.isValueNull()) {
            T.showShort("请输入文件摘要");
            return false;
        }
        if (selectFile == null) {
            T.showShort("请选择上传文件");
            return false;
        }
        return true;
    }

    private boolean checkInnerInput() {
        if (category == 0) {
            T.showShort("请选择文件类型");
            return false;
        }
        if (cv_name.isValueNull()) {
            T.showShort("请选择文件名称");
            return false;
        }
        if (cv_des.isValueNull()) {
            T.showShort("请输入文件摘要");
            return false;
        }
        if (cv_des.getValue().length() > 15) {
            T.showShort("文件摘要不得超过15字");
            return false;
        }

        // Required because uploadFile reads selectFolder.getId() for category 1.
        if (selectFolder == null) {
            T.showShort("请选择上传至");
            return false;
        }
        if (selectFile == null) {
            T.showShort("请选择上传文件");
            return false;
        }

        if (cb_syn.isChecked() && cv_syn.isValueNull()) {
            T.showShort("请选择同步至");
            return false;
        }
        return true;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_doc_upload;
    }

    /**
     * Opens the screen with no extras, so file_id stays empty and the new-upload mode is used.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, DocUploadActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes the record's id and the whole DocSrcFile, which put the screen into re-upload mode.
     */
    public static void launchMe(Activity activity, DocSrcFile docSrcFile) {
        Intent intent = new Intent(activity, DocUploadActivity.class);
        intent.putExtra("file_id", docSrcFile.getId());
        intent.putExtra("docSrcFile", docSrcFile);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "上传文件";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
