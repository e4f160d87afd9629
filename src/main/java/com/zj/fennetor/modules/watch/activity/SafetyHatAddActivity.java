/*
 * Adds or edits a safety-hat record and its optional person binding, with the mode chosen by the
 * integer extra typefrom: 0 is an empty add form, 1 shows a stored hat with an Edit button, and 2
 * shows a stored hat with a Save button. The code comes from typing or from a barcode scan
 * returned through forResultOk. The person arrives on the EventBus as a TYPE_LABOR_CHOOSE event
 * after PersonActivity is opened. The right navigation button drives the flow: Edit switches it to
 * Save, and Save calls dosave, which posts one JSON body to the bind-update service and closes the
 * screen on success. The instance registers on EventBus in initView and unregisters in
 * doInDestroy.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.watch.DeviceSafeCap;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.IntentIntegratorUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import cyrarex.android.activities.extenders.IActivityExtender;

public class SafetyHatAddActivity extends BaseActivity {
    private String TAG = "SAFETY_HAT_ADD";
    private TextView mTvTextView;
    /**
     * Launch mode from the typefrom extra; it is -1 when the extra is absent, which matches no
     * switch case in this class.
     */
    private int typefrom;
    /**
     * Person picked through onEvent; while it is null, dosave sends no userId and uses bindType 3.
     */
    private UserProjectRole roleChoosed;
    private RelativeLayout rl_code_add;
    private RelativeLayout rl_code_view;
    private RelativeLayout rl_person_view;
    private TextView tv_person_name;
    private TextView tv_hat_code_saved;
    private EditText et_hat_code_scraned;
    private ImageView iv_hat_code_scran;
    private AppPreferenceCenter mCenter;
    /**
     * Hat passed under the safetyhat extra; it is null when launched through the one-argument
     * launchMe, as for mode 0.
     */
    private DeviceSafeCap hat;

    @Override
    public boolean isDynTitle() {
        // Stores typefrom here because initView uses the field and never reads the extra itself;
        // any mode other than 0, including a missing extra, gets the dynamic title.
        typefrom = getIntent().getIntExtra("typefrom", -1);
        if(typefrom!=0) {
            return true;
        }
        return false;
    }

    @Override
    public String getDynTitle() {
        if(typefrom!=0){
            // The title is the stored hat's code, or empty when no hat was passed.
            hat = (DeviceSafeCap)getIntent().getSerializableExtra("safetyhat");
            if(hat!=null) {
                return hat.getSafeCapCode();
            }
        }
        return "";
    }

    @Override
    public Integer getNameResId() {
        return R.string.text_safety_hat_add;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_safety_hat_add;
    }


    @Override
    protected void initView() {
        // Registers for the person-choice event handled by onEvent; doInDestroy unregisters it.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        hat = (DeviceSafeCap) getIntent().getSerializableExtra("safetyhat");
        rl_code_add = (RelativeLayout) findViewById(R.id.rl_code_add);
        rl_code_view = (RelativeLayout) findViewById(R.id.rl_code_view);
        rl_person_view = (RelativeLayout) findViewById(R.id.rl_person_view);
        tv_person_name = (TextView) findViewById(R.id.tv_person_name);
        tv_hat_code_saved = (TextView) findViewById(R.id.tv_hat_code_saved);
        et_hat_code_scraned = (EditText) findViewById(R.id.et_hat_code_scraned);
        iv_hat_code_scran = (ImageView) findViewById(R.id.iv_hat_code_scran);
        // Both code sections start hidden, so a mode outside 0 to 2 shows neither of them.
        rl_code_add.setVisibility(View.GONE);
        rl_code_view.setVisibility(View.GONE);

        switch (typefrom) {
            case 0: {
                rl_code_add.setVisibility(View.VISIBLE);
                tv_person_name.setText("");
                et_hat_code_scraned.setText("");
                break;
            }
            case 1: {
                rl_code_view.setVisibility(View.VISIBLE);
                if (hat != null) {
                    tv_hat_code_saved.setText(hat.getSafeCapCode());
                    if (hat.getUserId() != null
                            && hat.getUserName() != null) {
                        tv_person_name.setText(hat.getUserName());
                    } else {
                        // Mode 1 marks an unbound hat with red 未绑定 text, while mode 2 leaves the
                        // name blank; both show a name only when the hat has a userId and a
                        // userName.
                        tv_person_name.setText(Html.fromHtml("<font color='#ff706c'>未绑定</font>"));
                    }
                }
                break;
            }
            case 2: {
                rl_code_view.setVisibility(View.VISIBLE);
                if (hat != null) {
                    tv_hat_code_saved.setText(hat.getSafeCapCode());
                    if (hat.getUserId() != null
                            && hat.getUserName() != null) {
                        tv_person_name.setText(hat.getUserName());
                    } else {
                        tv_person_name.setText("");
                    }
                }
                break;
            }

        }
    }

    @Override
    protected void initData() {

    }


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout navigationBar) {
                // Reads the extra directly, so the label does not depend on whether isDynTitle has
                // already stored typefrom.
                typefrom = getIntent().getIntExtra("typefrom", -1);
                mTvTextView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                // The label doubles as the edit state: 编辑 (Edit) for mode 1, 保存 (Save) for modes 0
                // and 2. Both the click handler below and the person row test this text.
                switch (typefrom) {
                    case 0: {
                        mTvTextView.setText("保存");
                        break;
                    }
                    case 1: {
                        mTvTextView.setText("编辑");
                        break;
                    }
                    case 2: {
                        mTvTextView.setText("保存");
                        break;
                    }
                }
                mTvTextView.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View view) {
                                                       // A tap while labelled Edit only relabels the button
                                                       // to Save, which unlocks the person row, and it
                                                       // blanks the name when that equals empty or 未绑定. A
                                                       // tap while labelled Save calls dosave.
                                                       if(mTvTextView.getText().equals("编辑")){
                                                           mTvTextView.setText("保存");
                                                           if(tv_person_name.getText().equals("")||tv_person_name.getText().equals("未绑定")) {
                                                               tv_person_name.setText("");
                                                           }
                                                       }else {
                                                            dosave();
                                                       }
                                                   }
                                               }
                );


                return mTvTextView;
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hat_code_scran: {
                // The scanned code comes back through forResultOk.
                IntentIntegratorUtil.initiateScan(this);
                break;
            }
            case R.id.rl_person_view: {
                // Choosing a person is allowed only while the button reads 保存, so in mode 1 the
                // user taps Edit first. The pick returns as an EventBus event rather than an
                // activity result.
                if(mTvTextView.getText().equals("保存")){
                    PersonActivity.launchMe(this, 1);
                }

                break;
            }
        }
    }

    @Override
    protected void forResultOk(IActivityExtender child, int requestCode, int resultCode, Intent data) {
        super.forResultOk(child, requestCode, resultCode, data);
        // Only a successful scan with non-empty contents replaces the typed code; a cancelled or
        // empty scan leaves the field as it was.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == RESULT_OK) {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult != null) {
                String msg = intentResult.getContents();
                if (msg != null && !msg.equals("")) {
                    et_hat_code_scraned.setText(msg);

                }
            }
        }
    }

    private void dosave() {
        // Disables the button while a request is pending so repeated taps do not send it twice.
        // The response, error and empty-code branches enable it again.
        mTvTextView.setClickable(false);
        String hatofid = "";
        String safetycode = "";
        String account = "";
        int bindtype = 0;

        // Outside mode 0 the stored hat's id is sent, so the server updates that record instead of
        // creating one.
        if (typefrom != 0) {
            if(hat!=null) {
                hatofid = hat.getId();
            }
        }

        if (roleChoosed != null) {
            account = roleChoosed.getUserId();
        }

        // 1: bind to the chosen person, 3: save without a person
        if(account!=null&&!account.equals("")){
            bindtype = 1;
        }else{
            bindtype = 3;
        }

        // Mode 0 takes the code from the editable field, and modes 1 and 2 take it from the saved
        // label, so the code can only be entered for new hats.
        switch (typefrom) {
            case 0: {
                safetycode = et_hat_code_scraned.getText().toString();
                break;
            }
            case 1: {
                safetycode = tv_hat_code_saved.getText().toString();
                break;
            }
            case 2: {
                safetycode = tv_hat_code_saved.getText().toString();
                break;
            }

        }

        if (safetycode != null && !safetycode.equals("")) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("safeCapCode",safetycode);
            // An id marks an update; without one, projectId ties the new hat to the current
            // project. Example: mode 0 with a typed code and no person sends safeCapCode,
            // projectId, companyId and bindType 3. Mode 1 with a chosen person sends safeCapCode,
            // id, userId, companyId and bindType 1.
            if(!hatofid.equals("")){
                jsonObject.addProperty("id", hatofid);
            }else{
                jsonObject.addProperty("projectId", mCenter.getProjectId());
            }
            if(account!=null&&!account.equals("")){
                jsonObject.addProperty("userId",account);
            }
            jsonObject.addProperty("companyId",mCenter.getUserInfoFromSharePre().getCompanyInfoId());
            jsonObject.addProperty("bindType", bindtype);

            // The token goes in the query string and the JSON object is sent as the request body.
            OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/deviceSafeCap/bindUpdate" +
                            String.format("?token=%s"
                                    , mCenter.getUserTokenFromSharePre())
                    , jsonObject.toString()
                    , new BaseResultCallback<HttpResult>(this) {
                        @Override
                        public void onResponse(HttpResult result) {
                            if (result != null) {
                                // Codes -1089, -1090 and -1091 report, in turn, a hat that already
                                // exists, a person who already has a hat, and a hat already bound
                                // to someone. Only code 1 closes the screen.
                                switch (result.getCode()) {
                                    case 1:
                                        T.showShort("保存信息成功");
                                        finish();
                                        break;
                                    case -1089:
                                        T.showShort("该安全帽已经存在");
                                        break;
                                    case -1090:
                                        T.showShort("当前人员已经绑定安全帽");
                                        break;
                                    case -1091:
                                        T.showShort("当前安全帽已经绑定人员");
                                        break;
                                    default:
                                        T.showShort("保存信息失败");
                                        break;
                                }
                                mTvTextView.setClickable(true);
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            T.showShort("保存信息失败");
                            mTvTextView.setClickable(true);
                        }
                    });
        } else {
            // An empty code stops here without sending any request.
            T.showShort("设备编码不可为空");
            mTvTextView.setClickable(true);
        }
    }


    public void onEvent(EventManager eventManager) {
        // 20: a person was chosen
        if (eventManager.getType() == EventManager.TYPE_LABOR_CHOOSE) {
            // Kept for dosave, which sends its userId with bindType 1; the name label changes only
            // when the role carries a name.
            roleChoosed = eventManager.getRole();
            if (roleChoosed != null) {
                if (roleChoosed.getUserName() != null) {
                    tv_person_name.setText(roleChoosed.getUserName());
                }
            }
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens without a hat; SafetyHatEquipmentActivity uses this for mode 0.
     */
    public static void launchMe(Activity who, int typefrom) {

        Intent intent = new Intent(who, SafetyHatAddActivity.class);
        intent.putExtra("typefrom", typefrom);
        who.startActivity(intent);
    }

    /**
     * Passes the hat as a Serializable extra, which getDynTitle and initView read back.
     */
    public static void launchMe(Activity who, int typefrom, DeviceSafeCap hat) {

        Intent intent = new Intent(who, SafetyHatAddActivity.class);
        intent.putExtra("typefrom", typefrom);
        intent.putExtra("safetyhat", hat);
        who.startActivity(intent);
    }
}
