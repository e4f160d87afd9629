/*
 * Provides a shared activity base that registers the framework's lifecycle listeners in its
 * constructor and forwards each event to an overridable hook such as doInCreate, doInResume,
 * doInPause, doInDestroy or doConfigChange. After the layout is applied, it tints the status bar
 * on API 23 and later, binds views with ButterKnife and reads the preference center. It then
 * builds the shared progress dialog and calls initView and initData, in that order. Activity
 * results go first to handleResult and then to forResultOk or forResultCancel; the default
 * forResultOk passes them to a lazily created photo helper. It also offers a date picker that
 * writes into a TextView, and a phone-call flow that checks permission and keeps the number in a
 * field while the permission request is pending.
 */
package com.zj.fennetor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.util.GetPhotosHelper;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import cyrarex.android.activities.baseclasses.NormalActivityBase;
import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityConfigurationChangedEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.event.ChangingEventArgs;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * Subclasses supply the header layout through getAppPatternLayoutInfo and their view setup through
 * initView. The click and photo listener methods have empty bodies, so a subclass overrides only
 * the ones it needs.
 */
public abstract class BaseActivity extends NormalActivityBase<AppPatternLayoutInfo> implements View.OnClickListener, GetPhotosHelper.OnGetPhotoListener {

    protected abstract void initView();

    /**
     * Assigned only in the post-layout handler, so getProgressDialog must not be called before
     * that handler has run.
     */
    private ProgressDialog mDialog;
    /**
     * Filled from the application's centers after the layout is applied; getCenter returns null
     * before then.
     */
    private AppPreferenceCenter mPCenter;

    @Override
    public AppPatternLayoutInfo createPatternLayoutInfo() {
        // Delegates to the abstract getAppPatternLayoutInfo so that each subclass builds its own
        // header pieces.
        return this.getAppPatternLayoutInfo();
    }

    protected AppPreferenceCenter getCenter(){return this.mPCenter;}

    protected abstract AppPatternLayoutInfo getAppPatternLayoutInfo();

