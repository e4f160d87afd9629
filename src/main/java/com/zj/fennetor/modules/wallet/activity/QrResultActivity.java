/*
 * Shows the text of a scanned QR code: launchMe passes the content as an intent extra and initView
 * writes it into tv_qr_content, under the fixed title "扫描结果".
 */
package com.zj.fennetor.modules.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

/**
 * 扫码结果：不是支付码的二维码，显示扫到的内容。
 */
public class QrResultActivity extends BaseActivity {
    /**
     * The one key shared by launchMe and initView; renaming it on one side only loses the content.
     */
    private static final String INTENT_CONTENT = "content";

    public static void launchMe(Activity activity, String content) {
        Intent intent = new Intent(activity, QrResultActivity.class);
        intent.putExtra(INTENT_CONTENT, content);
        activity.startActivity(intent);
    }

    /**
     * A launch without the extra gives null, which the TextView shows as empty text.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_qr_content)).setText(getIntent().getStringExtra(INTENT_CONTENT));
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "扫描结果";
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_qr_result;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }
}
