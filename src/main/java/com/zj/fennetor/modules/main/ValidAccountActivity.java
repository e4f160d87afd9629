/*
 * Runs two password flows, chosen by the int type extra that launchMe sets. Type 1 shows the phone
 * and code inputs; confirming posts the SMS code, and a response code of 1 leads createNewPwd to
 * post phone, code and new password and return the phone to the caller. Type 2 shows the
 * original-password field and posts the old and new passwords together with the stored token and
 * user id. changePwd and createNewPwd each stop on a new password outside 6–16 characters or one
 * that does not match its repeat. The @BindView fields match the assignments in
 * ValidAccountActivity_ViewBinding.
 */
package com.zj.fennetor.modules.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.datareturn.Return;
import com.zj.fennetor.datareturn.VerificationCodeReturn;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import cyrarex.android.utilities.ExceptionUtil;

public class ValidAccountActivity extends BaseActivity {

    /**
     * Values for the type extra; any other value leaves initView changing nothing, and btn_enter
     * does nothing.
     */
    public static final int TYPE_FORGET_PWD = 1;
    public static final int TYPE_CHANGE_PWD = 2;

    /**
     * Intent key read by initView and written by launchMe.
     */
    private static final String INTENT_TYPE = "type";
    /**
     * Response codes: 1 is success, and -4 shows the wrong-code message, which changePwd uses as
     * well.
     */
    private static final int VALID_SUCCESS = 1;
    private static final int VALID_FAILED = -4;
    private static final int TIME_SECOND = 1000;
    private static final int ONE_MINUTE = 60000;
    private static final int PASS_MIN_LENGTH = 6;
    private static final int PASS_MAX_LENGTH = 16;
    /**
     * Extra key under which createNewPwd hands the phone number back with RESULT_OK.
     */
    private static final String INTENT_PHONE = "phone";
    /**
     * Read from the type extra in initView with a default of 0. Before that it is 0, so
     * getNameResId returns the change-password title; onClick also branches on it.
     */
    private int mCurrentType;

