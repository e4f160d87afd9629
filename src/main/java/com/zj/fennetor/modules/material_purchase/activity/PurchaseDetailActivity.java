/*
 * Shows one material purchase history record in read-only form fields. launchMe stores the record
 * as a Serializable extra under INTENT_HISTORY. initEventAndData reads it back from the same key
 * and copies the name, amount, unit, note and purchase time into the views. The back button
 * finishes the activity.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchaseHistory;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.widget.EditTextWithX;

public class PurchaseDetailActivity extends SimpleActivity {

    private final static String INTENT_HISTORY = "history";

    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_detail;
    }

    @Override
    protected void initEventAndData() {
        // Needs the extra that launchMe puts under this key. The cast holds because launchMe only
        // ever stores a MaterialPerchaseHistory there.
        MaterialPerchaseHistory history = (MaterialPerchaseHistory) getIntent().getSerializableExtra(INTENT_HISTORY);
        mEtxName.setValue(history.getMaterialName());
        mEtxCount.setValue(history.getFormatAmountWithoutUnit());
        mEtxUnit.setValue(history.getMaterialUnit());
        mEtxNote.setValue(history.getNote());
        // The purchase time is unboxed to a long and printed with the yyyy-MM-dd HH:mm pattern, so
        // the date shows down to the minute.
        mTvDate.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm", history.getPerchaseTime().longValue()));
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    public static void launchMe(Activity activity, MaterialPerchaseHistory history) {
        Intent intent = new Intent(activity, PurchaseDetailActivity.class);
        intent.putExtra(INTENT_HISTORY, history);
        activity.startActivity(intent);
    }
}
