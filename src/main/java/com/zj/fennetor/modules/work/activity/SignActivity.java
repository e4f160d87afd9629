/*
 * Shows one day's attendance for a user in one of two modes picked by the from_type extra. The
 * first shows an existing sign log, or a user and day passed by the caller; the user or their
 * leader may edit it. The second shows the logged-in user's own day, loaded from the server, with
 * a date picker to switch days. The day's sign list fills mUserSigns, hasSignIn, hasSignOut, the
 * time and address labels and the markers on the two maps. In own-day mode a one-shot location fix
 * supplies lat and lng for new signs and for any sign queued in mFromSignType. Entrance records
 * and an alarm threshold load in parallel, with count holding back the hours line until both
 * finish, and saving uploads only newly added photos before posting the log.
 */
package com.zj.fennetor.modules.work.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PicSelectView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.okhttp.Request;
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.arcsoft.activity.PreviewActivity;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.project.ProjectMap;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.ResourceResult;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.work.EntranceHourAlarm;
import com.zj.fennetor.bean.ne.work.EntranceHourAlarmEntry;
import com.zj.fennetor.bean.ne.work.EntranceInfo;
import com.zj.fennetor.bean.ne.work.UserSign;
import com.zj.fennetor.bean.ne.work.UserSignLog;
import com.zj.fennetor.bean.ne.work.UserSignLogType;
import com.zj.fennetor.bean.ne.work.UserSignStatus;
import com.zj.fennetor.bean.ne.work.UserSignType;
import com.zj.fennetor.bean.ne.work.UserWorkAnalysisInfo;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.work.adapter.EntranceAdapter;
import com.zj.fennetor.cyrarex.AppTaskBase;
import com.zj.fennetor.cyrarex.TaskProgressViewerByMask;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.GetPhotosHelper;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;
import com.zj.fennetor.util.UploadUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * 签到/签退
 */
public class SignActivity extends Activity implements GetPhotosHelper.OnGetPhotoListener {

