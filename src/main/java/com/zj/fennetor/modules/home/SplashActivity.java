/*
 * Splash screen that runs the start-up sequence: once its layout is shown it asks for storage
 * permission, shows a privacy agreement fetched from the server until the user accepts it, then
 * asks the server whether a newer app version exists. Accepting an update shows a progress dialog,
 * binds and starts updateAPPService, and receives the download progress through the
 * OnProgressListener callbacks before handing the APK to the system installer. Otherwise
 * InitialDataTask marks the data as loaded and posts a delayed message to the handler. The handler
 * routes to login, to community selection or, when a project is stored, to a server-side project
 * version check that opens the main screen. The fields privacyPopwindow, state, m_service and
 * m_pDialog carry state between these asynchronous callbacks.
 */
package com.zj.fennetor.modules.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.igexin.sdk.PushManager;
import com.squareup.okhttp.Request;
import com.zj.fennetor.MiscHelpers;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.VersionInfo;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.modules.home.view.PrivacyPopwindow;
import com.zj.fennetor.modules.main.LoginActivity;
import com.zj.fennetor.service.DemoPushService;
import com.zj.fennetor.service.OnProgressListener;
import com.zj.fennetor.service.updateAPPService;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.cyrarex.AppTaskBase;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.DownloadProgressDialog;

import java.io.File;

import cyrarex.android.activities.baseclasses.NormalActivityBase;
import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityRenderingExtension;
import cyrarex.android.activities.extenders.IRenderTypeInfo;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.StateEventArgs;

