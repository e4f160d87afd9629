/*
 * Registers a new account by phone number. The get-code button checks that the number has 11
 * characters, starts a 60-second countdown on that button and requests an SMS code. The register
 * button checks the phone, that both password fields match and the password length, then posts the
 * entered code for validation. Only a response code of 1 from that check leads to the registration
 * post, whose success saves the returned token and user to shared preferences. The constructor
 * arranges for view lookup to run once the layout is applied.
 */
package com.zj.fennetor.modules.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.squareup.okhttp.Request;
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.VillageFuncType;
import com.zj.fennetor.datareturn.RegisterReturn;
import com.zj.fennetor.datareturn.Return;
import com.zj.fennetor.datareturn.VerificationCodeReturn;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import cyrarex.android.activities.baseclasses.NormalActivityBase;
import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * 注册
 */
public class RegActivity extends NormalActivityBase<AppPatternLayoutInfo>
        implements View.OnClickListener {

    /**
     * Intent extra key under which the three-argument launchMe stores the VillageFuncType it is
     * given.
     */
    private static final String VILLAGE_FUNC_TYPE = "VillageFuncType";
    /**
     * Response codes that doReg compares against: 1 is success, -5 shows the same-number message
     * and -1 shows the failure message.
     */
    private static final int REG_FAILED = -1;
    private static final int REG_SUCCESS = 1;
    private static final int REG_SAMENUMBER = -5;

    private EditText m_etPass;
    private EditText m_etPassAgain;
    private Button m_btnGetCode;
    private EditText m_etPhone;
    private EditText m_etCode;
    private String m_code;
    private EditText m_etInvite;

    /**
     * Phone text captured by the last get-code click that passed the length check; doRegister
     * compares the current field text against it.
     */
    private String m_phone;
    /**
     * Countdown tick and total in milliseconds; onTick divides by 1000 with integer division, so
     * 59,400 ms remaining displays as 59.
     */
    private static final int TIME_SECOND = 1000;
    private static final int ONE_MINUTE = 60000;
    /**
     * Inclusive password length bounds: 6 and 16 characters pass, while 5 or 17 fail.
     */
    private static final int PASS_MIN_LENGTH = 6;
    private static final int PASS_MAX_LENGTH = 16;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_register;
    }


    /**
     * Listeners are registered in the constructor so they are in place before the base class fires
     * its lifecycle events; initView must wait for the layout, or findViewById would return null.
     */
    public RegActivity() {
        forPostApplyLayout().add(this, new ActivityBundleEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, StateEventArgs<Bundle> eventArgs) {
                initView();
            }
        });
        // When this handler fires, the screen passes RESULT_OK on to its own caller and closes.
        registerResultHandler(this,

                new ActivityResultHandlerListenerBase(null, Activity.RESULT_OK) {
                    @Override
                    protected void handleActivityResult(IActivityExtender iActivityExtender,
                                                        int i, int i1, Intent intent) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Anonymous subclass with an empty body, so every layout setting comes from
     * AppPatternLayoutInfo itself.
     */
    @Override
    public AppPatternLayoutInfo createPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
        };
    }

    /**
     * Every click path below reads these fields, so they stay null and unusable until this has run
     * after the layout is applied.
     */
    protected void initView() {
        m_etPass = (EditText) findViewById(R.id.et_reg_pass);
        m_etPassAgain = (EditText) findViewById(R.id.et_reg_passagain);
        m_etPhone = (EditText) findViewById(R.id.et_reg_phone);
        m_etCode = (EditText) findViewById(R.id.et_getcode);
        m_btnGetCode = (Button) findViewById(R.id.btn_getcode);
        m_etInvite = (EditText) findViewById(R.id.et_reg_invite_code);

    }


    @Override
    public void onClick(View v) {
        // Only the register and get-code ids act; any other id reaches the empty default and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_reg: {
                doRegister();
            }
            break;
            case R.id.btn_getcode: {
                getCode();
            }
            break;
            default: {
            }
            break;
        }

    }

    /**
     * Only the length is checked, so any 11-character text passes. The countdown starts before the
     * request is sent, so the button stays locked for the full minute even if the request fails.
     */
    private void getCode() {
        m_phone = m_etPhone.getText().toString();
        if (m_phone.length() != 11) {
            Behaviors.toastMessage(getApplicationContext(), null, R.string.text_reg_phone_wrong);
        } else {
            TimeCount timeCount = new TimeCount(ONE_MINUTE, TIME_SECOND);
            timeCount.start();
            String getCodeUrl = "https://www.service.example/lwbaoproSvc/gwn/verifycode/create";
            // String.format writes a null argument as the text null, so piccode carries those four
            // letters; type is fixed at 2.
            getCodeUrl = getCodeUrl + String.format("?identifier=%s&piccode=%s&type=2", m_phone, null);
            OkHttpClientManager.getAsyn(getCodeUrl,
                    new BaseResultCallback<VerificationCodeReturn>(this) {
                        @Override
                        public void onResponse(VerificationCodeReturn response) {
                            // Only code 1 stores the returned code; any other code is ignored
                            // without a message.
                            if (response.getCode() == 1) {
                                m_code = response.getVerificationCode();
                            }
                        }


                        @Override
                        public void onError(Request request, Exception e) {
                            Behaviors.toastMessage(getApplicationContext(),
                                    null, R.string.text_default_error_message);
                        }
                    });
        }
    }

    /**
     * The phone error needs both conditions. With m_phone "13800000000", typing "123" differs and
     * has length 3, so the toast shows. Text equal to m_phone passes, and so does any other
     * 11-character text. The password checks follow in order (match, then length), and only when
     * all pass does checkCode run.
     */
    private void doRegister() {
        if (!m_etPhone.getText().toString().equals(m_phone) && m_etPhone.getText().toString().length() != 11) {
            Behaviors.toastMessage(getApplicationContext(), null, R.string.text_reg_phone_wrong);
        } else {
            if (!m_etPass.getText().toString().equals(m_etPassAgain.getText().toString())) {
                Behaviors.toastMessage(getApplicationContext(), null, R.string.text_reg_not_same);
            } else {
                // Both fields are already equal here, so measuring the first covers both.
                if (m_etPass.getText().toString().length() < PASS_MIN_LENGTH
                        || m_etPass.getText().toString().length() > PASS_MAX_LENGTH) {
                    Behaviors.toastMessage(getApplicationContext(), null, R.string.text_login_must_length);
                } else {
                    checkCode();
                }
            }
        }
    }
    /**
     * Phone and code travel in the query and the body is an empty JSON object. Code 1 continues to
     * doReg; any other code shows a fixed error text.
     */
    private void checkCode() {
        String sendCode = "https://www.service.example/lwbaoproSvc/gwn/verifycode/valid";
        sendCode = sendCode + String.format("?codeIdentifier=%s&code=%s",
           m_etPhone.getText().toString(),  m_etCode.getText().toString());
        OkHttpClientManager.postAsyn(sendCode, "{}",
                new BaseResultCallback<Return>(this) {
                    @Override
                    public void onResponse(Return response) {
                        if (response.getCode() == 1) {
                            doReg();
                        }else {
                            Behaviors.toastMessage(getApplicationContext(),
                                    "手机或验证码有误", null);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Behaviors.toastMessage(getApplicationContext(),
                                null, R.string.text_default_error_message);
                    }

                });
    }
    private void doReg() {
        String registerUrl = "https://www.service.example/lwbaoproSvc/gwn/user/reg";
        // The invite code is appended only when its field is non-empty. Only the password goes
        // through Uri.encode, so a & or space in it stays inside its query value.
        if (!TextUtils.isEmpty(m_etInvite.getText().toString()))
        registerUrl = registerUrl + String.format("?userName=%s&password=%s&inviteCode=%s",
                m_etPhone.getText().toString(), Uri.encode(m_etPass.getText().toString()),m_etInvite.getText().toString());
        else   registerUrl = registerUrl + String.format("?userName=%s&password=%s",
                    m_etPhone.getText().toString(), Uri.encode(m_etPass.getText().toString()));

        OkHttpClientManager.postAsyn(registerUrl, "{}",
                new BaseResultCallback<RegisterReturn>(this) {
                    @Override
                    public void onResponse(RegisterReturn response) {
                        // Success stores the token first, then the user info; the screen stays
                        // open afterwards.
                        if (response.getCode() == REG_SUCCESS) {
                            Behaviors.toastMessage(getApplicationContext(),
                                    null, R.string.text_reg_register_success);
                            AppApplication.getInstance().getCenters().
                                    getPreferenceCenter().setUserTokenToSharePre(response.getToken());
                            AppApplication.getInstance().getCenters().
                                    getPreferenceCenter().setUserInfoToSharePre(response.getUser());
                        } else if (response.getCode() == REG_SAMENUMBER) {
                            Behaviors.toastMessage(getApplicationContext(),
                                    null, R.string.text_reg_register_samenumber);
                        } else if (response.getCode() == REG_FAILED) {
                            Behaviors.toastMessage(getApplicationContext(),
                                    null, R.string.text_reg_register_failed);
                        } else {
                            Behaviors.toastMessage(getApplicationContext(),
                                    null, R.string.text_login_unknown);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Behaviors.toastMessage(getApplicationContext(),
                                null, R.string.text_default_error_message);
                    }
                });
    }


    /**
     * Inner class so it can reach m_btnGetCode. Each tick disables the button and shows a prefix,
     * the whole seconds left and a suffix; finishing restores the get-code text and makes the
     * button clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            m_btnGetCode.setText(R.string.text_reg_getcode);
            m_btnGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            m_btnGetCode.setClickable(false);
            m_btnGetCode.setText( getResources().getString(R.string.text_reg_time_count)
                    + millisUntilFinished / 1000 + getResources().getString(R.string.text_reg_time_second));
        }


    }

    /**
     * A null requestCode becomes 33602 before the activity is started for a result.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, RegActivity.class);
        int requestCodeNoneNull = (requestCode == null ? 33602 : requestCode);
        fromActivity.startActivityForResult(intent, requestCodeNoneNull);
    }

    public static void launchMe(Activity fromActivity, Integer requestCode, VillageFuncType villageFuncType) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, RegActivity.class);
        // Same launch as above, plus the VillageFuncType under the VILLAGE_FUNC_TYPE key.
        intent.putExtra(VILLAGE_FUNC_TYPE, villageFuncType);
        int requestCodeNoneNull = (requestCode == null ? 33602 : requestCode);
        fromActivity.startActivityForResult(intent, requestCodeNoneNull);

    }
}
