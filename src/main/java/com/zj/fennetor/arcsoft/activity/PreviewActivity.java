/*
 * Each launchMe overload puts one extra. onCreate reads all three, so missing ones fall back to 0
 * or null. The title reads 人脸搜索 only for type 4. The hint always shows the no-camera text and the
 * back button finishes. Only the UserSignType overload starts for a result, and no result is set
 * here.
 */
package com.zj.fennetor.arcsoft.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.UserSignType;

/**
 * 人脸识别的摄像头预览。type 1 为人脸考勤，4 为按照片找人；projectId 为批量考勤的项目；
 * usersigntype 为考勤类型（以 startActivityForResult 打开）。没有摄像头时不显示画面。
 */
public class PreviewActivity extends Activity implements View.OnClickListener {
    int type;
    String projectId;
    UserSignType signType;

    public static void launchMe(Activity activity, int type) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, String projectId) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("projectId", projectId);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, UserSignType signType) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("usersigntype", signType);
        // Request code 0 reaches the caller's onActivityResult.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_preview);
        // Stays 0 when opened by projectId or signType, giving the 人脸考勤 title.
        type = getIntent().getIntExtra("type", 0);
        projectId = getIntent().getStringExtra("projectId");
        // Null unless opened through the UserSignType overload.
        signType = (UserSignType) getIntent().getSerializableExtra("usersigntype");
        ((TextView) findViewById(R.id.preview_title)).setText(type == 4 ? "人脸搜索" : "人脸考勤");
        ((TextView) findViewById(R.id.preview_hint)).setText("未检测到摄像头");
        findViewById(R.id.preview_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.preview_back) {
            finish();
        }
    }
}
