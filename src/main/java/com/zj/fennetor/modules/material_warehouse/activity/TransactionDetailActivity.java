/*
 * Shows one material transaction passed in the intent and, depending on its type and on the launch
 * mode (watch, revoke or sign), hides or relabels fields and may show a submit button. initView
 * reads the intent extras. setViewStatus then sets visibility, labels and listeners, and
 * setViewData fills in the values. In sign mode the user can attach photos; after confirming, any
 * photos are uploaded first, then the confirm request is posted with the returned pictures and the
 * typed receiver note. In revoke mode a cancel request is posted instead, and on result code 1
 * either path posts a TransactionEvent on EventBus and finishes the activity.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionType;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.materiel.event.TransactionEvent;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.EditTextWithX;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.GetPhotosHelper;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TransactionDetailActivity extends BaseActivity {

    /**
     * Extra keys written by the two launchMe overloads and read in initView and the title. The
     * warehouse id key is written only by the five-argument overload.
     */
    private static final String INTENT_WAREHOUSE_ID = "id";
    private static final String INTENT_TRANSACTION = "transaction";
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_POSITION = "position";

    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_material)
    EditTextWithX mEtxMaterial;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_money)
    EditTextWithX mEtxMoney;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;
    @BindView(R.id.etx_receive_note)
    EditTextWithX mEtxReceiveNote;
    @BindView(R.id.etx_usage)
    EditTextWithX mEtxUsage;
    @BindView(R.id.etx_receive_note_small)
    EditTextWithX mEtxReceiveNoteSmall;
    @BindView(R.id.btn)
    Button mBtnSubmit;
    @BindView(R.id.pic_select)
    PicSelectView mPicSelect;

    /**
     * Filled from the intent in initView. mPosition is only handed back inside the posted
     * TransactionEvent, and mType holds one of TYPE_WATCH, TYPE_REVOKE or TYPE_SIGN.
     */
    MaterialTransaction mTransaction;
    int mPosition;
    int mType;
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createTitle(FrameLayout frameLayout) {

                TextView header = ((TextView) View.inflate(getActivity(), R.layout.part_pattern_header_title, null));
                // Reads the transaction straight from the intent rather than from mTransaction, so
                // the title does not depend on initView having assigned the field; the transaction
                // time is formatted as year-month-day hour:minute.
                header.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm",
                        ((MaterialTransaction) TransactionDetailActivity.this.getIntent().getSerializableExtra(INTENT_TRANSACTION))
                                .getTransactionTime().longValue()));

                return header;
            }
        };
    }

    @Override
    protected void initView() {
        mTransaction = (MaterialTransaction) getIntent().getSerializableExtra(INTENT_TRANSACTION);
        // A missing position defaults to 0, and a missing mode defaults to TYPE_WATCH, the
        // read-only layout.
        mPosition = getIntent().getIntExtra(INTENT_POSITION,0);
        mType = getIntent().getIntExtra(INTENT_TYPE,TYPE_WATCH);
        setViewStatus();
        setViewData();
    }

    private void setViewStatus() {

        // Layout depends on the transaction type. WASTE and USE hide the name and money rows, and
        // USE also reveals the usage row. ORDER hides the receive note and money and labels the
        // name as source. SEND chooses a label and then a mode. Any other type keeps the layout
        // defaults.
        if (MaterialTransactionType.WASTE.equals(mTransaction.getType())) {
            mEtxName.setVisibility(View.GONE);
            mEtxMoney.setVisibility(View.GONE);
        } else if (MaterialTransactionType.SEND.equals(mTransaction.getType())) {

            // Pairs with setViewData: when the transaction belongs to the viewing warehouse, the
            // name row shows the receiver under the requester label; otherwise it shows the owner
            // under the source label.
            if (mTransaction.getOwnerWarehouseId().equals(getIntent().getStringExtra(INTENT_WAREHOUSE_ID))) {
                mEtxName.setKey("需求方");
            } else {
                mEtxName.setKey("来源");
            }

            // Only SEND transactions reach these branches, so for every other type mType has no
            // effect on the layout. Any mode other than revoke or watch is treated as sign.
            if(mType==TYPE_REVOKE){
                setRevokeView();
            }else if (mType==TYPE_WATCH){
                setWatchView();
                mEtxNote.setKey("发货人备注");
            }else {
                setSignView();
                mEtxNote.setKey("发货人备注");
            }

        } else if (MaterialTransactionType.ORDER.equals(mTransaction.getType())) {
            mEtxReceiveNote.setVisibility(View.GONE);
            mEtxName.setKey("来源");
            mEtxMoney.setVisibility(View.GONE);
        } else if (MaterialTransactionType.USE.equals(mTransaction.getType())) {
            mEtxName.setVisibility(View.GONE);
            mEtxMoney.setVisibility(View.GONE);
            mEtxUsage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sign mode shows the editable receive note and a six-column photo picker with an add tile.
     * Tapping a photo opens it full screen, and a long press removes it after confirmation.
     */
    private void setSignView(){
        mEtxReceiveNote.setVisibility(View.VISIBLE);
        mPicSelect.setVisibility(View.VISIBLE);
        mPicSelect.setNumColumns(6);
        mPicSelect.setWaitUploadIconRes(R.drawable.log_add_photo);
        mPicSelect.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int i) {
                PhotoActivity.launchMe(getActivity(), null,
                        mPicSelect.getPhotoPaths().get(i));
            }

            @Override
            public void onPhotoLongClick(final int i) {
                new AlertDialog.Builder(getActivity()).setMessage("是否删除该图片?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPicSelect.removePhotoPath(i);
                            }
                        }).show();
            }

            @Override
            public void onAddClick() {
                // From API 23 (M) the camera permission is checked at runtime. When it is not yet
                // granted, only the request (code 3) is made, so the picker does not open on that
                // tap.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    int permission = ContextCompat.checkSelfPermission(
                            TransactionDetailActivity.this,
                            Manifest.permission.CAMERA);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(TransactionDetailActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                3);
                    }else {
                        getPhotosHelper().showSelectPicDialog();
                    }
                }else {
                    getPhotosHelper().showSelectPicDialog();
                }
            }
        });

        getPhotosHelper().setOnGetPhotoListener(new GetPhotosHelper.OnGetPhotoListener() {
            @Override
            public void getPhoto(String s) {
                File file = new File(s);
                // Accepts only files that exist and are longer than one byte. Anything above 200 *
                // 1024 * 1024 = 209,715,200 bytes gets a toast and is not added.
                if (file.exists() && file.length() > 1) {
                    if (file.length() > 200 * 1024 * 1024) {
                        T.showShort( "该文件过大，无法使用");
                    } else {
                        mPicSelect.addPhotoPath(s);
                    }
                }
            }
        });
        mBtnSubmit.setVisibility(View.VISIBLE);
        mBtnSubmit.setText("立即签收");
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing starts only after the confirmation dialog, whose positive button calls
                // uploadPhotos.
                showEnsureDialog();
            }
        });
    }

    /**
     * Read-only mode shows the small receiver-note row instead of the editable one. Saved pictures
     * appear only when the transaction has at least one; otherwise the picker is hidden.
     */
    private void setWatchView(){
        mEtxReceiveNoteSmall.setVisibility(View.VISIBLE);
        mEtxReceiveNote.setVisibility(View.GONE);
        if (mTransaction.getPicList()!=null&&mTransaction.getPicList().size()>0){
            mPicSelect.setVisibility(View.VISIBLE);
            mPicSelect.setNumColumns(6);
            // No add tile, and the long-press and add callbacks do nothing, so the pictures can
            // only be viewed.
            mPicSelect.needAdd(false);

            List<String> paths = new ArrayList<>();
            for (Pic p : mTransaction.getPicList()) {
                // Each saved Pic is shown by its Qiniu URL rather than a local path.
                paths.add(p.getQiniuUrl());
            }

            mPicSelect.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(int i) {
                    PhotoActivity.launchMe(getActivity(), null,
                            mPicSelect.getPhotoPaths().get(i));
                }

                @Override
                public void onPhotoLongClick(int i) {

                }

                @Override
                public void onAddClick() {

                }
            });
            mPicSelect.setPhotoPaths(paths);
        }else {
            mPicSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Revoke mode shows a yellow button that opens the revoke confirmation, and hides the receive
     * note because nothing is signed.
     */
    private void setRevokeView() {
        mBtnSubmit.setVisibility(View.VISIBLE);
        mBtnSubmit.setText("立即撤销");
        mBtnSubmit.setBackgroundResource(R.color.n_yellow);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRevokeDialog();
            }
        });
        mEtxReceiveNote.setVisibility(View.GONE);
    }

    @SuppressLint("DefaultLocale")
    private void setViewData() {
        // The material row uses the material type name as its label and the material name as its
        // value.
        mEtxMaterial.setKey(mTransaction.getMaterialTypeName());
        mEtxMaterial.setValue(mTransaction.getMaterialName());

        if (!mTransaction.getOwnerWarehouseId().equals(getIntent().getStringExtra(INTENT_WAREHOUSE_ID))) {
            mEtxName.setValue(mTransaction.getOwnerUserName());
        } else {
            mEtxName.setValue(mTransaction.getToUserName());
        }

        // ORDER overrides the owner/receiver choice above with the material type name plus the
        // static userOrCompany suffix from MaterialWarehouseManagerActivity.
        if (MaterialTransactionType.ORDER.equals(mTransaction.getType())){
            mEtxName.setValue(mTransaction.getMaterialTypeName()+MaterialWarehouseManagerActivity.userOrCompany);
        }

        mEtxCount.setValue(mTransaction.getFormatAmount());
        mEtxNote.setValue(mTransaction.getNote());
        // Cost is shown with two decimals and the yuan suffix, e.g. 12.5 becomes "12.50元".
        mEtxMoney.setValue(String.format("%.02f元",mTransaction.getCost()));
        mEtxReceiveNoteSmall.setValue(mTransaction.getReceiverNote());
        mEtxUsage.setValue(mTransaction.getShowUsage());
    }

    private void showEnsureDialog() {
        new AlertDialog.Builder(this).setMessage("确认已收到对方的货品?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadPhotos();
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void uploadPhotos() {
        // With selected photos, confirm runs only from the upload task's finish callback and
        // receives the uploaded Pic list. With no photos, confirm runs at once with null.
        if (mPicSelect.getPhotoPaths().size() > 0) {
            UploadPicQiNiuTask task = new UploadPicQiNiuTask(this);
            task.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
                @Override
                public void uploadFinish(List<Pic> piclist) {
                    confirm(piclist);
                }
            });
            task.doExecute(mPicSelect.getPhotoPaths());
        }else {
            confirm(null);
        }
    }

    private void confirm(final List<Pic> picList) {
        // The token and transaction id go in the query string, and the body is the SignItem JSON
        // built by getJson.
        String url = "https://www.backend.example/apiSvc/gwn/s/materialTransaction/confirm" +
                String.format("?token=%s&id=%s",
                        getCenter().getUserTokenFromSharePre(),
                        mTransaction.getId());

        OkHttpClientManager.postAsyn(url,
                getJson(picList),
                new BaseResultCallback<HttpResult>(getProgressDialog(),this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // On code 1, the event carries the list position, TYPE_SIGN, the pictures
                        // and the note so the caller can update its row. Any other code leaves the
                        // screen open.
                        if (response.getCode() == 1) {
                            TransactionEvent event = new TransactionEvent(mPosition,TYPE_SIGN);
                            event.setPicList(picList);
                            event.setNote(mEtxReceiveNote.getValue());
                            EventBus.getDefault().post(event);
                            TransactionDetailActivity.this.finish();
                        }
                    }
                });
    }

    private String getJson(List<Pic> picList){
        SignItem item = new SignItem();
        item.picList = picList;
        item.receiverNote = mEtxReceiveNote.getValue();
        return GsonUtil.toJson(item);
    }

    /**
     * Request body for confirm: picList holds the uploaded pictures, or null when none were taken,
     * and receiverNote holds the text typed in the receive-note field.
     */
    private class SignItem{
        List<Pic> picList;
        String receiverNote;
    }

    private void showRevokeDialog() {
        new AlertDialog.Builder(this).setMessage("是否撤销本条记录？")
                .setNegativeButton("取消",null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel();
                    }
                }).show();
    }

    /**
     * Posts to the cancel endpoint with the same token and id query parameters and no body. Only
     * on code 1 is a TYPE_REVOKE event posted and the screen closed.
     */
    private void cancel(){
        String url = "https://www.backend.example/apiSvc/gwn/s/materialTransaction/cancel"+
                String.format("?token=%s&id=%s",
                        getCenter().getUserTokenFromSharePre(),
                        mTransaction.getId());

        OkHttpClientManager.postAsyn(url,
                new BaseResultCallback<HttpResult>(getProgressDialog(),this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode()==1){
                            EventBus.getDefault().post(new TransactionEvent(mPosition,TYPE_REVOKE));
                            TransactionDetailActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_transaction_detail;
    }

    /**
     * Without a warehouse id the ownership comparisons in setViewStatus and setViewData never
     * match, so a SEND transaction is shown under the source label with its owner's name. Results
     * go back through the EventBus event, not through setResult.
     */
    public static void launchMe(Activity activity,MaterialTransaction transaction ,int position,int type) {
        Intent in = new Intent(activity,TransactionDetailActivity.class);
        in.putExtra(INTENT_TRANSACTION,transaction);
        in.putExtra(INTENT_POSITION,position);
        in.putExtra(INTENT_TYPE,type);
        activity.startActivityForResult(in,0);
    }

    /**
     * Use this overload when the caller knows which warehouse is viewing, so SEND labels and the
     * name row reflect that warehouse's side of the transaction.
     */
    public static void launchMe(Activity activity, MaterialTransaction transaction,int position,
                                int type,String warehouseId) {
        Intent in = new Intent(activity, TransactionDetailActivity.class);
        in.putExtra(INTENT_TRANSACTION,transaction);
        in.putExtra(INTENT_POSITION,position);
        in.putExtra(INTENT_TYPE,type);
        in.putExtra(INTENT_WAREHOUSE_ID,warehouseId);
        activity.startActivityForResult(in,0);
    }

    /**
     * Launch modes, also reused as the type codes of the posted TransactionEvent for sign and
     * revoke.
     */
    public static final int TYPE_WATCH = 0;
    public static final int TYPE_REVOKE = 1;
    public static final int TYPE_SIGN = 2;
}