    /**
     * Main sign button; its text, 上班 or 下班, decides in onClick whether a start or a finish sign is
     * sent, so any code that changes this label also changes what the next tap does.
     */
    @BindView(R.id.sign_btn_sign)
    TextView sign_btn_sign;
    @BindView(R.id.tv_time_out)
    TextView mTvTimeOut;
    /**
     * Re-sends a finish sign; it becomes visible only once a finish sign is shown, from the loaded
     * log or after signApi succeeds.
     */
    @BindView(R.id.sign_btn_out_refresh)
    TextView sign_btn_out_refresh;
    /**
     * Shown in place of the sign buttons once the day is settled, with texts such as 已考勤, 未考勤 or
     * the rested title.
     */
    @BindView(R.id.sign_btn_signed)
    TextView sign_btn_signed;
    /**
     * Re-sends a start sign; it appears after a start sign is shown and is hidden again as soon as
     * a finish sign is shown.
     */
    @BindView(R.id.sign_btn_in_refresh)
    TextView sign_btn_in_refresh;
    /**
     * Holds the viewed day as text; getTimeStart, getTimeEnd, initSignHistory and
     * isYesterdayOrToday all parse it back with yyyy-MM-dd, so whatever is written here must keep
     * that shape.
     */
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_daily)
    EditText mEtDaily;
    @BindView(R.id.pic_select)
    PicSelectView mPicSelect;
    @BindView(R.id.tv_time_in)
    TextView mTvTimeIn;
    @BindView(R.id.map_sign_in)
    MapView mMapSignIn;
    @BindView(R.id.map_sign_out)
    MapView mMapSignOut;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.btn_save)
    TextView mBtnSave;
    @BindView(R.id.tv_address_out)
    TextView mTvAddressOut;
    @BindView(R.id.tv_address_in)
    TextView mTvAddressIn;
    /**
     * Rest button; it is hidden as soon as any start sign is shown, because a day with a sign can
     * no longer be marked as rest.
     */
    @BindView(R.id.sign_btn_sign_rest)
    TextView sign_btn_sign_rest;
    /**
     * Day and night hour fields; they are enabled only for a leader in sign-log mode and are read
     * back by doLeaderSave and getLogJson.
     */
    @BindView(R.id.et_work_moring)
    EditText mEtWorkMoring;
    @BindView(R.id.et_work_evening)
    EditText mEtWorkEvening;
    @BindView(R.id.lv_in_or_out)
    ListView lv_in_or_out;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.lv_in_or_out_nodata_text)
    TextView lv_in_or_out_nodata_text;
    /**
     * Icon for the log's work time type; it starts out not clickable, and setWorkTimeType enables
     * it only while the save button is visible.
     */
    @BindView(R.id.sign_iv_work_type)
    ImageView sign_iv_work_type;

    private AppPreferenceCenter mCenter;

    /**
     * from_type value for opening an existing sign log, or a user id with a year, month and day;
     * any from_type other than the two constants runs neither setup branch in onCreate.
     */
    public static final int TYPE_SIGN_FRAGMENT = 0x65;
    /**
     * from_type value for the logged-in user's own day, which is fetched from the server and can
     * be changed with the date picker.
     */
    public static final int TYPE_WORK_ACTIVITY = 0x66;
    /**
     * The day's sign log, taken from the intent or from the first searchByOwn result; it stays
     * null when no log exists, and doLeaderSave refuses to save in that case.
     */
    private UserSignLog mLog;
    private static final String INTENT_USERSIGNLOG = "usersignlog";
    private static final String INTENT_FROM_TYPE = "from_type";
    private static final String INTENT_USER = "user";
    private static final String INTENT_YEAR = "year";
    private static final String INTENT_MONTH = "month";
    private static final String INTENT_DAY = "day";
    /**
     * User whose day is shown; in sign-log mode it comes from the log or, later, from getUserById,
     * so it can still be null while that request is pending.
     */
    private User mUser;
    private int mCurrentFromType;
    /**
     * Project used in sign, rest and save requests; in sign-log mode the projectId extra wins over
     * the saved project.
     */
    private String mProjectId;
    /**
     * Signs of the day as the server lists them; one entry is read as a start sign only, two as
     * start and finish in either order, and any other count sets no flags.
     */
    private List<UserSign> mUserSigns = new ArrayList<>();
    /**
     * True once a start sign is known; it blocks a finish sign before a start and keeps the
     * location fix from drawing a current-position marker on the start map.
     */
    private boolean hasSignIn;
    /**
     * True once a finish sign is loaded; it keeps the location fix from drawing a current-position
     * marker on the finish map.
     */
    private boolean hasSignOut;
    private AMap mAMapIn;
    private AMap mAMapOut;
    /**
     * Position from the last successful fix, zero until then; signApi sends these two values with
     * every sign.
     */
    private double lng;
    private double lat;
    private GetPhotosHelper mHelper;
    private int mYear;
    private int mMonth;
    private int mDay;
    private EntranceAdapter mAdapter;
    private List<EntranceInfo> mEntranceInfoList = new ArrayList<>();
    /**
     * Daily in-site hours from the entrance search, shown by setHoursCount.
     */
    private double entranceHours;
    /**
     * Set by setTypeSignView when the logged-in user leads the shown user; onClick then saves
     * through doLeaderSave instead of the own-log path.
     */
    private boolean isLeader;
    /**
     * Locating dialog shown by initProgressDialog; dismissDialog closes it on any location
     * callback or when the log search fails.
     */
    private ProgressDialog mDialog;
    private ProgressDialog mDialogForWorkTimeType;
    /**
     * Number of photos the loaded log already had; saving compares the current photo count with it
     * to decide whether anything needs uploading, and UpLoadTask uploads only the paths after this
     * index.
     */
    private int htmlPhotoSize;
    /**
     * First alarm value from getThreshold, zero when none is returned; setHoursCount turns the
     * hours red only when it is non-zero and above the hours.
     */
    private double alarmValue;
    /**
     * The fromSignType extra, kept until the first location fix sends it.
     */
    private UserSignType mFromSignType;

    /**
     * Views are bound first because every later step touches them, and each MapView gets onCreate
     * before initMap calls getMap. The from_type extra then selects the mode. After the mode setup
     * it builds the entrance history, the date picker and the not-attended state for other days. A
     * fromSignType extra is then either queued for the first location fix or sent at once as a
     * rest, and the project map overlay is requested last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // Status bar tinting and light-mode icons are applied only on API level 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#FFFFFF"));
            StatusBarUtil.setStatusBarColor(SignActivity.this, R.color.white);
            StatusBarUtil.setStatusBarMode(SignActivity.this, true, R.color.white);
        }
        ButterKnife.bind(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        mMapSignIn.onCreate(savedInstanceState);
        mMapSignOut.onCreate(savedInstanceState);
        mHelper = new GetPhotosHelper(this);
        mHelper.setOnGetPhotoListener(this);
        mCurrentFromType = getIntent().getIntExtra(INTENT_FROM_TYPE, 0);
        mDialogForWorkTimeType = new ProgressDialog(getActivity());
        mDialogForWorkTimeType.setMessage("正在加载...");
        mDialogForWorkTimeType.setCancelable(false);
        // In sign-log mode the log comes from the intent and can be null; initTypeSignView then
        // falls back to the user id and date extras.
        if (mCurrentFromType == TYPE_SIGN_FRAGMENT) {
            mProjectId = getIntent().getStringExtra("projectId");
            if (null == mProjectId) {
                mProjectId = mCenter.getProjectId();
            }
            mLog = (UserSignLog) getIntent().getSerializableExtra(INTENT_USERSIGNLOG);
            initTypeSignView(mLog);
        } else if (mCurrentFromType == TYPE_WORK_ACTIVITY) {
            initTypeWorkView();
            initTypeWorkData();
        }
        // The icon starts out not clickable here; setWorkTimeType can make it clickable again when
        // the save button is visible.
        sign_iv_work_type.setClickable(false);
        initSignHistory();
        initCustomTimePicker();
        try {
            // Any day other than today swaps the sign and rest buttons for the 未考勤 label, so only
            // today can be signed from this screen.
            if (!isYesterdayOrToday()) {
                sign_btn_sign.setVisibility(View.GONE);
                sign_btn_sign_rest.setVisibility(View.GONE);
                sign_btn_signed.setVisibility(View.VISIBLE);
                sign_btn_signed.setText("未考勤");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A caller that passes fromSignType gets that sign sent with the first location fix; for
        // NORAML, a rest is sent as soon as the screen opens instead.
        UserSignType type = (UserSignType) getIntent().getSerializableExtra("fromSignType");
        if (null!=type){
            if (!type.equals(UserSignType.NORAML)) {
                mFromSignType = type;
            } else {
                restApi();
            }
        }
        addBitmap();
    }

    /**
     * Fills the screen from a sign log, or, when the log is null, builds the date from the year,
     * month and day extras and looks the user up by id. With a log, its photos prefer the remote
     * URL and fall back to the native one. Its signs drive the maps the same way setView does. The
     * mode is then made read-only apart from the leader's hour fields. initMap runs first because
     * setAMapIn and setAMapOut move cameras on both maps.
     */
    private void initTypeSignView(UserSignLog mLog) {
        initMap();
        if (null != mLog) {
            mUser = mLog.getUserInfo();
            setView();
            mTvDate.setText(String.format("%02d-%02d-%02d", mLog.getLogYear(), mLog.getLogMonth(), mLog.getLogDay()));
            List<String> photoPath = new ArrayList<>();
            if (null != mLog.getPicList()) {
                for (Pic pic : mLog.getPicList()) {
                    if (TextUtils.isEmpty(pic.getQiniuUrl())) {
                        photoPath.add(pic.getNativeUrl());
                    } else {
                        photoPath.add(pic.getQiniuUrl());
                    }
                }
            }
            mPicSelect.setPhotoPaths(photoPath);
            if (null != mLog.getUserSignList()) {
                mUserSigns = mLog.getUserSignList();
            }
            if (null != mUserSigns) {
                // With two signs the START_WORK one goes on the start map whichever position it
                // holds, so the server's list order does not matter.
                if (mUserSigns.size() == 1) {
                    hasSignIn = true;
                    setAMapIn(mUserSigns.get(0));
                } else if (mUserSigns.size() == 2) {
                    hasSignIn = true;
                    hasSignOut = true;
                    if (mUserSigns.get(0).getType().equals(UserSignType.START_WORK)) {
                        setAMapIn(mUserSigns.get(0));
                        setAMapOut(mUserSigns.get(1));
                    } else {
                        setAMapIn(mUserSigns.get(1));
                        setAMapOut(mUserSigns.get(0));
                    }
                }
            }
            initPicSelect();
            setTypeSignView();
        } else {
            // Missing extras default to zero, which would give a date text of 0-00-00.
            int year = getIntent().getIntExtra(INTENT_YEAR, 0);
            int month = getIntent().getIntExtra(INTENT_MONTH, 0);
            int day = getIntent().getIntExtra(INTENT_DAY, 0);
            mTvDate.setText(String.format("%d-%02d-%02d", year, month, day));
            getUserById(getIntent().getStringExtra(INTENT_USER));
        }
    }

    /**
     * Fetches the user for the id extra and, on success with at least one match, stores the first
     * one. It then rebuilds the sign history, which showed no data while mUser was null, and
     * applies the read-only or leader view.
     */
    private void getUserById(String id) {
        OkHttpClientManager.postAsyn("https://www.app.example/proSvc/gwn/s/user/search" + "?token=" + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), String.format("{\"id\":\"%s\"}", id), new BaseResultCallback<HttpResult>(SignActivity.this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    if (null != response.getUserList() && response.getUserList().size() > 0) {
                        mUser = response.getUserList().get(0);
                        initSignHistory();
                        setTypeSignView();
                    }
                }
            }
        });
    }

    /**
     * Compares the logged-in user with mUser through isLeader and isLeaderUser. Either match keeps
     * the hour fields and save button usable; otherwise both fields are disabled and save is
     * hidden. The daily note and photo adding are always locked in this mode, and mUser must
     * already be set.
     */
    private void setTypeSignView() {
        User loginUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
        if (isLeader(loginUser) || isLeaderUser(loginUser)) {
            isLeader = true;
        } else {
            mEtWorkEvening.setEnabled(false);
            mEtWorkMoring.setEnabled(false);
            mBtnSave.setVisibility(View.GONE);
        }
        mTvName.setText(mUser.getName());
        ImageLoader.load(getActivity(), mUser.getHeadUrl(), mIvHead);
        mEtDaily.setEnabled(false);
        mPicSelect.needAdd(false);
        setWorkTimeType();
    }

    /**
     * Shows the left icon for work time type 1 and the right icon for any other value, then makes
     * the icon clickable only while saving is possible. Being called before the save button is
     * hidden leaves the icon clickable.
     */
    private void setWorkTimeType() {
        if (null != mLog) {
            if (mLog.getWorkTimeType() == 1) {
                ImageLoader.load(getActivity(), R.drawable.icon_sign_left, sign_iv_work_type);
            } else {
                ImageLoader.load(getActivity(), R.drawable.icon_sign_right, sign_iv_work_type);
            }
        }
        if (mBtnSave.getVisibility() == View.VISIBLE) {
            sign_iv_work_type.setClickable(true);
        }
    }

    /**
     * Posts the role id and work time type as query parameters with an empty body; a successful
     * response is only logged.
     */
    private void updateWorkTimeType(String roleId, int workTimeType) {
        String url = "https://www.app.example/proSvc/gwn/s/userProjectRole/updateWorkTimeType" +
                String.format("?token=%s&id=%s&workTimeType=%d",
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), roleId, workTimeType);
        OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<HttpResult>(mDialog, SignActivity.this) {
            @Override
            public void onResponse(HttpResult response) {
                Log.d("tagg", "checkSuccess");
            }
        });
    }

    /**
     * True when the shown user has a role and their labor leader id equals the logged-in user's
     * id.
     */
    private boolean isLeader(User loginUser) {
        return mUser.getUserRole() != null && loginUser.getId().equals(mUser.getLaborLeaderId());
    }

    /**
     * True when TypeUtil classes the logged-in user as a labor leader user and both users share
     * the same labor leader id.
     */
    private boolean isLeaderUser(User loginUser) {
        return TypeUtil.isLaborLeaderUser(loginUser) && loginUser.getLaborLeaderId().equals(mUser.getLaborLeaderId());
    }

    /**
     * Prepares own-day mode: both maps, the locating dialog, today's date, photo handling and the
     * logged-in user as mUser. Hour fields are always locked here, and the save button is hidden
     * once the role status step reaches 4 or more. The date picker calls this again, which resets
     * mTvDate to today.
     */
    protected void initTypeWorkView() {
        initMap();
        initProgressDialog();
        initDate();
        initPicSelect();
        mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
        mEtWorkEvening.setEnabled(false);
        mEtWorkMoring.setEnabled(false);
        if (mUser.getUserRole() != null && mUser.getUserRole().getStatus() != null && mUser.getUserRole().getStatus().getStep() >= 4) {
            mBtnSave.setVisibility(View.GONE);
        }
        mTvName.setText(mUser.getName());
        ImageLoader.load(getActivity(), mUser.getHeadUrl(), mIvHead);
    }

    /**
     * Searches the logged-in user's own sign logs between the start and end of the shown day. A
     * match becomes mLog and fills the screen; no match resets the labels and shows sign buttons
     * only for today. Either way location starts only after this response, so hasSignIn and
     * hasSignOut are known when the fix decides which maps get a current-position marker.
     */
    protected void initTypeWorkData() {
        mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
        String url = "https://www.app.example/proSvc/gwn/s/userSignLog/searchByOwn" +
                String.format("?token=%s&projectId=%s&beginTime=%d&endTime=%d",
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), mProjectId, getTimeStart(), getTimeEnd());
        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>(this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("网络或服务器出错");
                dismissDialog();
            }

            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    if (null != response.getUserSignLogList() && response.getUserSignLogList().size() > 0) {
                        // Only the first log returned is used; setView runs before
                        // initTypeSignView so the rest state, note, hours and photo count are
                        // applied first.
                        mLog = response.getUserSignLogList().get(0);
                        setView();
                        initTypeSignView(mLog);
                    } else {
                        try {
                            if (!isYesterdayOrToday()) {
                                sign_btn_sign.setVisibility(View.GONE);
                                sign_btn_sign_rest.setVisibility(View.GONE);
                                sign_btn_signed.setVisibility(View.VISIBLE);
                                sign_btn_signed.setText("未考勤");
                            } else {
                                sign_btn_sign.setVisibility(View.VISIBLE);
                                sign_btn_sign_rest.setVisibility(View.VISIBLE);
                                sign_btn_signed.setVisibility(View.GONE);
                                sign_btn_sign.setText("上班");
                            }
                            // The time and address labels are cleared so a day picked earlier in
                            // the picker leaves no stale values behind.
                            mTvTimeIn.setText("上班时间:");
                            mTvTimeOut.setText("下班时间:");
                            mTvAddressIn.setText("");
                            mTvAddressOut.setText("");
                            sign_btn_in_refresh.setVisibility(View.GONE);
                            sign_btn_out_refresh.setVisibility(View.GONE);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    setWorkTimeType();
                    initLocation();
                } else {
                    // A failed search closes the locating dialog because location is never started
                    // in that case.
                    dismissDialog();
                    T.showShort("接口调用失败");
                }
            }
        });
    }

    /**
     * Applies mLog to the screen. A REST log hides both sign buttons and save and shows the rested
     * title; otherwise the note, hours and photos are filled in. htmlPhotoSize records how many
     * photos the log already had. Signs are handled as in initTypeSignView, and the signed label
     * is set to 已考勤 whenever the sign list is not null, even when it is empty.
     */
    private void setView() {
        if (UserSignLogType.REST.equals(mLog.getType())) {
            sign_btn_sign.setVisibility(View.GONE);
            sign_btn_sign_rest.setVisibility(View.GONE);
            sign_btn_signed.setVisibility(View.VISIBLE);
            sign_btn_signed.setText(getResources().getString(R.string.title_sign_rested));
            mBtnSave.setVisibility(View.GONE);
        }
        mEtDaily.setText(mLog.getLog());
        List<String> photoPath = new ArrayList<>();
        if (null != mLog.getPicList()) {
            for (Pic pic : mLog.getPicList()) {
                if (TextUtils.isEmpty(pic.getQiniuUrl())) {
                    photoPath.add(pic.getNativeUrl());
                } else {
                    photoPath.add(pic.getQiniuUrl());
                }
            }
        }
        // Zero or negative hours leave the fields blank, so a log with no hours shows empty inputs
        // rather than 0.0.
        if (mLog.getWorkDayHour() > 0) {
            mEtWorkMoring.setText(String.valueOf(mLog.getWorkDayHour()));
        }
        if (mLog.getWorkNightHour() > 0) {
            mEtWorkEvening.setText(String.valueOf(mLog.getWorkNightHour()));
        }
        htmlPhotoSize = photoPath.size();
        mPicSelect.setPhotoPaths(photoPath);
        if (null != mLog.getUserSignList()) {
            mUserSigns = mLog.getUserSignList();
        }
        if (null != mUserSigns) {
            if (mUserSigns.size() == 1) {
                hasSignIn = true;
                setAMapIn(mUserSigns.get(0));
            } else if (mUserSigns.size() == 2) {
                hasSignIn = true;
                hasSignOut = true;
                if (mUserSigns.get(0).getType().equals(UserSignType.START_WORK)) {
                    setAMapIn(mUserSigns.get(0));
                    setAMapOut(mUserSigns.get(1));
                } else {
                    setAMapIn(mUserSigns.get(1));
                    setAMapOut(mUserSigns.get(0));
                }
            }
            sign_btn_signed.setText("已考勤");
        }
    }

    /**
     * Shows a start sign: the time as HH:mm:ss with an in-site label for VALID status and an
     * off-site label otherwise, plus the address and a marker on the start map. It also turns the
     * main button into 下班 and shows the start refresh button, so the next tap sends a finish sign.
     */
    private void setAMapIn(UserSign userSign) {
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        if (UserSignStatus.VALID.equals(userSign.getStatus())) {
            mTvTimeIn.setText("上班时间: " + df.format(new Date(userSign.getSignTime())) + " (场内签到)");
            sign_btn_sign_rest.setVisibility(View.GONE);
        } else {
            mTvTimeIn.setText("上班时间: " + df.format(new Date(userSign.getSignTime())) + " (场外签到)");
            sign_btn_sign_rest.setVisibility(View.GONE);
        }
        sign_btn_sign.setText("下班");
        sign_btn_in_refresh.setVisibility(View.VISIBLE);
        mTvAddressIn.setText(userSign.getSignAddress());
        mAMapIn.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(userSign.getLatitude(), userSign.getLongitude())));
        View markerView = LayoutInflater.from(this).inflate(R.layout.marker_sign_in, mMapSignIn, false);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(userSign.getLatitude(), userSign.getLongitude())).icon(BitmapDescriptorFactory.fromView(markerView));
        mAMapIn.addMarker(markerOptions);
    }

    /**
     * Shows a finish sign with the same in-site or off-site labelling, hides the main button
     * behind the signed label and makes it unclickable. It swaps the start refresh button for the
     * finish one and puts a marker on the finish map.
     */
    private void setAMapOut(UserSign userSign) {
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        if (UserSignStatus.VALID.equals(userSign.getStatus())) {
            mTvTimeOut.setText("下班时间: " + df.format(new Date(userSign.getSignTime())) + "(场内签到)");
            sign_btn_sign.setVisibility(View.GONE);
            sign_btn_signed.setVisibility(View.VISIBLE);
        } else {
            mTvTimeOut.setText("下班时间: " + df.format(new Date(userSign.getSignTime())) + "(场外签到)");
            sign_btn_sign.setVisibility(View.GONE);
            sign_btn_signed.setVisibility(View.VISIBLE);
        }
        sign_btn_sign.setClickable(false);
        sign_btn_in_refresh.setVisibility(View.GONE);
        sign_btn_out_refresh.setVisibility(View.VISIBLE);
        mTvAddressOut.setText(userSign.getSignAddress());
        mAMapOut.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(userSign.getLatitude(), userSign.getLongitude())));
        View markerView = LayoutInflater.from(this).inflate(R.layout.marker_sign_out, mMapSignOut, false);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(userSign.getLatitude(), userSign.getLongitude())).icon(BitmapDescriptorFactory.fromView(markerView));
        mAMapOut.addMarker(markerOptions);
    }

    /**
     * Date picker for own-day mode, shown when the date text is tapped.
     */
    private TimePickerView pvCustomTime;

    /**
     * Builds a year-month-day picker that opens on today and allows dates from five years and one
     * month back up to today. A month of -1 in January is rolled back into December of the year
     * before by the lenient Calendar. Picking a date resets own-day mode, writes the date and
     * reloads the log and sign history for it. The custom layout's finish button returns the
     * picked date and its cancel button only closes the picker.
     */
    private void initCustomTimePicker() {

        Calendar date_sys = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(mYear, mMonth - 1, 1);
        // 定义开始日期
        Calendar startDate = Calendar.getInstance();
        startDate.set(date_sys.get(Calendar.YEAR) - 5, date_sys.get(Calendar.MONTH) - 1, date_sys.get(Calendar.DAY_OF_MONTH));
        // 定义结束日期
        Calendar endDate = Calendar.getInstance();
        endDate.set(date_sys.get(Calendar.YEAR), date_sys.get(Calendar.MONTH), date_sys.get(Calendar.DAY_OF_MONTH));
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dateTime = format.format(date);
                // initTypeWorkView resets the date text to today, so the picked date must be
                // written after it and before initTypeWorkData and initSignHistory read it.
                initTypeWorkView();
                mTvDate.setText(dateTime);
                try {
                    if (!isYesterdayOrToday()) {
                        sign_btn_sign.setVisibility(View.GONE);
                        sign_btn_sign_rest.setVisibility(View.GONE);
                        sign_btn_signed.setVisibility(View.VISIBLE);
                        sign_btn_signed.setText("未考勤");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                initTypeWorkData();
                initSignHistory();
            }
        }).setDate(endDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.dismiss();
                    }

                });
            }
        })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    /**
     * Moves the given map to the last fix held in lat and lng and adds a start marker for index 0
     * or a finish marker for any other index; the position comes from the fields, not from the
     * location argument.
     */
    private void setAMap(AMap map, AMapLocation amapLocation, int index) {
        View markerView;
        if (index == 0) {
            markerView = LayoutInflater.from(this).inflate(R.layout.marker_sign_in, mMapSignIn, false);
        } else {
            markerView = LayoutInflater.from(this).inflate(R.layout.marker_sign_out, mMapSignIn, false);
        }
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        MarkerOptions markerOptionsOut = new MarkerOptions();
        markerOptionsOut.position(new LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromView(markerView));
        map.addMarker(markerOptionsOut);
    }

    /**
     * Writes today's date as yyyy-MM-dd, the format the rest of the activity parses back.
     */
    private void initDate() {
        @SuppressLint("SimpleDateFormat") String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        mTvDate.setText(date);
    }

    /**
     * A tap on a photo opens it full screen by its path, and the add tile opens the picture picker
     * whose result arrives in getPhoto; long taps do nothing.
     */
    private void initPicSelect() {
        mPicSelect.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoLongClick(int position) {
            }

            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity(), null, mPicSelect.getPhotoPaths().get(position));
            }

            @Override
            public void onAddClick() {
                mHelper.showSelectPicDialog();
            }
        });
    }

    /**
     * Creates and shows a fresh locating dialog on each call; only the latest one is held in
     * mDialog for dismissDialog.
     */
    private void initProgressDialog() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("正在定位");
        mDialog.show();
    }

    /**
     * Gets each map once, so repeated calls from the date picker reuse the same AMap objects. Both
     * maps are then set to zoom 15 with zoom buttons and gestures turned off, which keeps them at
     * that fixed zoom.
     */
    private void initMap() {
        if (null == mAMapIn) {
            mAMapIn = mMapSignIn.getMap();
        }
        if (null == mAMapOut) {
            mAMapOut = mMapSignOut.getMap();
        }
        mAMapIn.moveCamera(CameraUpdateFactory.zoomTo(15f));
        mAMapOut.moveCamera(CameraUpdateFactory.zoomTo(15f));
        UiSettings uiSettingsOut = mAMapOut.getUiSettings();
        uiSettingsOut.setZoomControlsEnabled(false);
        uiSettingsOut.setZoomGesturesEnabled(false);
        UiSettings uiSettingsIn = mAMapIn.getUiSettings();
        uiSettingsIn.setZoomControlsEnabled(false);
        uiSettingsIn.setZoomGesturesEnabled(false);
    }

    private AMapLocationClient mLocationClient;
    /**
     * Every callback closes the locating dialog first, whether or not the fix succeeded. A fix
     * with error code 0 stores the position in the fields and in preferences. It then sends any
     * sign queued in mFromSignType, clearing it so no later fix sends it again. It also marks the
     * current position on whichever maps have no recorded sign yet.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            dismissDialog();
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    lat = amapLocation.getLatitude();
                    lng = amapLocation.getLongitude();
                    AppApplication.getInstance().getCenters().getPreferenceCenter().setLatitudeToSharePre(lat);
                    AppApplication.getInstance().getCenters().getPreferenceCenter().setLongitudeToSharePre(lng);
                    if (null != mFromSignType) {
                        signApi(mFromSignType);
                        mFromSignType = null;
                    }
                    if (!hasSignIn) {
                        setAMap(mAMapIn, amapLocation, 0);
                    }
                    if (!hasSignOut) {
                        setAMap(mAMapOut, amapLocation, 1);
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.d("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }

        }
    };
    private AMapLocationClientOption mLocationOption;

    /**
     * Starts a new one-shot, battery-saving fix with address lookup and mock locations refused.
     * Because once-location is set, the listener gets one result per start, and the 2000 ms
     * interval does not lead to repeated updates.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(AppApplication.getInstance());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
// 设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
// 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
// 设置是否只定位一次
        mLocationOption.setOnceLocation(true);
// 设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
// 设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
// 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
// 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
// 启动定位
        mLocationClient.startLocation();
    }

    /**
     * Rebuilds the entrance list for the shown day. With no user it just shows the no-data text.
     * Otherwise it parses the date text, binds a new adapter over the shared mEntranceInfoList and
     * starts the threshold and entrance requests. The date text must parse as yyyy-MM-dd.
     */
    private void initSignHistory() {
        if (mUser == null) {
            lv_in_or_out_nodata_text.setVisibility(View.VISIBLE);
            lv_in_or_out.setVisibility(View.GONE);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = sdf.parse(mTvDate.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            mAdapter = new EntranceAdapter(getActivity(), mEntranceInfoList);
            lv_in_or_out.setAdapter(mAdapter);
            setListViewHeightBasedOnChildren(lv_in_or_out);
            // count is reset before both requests start, so setHoursCount waits for the two
            // onAfter calls of this round.
            count = 0;
            getThreshold();
            initInOrOutData(year, month, day);
            lv_in_or_out_nodata_text.setVisibility(View.GONE);
            lv_in_or_out.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Searches the entrance records of one user for the given day, passing the sort key
     * activeTime- as is. The user id comes from the user extra in sign-log mode when present, else
     * from mLog, else from the logged-in user. A successful response replaces the shared list,
     * stores the day's hours and shows either the list or the no-data text.
     */
    protected void initInOrOutData(int year, int month, int day) {
        String id = null;
        if (mLog != null) {
            id = mLog.getUserId();
        } else {
            id = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId();
        }
        if (mCurrentFromType == TYPE_SIGN_FRAGMENT && (getIntent().getStringExtra("user") != null)) {
            id = getIntent().getStringExtra(INTENT_USER);
        }

        String searchEntranceInfoUrl = "https://www.app.example/proSvc/gwn/s/entrance/info/search"
                + String.format("?token=%s&sort=%s",
                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), "activeTime-");
        String searchEntranceInfoJson =
                String.format("{\"userId\":\"%s\",\"activeYear\":%d,\"activeMonth\":%d,\"activeDay\":%d}", id, year, month, day);
        OkHttpClientManager.postAsyn(searchEntranceInfoUrl, searchEntranceInfoJson, new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    entranceHours = response.getEntranceHours();
                    mEntranceInfoList.clear();
                    mEntranceInfoList.addAll(response.getEntranceInfoList());
                    int inCount = 0;
                    int outCount = 0;
                    for (EntranceInfo info : mEntranceInfoList) {
                        // The in and out tallies count records with isInDoor 1 and 2; any other
                        // value is counted in neither.
                        if (info.getIsInDoor() == 1) {
                            inCount++;
                        } else if (info.getIsInDoor() == 2) {
                            outCount++;
                        }
                    }
                    if (mEntranceInfoList.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                        // The list view is resized after new data because its height is set by
                        // hand from its items.
                        setListViewHeightBasedOnChildren(lv_in_or_out);
                        lv_in_or_out.setVisibility(View.VISIBLE);
                        lv_in_or_out_nodata_text.setVisibility(View.GONE);
                    } else {
                        lv_in_or_out.setVisibility(View.GONE);
                        lv_in_or_out_nodata_text.setVisibility(View.VISIBLE);
                    }
                }
            }

            // onAfter runs whether or not the search succeeded, so the hours line still appears
            // when one request fails.
            @Override
            public void onAfter() {
                super.onAfter();
                count++;
                setHoursCount();
            }
        });
    }

    /**
     * 获取阈值
     */
    private void getThreshold() {
        // Sends the saved project id, not mProjectId, so the threshold always comes from the
        // project in preferences.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", mCenter.getProjectId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.postAsyn(
                "https://www.app.example/proSvc/gwn/s/entrance/alarm/search" + String.format("?token=%s", mCenter.getUserTokenFromSharePre()),
                jsonObject.toString(),
                new BaseResultCallback<DataResult<EntranceHourAlarmEntry>>(this) {
                    @Override
                    public void onResponse(DataResult<EntranceHourAlarmEntry> response) {
                        // Only the first alarm in the list is used; an empty or missing list
                        // leaves alarmValue unchanged.
                        if (response.getCode() == 1) {
                            EntranceHourAlarmEntry data = response.getData();
                            if (null != data) {
                                List<EntranceHourAlarm> entranceHourAlarmList = data.getEntranceHourAlarmList();
                                if (null != entranceHourAlarmList && entranceHourAlarmList.size() > 0) {
                                    EntranceHourAlarm entranceHourAlarm = entranceHourAlarmList.get(0);
                                    if (null != entranceHourAlarm) {
                                        alarmValue = entranceHourAlarm.getValue();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        count++;
                        setHoursCount();
                    }
                });
    }

    /**
     * Number of finished requests among getThreshold and initInOrOutData in the current round.
     */
    private int count;

    /**
     * Runs only once both requests have finished, so the colour choice sees the final threshold.
     * For example, 6.5 hours against an alarm of 8 shows the hours in red. The same hours against
     * an alarm of 0, meaning none was returned, shows them in plain text.
     */
    private void setHoursCount() {
        if (count >= 2) {
            if (0 != alarmValue && Double.compare(entranceHours, alarmValue) < 0) {
                tv_count.setText(Html.fromHtml(String.format("今日在场时间：<font color='#FF5549'>%s小时</font>", String.valueOf(entranceHours))));
            } else {
                tv_count.setText(Html.fromHtml(String.format("今日在场时间：%s小时", String.valueOf(entranceHours))));
            }
        }
    }

    /**
     * Handles taps on the bound views by id. The date text closes the screen in sign-log mode and
     * opens the date picker in own-day mode. Rest and sign require the shown user to be the
     * logged-in user and the day to be today. Save picks the leader path, a plain save or an
     * upload first. The two refresh buttons send a sign again without the date check.
     */
    public void onClick(View v) throws ParseException {
        switch (v.getId()) {
            case R.id.tv_date:
                if (getIntent().getIntExtra(INTENT_FROM_TYPE, 0) == TYPE_SIGN_FRAGMENT) {
                    finish();
                } else if (null != pvCustomTime) {
                    pvCustomTime.show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.sign_btn_sign_rest:
                if (isMeOrLeader()) {
                    if (isYesterdayOrToday()) {
                        // The buttons are switched to the rested state before the rest request
                        // finishes; showRestFailed restores them if the request fails.
                        doRest();
                        sign_btn_sign.setVisibility(View.GONE);
                        sign_btn_sign_rest.setVisibility(View.GONE);
                        sign_btn_signed.setVisibility(View.VISIBLE);
                        sign_btn_signed.setText(getResources().getString(R.string.title_sign_rested));
                    } else {
                        T.showShort("时间已过，需要修改请联系管理员");
                    }
                } else {
                    T.showShort("仅本人可以操作");
                }
                break;
            case R.id.btn_save:
                if (isLeader) {
                    doLeaderSave();
                } else {
                    // Equal counts mean no photo was added, so the log is saved without uploading.
                    // For example, a log with 2 photos plus 1 new one gives 3, which starts
                    // UpLoadTask.
                    if (mPicSelect.getPhotoPaths().size() == htmlPhotoSize) {
                        doSave(null);
                    } else {
                        new UpLoadTask().execute();
                    }
                }
                break;
            case R.id.sign_btn_out_refresh:
                if (isMeOrLeader()) {
                    doSign(UserSignType.FINISH_WORK);
                }
                break;
            case R.id.sign_btn_in_refresh:
                if (isMeOrLeader()) {
                    doSign(UserSignType.START_WORK);
                }
                break;
            case R.id.sign_btn_sign:
                if (isMeOrLeader()) {
                    if (isYesterdayOrToday()) {
                        // The label, not hasSignIn, picks the action. With 上班 a repeated start is
                        // refused if a start sign is already known, and with 下班 a finish sign is
                        // sent.
                        if (sign_btn_sign.getText().equals("上班")) {
                            if (hasSignIn) {
                                Behaviors.toastMessage(getApplicationContext(), "今天已经签到过了", null);
                            } else {
                                doSign(UserSignType.START_WORK);
                            }
                        } else if (sign_btn_sign.getText().equals("下班")) {
                            doSign(UserSignType.FINISH_WORK);
                        }
                    } else {
                        T.showShort("时间已过，需要修改请联系管理员");
                    }
                } else {
                    T.showShort("仅本人可以操作");
                }
                break;
        }
    }

    /**
     * Parses the date text and rebuilds it as year-month-day without zero padding before asking
     * DateUtils.isToday. The result is true only when that helper treats the shown day as today.
     */
    private boolean isYesterdayOrToday() throws ParseException {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(mTvDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return DateUtils.isToday(year + "-" + month + "-" + day) ? true : false;
    }

    /**
     * True only when the shown user's id equals the logged-in user's id; mUser must not be null.
     */
    private boolean isMeOrLeader() {
        return mUser.getId().equals(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId());
    }

    /**
     * Copies the edited day and night hours into mLog and posts the whole log for its owner, using
     * the log's user id. A successful save shows the bonus toast and a saved message and closes
     * the screen, while errors are only logged. Field text that is not a number makes
     * Double.valueOf throw NumberFormatException before any request is sent.
     */
    private void doLeaderSave() {
        if (null == mLog) {
            T.showShort("暂无考勤记录");
            return;
        }
        if (!TextUtils.isEmpty(mEtWorkEvening.getText().toString())) {
            mLog.setWorkNightHour(Double.valueOf(mEtWorkEvening.getText().toString()));
        }
        if (!TextUtils.isEmpty(mEtWorkMoring.getText().toString())) {
            mLog.setWorkDayHour(Double.valueOf(mEtWorkMoring.getText().toString()));
        }
        OkHttpClientManager.postAsyn("https://www.app.example/proSvc/gwn/s/userSignLog" + String.format("?token=%s&userId=%s", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), mLog.getUserId()),
                GsonUtil.toJson(mLog), new OkHttpClientManager.ResultCallback<HttpResult>(SignActivity.this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d("MapActivity", e.toString());
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            T.showBonusToast(response.getBonusAmount(), getActivity());
                            Behaviors.toastMessage(getApplicationContext(), "保存成功", null);
                            finish();
                        }
                    }
                });

    }

    /**
     * Shows the bonus dialog at most once per day per user. The stored key is today's string
     * followed by the user id, and a tap on the image writes that key, opens BonusGetActivity and
     * closes the dialog.
     */
    private void getBonus() {
        if (!AppApplication.getInstance().getCenters().getPreferenceCenter().getBonusGet().
                equals(DateUtils.getTodayStr() + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId())) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.imageview_get_bonus, null);
            final Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            ImageView image = (ImageView) view.findViewById(R.id.iv);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppApplication.getInstance().getCenters().getPreferenceCenter().setBonusGet(DateUtils.getTodayStr() + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId());
                    BonusGetActivity.launchMe(getActivity());
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * Posts a new log built by getLogJson; pics is null when no photos were added. Success shows
     * the bonus toast and a saved message and closes the screen, and errors are only logged.
     */
    private void doSave(List<Pic> pics) {
        OkHttpClientManager.postAsyn("https://www.app.example/proSvc/gwn/s/userSignLog" + "?token=" +
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                getLogJson(pics), new OkHttpClientManager.ResultCallback<HttpResult>(SignActivity.this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d("MapActivity", e.toString());
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            T.showBonusToast(response.getBonusAmount(), getActivity());
                            Behaviors.toastMessage(getApplicationContext(), "保存成功", null);
                            finish();
                        }
                    }
                });
    }

    /**
     * Builds the JSON for the logged-in user's log with hours, project, note and photos. With null
     * pics no photo list is set, and Gson leaves null fields out of its output by default. With
     * uploaded pics the existing ones are put in front, so existing [a, b] and uploaded [c] give
     * [a, b, c].
     */
    private String getLogJson(List<Pic> pics) {
        UserSignLog log = new UserSignLog();
        log.setUserId(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId());
        if (!TextUtils.isEmpty(mEtWorkMoring.getText().toString())) {
            log.setWorkDayHour(Double.valueOf(mEtWorkMoring.getText().toString()));
        }
        if (!TextUtils.isEmpty(mEtWorkEvening.getText().toString())) {
            log.setWorkNightHour(Double.valueOf(mEtWorkEvening.getText().toString()));
        }
        log.setProjectId(mProjectId);
        log.setLog(mEtDaily.getText().toString());
        if (null != pics) {
            if (mLog != null && mLog.getPicList() != null) {
                pics.addAll(0, mLog.getPicList());
            }
            log.setPicList(pics);
        }
        Gson gson = new Gson();
        return gson.toJson(log);
    }

    /**
     * When the saved project enables face comparison, the rest goes through PreviewActivity with
     * the NORAML type and comes back in onActivityResult; otherwise it is sent at once.
     */
    private void doRest() {
        Project mProject = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectInfo();
        if (null != mProject && mProject.getEnableAttendanceFaceCompare() == 1) {
            PreviewActivity.launchMe(SignActivity.this, UserSignType.NORAML);
        } else {
            restApi();
        }
    }


    /**
     * A finish sign before any start sign is refused with a message. Otherwise the sign goes
     * through PreviewActivity when the project enables face comparison, or straight to signApi.
     */
    private void doSign(final UserSignType type) {
        if (!hasSignIn && type.equals(UserSignType.FINISH_WORK)) {
            Behaviors.toastMessage(getApplicationContext(), "请先签到", null);
        } else {
            Project mProject = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectInfo();
            if (null != mProject && mProject.getEnableAttendanceFaceCompare() == 1) {
                PreviewActivity.launchMe(SignActivity.this, type);
            } else {
                signApi(type);
            }
        }
    }

    /**
     * Callers that hide the sign buttons before calling this depend on showRestFailed to bring
     * them back; it needs mUser set, since its id goes into the request.
     */
    private void restApi() {
        // Sends the rest for mUser with the current time; a failure brings the sign buttons back.
        OkHttpClientManager.postAsyn("https://www.app.example/proSvc/gwn/s/userSignLog/rest" + String.format("?token=%s&projectId=%s&type=%s&userId=%s&signTime=%d",
                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), mProjectId, "REST", mUser.getId(), System.currentTimeMillis()), "{}", new OkHttpClientManager.ResultCallback<HttpResult>(SignActivity.this) {
            @Override
            public void onError(Request request, Exception e) {
                showRestFailed("网络或服务器出错");
            }

            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() != 1) {
                    showRestFailed("接口调用失败");
                }
            }
        });
    }

    /**
     * Shows the message and puts back the sign and rest buttons in place of the signed label.
     */
    private void showRestFailed(String msg) {
        T.showShort(msg);
        sign_btn_sign.setVisibility(View.VISIBLE);
        sign_btn_sign_rest.setVisibility(View.VISIBLE);
        sign_btn_signed.setVisibility(View.GONE);
    }

    /**
     * Sends a sign of the given type with the current lat and lng formatted by %f to six decimals,
     * so 120.1234567 is sent as 120.123457. On success a start sign updates the start labels,
     * turns the button into 下班, adds the sign to mUserSigns and sets hasSignIn. Any other type
     * updates the finish labels and locks the main button. Errors are only logged.
     */
    private void signApi(final UserSignType type) {
        OkHttpClientManager.postAsyn("https://www.app.example/proSvc/gwn/s/userSign" + String.format("?token=%s&projectId=%s&type=%s&longitude=%f&latitude=%f",
                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), mProjectId, type.toString(), lng, lat), "{}", new OkHttpClientManager.ResultCallback<HttpResult>(SignActivity.this) {
            @Override
            public void onError(Request request, Exception e) {
                Log.d("SignActivity", e.toString());
            }

            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    T.showBonusToast(response.getBonusAmount(), getActivity());
                    UserSign sign = response.getUserSign();
                    DateFormat df = new SimpleDateFormat("HH:mm:ss");
                    if (UserSignType.START_WORK.equals(type)) {
                        mTvAddressIn.setText(sign.getSignAddress());
                        if (UserSignStatus.VALID.equals(sign.getStatus())) {
                            mTvTimeIn.setText("上班时间: " + df.format(new Date(sign.getSignTime())) + "(场内签到)");
                            sign_btn_sign_rest.setVisibility(View.GONE);
                        } else {
                            mTvTimeIn.setText("上班时间: " + df.format(new Date(sign.getSignTime())) + "(场外签到)");
                            sign_btn_sign_rest.setVisibility(View.GONE);
                        }
                        sign_btn_sign.setText("下班");
                        sign_btn_sign.setVisibility(View.VISIBLE);
                        sign_btn_in_refresh.setVisibility(View.VISIBLE);
                        Behaviors.toastMessage(getApplicationContext(), "签到成功", null);
                        mUserSigns.add(sign);
                        hasSignIn = true;
                    } else {
                        mTvAddressOut.setText(sign.getSignAddress());
                        if (UserSignStatus.VALID.equals(sign.getStatus())) {
                            mTvTimeOut.setText("下班时间: " + df.format(new Date(sign.getSignTime())) + "(场内签到)");
                            sign_btn_sign.setVisibility(View.GONE);
                            sign_btn_signed.setVisibility(View.VISIBLE);
                        } else {
                            mTvTimeOut.setText("下班时间: " + df.format(new Date(sign.getSignTime())) + "(场外签到)");
                            sign_btn_sign.setVisibility(View.GONE);
                            sign_btn_signed.setVisibility(View.VISIBLE);
                        }
                        sign_btn_sign.setClickable(false);
                        sign_btn_in_refresh.setVisibility(View.GONE);
                        sign_btn_out_refresh.setVisibility(View.VISIBLE);
                        Behaviors.toastMessage(getApplicationContext(), "签退成功", null);
                        sign_btn_signed.setText("已考勤");
                    }
                }
            }
        });
    }

    /**
     * Start of the shown day in milliseconds, at 00:00:00 local time; the date text must parse,
     * since the result is read from the parsed Date.
     */
    @SuppressLint("SimpleDateFormat")
    private long getTimeStart() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(mTvDate.getText().toString() + " 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * End of the shown day at 23:59:59 local time, 86,399,000 ms after getTimeStart for the same
     * text.
     */
    @SuppressLint("SimpleDateFormat")
    private long getTimeEnd() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(mTvDate.getText().toString() + " 23:59:59");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();
    }

    /**
     * Accepts a picked file only if it exists, is larger than one byte and is at most 200 * 1024 *
     * 1024 = 209,715,200 bytes; larger files are refused with a message.
     */
    @Override
    public void getPhoto(String path) {
        File file = new File(path);
        if (file.exists() && file.length() > 1) {
            if (file.length() > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
            } else {
                mPicSelect.addPhotoPath(path);
            }
        }
    }

    /**
     * 上传文件方法
     */
    private List<Pic> doUpLoad(List<String> paths) throws Exception {
        // Uploads each path in turn as a form upload with a title description and keeps a Pic only
        // for results with code 1. A failed upload is skipped, so the returned list can be shorter
        // than the input. It is called from UpLoadTask.doExecute.
        List<Pic> pics = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            Map<String, String> textMap = new HashMap<>();
            Map<String, Object> paramMap = new HashMap<>();
            textMap.put("description", "{title:" + file.getName() + ",introduction:}");
            Map<String, Object> fileMap = new HashMap<>();
            paramMap.clear();
            paramMap.put("filepath", file.getAbsolutePath());
            paramMap.put("filename", file.getName());
            fileMap.put("file", paramMap);
            String ret = UploadUtil.formUpload("https://www.app.example/proSvc/gwn/s/resource" + "?token=" + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre() + "&mode=1", textMap, fileMap);
            ResourceResult result = GsonUtil.fromJson(ret, ResourceResult.class);

            if (result.getCode() == 1) {
                Pic pic = new Pic();
                pic.setResourceId(result.getResource().getId());
                pic.setNativeUrl(result.getResource().getUrl());
                pic.setQiniuUrl(result.getResource().getQiniuUrl());
                pics.add(pic);
            }
        }
        return pics;

    }

    /**
     * Sets the list's height to the sum of its measured items plus one divider between each pair,
     * so it can sit at full size inside the page. For example, 3 items of 60 px with 2 px dividers
     * give 180 + 2 * 2 = 184 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount() 返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Message code the handler uses to place the downloaded project map on the start map.
     */
    private final int REFRESH_COMPLETE = 20001;
    /**
     * Corners of the project map: left-bottom at index 0 and right-top at index 1, added in that
     * order by addBitmap.
     */
    private List<LatLng> latLngList = new ArrayList<>();
    private Bitmap bitmap;

    /**
     * 加载项目地图图片并叠加到签到地图上
     */
    private void addBitmap(){
        // Requests the saved project's map. When it has a picture, a new thread stores its two
        // corners and downloads the image at half width and height in RGB_565, so a 2000 x 1000
        // image decodes as 1000 x 500. A decoded bitmap is handed to mHandler after a 1000 ms
        // delay. A missing or failed response shows a message asking to reopen the screen.
        OkHttpClientManager.postAsyn("https://www.app.example/proSvc/gwn/s/searchProjectMap" + String.format("?token=%s", mCenter.getUserTokenFromSharePre()),
                "{\"id\":\""+ mCenter.getProjectId() + "\"}", new OkHttpClientManager.ResultCallback<HttpResult>(this) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }


                    @Override
                    public void onResponse(HttpResult response) {
                        if (response != null && response.getCode() == 1) {
                            final ProjectMap map = response.getProjectFunc();
                           if (null != map && null != map.getPic()) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        URL imageurl = null;    //得到图片的地址
                                        latLngList.add(new LatLng(map.getLeftBottomLatitude(),map.getLeftBottomLongitude()));
                                        latLngList.add(new LatLng(map.getRightTopLatitude(),map.getRightTopLongitude()));
                                        try {
                                            imageurl = new URL(map.getPic().getQiniuUrl());    //创建URL类的对象
                                        }catch (MalformedURLException e){
                                            e.printStackTrace();
                                        }
                                        if (null == imageurl) {
                                            return;
                                        }
                                        try {
                                            BitmapFactory.Options opt = new BitmapFactory.Options();
                                            opt.inPreferredConfig = Bitmap.Config.RGB_565;
                                            opt.inSampleSize = 2;
                                            opt.inPurgeable = true;
                                            opt.inInputShareable = true;
                                            HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();    //创建HttpURLConnection对象
                                            conn.setDoInput(true);
                                            conn.connect();
                                            InputStream is = conn.getInputStream();    //通过conn取得输入流，并使用Bitmap读取这个图片
                                            bitmap = BitmapFactory.decodeStream(is,null,opt);
                                            is.close();                //关闭输入流
                                            if (null != bitmap){
                                                mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE,1000);
                                            }
                                        }catch (IOException e){
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                           }
                        } else {
                            com.zj.fennetor.util.T.showShort("获取信息失败，请重新进入");
                        }
                    }
                });
    }

    /**
     * Runs on the thread whose looper it was created with, here the one that built the activity.
     * It spans the stored bitmap over the bounds of the two corners on the start map and moves the
     * camera to their midpoint. For example, corner latitudes 30.0 and 30.2 give a centre latitude
     * of 30.1.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_COMPLETE:
                    LatLngBounds bounds = getLatLngBounds(latLngList);
                    GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                            .anchor(0.5f, 0.5f)
                            .transparency(0)
                            .zIndex(0)
                            .bearing(0)
                            .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                            .positionFromBounds(bounds);
                    mAMapIn.addGroundOverlay(groundOverlayOptions);
                    Double la = (latLngList.get(0).latitude + latLngList.get(1).latitude)/2;
                    Double lo = (latLngList.get(0).longitude + latLngList.get(1).longitude)/2;
                    mAMapIn.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng( la.doubleValue(), lo.doubleValue())));
                    break;
            }
        }
    };
    /**
     * Builds bounds that include every given point; a null list adds no points.
     */
    private LatLngBounds getLatLngBounds(List<LatLng> pointMap){
        LatLngBounds.Builder b = LatLngBounds.builder();
        for(int i = 0;pointMap != null && i < pointMap.size();i++){
            b.include(pointMap.get(i));
        }
        return b.build();
    }

    /**
     * Picture picker results go to mHelper first. When the result code is 410000 the data holds a
     * role and a sign type, and it acts only if the role belongs to the logged-in user. NORAML
     * then sends a rest and any other type sends that sign.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mHelper.handleActivityResult(requestCode, resultCode, data);
        if (resultCode == 410000) {
            UserProjectRole role = (UserProjectRole) data.getSerializableExtra("roleinfo");
            if (null != role && role.getUserId().equals(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId())) {
                UserSignType type = (UserSignType) data.getSerializableExtra("usersigntype");
                // type is read from the result without a null check, so a result without
                // usersigntype would fail here.
                if (!type.equals(UserSignType.NORAML)) {
                    signApi(type);
                } else {
                    restApi();
                }
            }
        }
    }

    /**
     * Uploads only the photos added after the loaded ones and then saves the log with them,
     * showing a loading mask meanwhile.
     */
    private class UpLoadTask extends AppTaskBase<Void, List<Pic>> {
        protected UpLoadTask() {
            super(SignActivity.this, new TaskProgressViewerByMask("正在加载..."));
        }

        @Override
        protected List<Pic> doExecute() throws Exception {
            List<Pic> pics = new ArrayList<>();
            List<String> path;
            if (htmlPhotoSize > 0) {
                // Paths before htmlPhotoSize already belong to the log, so only the tail is
                // uploaded. For example, with 2 loaded and 3 total, subList(2, 3) holds the one
                // new path.
                path = mPicSelect.getPhotoPaths().subList(htmlPhotoSize, mPicSelect.getPhotoPaths().size());
            } else {
                path = mPicSelect.getPhotoPaths();
            }
            if (path.size() > 0) {
                pics = doUpLoad(path);
            }
            return pics;
        }

        @Override
        protected void onExecuteOk(List<Pic> result) {
            // An empty result still goes to doSave as a non-null list, so the existing photos are
            // kept in the saved log.
            doSave(result);
        }
    }


    /**
     * Returns this activity, so anonymous callbacks can reach it without writing
     * SignActivity.this.
     */
    private Activity getActivity() {
        return this;
    }

    /**
     * Closes the locating dialog only if one was created and is still showing, so it is safe on
     * repeated callbacks.
     */
    private void dismissDialog() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    /**
     * Both MapViews need the activity's lifecycle calls passed on to them, here and in onResume
     * and onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapSignIn.onPause();
        mMapSignOut.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapSignIn.onResume();
        mMapSignOut.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapSignIn.onDestroy();
        mMapSignOut.onDestroy();
    }

    /**
     * Opens sign-log mode with a log; a null request code falls back to the fixed default 33605.
     */
    public static void launchMe(final Activity fromActivity, final Integer requestCode, int fromType, UserSignLog sign) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        final Intent intent = new Intent(fromActivity, SignActivity.class);
        intent.putExtra(INTENT_FROM_TYPE, fromType);
        intent.putExtra(INTENT_USERSIGNLOG, sign);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    /**
     * Like the first launcher but adds fromSignType. onCreate sends NORAML as a rest at once and
     * queues any other type in mFromSignType for the first location fix.
     */
    public static void launchMe(final Activity fromActivity, final Integer requestCode, int fromType, UserSignLog sign, UserSignType fromSignType) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        final Intent intent = new Intent(fromActivity, SignActivity.class);
        intent.putExtra("fromSignType", fromSignType);
        intent.putExtra(INTENT_FROM_TYPE, fromType);
        intent.putExtra(INTENT_USERSIGNLOG, sign);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    /**
     * Opens a user's day by id and date when no log is passed; initTypeSignView reads these extras
     * only when the log extra is null.
     */
    public static void launchMe(final Activity fromActivity, final Integer requestCode, int fromType,
                                String userId, int year, int month, int day) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        final Intent intent = new Intent(fromActivity, SignActivity.class);
        intent.putExtra(INTENT_USER, userId);
        intent.putExtra(INTENT_FROM_TYPE, fromType);
        intent.putExtra(INTENT_YEAR, year);
        intent.putExtra(INTENT_MONTH, month);
        intent.putExtra(INTENT_DAY, day);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    /**
     * Opens sign-log mode with a log and a project id; onCreate uses the projectId extra in place
     * of the saved project when it is not null.
     */
    public static void launchMe(final Activity fromActivity, final Integer requestCode, int fromType, UserSignLog sign, String projectId, UserWorkAnalysisInfo analysisInfo) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        final Intent intent = new Intent(fromActivity, SignActivity.class);
        intent.putExtra(INTENT_FROM_TYPE, fromType);
        intent.putExtra(INTENT_USERSIGNLOG, sign);
        intent.putExtra("projectId", projectId);
        intent.putExtra("analysisInfo", analysisInfo);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }
}
