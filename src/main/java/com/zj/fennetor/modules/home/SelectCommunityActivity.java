/*
 * Lets a signed-in user pick one of their projects from a list the server sends, optionally
 * filtered by exact name, and saves the choice before opening the main screen. On start it loads
 * the full list through the company-token login endpoint. It also asks for coarse location
 * permission and, once that is granted, takes one location fix whose coordinates go to the
 * preference center. Tapping a row first checks the project's data version: a code of 1 goes
 * straight to selection, while error code -115 offers an update whose response also leads to
 * selection. Selection stores the project, then fetches the user and role for it, posts
 * FinishEvent, opens the main screen and finishes. The shared list m_searchCommunities backs the
 * adapter and is indexed by the clicked position across these async callbacks; leaving a screen
 * reached from login logs the user out.
 */
package com.zj.fennetor.modules.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.home.event.FinishEvent;
import com.zj.fennetor.modules.main.LoginActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.util.LogoutUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.StatusBarUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

//选择小区/工程
public class SelectCommunityActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra key for whether the screen was opened from the login flow; onCreate and
     * finishIfLogin both read it.
     */
    private final static String INTENT_IS_FROM_LOGIN = "is_from_login";
    /**
     * Assigned in initView; supplies the token for every request and receives the selected
     * project, user and role.
     */
    private AppPreferenceCenter m_preferenceCenter;

    /**
     * Loading indicator shared by every request callback; each initView call replaces it with a
     * new instance.
     */
    private ProgressDialog mDialog; //对话框
    private SelCommunityAdapter m_Adapter;
    /**
     * Rows shown by the adapter; initList either refills it with exact-name matches or replaces it
     * with a copy of the server list, and click positions index into it.
     */
    private List<Project> m_searchCommunities = new ArrayList<>();
    private ListView m_lvCommunity;
    private EditText m_etSearch;
    private String m_currentVillageId;

    /**
     * Set once in onCreate; finishIfLogin rereads the intent instead of this field.
     */
    private boolean isFromLogin;//是否是从登录界面进来
    private User mUser;
    private List<UserProjectRole> mRoleList;

    /**
     * Starts the screen from another activity; asserts the source is non-null, then passes the
     * login flag as an extra.
     */
    public static void launchMe(Activity from, boolean isFromLogin) {
        ExceptionUtil.assertArgumentNotNull(from, "fromActivity");

        Intent intent = new Intent(from, SelectCommunityActivity.class);
        intent.putExtra(INTENT_IS_FROM_LOGIN, isFromLogin);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_community);
        // On API 23 and above, tints the status and navigation bars white and sets the status bar
        // mode; older devices keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //sdk 23 style
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            // enable navigation bar tint
            tintManager.setNavigationBarTintEnabled(true);
            // set a custom tint color for all system bars
            tintManager.setTintColor(Color.parseColor("#FFFFFF"));
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        }
        // Defaults to false when the extra is absent, so a launch that bypasses launchMe is
        // treated as not from login.
        isFromLogin = getIntent().getBooleanExtra(INTENT_IS_FROM_LOGIN, false);
        // initView starts the project list request, so the list loads whether or not location
        // permission is granted.
        initView();
        // Despite the variable name, this checks coarse location. Without it, a runtime request is
        // made and initLocation waits for onRequestPermissionsResult; with it, location starts at
        // once.
        int checkCallPhonePermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
        } else {
            initLocation();
        }
    }

    /**
     * Request code that ties the permission request in onCreate to its result handler.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1000;

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the location request code is handled; any other code has no effect.
        switch (requestCode) {
            // Location starts only when the first result is granted. An empty array, which a
            // cancelled request produces, counts as denied and shows a short toast.
            case PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许
                    initLocation();
                } else {
                    T.showShort("定位申请拒绝，无法定位");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning activity result is handled here without checking requestCode. RESULT_OK
        // starts a location fix, while any other result runs initView again, which builds a new
        // dialog and adapter and reloads the full list.
        if (resultCode == Activity.RESULT_OK) {
            initLocation();
        } else {
            initView();
        }
    }

    //高德定位
    public AMapLocationClient mLocationClient = null;
    /**
     * Receives the fix from the AMap client. Error code 0 means success and stores latitude and
     * longitude in shared preferences; any other code is logged with its message, and a null
     * location is ignored.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    AppApplication.getInstance().getCenters().getPreferenceCenter()
                            .setLatitudeToSharePre(location.getLatitude());
                    AppApplication.getInstance().getCenters().getPreferenceCenter()
                            .setLongitudeToSharePre(location.getLongitude());
                } else {
                    Log.d("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };

    /**
     * 高德定位参置
     */
    private void initLocation() {
        // The once-only option makes the client deliver a single fix and stop. Each call builds a
        // new client and overwrites mLocationClient.
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        locationClientOption.setOnceLocation(true);
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        mLocationClient.setLocationOption(locationClientOption);
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //启动定位
        mLocationClient.startLocation();
    }

    private void initView() {
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中...");
        // Must be set before initList runs, since initList reads the token from it to build the
        // URL.
        m_preferenceCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        m_lvCommunity = (ListView) findViewById(R.id.lv_sel_community);
        m_etSearch = (EditText) findViewById(R.id.et_sel_community_search);
        // Either the IME search action or an Enter key event triggers doSearch. Returning true
        // consumes the event; returning false lets other actions proceed as usual.
        m_etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        m_Adapter = new SelCommunityAdapter();
        m_lvCommunity.setAdapter(m_Adapter);
        m_lvCommunity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap does not select directly; it starts the version check, which decides
                // whether to select or to offer an update.
                checkProjectVersion(position);
            }
        });
        // A null name loads every project without filtering.
        initList(null);
    }

    //更新项目版本
    private void updateProjectVersion(final int position) {
        // The position is resolved again later in setSelectVillage, so the list must not change
        // between the tap and the response.
        final Project selProject = m_searchCommunities.get(position);

        String url = "https://api.service.example/lwbaoproSvc/gwn/s/project/updateData"
                + String.format("?token=%s&projectId=%s",
                m_preferenceCenter.getUserTokenFromSharePre(), selProject.getId());
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mDialog, this) {
            @Override
            public void onResponse(HttpResult response) {
                // No response code is checked here, so any delivered response goes on to
                // selection.
                setSelectVillage(position);
            }
        });
    }

    //设置小区
    private void setSelectVillage(final int position) {
        // Stores the project and its id, resets the stored warehouse to null, then loads the user
        // for the new project.
        final Project selProject = m_searchCommunities.get(position);
        m_preferenceCenter.setProjectInfo(selProject);
        m_preferenceCenter.setProjectId(selProject.getId());
        m_preferenceCenter.setWareHouse(null);
        getWholeUser(selProject.getId());
    }

    private void getWholeUser(final String projectId) {
        mDialog.setMessage("加载中...");
        // Same endpoint as initList, but with projectId added so the response carries the user and
        // role list for that project; type is fixed at 2.
        String param = String.format("?token=%s&projectId=%s&type=%s", m_preferenceCenter.getUserTokenFromSharePre(), projectId, "2");
        String url = "https://api.service.example/lwbaoproSvc/gwn/s/user/loginByCompanyToken" + param;
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<HttpResult>>(mDialog, this) {
            @Override
            public void onResponse(DataResult<HttpResult> response) {
                HttpResult httpResult = response.getData();
                // Only code 1 with non-null data continues; otherwise nothing happens here and the
                // screen stays open.
                if (response.getCode() == 1) {
                    if (httpResult != null) {
                        List<UserProjectRole> roles = httpResult.getRoleList();
                        if (roles != null) {
                            // The first role whose projectId equals the chosen id is attached to
                            // the user, and both are saved. With no match or a null role list
                            // nothing is saved, yet navigation still happens.
                            for (UserProjectRole role : roles) {
                                if (role.getProjectId().equals(projectId)) {
                                    User user = httpResult.getUser();
                                    user.setUserRole(role);
                                    m_preferenceCenter.setUserInfoToSharePre(user);
                                    m_preferenceCenter.setUserRole(role);
                                    break;
                                }
                            }
                        }
                        // FinishEvent is posted for its subscribers before the main screen opens,
                        // then this activity finishes.
                        EventBus.getDefault().post(new FinishEvent());
                        MainNewActivity.launchMe(getActivity());
                        SelectCommunityActivity.this.finish();
                    }
                }
            }
        });
    }

    /**
     * Fetches all of the user's projects. With a non-empty villageName it keeps only projects
     * whose name equals it exactly and case-sensitively; for example, searching "Park" does not
     * match "Park A".
     */
    private void initList(final String villageName) {
        final String param = String.format("?token=%s&type=%s", m_preferenceCenter.getUserTokenFromSharePre(), "2");
        final String url = "https://api.service.example/lwbaoproSvc/gwn/s/user/loginByCompanyToken" + param;

        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<HttpResult>>(mDialog, this) {
            @Override
            public void onResponse(DataResult<HttpResult> response) {
                HttpResult httpResult = response.getData();
                if (response.getCode() == 1 && httpResult != null) {
                    if (httpResult.getProjectList() != null) {
                        mUser = httpResult.getUser();
                        // Clearing matters only for the filter branch, which appends to the
                        // existing list. The unfiltered branch replaces the list object, which the
                        // adapter reads through the field on every call.
                        if (m_searchCommunities.size() > 0) {
                            m_searchCommunities.clear();
                        }
                        if (!TextUtils.isEmpty(villageName)) {
                            for (Project project : httpResult.getProjectList()) {
                                if (villageName.equals(project.getName())) {
                                    m_searchCommunities.add(project);
                                }
                            }
                        } else {
                            m_searchCommunities = new ArrayList<>(httpResult.getProjectList());
                        }
                        // The dialog is dismissed before the list refreshes, and the early return
                        // skips the error dialog below.
                        dismissDialog();
                        m_Adapter.notifyDataSetChanged();
                        return;
                    }
                }
                // Reached when the code is not 1, the data is null or the project list is null.
                // Confirming the dialog logs out, opens login, broadcasts a logout event and
                // finishes; declining does nothing here.
                dismissDialog();
                CommomDialog messageDia = new CommomDialog(SelectCommunityActivity.this,
                        R.style.dialog, "账号异常\n请更换账号", false, new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            LogoutUtil.logout();
                            LoginActivity.launchMe(SelectCommunityActivity.this, null);
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_LOGOUT));
                            SelectCommunityActivity.this.finish();
                        }
                    }
                });
                messageDia.show();
            }
        });
    }

    /**
     * Sends the project id with version 3; code 1 means the data is current and selection proceeds
     * directly.
     */
    private void checkProjectVersion(final int position) {
        final Project selProject = m_searchCommunities.get(position);
        String param = String.format("?token=%s&projectId=%s&ver=%s", m_preferenceCenter.getUserTokenFromSharePre(), selProject.getId(), "3");
        String url = "https://api.service.example/lwbaoproSvc/gwn/s/project/checkVersion" + param;
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mDialog, this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    setSelectVillage(position);
                }
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e,int resCode) {
                super.onError(request, e,resCode);
                if (resCode== -115){
                    //需要更新
                    CommomDialog messageDia = new CommomDialog(SelectCommunityActivity.this,
                            R.style.dialog, "确定更新数据版本？", true, new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                updateProjectVersion(position);
                                dialog.dismiss();
                            }
                        }
                    });
                    messageDia.show();
                }
            }
        });
    }

    /**
     * Checks for a null or already hidden dialog, so every response path can call it.
     */
    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button id is handled; other clicks are ignored.
        switch (v.getId()) {
            case R.id.tv_sel_community_cancel://取消
                finishIfLogin();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that leaving goes through the logout check. Other keys return false
        // without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishIfLogin();
            return true;
        }
        return false;
    }

    private void finishIfLogin() {
        // Reads the flag from the intent; when the screen came from login, leaving without
        // choosing logs the user out before finishing.
        boolean isFromLogin = getIntent().getBooleanExtra(INTENT_IS_FROM_LOGIN, false);
        if (isFromLogin) {
            LogoutUtil.logout();
        }
        finish();
    }

    /**
     * Adapter over m_searchCommunities that uses the position as the item id; each row shows the
     * project name and address.
     */
    private class SelCommunityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return m_searchCommunities.size();
        }

        @Override
        public Object getItem(int position) {
            return m_searchCommunities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            Project project = m_searchCommunities.get(position);
            // New rows inflate the item layout and cache their child views in a holder stored as
            // the tag. Recycled rows reuse that holder, so the view lookups run once per row view.
            if (convertView == null) {
                convertView = View.inflate(SelectCommunityActivity.this, R.layout.listview_item_sel_community, null);
                holder = new ViewHolder();
                holder.communityName = (TextView) convertView.findViewById(R.id.tv_village_name);
                holder.communityAddress = (TextView) convertView.findViewById(R.id.tv_address);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_vip);
                holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.communityName.setText(project.getName());
            holder.communityAddress.setText(project.getAddress());
            return convertView;
        }

        class ViewHolder {
            TextView communityName, communityAddress, distance;
            ImageView icon;
        }

    }

    /**
     * Hides the keyboard for the focused view and reloads the list filtered by the search text;
     * empty text reloads the full list.
     */
    private void doSearch() {
        KeyboardUtil.hideKeyboard(SelectCommunityActivity.this, SelectCommunityActivity.this.getCurrentFocus());
        initList(m_etSearch.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives the anonymous callbacks a reference to this activity for opening the main screen.
     */
    private Activity getActivity() {
        return this;
    }
}