public class SplashActivity extends NormalActivityBase<AppPatternLayoutInfo> implements OnProgressListener {
    /**
     * File name passed to the update service as the "APKFileName" extra for the downloaded
     * package.
     */
    private static final String APK_FILE_NAME = "LWB.apk";
    /**
     * Extra key under which comeToMe stores the caller's Intent. The pre-apply-layout listener
     * reads it back into the tending field.
     */
    private static final String INTENT_KEY_TENDING = "tending";
    /**
     * Request code for the storage permission request. onRequestPermissionsResult reacts only to
     * this code.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    private View iv_splash;
    private PrivacyPopwindow privacyPopwindow;
    private String protocolStr;
    /**
     * Starts at -1 and becomes 1 after the user answers the update dialog. loadData skips the
     * whole version check while it is 1, so the dialog is not offered twice.
     */
    private int state = -1;
    private updateAPPService m_service;
    /**
     * Once the update service is bound, this activity is registered as its progress listener, so
     * onProgress and onProgressFinished receive download events. Disconnection clears the
     * reference so later code sees no service.
     */
    private final ServiceConnection m_serviceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            m_service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            m_service = ((updateAPPService.updateAPPMsgBinder) service).getService();
            m_service.setOnProgressListener(SplashActivity.this);
        }
    };

    private DownloadProgressDialog m_pDialog;
    private Intent tending;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            User userInfo = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
            String userType = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserType();
            if (TextUtils.isEmpty(userType) || userInfo == null) {
                LoginActivity.launchMe(getActivity(), null);
            } else {
                Project project = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectInfo();
                if (project != null) {
                    // the version check callbacks decide where to go and finish this activity
                    checkProjectVersion(project.getId());
                    return;
                } else {
                    SelectCommunityActivity.launchMe(getActivity(), false);
                }
            }
            // Reached only by the login and community-selection branches; the project branch
            // returned above.
            finish();

        }

    };

    /**
     * The constructor registers lifecycle listeners with the base class hooks instead of
     * overriding the lifecycle methods. Each listener is tied to this instance.
     */
    public SplashActivity() {
        forPreCreate().add(this, new ActivityBundleEventListenerBase() {
            @Override
            public void onEvent(final IActivityExtender activity, final StateEventArgs<Bundle> savedState) {
                // Caches connectivity in a static flag before the layout is applied, so other code
                // can read it without a context.
                MiscHelpers.NETWORK_CONNECT = MiscHelpers.IsNetWorkConnect(SplashActivity.this);
                // Fullscreen is set in the pre-create hook, so the splash layout is displayed
                // without the status bar.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Starts the push SDK with the application context and the app's push service
                // class.
                PushManager.getInstance().initialize(AppApplication.getInstance(), DemoPushService.class);

            }
        });
        forPreApplyLayout().add(this, new ActivityBundleEventListenerBase() {
            @Override
            public void onEvent(final IActivityExtender activity, final StateEventArgs<Bundle> savedState) {
                // This is null when the activity is started without comeToMe.
                tending = getIntent().getParcelableExtra(INTENT_KEY_TENDING);

            }
        });

        // When destroyed, the activity also calls finish.
        forDestroy().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(final IActivityExtender activity, final EventArgs args) {
                finish();
            }
        });

        // Results returned with RESULT_OK close the splash; the next handler does the same for
        // RESULT_CANCELED.
        registerResultHandler(this, new ActivityResultHandlerListenerBase(null, Activity.RESULT_OK) {
            @Override
            protected void handleActivityResult(final IActivityExtender activity, final int requestedCode,
                                                final int resultCode, final Intent data) {
                finish();
            }
        });

        registerResultHandler(this, new ActivityResultHandlerListenerBase(null, Activity.RESULT_CANCELED) {
            @Override
            protected void handleActivityResult(final IActivityExtender activity, final int requestedCode,
                                                final int resultCode, final Intent data) {
                finish();
            }
        });
    }

    /**
     * Static entry point. NEW_TASK lets a non-activity context such as a service or receiver start
     * the splash, and the given Intent travels as a parcelable extra. A null context is rejected
     * through ExceptionUtil before anything is started.
     */
    public static void comeToMe(final Context context, final Intent tending) {
        ExceptionUtil.assertArgumentNotNull(context, "context");

        final Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_KEY_TENDING, tending);

        context.startActivity(intent);
    }


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_splash;
    }

    /**
     * Posting initView to iv_splash defers the permission flow until the view is attached. The
     * same view later anchors the privacy popup. Returning null registers no status listener.
     */
    @Override
    protected IActivityRenderingExtension.StatusListenerRegisterBase render(final boolean isLayoutRecreated, final IRenderTypeInfo renderTypeInfo) {
        iv_splash = findViewById(R.id.iv_splash);
        iv_splash.post(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });
        return null;
    }

    /**
     * Both storage permissions are requested only when write access is missing. The answer arrives
     * asynchronously in onRequestPermissionsResult; otherwise the privacy step starts at once.
     */
    private void initView() {
        if ((ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
        } else {
            showPrivacy();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // Only the first result, which is write access, is checked. A denial or an empty
                // array, as from an interrupted request, closes the splash.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPrivacy();
                } else
                    finish();
                return;
        }
    }

    private void showPrivacy() {
        // A stored value of 25 is what the confirm button below writes, so a user who accepted
        // before goes straight to the update check.
        if (AppApplication.getInstance().getCenters().getPreferenceCenter().getLatestVersion() == 25) {
            loadData();
        } else {
            if (privacyPopwindow == null) {
                privacyPopwindow = new PrivacyPopwindow(this);
            }
            // The listener is set on every call. Cancel closes the splash. Confirm stores 25 so
            // the next launch skips the popup, then continues with loadData.
            privacyPopwindow.setOnItemClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.cancel:
                            privacyPopwindow.dismiss();
                            finish();
                            break;
                        case R.id.confirm:
                            privacyPopwindow.dismiss();
                            AppApplication.getInstance().getCenters().getPreferenceCenter().setLatestVersion(25);
                            loadData();
                            break;
                    }
                }
            });
            // Fetches the agreement text. The popup is shown only when a non-null response carries
            // non-empty text; otherwise the splash stays on screen with nothing to press.
            OkHttpClientManager.postAsyn(
                    "https://app-server.example" +
                            "/lwbaoproSvc/gwn/protocol/userProtocol", "{}", new BaseResultCallback<VersionInfo>(this) {
                        @Override
                        public void onResponse(VersionInfo response) {
                            if (response != null) {
                                protocolStr = response.getResult();
                                // Turns literal backslash-n sequences from the server into real
                                // line breaks, so "a\nb" becomes two lines, and swaps one fixed
                                // phrase for another.
                                protocolStr = protocolStr.replace("\\n", "\n").replace("爱建造", "易建造");
                                if(privacyPopwindow != null && !TextUtils.isEmpty(protocolStr)) {
                                    privacyPopwindow.setContent(protocolStr);
                                    privacyPopwindow.showPopupWindow(iv_splash);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed while the privacy popup is visible, so the user must pick
        // cancel or confirm.
        if (keyCode == KeyEvent.KEYCODE_BACK && privacyPopwindow != null && privacyPopwindow.isShowing()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sends the installed versionName to the server's version check. The two-argument onError
     * continues to initData. A non-null response shown while the window has focus opens the update
     * dialog; anything else continues to initData.
     */
    private void loadData() {
        if (state != 1) {
            try {
                PackageInfo info = null;
                // A NameNotFoundException for the app's own package is only printed, and the
                // start-up stops here.
                info = getPackageManager().getPackageInfo(getPackageName(), 0);
                final String name = info.versionName;
                // For versionName "1.2.0" the query becomes "?type=2&ver=1.2.0&productType=3".
                OkHttpClientManager.postAsyn(
                        "https://app-server.example" +
                                "/lwbaoproSvc/gwn/version/check" + String.format("?type=2&ver=%s&productType=3", name), "{}", new BaseResultCallback<VersionInfo>(this) {
                            @Override
                            public void onError(final Request request, final Exception e, final int errorCode) {

                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                initData();
                            }

                            @Override
                            public void onResponse(final VersionInfo response) {
                                // Any non-null response is treated as an available update, and its
                                // msg, url and force fields drive the dialog. Without window focus
                                // the dialog is skipped and normal start-up continues.
                                if (response != null && hasWindowFocus()) {
                                    new CommomDialog(SplashActivity.this.getActivity(), R.style.dialog, response.getMsg(), new CommomDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            if (confirm) {
                                                // The progress dialog is created before the service
                                                // is bound, so onProgress finds a dialog to update.
                                                // Binding delivers progress callbacks, and
                                                // startService keeps the download running even after
                                                // the later unbind.
                                                showProgressDialog();
                                                Intent intentService = new Intent(SplashActivity.this,
                                                        updateAPPService.class);
                                                intentService.putExtra("DownLoadUrl", response.getUrl());
                                                intentService.putExtra("APKFileName", APK_FILE_NAME);
                                                bindService(intentService, m_serviceConn, BIND_AUTO_CREATE);
                                                startService(intentService);
                                            } else {
                                                // If the user declines, force equal to 1 closes the
                                                // app; otherwise normal start-up continues.
                                                if (response.getForce() == 1) {
                                                    finish();
                                                } else {
                                                    initData();
                                                }
                                            }
                                            // Recorded after either choice, so a repeated loadData
                                            // call does not ask again.
                                            state = 1;
                                        }
                                    }).show();
                                } else {
                                    initData();
                                }
                            }

                        });
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Forwards the download percentage. The null check covers progress arriving after
     * onProgressFinished has cleared the dialog.
     */
    @Override
    public void onProgress(int percent) {
        if (m_pDialog != null) {
            m_pDialog.setProgress(percent);
        }
    }

    /**
     * Unbinds before clearing the service reference and dismissing the dialog. Only result code 0
     * with a file starts installation; any other result leaves the user on the splash with no
     * dialog.
     */
    @Override
    public void onProgressFinished(File file, int resultCode) {
        if (m_service != null) {
            unbindService(m_serviceConn);
            m_service = null;
        }

        m_pDialog.cancel();
        m_pDialog = null;

        if (resultCode == 0 && file != null) {
            InstallApk(file);
        }
    }

    /**
     * From Android N on, file URIs cannot be shared, so the file is exposed through FileProvider
     * and the installer gets temporary read permission. The authority string must match the
     * provider declared in the manifest. Older versions use a plain file URI. The splash finishes
     * once the installer is launched.
     */
    private void InstallApk(File file) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkURI = FileProvider.getUriForFile(
                    this,
                    "com.zj.fennetor.provider",     // (use your app signature + ".provider" )
                    file);

            intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
        finish();
    }

    /**
     * Normal start-up path after the privacy and update steps: runs InitialDataTask, which ends in
     * the handler's routing.
     */
    private void initData() {
        new InitialDataTask().execute();
    }


    /**
     * Marks the data center as loaded on the task's worker side. On success it posts an empty
     * message 800 ms later, which keeps the splash visible before the handler routes.
     */
    private class InitialDataTask extends AppTaskBase<Void, Void> {
        protected InitialDataTask() {
            super(SplashActivity.this);
        }

        @Override
        protected Void doExecute() throws Exception {
            AppApplication.getInstance().getCenters().getDataCenter().setLoaded(true);
            return null;
        }

        @Override
        protected void onExecuteOk(final Void param) {
            // The message carries nothing; the handler decides only from stored preferences.
            Message message = Message.obtain();
            handler.sendMessageDelayed(message, 800);
        }

    }

    /**
     * Checks the stored project's data version using the saved token, the project id and the fixed
     * ver "3". Code 1 opens the main screen and any other code goes to community selection. Error
     * -115 asks whether to update the data, 403 or -53 opens login, and other errors go to
     * community selection.
     */
    private void checkProjectVersion(final String projectId) {

        OkHttpClientManager.postAsyn(
                String.format("https://app-server.example" +
                                "/lwbaoproSvc/gwn/s/project/checkVersion" + "?token=%s&projectId=%s&ver=%s",
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), projectId, "3"), "{}", new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onError(final Request request, final Exception e, final int errorCode) {
                        // The base callback's error handling runs first, then the error code picks
                        // the route.
                        super.onError(request, e, errorCode);
                        if (errorCode == -115) {
                            new CommomDialog(SplashActivity.this, R.style.dialog, "确定更新数据版本？", true, new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // Confirming hands control to updateProjectVersion, which
                                    // navigates and finishes. Declining goes to community
                                    // selection.
                                    if (confirm) {
                                        updateProjectVersion(projectId);
                                        dialog.dismiss();
                                    } else {
                                        SelectCommunityActivity.launchMe(getActivity(), false);
                                        finish();
                                    }
                                }
                            }).show();
                        } else if (errorCode == 403 || errorCode == -53) {
                            LoginActivity.launchMe(getActivity(), null);
                        } else {
                            SelectCommunityActivity.launchMe(getActivity(), false);
                            finish();
                        }
                    }

                    @Override
                    public void onResponse(final HttpResult response) {
                        if (response.getCode() == 1) {
                            MainNewActivity.launchMe(SplashActivity.this.getActivity());
                        } else {
                            SelectCommunityActivity.launchMe(getActivity(), false);
                        }
                        finish();
                    }

                });
    }

    /**
     * Asks the server to update the project's data. Any response, whatever its code, opens the
     * main screen, and an error falls back to community selection; both paths finish the splash.
     */
    private void updateProjectVersion(final String projectId) {
        OkHttpClientManager.postAsyn(
                String.format("https://app-server.example" +
                                "/lwbaoproSvc/gwn/s/project/updateData" + "?token=%s&projectId=%s",
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), projectId), "{}", new BaseResultCallback<HttpResult>(this) {

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        SelectCommunityActivity.launchMe(getActivity(), false);
                        finish();
                    }

                    @Override
                    public void onResponse(final HttpResult response) {
                        MainNewActivity.launchMe(SplashActivity.this.getActivity());
                        finish();
                    }

                });
    }

    /**
     * Horizontal determinate dialog that cannot be cancelled by the back key or an outside touch,
     * so it stays up until onProgressFinished closes it. onProgress overwrites the initial value
     * as the download reports.
     */
    private void showProgressDialog() {
        m_pDialog = new DownloadProgressDialog(this);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_pDialog.setTitle("软件更新");
        m_pDialog.setProgress(100);
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCancelable(false);
        m_pDialog.setCanceledOnTouchOutside(false);
        m_pDialog.show();
    }
}
