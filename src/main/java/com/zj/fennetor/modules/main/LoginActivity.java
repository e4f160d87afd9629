/*
 * Shows the login screen, sends the entered phone number and password to a login endpoint, and on
 * success stores the user, user type and token in the preference center before posting device
 * details to a second endpoint. The constructor registers lifecycle listeners with the base
 * activity: after the layout is applied it tints the bars, fetches the preference center and calls
 * initView, which registers with EventBus, and on destroy it unregisters. Login is a chain of two
 * asynchronous posts, doLogin then normalLogin, sharing one progress dialog that their failure and
 * final branches dismiss. A FinishEvent posted on the bus closes the screen, and the back key asks
 * for confirmation first.
 */
package com.zj.fennetor.modules.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.okhttp.Request;
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.modules.home.SelectCommunityActivity;
import com.zj.fennetor.modules.home.event.FinishEvent;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.VersionUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import de.greenrobot.event.EventBus;

import cyrarex.android.activities.baseclasses.NormalActivityBase;
import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * @description 类描述：登录界面功能类
 */
public class LoginActivity extends NormalActivityBase<AppPatternLayoutInfo> implements View.OnClickListener {

    private EditText m_phone, m_password;
    private AppPreferenceCenter mCenter;
    private Button mBtnLogin;
    private TextView mTvVersion;
    /**
     * Progress dialog shown when the login button is pressed and dismissed by whichever callback
     * ends the login chain.
     */
    private ProgressDialog m_dialog;
    /**
     * Server result code that marks success; both doLogin and normalLogin compare against it.
     */
    private final static int LOGIN_SUCCESS = 1;
    /**
     * Server result code that doLogin reports as a wrong password.
     */
    private final static int LOGIN_WRONG_NUM = -2;
    /**
     * Request code sent with the phone-state and call permission request in initView.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    public LoginActivity() {
        // Runs after the base class applies the layout, so the views that initView looks up
        // already exist.
        forPostApplyLayout().add(this, new ActivityBundleEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, StateEventArgs<Bundle> e) {
                //设置状态栏
                SystemBarTintManager tintManager = new SystemBarTintManager(LoginActivity.this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setNavigationBarTintEnabled(true);
                tintManager.setTintColor(Color.parseColor("#FFFFFF"));
                StatusBarUtil.setStatusBarColor(LoginActivity.this, R.color.white);
                StatusBarUtil.setStatusBarMode(LoginActivity.this, true, R.color.white);

                // Fetched before initView so the login callbacks can store the user and token
                // through it.
                mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
                initView();
            }
        });

        forDestroy().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, EventArgs args) {
                // Pairs with the register call in initView so the bus stops delivering FinishEvent
                // to a destroyed activity.
                EventBus.getDefault().unregister(LoginActivity.this.getActivity());
            }
        });
        this.registerResultHandler(this, new ActivityResultHandlerListenerBase(null, -1) {
            @Override
            protected void handleActivityResult(IActivityExtender sender, int requestCode, int resultCode, Intent data) {

            }
        });
    }

    //结束登录界面
    public void onEvent(FinishEvent event){
        // EventBus finds this handler by its name and event type because initView registers the
        // activity.
        finish();
    }

    @Override
    public AppPatternLayoutInfo createPatternLayoutInfo() {
        return null;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_login;
    }

    protected void initView() {

        // Registration happens once the layout is applied and is undone by the destroy listener
        // set up in the constructor.
        EventBus.getDefault().register(this);

        m_phone = (EditText) findViewById(R.id.et_login_phone);
        m_password = (EditText) findViewById(R.id.et_login_pass);
        mTvVersion = (TextView) findViewById(R.id.login_version);
        m_dialog = new ProgressDialog(this);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        m_dialog.setMessage("正在登录...");
        // Only READ_PHONE_STATE is checked, but the request asks for CALL_PHONE too; getUserJson
        // later reads the subscriber ID, device ID and SIM serial, which need phone-state access.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        }
        // A version name of 1.0.3, for example, is shown as V1.0.3.
        mTvVersion.setText("V" + VersionUtil.getVersionName(getActivity()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_register:
                RegActivity.launchMe(this, null);
                break;
            case R.id.btn_login:
                // The dialog goes up before the request starts, and each branch of the doLogin and
                // normalLogin callbacks dismisses it.
                m_dialog.show();
                KeyboardUtil.hideSoftKeyboard(this);
                doLogin();
                break;
            case R.id.tv_login_forget_pass:
                ValidAccountActivity.launchMe(this, 1);
                break;
        }

    }

    private void doLogin() {
        // Both fields are URL-encoded so that characters such as & or spaces cannot break the
        // query, e.g. a password a&b is sent as a%26b; type=2 is sent unchanged.
        String url = "https://www.builder.example/lwbaoproSvc/gwn/user/loginByCompany" + String.format("?userName=%s&password=%s&type=2", encode(m_phone.getText().toString()), encode(m_password.getText().toString()));
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<HttpResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                m_dialog.dismiss();
            }

            @Override
            public void onResponse(DataResult<HttpResult> response) {
                // Success needs code 1 and a data body; the user and its type are then checked
                // separately because both are dereferenced below.
                if (response != null && response.getCode() == LOGIN_SUCCESS && response.getData() != null) {
                    HttpResult httpResult = response.getData();
                    User user = httpResult.getUser();
                    if (user == null) {
                        T.showShort("数据异常");
                        m_dialog.dismiss();
                        return;
                    }
                    UserType type = user.getType();
                    if (type == null) {
                        T.showShort("数据异常");
                        m_dialog.dismiss();
                        return;
                    }
                    // User, type and token are saved before normalLogin runs, so they remain
                    // stored even if the follow-up upload fails.
                    mCenter.setUserInfoToSharePre(user);
                    mCenter.setUserType(type.toString());

                    mCenter.setUserTokenToSharePre(httpResult.getToken());

                    // Continues the chain; the dialog stays visible until normalLogin's callback
                    // finishes.
                    normalLogin(httpResult);
                } else if (response.getCode() == LOGIN_WRONG_NUM) {
                    m_dialog.dismiss();
                    Behaviors.toastMessage(LoginActivity.this.getApplicationContext(), null, R.string.text_login_wrong_pass);
                } else {
                    m_dialog.dismiss();
                    // A success code with no data, or any code other than 1 and -2, ends here with
                    // a generic message.
                    Behaviors.toastMessage(LoginActivity.this.getApplicationContext(), null, R.string.text_login_unknown);
                }
            }
        });


    }

    // 对查询参数进行URL编码
    private static String encode(String value) {
        // The platform always supports UTF-8, so the fallback to the raw value is not expected to
        // run; a space, for example, is encoded as +.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    protected void normalLogin(HttpResult result) {
        //上传用户信息
        String url = "https://www.builder.example/lwbaoproSvc/gwn/s/user/update" + String.format("?token=%s&id=%s", result.getToken(), result.getUser().getId());
        // Posts the device JSON built from the stored latitude and longitude, with the token and
        // user id from the login result in the query.
        OkHttpClientManager.postAsyn(url, getUserJson(mCenter.getLatitudeFromSharePre(), mCenter.getLongitudeFromSharePre()), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onError(Request request, Exception e) {
                m_dialog.dismiss();
            }

            @Override
            public void onResponse(HttpResult response) {
                // Only a success code moves on to community selection; the login data saved
                // earlier stays stored on either branch.
                if (response.getCode() == LOGIN_SUCCESS) {
                    m_dialog.dismiss();
                    SelectCommunityActivity.launchMe(LoginActivity.this.getActivity(), true);
                } else {
                    m_dialog.dismiss();
                    Behaviors.toastMessage(LoginActivity.this.getApplicationContext(), null, R.string.text_login_unknown);
                }
            }
        });
    }

    @SuppressLint({"DefaultLocale", "MissingPermission"})
    private String getUserJson(double lat, double lng) {
        // Template for the device body: %d takes the isIOS flag, %f the coordinates (six decimals
        // by default) and %s the remaining text fields.
        String deviceJson = "{\"isIOS\":%d,\"deviceID\":\"%s\",\"osVersion\":\"%s\",\"phoneBrand\":\"%s\",\"lastLongitude\":%f,\"lastLatitude\":%f,\"deviceIMSI\":\"%s\",\"deviceIMEI\":\"%s\",\"deviceCardNum\":\"%s\",\"ipAddress\":\"%s\"}";

        // Arguments follow the template order, so lng comes before lat although the method takes
        // lat first; isIOS is 0, deviceID is the push client id, and phoneBrand joins brand and
        // model, e.g. brand X and model Y give X-Y.
        String device = String.format(deviceJson, 0, PushManager.getInstance().getClientid(getApplicationContext()), Build.VERSION.RELEASE,
                Build.BRAND + "-" + Build.MODEL, lng, lat, getTelephonyManager(getActivity()).getSubscriberId(), getTelephonyManager(getActivity()).getDeviceId(), getTelephonyManager(getActivity()).getSimSerialNumber(), getIpAddress());
        return device;
    }

    public TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getIpAddress() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The address comes as an int; an unset address of 0 formats as 0.0.0.0.
        return intToIp(wifiInfo.getIpAddress());
    }

    private String intToIp(int i) {
        return (i & 0xff) + "." +
                ((i >> 8) & 0xff) + "." +
                ((i >> 16) & 0xff) + "." +
                (i >> 24 & 0xff);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) opens the confirm dialog, and returning true
        // consumes it, so the activity closes only if the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            CommomDialog dialog = new CommomDialog(getActivity(), R.style.dialog, getResources().getString(R.string.text_common_exit_remind), new CommomDialog.OnCloseListener() {

                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        finish();
                    }
                }
            });

            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void launchMe(Activity fromActivity, Integer requestCode) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, LoginActivity.class);
        // A null request code falls back to a fixed default.
        fromActivity.startActivityForResult(intent, requestCode != null ? requestCode : 33601);
    }


}
