/*
 * Shows two QR codes in a horizontal scroller: an entry code made from the project id, card id and
 * current time, and a payment code made from the user id, project id, a per-screen serial and
 * current time. Both are Base64-encoded and drawn with ZXing. One Handler redraws the entry code
 * every 15 s and the payment code every 60 s, and every 3 s it polls the payment-record service
 * while the payment side is selected. A swipe or a tap on the type label switches sides, and the
 * first matching record opens the pay-success screen once. On start it also tries to set the
 * screen to full brightness.
 */
package com.zj.fennetor.modules.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码-进出场和支付统一
 */
public class QRNewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Delays in milliseconds for the self-repeating Handler loops: 15000 for the entry code, 60000
     * for the payment code, 3000 for the payment poll; the what codes 0, 1 and 2 must stay
     * distinct for the switch in handleMessage.
     */
    private static final int TIME_SCHEDULE = 15000;
    private static final int QR_IN = 0;
    private static final int QR_TIME_SCHEDULE = 60000;
    private static final int QR_MESSAGE = 1;

    private static final int HTTP_TIME_SCHEDULE = 3000;
    private static final int HTTP_MESSAGE = 2;
    private ImageView mIvQr;
    private ImageView iv_qr_pay;
    private AppPreferenceCenter mCenter;
    private TextView qr_pro_name;
    private TextView qr_qr_type;
    private HorizontalScrollView qr_scrool;
    //点下的坐标
    private float mPosX;
    private float mPosY;
    //当前点的坐标
    private float mCurPosX;
    private float mCurPosY;

    /**
     * isPay is true only while the payment page is shown and decides whether a poll tick sends a
     * request; mPaid makes sure the pay-success screen opens at most once for this activity
     * instance.
     */
    private boolean isPay = false;
    private boolean mPaid = false;
    /**
     * Serial made once in onCreate and shared by the payment QR content and the poll request body,
     * so the server record found by the poll is the one for the code on screen.
     */
    String mSn;

    private static final int CODE_FOR_WRITE_PERMISSION = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrnew);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // The 14-digit time stamp is followed by (int)(random*9000)+1000, a value from 1000 to
        // 9999, so the suffix always has four digits.
        mSn = String.format("SN%s%d", DateUtils.getDateFormat("yyyyMMddHHmmss", System.currentTimeMillis()),
                (int) (Math.random() * 9000) + 1000);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again after returning from the write-settings screen opened by setLightMode, so
        // brightness is applied once the user has granted the permission there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
            setScreenManualMode();
            setWindowBrightness(255);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each loop reposts itself, so removing all three pending codes here is what stops them
        // from running after the screen closes.
        mHandler.removeMessages(QR_IN);
        mHandler.removeMessages(HTTP_MESSAGE);
        mHandler.removeMessages(QR_MESSAGE);
        mHandler = null;
    }

    /**
     * Each case does its work and then schedules the same code again; the poll case reschedules
     * even when isPay is false, so the loop keeps ticking and only sends requests while the
     * payment side is shown.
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
                    if(isPay){
                        getPayData();
                    }
                    mHandler.sendEmptyMessageDelayed(HTTP_MESSAGE, HTTP_TIME_SCHEDULE);
                    break;
            }
        }
    };

    private void initView() {
        mIvQr = (ImageView) findViewById(R.id.iv_qr);
        qr_pro_name = (TextView) findViewById(R.id.qr_pro_name);
        qr_scrool = (HorizontalScrollView) findViewById(R.id.qr_scrool);
        qr_qr_type = (TextView) findViewById(R.id.qr_qr_type);
        iv_qr_pay = (ImageView) findViewById(R.id.iv_qr_pay);

        mIvQr.setOnClickListener(this);
        iv_qr_pay.setOnClickListener(this);

        // Codes are drawn at once and the loops are then only delayed reschedules; getPayData here
        // sends nothing because isPay starts false.
        EventBus.getDefault().post(new ShakeEvent(1));
        createQr_in();
        createQr_pay();
        getPayData();
        mHandler.sendEmptyMessageDelayed(QR_IN, TIME_SCHEDULE);
        mHandler.sendEmptyMessageDelayed(QR_MESSAGE, QR_TIME_SCHEDULE);
        mHandler.sendEmptyMessageDelayed(HTTP_MESSAGE, HTTP_TIME_SCHEDULE);
        // The left page holds the entry code, so the screen opens on it with isPay false.
        qr_scrool.fullScroll(View.FOCUS_LEFT);//实现横向 ScrollView 跳转到左边
        // Consumes every touch (returns true), so the scroller moves only through fullScroll. Down
        // stores the start x, move stores the latest x, and up compares them: a horizontal change
        // over 25 px chooses a page. For example, down at x=300 and last move at x=200 gives -100,
        // a left swipe, which shows the payment page and sets isPay. The label always names the
        // other page.
        qr_scrool.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Project project = mCenter.getProjectInfo();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        //如果是物业供应商不能拉下
                        if (!TypeUtil.isSupplier(mCenter.getUserInfoFromSharePre())) {
                            if (project != null && project.isEnableOneCardPay()) {
                                if (mCurPosX - mPosX > 0
                                        && (Math.abs(mCurPosX - mPosX) > 25)) {
                                    //向右滑动
                                    qr_scrool.fullScroll(View.FOCUS_LEFT);//实现横向 ScrollView 跳转到左边
                                    isPay = false;
                                    qr_qr_type.setText(getResources().getString(R.string.title_btn_qr_pay));
                                } else if (mCurPosX - mPosX < 0
                                        && (Math.abs(mCurPosX - mPosX) > 25)) {
                                    //向左滑动
                                    qr_scrool.fullScroll(View.FOCUS_RIGHT);
                                    isPay = true;
                                    qr_qr_type.setText(getResources().getString(R.string.title_btn_qr_in));
                                }
                            }
                        }
                        break;
                    }
                }
                return true;
            }
        });
        qr_qr_type.setOnClickListener(this);
        if (mCenter.getProjectInfo() != null) {
            qr_pro_name.setText("<" + mCenter.getProjectInfo().getName());
        }
        //设置亮度为最亮
        setLightMode();
    }

    /**
     * From Android M on, WRITE_SETTINGS is granted only on the system settings screen, so that
     * screen is opened for this package and onResume checks the permission again. Before M it is
     * checked and requested like a normal permission.
     */
    private void setLightMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean settingsCanWrite = Settings.System.canWrite(this);
            if (!settingsCanWrite) {
                Intent changeIntent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                changeIntent.setData(Uri.parse("package:" + this.getPackageName()));
                changeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(changeIntent, 10);
            } else {
                setScreenManualMode();
                setWindowBrightness(255);
            }
        } else {
            boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED);
            if (hasPermission) {
                setScreenManualMode();
                setWindowBrightness(255);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_SETTINGS},
                        CODE_FOR_WRITE_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made in setLightMode is handled here; brightness is applied only if the
        // first result is a grant for WRITE_SETTINGS.
        if (requestCode == CODE_FOR_WRITE_PERMISSION) {
            // 请求被中断时结果数组可能为空
            if (permissions.length > 0 && grantResults.length > 0
                    && Manifest.permission.WRITE_SETTINGS.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setScreenManualMode();
                setWindowBrightness(255);
            }
        }
    }

    /**
     * 设置当前Activity的亮度
     */
    private void setWindowBrightness(int brightness) {
        // Sets brightness for this window only. For example, 255 maps to 1.0 and 128 to about
        // 0.502.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //将0-255的亮度值，转换成0-1的；
        float f = Float.valueOf(brightness) * (1 / 255.0f);
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    /**
     * 设置成手动模式后，才能随意为Activity设置亮度
     */
    public void setScreenManualMode() {
        // Changes the system-wide brightness mode, not just this window; a manual mode is left as
        // it is and a missing setting is only logged.
        ContentResolver contentResolver = this.getContentResolver();
        try {
            int mode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System
                        .SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进场二维码
     */
    private void createQr_in() {
        //projectId_cardId_时间戳
        String mContent = String.format("%s_%s_%d", mCenter.getProjectId(),
                mCenter.getUserInfoFromSharePre().getCardId(), System.currentTimeMillis());
        String encoded = Base64.encode(mContent.getBytes());
        // Both sides are 170 dp converted to pixels, so the bitmap size follows the screen
        // density.
        Bitmap mBitmap = createQRBitmap(encoded, DensityUtils.dp2px(this, 170), DensityUtils.dp2px(this, 170));
        mIvQr.setImageBitmap(mBitmap);
    }

    /**
     * 支付二维码
     */
    @SuppressLint("DefaultLocale")
    private void createQr_pay() {
        //userId-projectId_流水号_时间戳
        String mContent = String.format("%s-%s_%s_%d", mCenter.getUserInfoFromSharePre().getId(),
                mCenter.getProjectId(), mSn, System.currentTimeMillis());
        String encoded = Base64.encode(mContent.getBytes());
        Bitmap mBitmap = createQRBitmap(encoded, DensityUtils.dp2px(this, 170), DensityUtils.dp2px(this, 170));
        iv_qr_pay.setImageBitmap(mBitmap);
    }

    /**
     * 返回支付数据
     */
    private void getPayData() {
        if (!TextUtils.isEmpty(mSn)) {
            if (isPay) {
                // The token goes in the query string and the body is JSON built with
                // String.format, so the serial and user id are inserted without escaping.
                String url = "https://api.example/lwbaoproSvc/gwn/s/userPayRecord/search?token=" +
                        mCenter.getUserTokenFromSharePre();
                String content = String.format("{\"qrCodeSN\":\"%s\",\"userId\":\"%s\"}", mSn,
                        mCenter.getUserInfoFromSharePre().getId());
                OkHttpClientManager.postAsyn(url, content, new BaseResultCallback<HttpResult>(this) {

                    @Override
                    public void onResponse(HttpResult result) {
                        // A code of 1 means success; mPaid is set before the launch, so later poll
                        // replies that also hold records do not open the screen again.
                        if (result.getCode() == 1) {
                            //获取数据成功
                            if (!mPaid && result.getUserPayRecordList() != null && result.getUserPayRecordList().size() > 0) {
                                mPaid = true;
                                PaySuccessActivity.launchMe(QRNewActivity.this, result.getUserPayRecordList().get(0)
                                        .getAmount(), PaySuccessActivity.TYPE_PAY, null, null, null);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The matrix is encoded at the final pixel size, so ZXing scales the modules itself and no
     * later resizing blurs the code.
     */
    private Bitmap createQRBitmap(String str, int imgWidthPx, int imgHeidhtPx) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            Map<EncodeHintType, String> map = new HashMap<>();
            map.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
            BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, imgWidthPx, imgHeidhtPx, map);
            // Row-major buffer indexed y*width+x; with width 510, the pixel at (3,2) is index
            // 1023. Dark modules get 0, which shows as black because RGB_565 has no alpha, and
            // light modules get white.
            int[] pixels = new int[imgWidthPx * imgHeidhtPx];
            //逐行扫描生成像素点
            for (int y = 0; y < imgHeidhtPx; y++) {
                for (int x = 0; x < imgWidthPx; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * imgWidthPx + x] = 0;
                    } else {
                        pixels[y * imgWidthPx + x] = 0xffffffff;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, imgWidthPx, imgWidthPx, imgHeidhtPx, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Entry point for other screens; no extras are needed because all data comes from the
     * preference center.
     */
    public static void launchMe(Activity mySelf) {
        mySelf.startActivity(new Intent(mySelf, QRNewActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Tapping a code redraws it with a new time stamp. Tapping the label reads its text to
        // tell which page is shown: going back to entry is always allowed, while going to payment
        // uses the same check as swiping. Supplier users see a toast; projects without one-card
        // pay get no response.
        switch (v.getId()) {
            case R.id.iv_qr:
                createQr_in();
                break;
            case R.id.iv_qr_pay:
                createQr_pay();
                break;
            case R.id.qr_pro_name:
                finish();
                break;
            case R.id.qr_qr_type:
                if (qr_qr_type.getText().equals(getResources().getString(R.string.title_btn_qr_in))) {
                    qr_scrool.fullScroll(View.FOCUS_LEFT);//实现横向 ScrollView 跳转到左边
                    isPay = false;
                    qr_qr_type.setText(getResources().getString(R.string.title_btn_qr_pay));
                } else if (qr_qr_type.getText().equals(getResources().getString(R.string.title_btn_qr_pay))) {
                    //如果是物业供应商不能拉下
                    if (!TypeUtil.isSupplier(mCenter.getUserInfoFromSharePre())) {
                        if (mCenter.getProjectInfo() != null && mCenter.getProjectInfo().isEnableOneCardPay()) {
                            qr_scrool.fullScroll(View.FOCUS_RIGHT);//实现横向 ScrollView 跳转到右边
                            isPay = true;
                            qr_qr_type.setText(getResources().getString(R.string.title_btn_qr_in));
                        }
                    } else {
                        T.showShort("您暂时没有权限");
                    }
                }
                break;
            default:
                break;
        }
    }
}
