/*
 * A full-window, dialog-style activity that moves a user's project role to another department with
 * a new post and post level. The department comes from DepartChooseActivity through
 * onActivityResult. Post and level are chosen with one shared OptionsPickerView, and checkIndex
 * decides which label it fills. On commit, the three labels must be non-empty; they are then
 * mapped to codes through the EnumUtil arrays and posted as JSON with the user token. When the
 * reply has code 1, a DepartEvent(0) is posted on EventBus and the activity finishes.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.squareup.okhttp.Request;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.util.DepartEvent;
import com.zj.fennetor.util.EnumUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransferDialog extends Activity implements View.OnClickListener {
    /**
     * Which label the shared picker fills: -1 before any picker is opened, 0 for the post, 1 for
     * the post level.
     */
    private int checkIndex = -1;
    private TextView dialog_group, dialog_post, dialog_post_level, tv_btn_cancel, tv_btn_commit;
    private String mGroupid;
    /**
     * Department id from the chooser, used as groupId in the request URL; it is set together with
     * the department label shown on screen.
     */
    private String newGroupid;
    private String newGroupName;
    /**
     * Holds whichever EnumUtil array the picker currently shows, so picker indexes map back to
     * that same array.
     */
    private List<String> pickerList = new ArrayList<>();
    private OptionsPickerView pvOptions;
    private UserProjectRole mRole;
    private AppPreferenceCenter mCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_transfer);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // FILL gravity stretches the window over the whole screen instead of using a small
        // centered dialog box.
        attributes.gravity = Gravity.FILL;
        window.setAttributes(attributes);
        // Provides the user token put into the transfer request URL.
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // The picker must exist before the post and level clicks call setPicker and show on it.
        initOptionPicker();
        dialog_group = (TextView) findViewById(R.id.dialog_group);
        dialog_post = (TextView) findViewById(R.id.dialog_post);
        dialog_post_level = (TextView) findViewById(R.id.dialog_post_level);
        tv_btn_cancel = (TextView) findViewById(R.id.tv_btn_cancel);
        tv_btn_commit = (TextView) findViewById(R.id.tv_btn_commit);

        dialog_group.setOnClickListener(this);
        dialog_post.setOnClickListener(this);
        dialog_post_level.setOnClickListener(this);
        tv_btn_cancel.setOnClickListener(this);
        tv_btn_commit.setOnClickListener(this);

        mGroupid = getIntent().getStringExtra("groupid");
        mRole = (UserProjectRole) getIntent().getSerializableExtra("role");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_group:
                DepartChooseActivity.launchMe(TransferDialog.this, "");
                break;
            case R.id.dialog_post:
                // Arrays.asList gives a fixed-size list backed by the EnumUtil array, so picker
                // positions equal array indexes.
                pickerList = Arrays.asList(EnumUtil.WorkerPost);
                checkIndex = 0;
                pvOptions.setPicker(pickerList);
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.dialog_post_level:
                pickerList = Arrays.asList(EnumUtil.WorkPostLevel);
                checkIndex = 1;
                pvOptions.setPicker(pickerList);
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_btn_cancel:
                finish();
                break;
            case R.id.tv_btn_commit:
                // Checks run in order (department, post, level), and only the first empty label
                // shows a toast. The labels are filled only by the chooser and the picker, so
                // passing all three means newGroupid and both picker choices are set.
                if (dialog_group.getText().toString().equals("")) {
                    T.showShort("请选择部门");
                    return;
                }

                if (dialog_post.getText().toString().equals("")) {
                    T.showShort("请选择岗位");
                    return;
                }

                if (dialog_post_level.getText().toString().equals("")) {
                    T.showShort("请选择岗位职级");
                    return;
                }
                doTransferPosition();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent carrying checkId updates the department, whatever the request or
        // result code.
        if (data != null) {
            if (data.getStringExtra("checkId") != null) {
                newGroupid = data.getStringExtra("checkId");
                newGroupName = data.getStringExtra("checkName");
                dialog_group.setText(newGroupName);
            }
        }
    }

    private void doTransferPosition() {
        String workPostLevel = "";
        String userRoleType = "";
        //获得是什么岗位类型
        for (int i = 0; i < EnumUtil.WorkerPost.length; i++) {
            if (EnumUtil.WorkerPost[i].equals(dialog_post.getText().toString())) {
                userRoleType = EnumUtil.WorkerPostType[i];
            }
        }
        //获得岗位职级
        for (int i = 0; i < EnumUtil.WorkPostLevel.length; i++) {
            if (EnumUtil.WorkPostLevel[i].equals(dialog_post_level.getText().toString())) {
                workPostLevel = i + "";
            }
        }
        // The query carries the stored token, the newly chosen group id and the id of the role
        // being moved.
        String url = String.format("https://www.service.example/lwbaoproSvc/gwn/s/officeGroup/addProjectUser?token=%s&groupId=%s&userProjectRoleId=%s",
                mCenter.getUserTokenFromSharePre(), newGroupid, mRole.getId());
        // JSON built by string concatenation; the values come only from the EnumUtil arrays or
        // index digits.
        String params = "{\"userRoleType\":\"" + userRoleType + "\",\"workPostLevel\":\"" + workPostLevel + "\"}";
        OkHttpClientManager.postAsyn(url, params, new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 counts as success; any other code leaves the dialog open with no
                // message from this callback.
                if (response.getCode() == 1) {
                    T.showShort("调岗完成");
                    // Subscribers of DepartEvent get the signal to refresh after the transfer.
                    EventBus.getDefault().post(new DepartEvent(0));
                    TransferDialog.this.finish();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * Started without a result request; the outcome is reported through the EventBus event
     * instead.
     */
    public static void launchMe(Activity activity, String groupid, UserProjectRole role) {
        Intent intent = new Intent(activity, TransferDialog.class);
        intent.putExtra("groupid", groupid);
        intent.putExtra("role", role);
        activity.startActivity(intent);
    }

    private void initOptionPicker() {
        // options1 indexes the list last passed to setPicker, and checkIndex picks the matching
        // EnumUtil array and label, so the two must be set together before show.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                switch (checkIndex) {
                    case 0:
                        dialog_post.setText(EnumUtil.WorkerPost[options1]);
                        break;
                    case 1:
                        dialog_post_level.setText(EnumUtil.WorkPostLevel[options1]);
                        break;
                }
            }
        }).setTitleText("请选择").setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.orange_tabs))
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0)
                .build();
    }
}