    /**
     * mEtPhone确定用户输入的手机号码,mEtPassOriginal确定用户输入的原密码
     */
    @BindView(R.id.et_valid_phone)
    EditText mEtPhone;
    @BindView(R.id.et_getcode)
    EditText mEtCode;
    @BindView(R.id.et_pass_original)
    EditText mEtPassOriginal;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.et_passagain)
    EditText mEtPassAgain;
    @BindView(R.id.btn_getcode)
    Button mBtnGetCode;
    /**
     * Row holding the code input and button, made visible only for the forgot-password type.
     */
    @BindView(R.id.ll_get_code)
    LinearLayout mLlGetCode;
    /**
     * Shown for the forgot-password type and hidden for the change-password type.
     */
    @BindView(R.id.text_topgroup_remark)
    TextView text_topgroup_remark;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_valid_account;
    }

    /**
     * Anything other than TYPE_FORGET_PWD, including 0, gives the change-password title.
     */
    @Override
    public Integer getNameResId() {
        if (mCurrentType == TYPE_FORGET_PWD)
            return R.string.title_forget;
        else
            return R.string.text_login_change_pass;
    }

    /**
     * Plain AppPatternLayoutInfo with its own settings.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // A missing extra yields 0, which matches neither branch below.
        mCurrentType = getIntent().getIntExtra(INTENT_TYPE, 0);
        // Only the views for the chosen type get their visibility set; every other view keeps
        // whatever the layout gives it.
        if (mCurrentType == TYPE_FORGET_PWD) {
            text_topgroup_remark.setVisibility(View.VISIBLE);
            setTitle(R.string.title_forget);
            mEtPhone.setVisibility(View.VISIBLE);
            mLlGetCode.setVisibility(View.VISIBLE);
        } else if (mCurrentType == TYPE_CHANGE_PWD) {
            text_topgroup_remark.setVisibility(View.GONE);
            setTitle(R.string.text_login_change_pass);
            mEtPassOriginal.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The same confirm button runs code validation for type 1 and the password change for
            // type 2.
            case R.id.btn_enter: {
                if (mCurrentType == TYPE_FORGET_PWD) {
                    checkCode();
                } else if (mCurrentType == TYPE_CHANGE_PWD) {
                    changePwd();
                }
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
     * Length is checked before the match check, and each failure returns before any request. The
     * token from shared preferences goes in the query. The body is a JSON object built with
     * String.format from the stored user id and both passwords.
     */
    private void changePwd() {
        if (mEtPass.getText().toString().length() > PASS_MAX_LENGTH
                || mEtPass.getText().toString().length() < PASS_MIN_LENGTH) {
            Behaviors.toastMessage(getApplicationContext(), null,
                    R.string.text_login_must_length);
            return;
        } else if (!mEtPass.getText().toString().equals(mEtPassAgain.getText().toString())) {
            Behaviors.toastMessage(getApplicationContext(), null,
                    R.string.text_reg_not_same);
            return;
        }
        String sendCode = "https://www.service.example/lwbaoproSvc/gwn/s/user/changepwd";
        sendCode = sendCode + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(sendCode,
                String.format("{\"id\":\"%s\",\"oldPassword\":\"%s\",\"newPassword\":\"%s\"}",
                        getCenter().getUserInfoFromSharePre().getId(),
                        mEtPassOriginal.getText().toString(), mEtPass.getText().toString()),
                new BaseResultCallback<Return>(this) {
                    @Override
                    public void onResponse(Return response) {
                        // Success shows a fixed text and finishes without setting a result; -4
                        // reuses the wrong-code message, and any other code shows a fixed failure
                        // text.
                        if (response.getCode() == VALID_SUCCESS) {
                            T.showShort("修改成功");
                            finish();
                        } else if (response.getCode() == VALID_FAILED) {
                            Behaviors.toastMessage(getApplicationContext(),
                                    null, R.string.text_valid_code_wrong);
                        } else {
                            T.showShort("修改失败");
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Behaviors.toastMessage(getApplicationContext(),
                                null, R.string.text_default_error_message);
                    }

                });
    }

    private void checkCode() {
        if (mEtPass.getText().toString().length() > PASS_MAX_LENGTH
                || mEtPass.getText().toString().length() < PASS_MIN_LENGTH) {
            Behaviors.toastMessage(getApplicationContext(), null,
                    R.string.text_login_must_length);
        } else if (!mEtPass.getText().toString().equals(mEtPassAgain.getText().toString())) {
            Behaviors.toastMessage(getApplicationContext(), null,
                    R.string.text_reg_not_same);
        }

        // Phone and code are sent in the query with an empty JSON body. Code 1 hands over to
        // createNewPwd, which repeats the password checks before sending; -4 shows the wrong-code
        // message, and any other code shows nothing.
        String sendCode = "https://www.service.example/lwbaoproSvc/gwn/verifycode/validAccount";
        sendCode = sendCode + String.format("?codeIdentifier=%s&code=%s",
                mEtPhone.getText().toString(), mEtCode.getText().toString());
        OkHttpClientManager.postAsyn(sendCode,
                "{}",
                new BaseResultCallback<Return>(this) {
                    @Override
                    public void onResponse(Return response) {
                        if (response.getCode() == VALID_SUCCESS) {
                            createNewPwd();
                        } else if (response.getCode() == VALID_FAILED) {
                            Behaviors.toastMessage(getApplicationContext(),
                                    null, R.string.text_valid_code_wrong);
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
     * Delegates to the base; initView calls it so the title matches the type.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
    }

    /**
     * Runs only after the code was accepted. All three query values go through Uri.encode, so
     * characters such as & in the password stay inside their parameter.
     */
    protected void createNewPwd() {
        if (mEtPass.getText().toString().length() > PASS_MAX_LENGTH
                || mEtPass.getText().toString().length() < PASS_MIN_LENGTH) {
            Behaviors.toastMessage(getApplicationContext(), null,
                    R.string.text_login_must_length);
        } else if (!mEtPass.getText().toString().equals(mEtPassAgain.getText().toString())) {
            Behaviors.toastMessage(getApplicationContext(), null,
                    R.string.text_reg_not_same);
        } else {
            String sendCode = "https://www.service.example/lwbaoproSvc/gwn/verifycode/changepwd";
            sendCode = sendCode + String.format("?codeIdentifier=%s&code=%s&password=%s",
                    Uri.encode(mEtPhone.getText().toString()), Uri.encode(mEtCode.getText().toString()),
                    Uri.encode(mEtPass.getText().toString()));
            OkHttpClientManager.postAsyn(sendCode,
                    "{}",
                    new BaseResultCallback<Return>(this) {
                        @Override
                        public void onResponse(Return response) {
                            // On success the phone goes back under INTENT_PHONE with RESULT_OK;
                            // any non-1 code shows the phone-wrong message.
                            if (response.getCode() == VALID_SUCCESS) {
                                Behaviors.toastMessage(getApplicationContext(),
                                        null, R.string.text_valid_success);
                                Intent intent = new Intent();
                                intent.putExtra(INTENT_PHONE, mEtPhone.getText().toString());
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                Behaviors.toastMessage(getApplicationContext(),
                                        null, R.string.text_valid_phone_wrong);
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
     * Same length rule and countdown as in RegActivity, but the success response is ignored here,
     * and only a transport error produces a message.
     */
    private void getCode() {
        String phone = mEtPhone.getText().toString();
        if (phone.length() != 11) {
            Behaviors.toastMessage(getApplicationContext(), null, R.string.text_reg_phone_wrong);
        } else {
            TimeCount timeCount = new TimeCount(ONE_MINUTE, TIME_SECOND);
            timeCount.start();
            String getCodeUrl = "https://www.service.example/lwbaoproSvc/gwn/verifycode/create";
            getCodeUrl = getCodeUrl + String.format("?identifier=%s&piccode=%s&type=2", phone, null);
            OkHttpClientManager.getAsyn(getCodeUrl,
                    new BaseResultCallback<VerificationCodeReturn>(this) {
                        @Override
                        public void onResponse(VerificationCodeReturn response) {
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
     * Inner class so it can reach mBtnGetCode. Each tick locks the button and shows the seconds
     * left (59,400 ms displays as 59); on finishing it restores the get-code text and re-enables
     * clicks.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mBtnGetCode.setText(R.string.text_reg_getcode);
            mBtnGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mBtnGetCode.setClickable(false);
            mBtnGetCode.setText(getResources().getString(R.string.text_reg_time_count)
                    + millisUntilFinished / 1000 + getResources().getString(R.string.text_reg_time_second));
        }
    }

    /**
     * The type goes into INTENT_TYPE, and the result always comes back under request code 0.
     */
    public static void launchMe(Activity fromActivity, int type) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, ValidAccountActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        fromActivity.startActivityForResult(intent, 0);
    }
}
