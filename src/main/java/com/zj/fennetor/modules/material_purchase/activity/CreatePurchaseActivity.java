/*
 * Records one purchase against a material budget line passed in as a serialized MaterialPerchase.
 * initView fills name and unit, limits the count to integers for the GE unit type and decimals
 * otherwise, and hints the remaining amount. Submit validates the count, asks for confirmation,
 * then posts amount, id, token and current time as query parameters with the note as a JSON body.
 * On success it adds the amount to the local total, posts PurchaseAlarmEvent and UpdateEvent on
 * EventBus and closes.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.material_purchase.event.PurchaseAlarmEvent;
import com.zj.fennetor.modules.material_purchase.event.UpdateEvent;
import com.zj.fennetor.util.Arith;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.EditTextWithX;

import de.greenrobot.event.EventBus;

public class CreatePurchaseActivity extends BaseActivity {
    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;

    MaterialPerchase mPurchase;

    /**
     * Serialized by Gson into the request body, giving a JSON object with a single note field.
     */
    class Note {
        String note;

    }

    private static final String INTENT_PURCHASE = "purchase";
    private static final String INTENT_TOTAL_PURCHASE = "total_purchase";

    @Override
    protected void initView() {
        // The extra is required: launchMe always puts it, and a missing one would fail on the next
        // line.
        mPurchase = (MaterialPerchase) getIntent().getSerializableExtra(INTENT_PURCHASE);
        mEtxName.setValue(mPurchase.getMaterialName());
        mEtxUnit.setValue(mPurchase.getMaterialUnit());
        if (MaterialUnit.GE.equals(mPurchase.getUnitType())) {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
        } else {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
        }
        // Remaining amount is budget minus the caller's running total, e.g. budget 100 and total
        // 30 give a hint of 70, formatted by getFormatAmount; the total defaults to 0 when absent.
        mEtxCount.setHint(String.format("请输入数量（剩余采购量为%s）", mPurchase.getFormatAmount(Arith.sub(mPurchase.getMaterialBudgetAmount(), getIntent().getDoubleExtra(INTENT_TOTAL_PURCHASE, 0)))));
    }


    @OnClick(R.id.btn_submit)
    void submit() {
        // A true result from checkNumIsRight is treated as an invalid count and stops submission
        // before the dialog.
        boolean isError = mEtxCount.checkNumIsRight();

        if (isError) {
            T.showShort("请输入正确数量");
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(String.format("采购%s：%s  %s%s", mPurchase.getMaterialType().getName(), mPurchase.getMaterialName(), mEtxCount.getValue(), mPurchase.getMaterialUnit()))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        purchase();
                    }
                }).show();

    }

    @SuppressLint("DefaultLocale")
    private void purchase() {
        // %f writes the amount with six decimals, e.g. 2.5 becomes 2.500000. The purchase time is
        // the device clock at the moment of sending.
        OkHttpClientManager.postAsyn("https://www.service.example/appSvc/gwn/s/materialPerchaseHistory/add" + String.format("?token=%s&id=%s&amount=%f&perchaseTime=%d", getCenter().getUserTokenFromSharePre(), mPurchase.getId(), Double.valueOf(mEtxCount.getValue()), System.currentTimeMillis()), getNoteJson(), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult result) {
                // 1 means success, -88 shows the over-budget message, and any other code is shown
                // to the user as a server error.
                if (result.getCode() == 1) {
                    T.showShort("提交成功");
                    // The local total is raised before the events are posted, so
                    // PurchaseAlarmEvent listeners see the new total.
                    mPurchase.setTotalPerchaseAmount(Arith.add(mPurchase.getTotalPerchaseAmount(), Double.valueOf(mEtxCount.getValue())));

                    EventBus.getDefault().post(new PurchaseAlarmEvent(mPurchase));
                    EventBus.getDefault().post(new UpdateEvent());
                    finish();
                } else if (result.getCode() == -88) {
                    T.showShort("采购量超过预算量");
                } else {
                    T.showShort("服务器错误" + result.getCode());

                }
            }
        });
    }

    private String getNoteJson() {
        Note n = new Note();
        n.note = mEtxNote.getValue();

        return GsonUtil.toJson(n);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_create_purchase;
    }

    /**
     * Uses startActivity, so the caller learns of a purchase through the EventBus events rather
     * than a result.
     */
    public static void launchMe(Activity activity, MaterialPerchase materialPerchase, double totalPurchase) {
        Intent in = new Intent(activity, CreatePurchaseActivity.class);
        in.putExtra(INTENT_TOTAL_PURCHASE, totalPurchase);
        in.putExtra(INTENT_PURCHASE, materialPerchase);
        activity.startActivity(in);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createTitle(FrameLayout header) {
                TextView title = (TextView) View.inflate(CreatePurchaseActivity.this.getActivity(), R.layout.part_pattern_header_title, null);
                // Read from the intent here rather than the mPurchase field. A MATERIEL type gets
                // the materials title, and any other type gets the tools title.
                MaterialPerchase mPurchase = (MaterialPerchase) CreatePurchaseActivity.this.getIntent().getSerializableExtra(INTENT_PURCHASE);
                if (mPurchase.getMaterialType().equals(MaterialType.MATERIEL)) {
                    title.setText("采购物料");
                } else {
                    title.setText("采购机具");
                }
                return title;
            }
        };
    }
}