    /**
     * Every listener is registered at construction, so all of them are in place before the
     * framework fires any lifecycle event; each one only forwards to a protected hook below.
     */
    public BaseActivity() {

        this.forPostApplyLayout().add(this, new ActivityBundleEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, StateEventArgs<Bundle> targetObject) {
                // Tinting is applied only on API 23 and later; older devices keep their default
                // bars.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
                    tintManager.setStatusBarTintEnabled(true);
                    tintManager.setNavigationBarTintEnabled(true);
                    tintManager.setTintColor(Color.parseColor("#FFFFFF"));
                    StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
                    StatusBarUtil.setStatusBarMode(getActivity(),true,R.color.white);
                }
                // Binding runs after the layout is applied so that annotated views can be found,
                // and before initView, which subclasses use to work with those views.
                ButterKnife.bind(getActivity());
                AppApplication app = AppApplication.getInstance();
                mPCenter = app.getCenters().getPreferenceCenter();

                // doInCreate gets the incoming saved state and runs before the progress dialog
                // exists, so it must not call getProgressDialog.
                doInCreate(getIncomingInstanceState());
                mDialog = new ProgressDialog(getActivity());
                mDialog.setMessage("加载中...");
                // initView runs before initData, so data loading can rely on views already being
                // set up.
                initView();
                initData();
            }
        });
        this.forResume().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, EventArgs targetObject) {
                doInResume();
            }
        });
        this.forPause().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, EventArgs targetObject) {
                doInPause();
            }
        });
        this.forDestroy().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, EventArgs targetObject) {
                doInDestroy();

            }
        });

        this.forConfigurationChanged().add(this, new ActivityConfigurationChangedEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, ChangingEventArgs<Configuration> targetObject) {
                doConfigChange();
            }
        });

        this.registerResultHandler(this, new ActivityResultHandlerListenerBase(null, null) {
            @Override
            protected void handleActivityResult(IActivityExtender sender, int requestCode, int resultCode, Intent data) {
                // handleResult sees every result first, whatever its result code.
                handleResult(sender, requestCode, resultCode, data);
                // A non-null data intent is treated as success whatever the resultCode is; only
                // results without data are split by code. Example: RESULT_CANCELED with data goes
                // to forResultOk, RESULT_CANCELED without data goes to forResultCancel, and any
                // other code without data is dropped.
                if (data != null) {
                    forResultOk(sender, requestCode, resultCode, data);
                } else {
                    switch (resultCode) {
                        case RESULT_OK:
                            forResultOk(sender, requestCode, resultCode, data);
                            break;
                        case RESULT_CANCELED:
                            forResultCancel(sender, requestCode, resultCode, data);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
    private GetPhotosHelper mHelper;

    //获取拍照或图片的帮助类
    protected GetPhotosHelper getPhotosHelper(){
        if (mHelper == null){
            mHelper = new GetPhotosHelper(getActivity());
            mHelper.setOnGetPhotoListener(this);
        }

        return mHelper;
    }

    protected void doConfigChange() {
    }

    /**
     * datePicker的点击事件
     * @param tv
     */
    protected void datePickerClicked(final TextView tv){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = tv.getText().toString();
        if(TextUtils.isEmpty(date))
            date = sdf.format(new Date());

        int year = Integer.valueOf(date.substring(0, 4));
        // One is subtracted because DatePickerDialog counts months from 0 to 11; month text 07
        // becomes 6.
        int month = Integer.valueOf(date.substring(5, 7)) - 1;
        int day = Integer.valueOf(date.substring(8, 10));

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The month index is converted back to a 1-based month, and month and day are
                // zero-padded, so month index 2 becomes "03" and day 4 becomes "04". The fixed
                // width is what makes the string comparison below order dates correctly.
                String m = String.valueOf(monthOfYear + 1);
                String d = String.valueOf(dayOfMonth);
                if((monthOfYear + 1) < 10)
                    m = "0" + m;
                if(dayOfMonth < 10)
                    d = "0" + dayOfMonth;
                String picked = year + "-" + m + "-" + d;
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                // 不允许选择今天之后的日期
                if (picked.compareTo(today) > 0){
                    tv.setText(today);
                }else {
                    tv.setText(year + "-" + m + "-" + d);
                }
            }
        }, year, month, day);

        datePickerDialog.show();

    }

    /**
     * Walks the picker's first two layout levels to reach its NumberPicker spinners, then sets
     * each spinner's private selection divider through reflection. It relies on that exact child
     * structure.
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        // Divider changing:

        // 获取 mSpinners
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);

        // 获取 NumberPicker
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker child = (NumberPicker) mSpinners.getChildAt(i);

            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(child, new ColorDrawable(getResources().getColor(R.color.lwb_blue)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops scanning this spinner's fields once the divider field has been set.
                    break;
                }
            }
        }
    }

    /**
     * Finds the platform title divider by its resource name and colors it with the given color
     * resource.
     */
    private void dialogTitleLineColor(Dialog dialog, int Color) {
        Context context = dialog.getContext();
        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        divider.setBackgroundColor(getResources().getColor(Color));
    }

    /**
     * Both overloads return the single dialog created after layout and reset its cancelable flag
     * on each call; this no-argument form makes it cancelable.
     */
    public ProgressDialog getProgressDialog() {
        mDialog.setCancelable(true);
        return mDialog;
    }

    public ProgressDialog getProgressDialog(boolean isCancel){
        mDialog.setCancelable(isCancel);
        return mDialog;
    }

    /**
     * Default success handling passes the result to the photo helper, creating the helper if
     * needed; an override that skips super also skips photo results.
     */
    protected void forResultOk(IActivityExtender sender, int requestCode, int resultCode, Intent data) {
        getPhotosHelper().handleActivityResult(requestCode,resultCode,data);
    }

    protected void forResultCancel(IActivityExtender sender, int requestCode, int resultCode, Intent data) {

    }

    protected void doInDestroy() {
    }

    protected void handleResult(IActivityExtender sender, int requestCode, int resultCode, Intent data) {
    }

    protected void doInCreate(Bundle savedInstanceState) {
    }

    protected void initData() {}

    protected void doInResume() {
    }

    protected void doInPause() {
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

    }

    @Override
    public void getPhoto(String photoPath) {

    }

    /**
     * Request code that onRequestPermissionsResult matches in order to resume a pending call.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * Returns true when the permission is already held. Otherwise it starts the system request and
     * returns false, and the outcome arrives later in onRequestPermissionsResult with the same
     * request code.
     */
    public boolean checkReadPermission(String permission,int requestCode){//检查权限
        boolean permissionGranted = true;
        if (ContextCompat.checkSelfPermission(this,permission)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{permission},requestCode);
            permissionGranted = false;
        }
        return permissionGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case REQUEST_CALL_PERMISSION:
                // A denied first result shows a short message. A grant, or an empty permissions
                // array, calls call again with the stored number, which now gets past the
                // permission check.
                if(permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this,"请允许拨号权限后再试",Toast.LENGTH_SHORT ).show();
                }else {
                    call(telPhone);
                }
                break;
        }
    }
    /**
     * Stored by call so the number is still available after the asynchronous permission request.
     */
    private String telPhone;
    public void call(final String telPhone) {
        this.telPhone = telPhone;
        // The confirmation dialog appears only when the permission is already held; otherwise the
        // flow resumes from onRequestPermissionsResult.
        if(this.checkReadPermission(Manifest.permission.CALL_PHONE,REQUEST_CALL_PERMISSION)) {
            new CommomDialog(this, R.style.dialog, "是否拨打电话?\n"+telPhone, new CommomDialog.OnCloseListener() {
                @Override
                @SuppressLint("MissingPermission")
                public void onClick(Dialog dialog, boolean confirmed) {
                    // Only a confirmed choice starts ACTION_CALL, which dials directly rather than
                    // opening the dialer, and dismisses the dialog here.
                    if (confirmed) {

                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + telPhone);
                        intent.setData(data);
                        startActivity(intent);

                        dialog.dismiss();
                    }
                }
            }).show();
        }
    }
}
