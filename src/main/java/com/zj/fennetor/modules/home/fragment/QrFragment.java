/*
 * Shows two QR codes side by side in a horizontal scroller: an entry code built from project id,
 * card id and time, and a payment code built from user id, project id, the serial mSn and time,
 * both Base64-encoded and drawn by createQRBitmap. A Handler redraws the entry code every 15 s and
 * the payment code every 60 s, and every 3 s polls the server for a payment record matching mSn.
 * The poll only sends a request while isPay is true, which a swipe or a tap on the label sets when
 * the user is not a supplier and the project enables one-card pay. When a record is found it opens
 * the payment success screen, draws a new serial and redraws the payment code. Showing the
 * fragment raises window brightness to full and hiding it applies the system brightness value,
 * asking for settings write permission first if needed.
 */
package com.zj.fennetor.modules.home.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.modules.home.event.ShakeEvent;
import com.zj.fennetor.modules.wallet.activity.PaySuccessActivity;
import com.zj.fennetor.util.Base64;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;

import de.greenrobot.event.EventBus;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class QrFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mIvQr, iv_qr_pay; // 二维码  支付二维码
    private TextView qr_pro_name, qr_qr_type;
    private HorizontalScrollView qr_scrool;

    /**
     * Point where the finger went down, compared with the last move point on ACTION_UP to pick a
     * swipe direction.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Last position reported by ACTION_MOVE; only X is used in the swipe test.
     */
    private float mCurPosX;
    private float mCurPosY;
    /**
     * Handler message codes, one per repeating loop: entry redraw, payment redraw and payment
     * poll.
     */
    private static final int QR_IN = 0;
    private static final int QR_MESSAGE = 1;
    private static final int HTTP_MESSAGE = 2;
    /**
     * Delays in milliseconds: entry code every 15 000, poll every 3 000, payment code every 60
     * 000.
     */
    private static final int TIME_SCHEDULE = 15000;
    private static final int HTTP_TIME_SCHEDULE = 1000 * 3;
    private static final int QR_TIME_SCHEDULE = 60000;
    /**
     * Request code for the runtime WRITE_SETTINGS request, matched in onRequestPermissionsResult.
     */
    private static final int CODE_FOR_WRITE_PERMISSION = 101;
    private static final int QR_RESULT = 10;
    /**
     * True while the payment side is shown; getPayData returns at once while it is false.
     */
    private boolean isPay = false;

    private AppPreferenceCenter mCenter;

    /**
     * Payment serial: "SN" plus a 14-digit timestamp plus a number in 1000..9999, always 20
     * characters. It is built in initView and again after a payment is found, and used in every
     * payment code and lookup, so a scan can be matched to this screen.
     */
    String mSn;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_qr;
    }

    @Override
    protected void initView() {
        // Source of project, user, card id and token for every payload and request below.
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        // 每次都不一样
        mSn = String.format("SN%s%d", DateUtils.getDateFormat("yyyyMMddHHmmss", System.currentTimeMillis()), new SecureRandom().nextInt(9000) + 1000);

        mIvQr = (ImageView) mView.findViewById(R.id.iv_qr);
        qr_pro_name = (TextView) mView.findViewById(R.id.qr_pro_name);
        qr_scrool = (HorizontalScrollView) mView.findViewById(R.id.qr_scrool);
        qr_qr_type = (TextView) mView.findViewById(R.id.qr_qr_type);
        iv_qr_pay = (ImageView) mView.findViewById(R.id.iv_qr_pay);
        mIvQr.setOnClickListener(this);
        iv_qr_pay.setOnClickListener(this);

        EventBus.getDefault().post(new ShakeEvent(1));

        // Draws both codes at once so they show before the first timer fires; getPayData returns
        // here because isPay starts false.
        createQr_in();
        createQr_pay();
        getPayData();

        // Each handler case posts its own message again, so these three posts start chains that
        // run until onDestroy removes them.
        mHandler.sendEmptyMessageDelayed(QR_IN, TIME_SCHEDULE);
        mHandler.sendEmptyMessageDelayed(QR_MESSAGE, QR_TIME_SCHEDULE);
        mHandler.sendEmptyMessageDelayed(HTTP_MESSAGE, HTTP_TIME_SCHEDULE);
        // Starts on the entry code side, matching isPay false.
        qr_scrool.fullScroll(View.FOCUS_LEFT);

        // Returning true consumes every touch, so the scroller never moves by drag; only the
        // fullScroll calls below change sides.
        qr_scrool.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Project is read again on each event, so a change in stored project is seen
                // without rebuilding the view.
                Project mPro = mCenter.getProjectInfo();
                switch (event.getAction()) {
                    //获取 View 的初始位置
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Suppliers fall into this empty branch, so a swipe never changes sides
                        // for them.
                        if (TypeUtil.isSupplier(mCenter.getUserInfoFromSharePre())) {
                        } else if (mPro != null && mPro.isEnableOneCardPay()) {
                            //向左滑动
                            if (mCurPosX - mPosX > 0
                                    && (Math.abs(mCurPosX - mPosX) > 25)) {
                                // Finger moved right by more than 25 px, for example down at 100
                                // and last move at 140 gives 40: back to the entry side and the
                                // label now offers the payment code.
                                qr_scrool.fullScroll(View.FOCUS_LEFT);
                                isPay = false;
                                qr_qr_type.setText(getResources().getString(R.string.title_btn_qr_pay));
                            } else if (mCurPosX - mPosX < 0
                                    && (Math.abs(mCurPosX - mPosX) > 25)) {
                                //向右滚动
                                qr_scrool.fullScroll(View.FOCUS_RIGHT);
                                // Finger moved left by more than 25 px, for example 200 to 150
                                // gives -50: payment side, and isPay lets the next 3 s poll send
                                // its request.
                                isPay = true;
                                qr_qr_type.setText(getResources().getString(R.string.title_btn_qr_in));
                            }
                        }
                        break;
                }
                return true;
            }
        });
        qr_qr_type.setOnClickListener(this);

        // Project name is only shown when a project is stored; otherwise the layout's text stays.
        Project mPro = mCenter.getProjectInfo();
        if (null != mPro) {
            qr_pro_name.setText(mPro.getName());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//显示时将页面亮度设为最大值
            // 255 is the top of the 0..255 scale that setWindowBrightness divides by 255.
            setLightMode(255);
        } else {
            // On hide, the window takes the current system setting value, so the page stops
            // forcing full brightness.
            setLightMode(getScreenBrightness(getActivity()));
        }

    }

    /**
     * Returns the system "screen_brightness" value, or 0 if reading it throws.
     */
    public static int getScreenBrightness(Activity activity) {
        ContentResolver localContentResolver = activity.getContentResolver();
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(localContentResolver, "screen_brightness");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return screenBrightness;
    }

    private void setLightMode(int val) {
        // From API 23 writing system settings needs a special grant checked by canWrite; without
        // it the user is sent to the settings screen and brightness is not changed in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getActivity())) {
                //没有权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, QR_RESULT);
            } else {
                setScreenManualMode();
                //设置亮度
                setWindowBrightness(val);
            }
        } else {
            // Below API 23 WRITE_SETTINGS is checked as an ordinary permission and requested
            // through the runtime dialog if missing.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
                setScreenManualMode();
                //设置亮度
                setWindowBrightness(val);
            } else {
                //权限未获取
                // 申请 WRITE_SETTINGS 权限
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_SETTINGS}, CODE_FOR_WRITE_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_FOR_WRITE_PERMISSION:
                //有可能用户授权，也可能拒绝
                if (Manifest.permission.WRITE_SETTINGS.equals(permissions[0])) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        setScreenManualMode();
                        setWindowBrightness(255);
                    }
                }
                break;
        }
    }

    /**
     * 设置为手动调节屏幕亮度，默认为自动调节屏幕亮度
     */
    public void setScreenManualMode() {
        ContentResolver localContentResolver = getActivity().getContentResolver();
        try {
            // The mode is changed only when it reads automatic; the change is written to system
            // settings, so it outlasts this screen.
            int screenMode = Settings.System.getInt(localContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (screenMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(localContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置当前页面亮度
     */
    private void setWindowBrightness(int val) {
        Window localWindow = this.getActivity().getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // Maps 0..255 to the window's 0..1 range, for example 255 gives 1.0 and 128 gives about
        // 0.502.
        localLayoutParams.screenBrightness = Float.valueOf(val) * (1f / 255f);
        this.getActivity().getWindow().setAttributes(localLayoutParams);
    }

    private void createQr_in() {
        // Payload is "projectId_cardId_millis"; the millisecond time makes each redraw a different
        // code, drawn 170 dp square.
        Bitmap qr_bm = createQRBitmap(Base64.encode(String.format("%s_%s_%d", mCenter.getProjectId(), mCenter.getUserInfoFromSharePre().getCardId(), System.currentTimeMillis()).getBytes()), DensityUtils.dp2px(getActivity(), 170), DensityUtils.dp2px(getActivity(), 170));
        mIvQr.setImageBitmap(qr_bm);
    }

    @SuppressLint("DefaultLocale")
    private void createQr_pay() {
        // Payload is "userId-projectId_sn_millis", tying the code to the current serial so a
        // payment can be looked up by it.
        Bitmap qr_bm = createQRBitmap(Base64.encode(String.format("%s-%s_%s_%d", mCenter.getUserInfoFromSharePre().getId(), mCenter.getProjectId(), mSn, System.currentTimeMillis()).getBytes()), DensityUtils.dp2px(getActivity(), 170), DensityUtils.dp2px(getActivity(), 170));
        iv_qr_pay.setImageBitmap(qr_bm);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending loop messages are removed so no redraw or poll runs after the fragment is
        // destroyed.
        mHandler.removeMessages(QR_IN);
        mHandler.removeMessages(HTTP_MESSAGE);
        mHandler.removeMessages(QR_MESSAGE);
        mHandler = null;
    }

    /**
     * 获取扫码结果 http 请求
     * <p/>
     */
    private void getPayData() {

        // Skips the request when there is no serial or the payment side is not shown.
        if (TextUtils.isEmpty(mSn) || !isPay) {
            return;
        }

        // Copy of the serial at send time; a reply for an older serial is ignored once mSn has
        // been replaced, so two polls that find the same record open the success screen once.
        final String sn = mSn;
        // Sends a JSON body with the serial and user id, with the user token in the query string.
        OkHttpClientManager.postAsyn("https://app.example/lwbaoproSvc/gwn/s/userPayRecord/search?token=" + mCenter.getUserTokenFromSharePre(), String.format("{\"qrCodeSN\":\"%s\",\"userId\":\"%s\"}", mSn, mCenter.getUserInfoFromSharePre().getId()),
                new BaseResultCallback<HttpResult>(getActivity()) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Code 1 counts as success; any other code or a changed serial leaves the
                        // screen as it is.
                        if (response.getCode() == 1 && sn.equals(mSn)) {
                            if (null != response.getUserPayRecordList() && response.getUserPayRecordList().size() > 0) {
                                // Only the first record's amount is shown.
                                PaySuccessActivity.launchMe(QrFragment.this.getActivity(), response.getUserPayRecordList().get(0).getAmount(), PaySuccessActivity.TYPE_PAY, null, null, null);
                                // A fresh serial stops the same record matching on later polls,
                                // and the redraw puts the new serial in the payment code.
                                mSn = String.format("SN%s%d", DateUtils.getDateFormat("yyyyMMddHHmmss", System.currentTimeMillis()), new SecureRandom().nextInt(9000) + 1000);
                                createQr_pay();
                            }
                        }
                    }
                }

        );
    }

    /**
     * 生成二维码
     * 要转换的地址或字符串,可以是中文
     * 二维码图片宽度
     * 二维码图片高度
     **/
    private Bitmap createQRBitmap(String url, int width, int height) {
        QRCodeWriter writer = new QRCodeWriter();
        // 把输入的文本转为二维码
        BitMatrix matrix = null;

        Map<EncodeHintType, String> hints = new HashMap<>();
        // UTF-8 hint so non-ASCII text encodes correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            // On encode failure null is returned and the caller passes it straight to the
            // ImageView.
            return null;
        }
        // Row-major buffer: pixel (x, y) sits at y * width + x, for example width 510 and (10, 2)
        // gives 1030.
        int[] pixels = new int[width * height];
        // 下面这里按照二维码的算法，逐个生成二维码的图片，
        // 两个for循环是图片横列扫描的结果
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Set modules become black (RGB_565 drops alpha, leaving 0) and the rest
                    // white.
                    pixels[y * width + x] = 0x00000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        // 生成二维码图片的格式，使用RGB_565
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        return bitmap;
    }


    @Override
    public void onClick(View v) {
        // Tapping a code redraws it at once without resetting its timer. Tapping the label toggles
        // sides and, like the swipe, sets isPay.
        switch (v.getId()) {
            case R.id.iv_qr:
                createQr_in();
                break;
            case R.id.iv_qr_pay:
                createQr_pay();
                break;
            case R.id.qr_qr_type:
                // The label names the side not shown, so reading title_btn_qr_in means the payment
                // side is showing and the tap goes back to entry.
                if (qr_qr_type.getText().equals(getResources().getString(R.string.title_btn_qr_in))) {
                    qr_scrool.fullScroll(View.FOCUS_LEFT);
                    isPay = false;
                    qr_qr_type.setText(getResources().getString(R.string.title_btn_qr_pay));
                } else if (qr_qr_type.getText().equals(getResources().getString(R.string.title_btn_qr_pay))) {
                    // Suppliers get a toast and stay on the entry side.
                    if (TypeUtil.isSupplier(mCenter.getUserInfoFromSharePre())) {
                        //供应商
                        T.showShort("您暂时没有权限");
                    } else if (mCenter.getProjectInfo() != null && mCenter.getProjectInfo().isEnableOneCardPay()) {
                        qr_scrool.fullScroll(View.FOCUS_RIGHT);
                        isPay = true;
                        qr_qr_type.setText(getResources().getString(R.string.title_btn_qr_in));
                    }
                }
                break;
        }
    }

    /**
     * Runs each loop step on the thread that created the fragment, then posts the same message
     * again to keep the loop going.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QR_IN:
                    createQr_in();
                    mHandler.sendEmptyMessageDelayed(QR_IN, TIME_SCHEDULE);
                    break;

                case QR_MESSAGE:
                    createQr_pay();
                    mHandler.sendEmptyMessageDelayed(QR_MESSAGE, QR_TIME_SCHEDULE);
                    break;
                case HTTP_MESSAGE:
                    // Runs every 3 s whatever side is shown; getPayData itself decides whether to
                    // send.
                    getPayData();
                    mHandler.sendEmptyMessageDelayed(HTTP_MESSAGE, HTTP_TIME_SCHEDULE);
                    break;
            }
        }
    };


    /**
     * Factory with no arguments; all setup happens in initView.
     */
    public static QrFragment newInstance() {
        return new QrFragment();
    }
}
