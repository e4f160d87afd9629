/*
 * Shows one material transaction passed in through the launch intent and lets the user sign for a
 * shipment or revoke a record, depending on the transaction type and the mode chosen by the
 * caller. initView reads the transaction, list position and mode; setViewStatus then decides which
 * fields, picture picker and button appear, and setViewData fills in the values. Signing goes
 * through a confirmation dialog, an optional picture upload, and then a POST whose JSON body
 * carries the uploaded pictures and the receiver note. Revoking posts straight to the cancel
 * endpoint. On a response code of 1, either path posts a TransactionEvent with the list position
 * to EventBus and closes the screen.
 */
package com.zj.fennetor.modules.materiel.activity;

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
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionType;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.materiel.event.TransactionEvent;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.util.AuthUtil;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.GetPhotosHelper;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.EditTextWithX;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TransactionDetailActivity extends BaseActivity {

    /**
     * Mode values read from INTENT_TYPE; TYPE_SIGN and TYPE_REVOKE are also reused as the kind
     * carried by the TransactionEvent posted on success.
     */
    public static final int TYPE_REVOKE = 1;//撤销
    public static final int TYPE_SIGN = 2;//签收
    public static final int TYPE_WATCH = 0;//查看

    /**
     * Only the five-argument launchMe puts this extra; when it is absent, getStringExtra gives
     * null and the owner-warehouse equality checks below come out false.
     */
    private static final String INTENT_WAREHOUSE_ID = "id";//某仓库编号
    private static final String INTENT_TRANSACTION = "transaction";
    private static final String INTENT_POSITION = "position";

    private static final String INTENT_TYPE = "type";

    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;

    @BindView(R.id.etx_material)
    EditTextWithX mEtxMaterial;

    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;

    @BindView(R.id.etx_money)
    EditTextWithX mEtxMoney;

    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;//备注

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

    MaterialTransaction mTransaction;
    int mPosition;
    int mType;


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createTitle(FrameLayout frameLayout) {
                // The title reads the transaction from the intent directly rather than from
                // mTransaction, and shows its time formatted as yyyy-MM-dd HH:mm.
                TextView textView = (TextView) View.inflate(TransactionDetailActivity.this.getActivity(), R.layout.part_pattern_header_title, null);
                  /*更新title内容*/
                textView.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm", ((MaterialTransaction) getIntent().getSerializableExtra
                        (INTENT_TRANSACTION)).getTransactionTime()));
                return textView;
            }
        };
    }


    @Override
    protected void initView() {
        mTransaction = (MaterialTransaction) getIntent().getSerializableExtra(INTENT_TRANSACTION);
        mPosition = getIntent().getIntExtra(INTENT_POSITION, 0);
        // A missing mode extra falls back to TYPE_WATCH, so the screen is read-only unless the
        // caller asks for more.
        mType = getIntent().getIntExtra(INTENT_TYPE, TYPE_WATCH);
        // Visibility and labels are set before values; both depend on mTransaction having been
        // read just above.
        setViewStatus();
        setViewData();
    }

    /**
     * Handles four transaction types; any other type keeps the layout defaults. WASTE and USE hide
     * the name and money fields and offer revoke; ORDER hides the receive note and money and sets
     * no button; SEND picks a label and then a view by mode.
     */
    private void setViewStatus() {
        if (MaterialTransactionType.WASTE.equals(mTransaction.getType())) {
            mEtxName.setVisibility(View.GONE);
            mEtxMoney.setVisibility(View.GONE);
            setRevokeView();

        } else if (MaterialTransactionType.SEND.equals(mTransaction.getType())) {
            // If the warehouse passed in owns the record, the name field is labelled as the
            // demanding side; otherwise it is labelled as the source.
            if (mTransaction.getOwnerWarehouseId().equals(getIntent().getStringExtra(INTENT_WAREHOUSE_ID))) {
                mEtxName.setKey("需求方");
            } else {
                mEtxName.setKey("来源");
            }


            if (mType == TYPE_REVOKE) {
                setRevokeView();
            } else if (mType == TYPE_WATCH) {
                setWatchView();
                mEtxNote.setKey("发货人备注");
            } else {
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
            setRevokeView();
        }
    }

    private void setSignView() {
        // Without edit permission this returns before anything is shown: no receive-note field, no
        // picker and no submit button.
        if (AuthUtil.isMaterialWarehouseEditEnable(getCenter().getUserRole()) == false) {
            return;
        }

        mEtxReceiveNote.setVisibility(View.VISIBLE);
        mPicSelect.setVisibility(View.VISIBLE);
        // The picker starts empty here; paths are added by the photo listener below and uploaded
        // on submit.
        mPicSelect.setNumColumns(6);
        mPicSelect.setWaitUploadIconRes(R.drawable.log_add_photo);
        mPicSelect.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), null, mPicSelect.getPhotoPaths().get(position));
            }

            @Override
            public void onAddClick() {
                // From API 23 on, camera permission is checked at runtime; if it is not granted, a
                // request is made and the picker dialog is not opened, so the user must tap add
                // again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(TransactionDetailActivity.this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(TransactionDetailActivity.this, new String[]{Manifest.permission.CAMERA},
                                3);
                        return;
                    }
                    getPhotosHelper().showSelectPicDialog();
                } else {
                    getPhotosHelper().showSelectPicDialog();
                }
            }

            @Override
            public void onPhotoLongClick(final int position) {
                // A long press asks for confirmation before removing the picture at that position
                // from the picker.
                new AlertDialog.Builder(getActivity())
                        .setMessage("是否删除该图片?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPicSelect.removePhotoPath(position);
                            }
                        }).show();
            }
        });

        getPhotosHelper().setOnGetPhotoListener(new GetPhotosHelper.OnGetPhotoListener() {
            @Override
            public void getPhoto(String path) {
                File file = new File(path);
                // Paths to missing files, or files of 0 or 1 byte, are ignored silently; files
                // over 200 * 1024 * 1024 = 209,715,200 bytes get a toast and are not added.
                if (file.exists() && file.length() > 1) {
                    if (file.length() > 200 * 1024 * 1024) {
                        T.showShort("该文件过大，无法使用");
                    } else {
                        mPicSelect.addPhotoPath(path);
                    }
                }
            }
        });

        // Reached only for users with edit permission, so only they can sign.
        mBtnSubmit.setVisibility(View.VISIBLE);
        mBtnSubmit.setText("立即签收");
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEnsureDialog();
            }
        });
    }

    /**
     * Watch mode shows the receiver note in the small field instead of the editable one, and lists
     * pictures from their Qiniu URLs; a null or empty picture list hides the picker.
     */
    private void setWatchView() {
        mEtxReceiveNoteSmall.setVisibility(View.VISIBLE);
        mEtxReceiveNote.setVisibility(View.GONE);

        if (mTransaction.getPicList() != null && mTransaction.getPicList().size() > 0) {
            mPicSelect.setVisibility(View.VISIBLE);
            mPicSelect.setNumColumns(6);
            // needAdd(false) drops the add tile, and the add and long-click handlers below do
            // nothing, so pictures can be viewed but not added or removed.
            mPicSelect.needAdd(false);
            List<String> picList = new ArrayList<String>();
            for (Pic pic : mTransaction.getPicList()) {
                picList.add(pic.getQiniuUrl());
            }

            mPicSelect.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(int position) {
                    PhotoActivity.launchMe(getActivity(), null, mPicSelect.getPhotoPaths().get(position));
                }

                @Override
                public void onAddClick() {

                }

                @Override
                public void onPhotoLongClick(int position) {

                }
            });
            mPicSelect.setPhotoPaths(picList);
        } else {
            mPicSelect.setVisibility(View.GONE);
        }

    }

    private void setRevokeView() {
        // The revoke button appears only with edit permission, but the receive-note field is
        // hidden in either case.
        if (AuthUtil.isMaterialWarehouseEditEnable(getCenter().getUserRole())) {
            mBtnSubmit.setVisibility(View.VISIBLE);
            mBtnSubmit.setText("立即撤销");
            mBtnSubmit.setBackgroundResource(R.color.n_yellow);
            mBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRevokeDialog();
                }
            });
        }

        mEtxReceiveNote.setVisibility(View.GONE);

    }

    @SuppressLint("DefaultLocale")
    private void setViewData() {
        mEtxMaterial.setKey(mTransaction.getMaterialTypeName());
        mEtxMaterial.setValue(mTransaction.getMaterialName());

        if (!mTransaction.getOwnerWarehouseId().equals(getIntent().getStringExtra(INTENT_WAREHOUSE_ID))) {
            mEtxName.setValue(mTransaction.getOwnerUserName());
        } else {
            mEtxName.setValue(mTransaction.getToUserName());
        }

        // For ORDER records the name value is overridden with the material type name joined to
        // WarehouseActivity.userOrCompany.
        if (MaterialTransactionType.ORDER.equals(mTransaction.getType())) {
            mEtxName.setValue(mTransaction.getMaterialTypeName() + WarehouseActivity.userOrCompany);
        }

        mEtxCount.setValue(mTransaction.getFormatAmount());
        mEtxNote.setValue(mTransaction.getNote());
        // Formats the cost with two decimals followed by the yuan sign; for example, a cost of
        // 12.5 shows as 12.50元.
        mEtxMoney.setValue(String.format("%.02f元", mTransaction.getCost()));
        mEtxReceiveNoteSmall.setValue(mTransaction.getReceiverNote());
        mEtxUsage.setValue(mTransaction.getShowUsage());
    }

    private void showEnsureDialog() {
        // Only the positive button starts the upload-then-confirm chain; cancelling leaves
        // everything unchanged.
        new AlertDialog.Builder(this)
                .setMessage("确认已收到对方的货品?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        uploadPhotos();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void uploadPhotos() {
        // With pictures, confirm runs from the upload task's finish callback with the returned Pic
        // list; with none, confirm gets null, so the body's picList is null.
        if (mPicSelect.getPhotoPaths().size() > 0) {
            UploadPicQiNiuTask task = new UploadPicQiNiuTask(this);
            task.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
                @Override
                public void uploadFinish(List<Pic> pics) {
                    confirm(pics);
                }
            });
            task.doExecute(mPicSelect.getPhotoPaths());
        } else {
            confirm(null);
        }
    }

    private void confirm(final List<Pic> pics) {
        // 签收
        String url = "https://api.example/lwbaoproSvc/gwn/s/materialTransaction/confirm"
                + String.format("?token=%s&id=%s", getCenter()
                .getUserTokenFromSharePre(), mTransaction.getId());

        OkHttpClientManager.postAsyn(url, getJson(pics),
                new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult httpResult) {
                        // Only code 1 counts as success; any other code leaves the screen open
                        // with nothing posted.
                        if (httpResult.getCode() == 1) {
                            // The event carries the same pictures and note that were sent,
                            // together with the list position from the intent, which defaults to
                            // 0.
                            TransactionEvent event = new TransactionEvent(mPosition, TYPE_SIGN);
                            event.setPicList(pics);
                            event.setNote(mEtxReceiveNote.getValue());
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    }
                });

    }


    /**
     * Gson turns SignItem's field names into the JSON keys picList and receiverNote, so renaming
     * those fields changes the request body.
     */
    private String getJson(List<Pic> pics) {
        SignItem item = new SignItem();
        item.picList = pics;
        item.receiverNote = mEtxReceiveNote.getValue();

        return GsonUtil.toJson(item);
    }

    private void showRevokeDialog() {
        new AlertDialog.Builder(this)
                .setMessage("是否撤销本条记录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        cancel();
                    }
                })
                .show();
    }

    private void cancel() {
        // 撤销
        String url = "https://api.example/lwbaoproSvc/gwn/s/materialTransaction/cancel"
                + String.format("?token=%s&id=%s", getCenter()
                .getUserTokenFromSharePre(), mTransaction.getId());

        OkHttpClientManager.postAsyn(url,
                new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult httpResult) {
                        if (httpResult.getCode() == 1) {
                            // On success the event holds just the position and TYPE_REVOKE, with
                            // no pictures or note.
                            EventBus.getDefault().post(new TransactionEvent(mPosition, TYPE_REVOKE));
                            finish();
                        }
                    }
                });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_transaction_detail;
    }

    /**
     * This overload omits the warehouse id, so the owner checks in setViewStatus and setViewData
     * take their "not owner" branches. The class sets no activity result; outcomes reach callers
     * through EventBus.
     */
    public static void launchMe(Activity activity, MaterialTransaction transaction, int position, int type) {
        Intent intent = new Intent(activity, TransactionDetailActivity.class);
        intent.putExtra(INTENT_TRANSACTION, transaction);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_TYPE, type);
        activity.startActivityForResult(intent, 0);

    }

    /**
     * Passing warehouseId lets the screen tell whether that warehouse owns the transaction, which
     * drives the name label and value.
     */
    public static void launchMe(Activity activity, MaterialTransaction transaction, int position, int type, String warehouseId) {
        Intent intent = new Intent(activity, TransactionDetailActivity.class);
        intent.putExtra(INTENT_TRANSACTION, transaction);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Body of the sign request; it is serialized by GsonUtil in getJson.
     */
    private class SignItem {

        List<Pic> picList;
        String receiverNote;
    }
}
